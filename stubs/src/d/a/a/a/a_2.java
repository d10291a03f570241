// Stand-in for the obfuscated is-empty check d.a.a.a.a (not served by any registry here).
package d.a.a.a;

public class a_2 {
    /** True for null or empty. */
    public static boolean a(String s) {
        return s == null || s.length() == 0;
    }
}
