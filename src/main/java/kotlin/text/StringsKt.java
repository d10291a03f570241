package kotlin.text;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Facade that forwards each call to the part class implementing it.
 */
public final class StringsKt extends StringsKt___StringsKt {
    private StringsKt() {}

    public static <T> void appendElement(Appendable appendable, T element,
            Function1<? super T, ? extends CharSequence> transform) throws IOException {
        StringsKt__StringBuilderKt.appendElement(appendable, element, transform);
    }

    public static boolean endsWith$default(CharSequence sequence, char suffix, boolean ignoreCase, int mask,
            Object handler) {
        // Mask value 2 leaves ignoreCase at its default of false.
        return StringsKt__StringsKt.endsWith$default(sequence, suffix, ignoreCase, mask, handler);
    }

    public static boolean endsWith$default(String text, String suffix, boolean ignoreCase, int mask, Object handler) {
        return StringsKt__StringsJVMKt.endsWith$default(text, suffix, ignoreCase, mask, handler);
    }

    public static int indexOf$default(CharSequence sequence, char ch, int startIndex, boolean ignoreCase, int mask,
            Object handler) {
        // Returns -1 when ch is absent. Mask 2 defaults startIndex to 0 and mask 4 defaults
        // ignoreCase to false.
        return StringsKt__StringsKt.indexOf$default(sequence, ch, startIndex, ignoreCase, mask, handler);
    }

    public static boolean isBlank(CharSequence sequence) {
        // True for an empty sequence or one holding only whitespace.
        return StringsKt__StringsJVMKt.isBlank(sequence);
    }

    public static String replace$default(String text, char oldChar, char newChar, boolean ignoreCase, int mask,
            Object handler) throws IOException {
        return StringsKt__StringsJVMKt.replace$default(text, oldChar, newChar, ignoreCase, mask, handler);
    }

    public static String replace$default(String text, String oldValue, String newValue, boolean ignoreCase, int mask,
            Object handler) throws IOException {
        return StringsKt__StringsJVMKt.replace$default(text, oldValue, newValue, ignoreCase, mask, handler);
    }

    public static List split$default(CharSequence sequence, char[] delimiters, boolean ignoreCase, int limit,
            int mask, Object handler) {
        // A limit of 0 means no limit. Mask 6 defaults both ignoreCase and limit.
        return StringsKt__StringsKt.split$default(sequence, delimiters, ignoreCase, limit, mask, handler);
    }

    public static List split$default(CharSequence sequence, String[] delimiters, boolean ignoreCase, int limit,
            int mask, Object handler) {
        return StringsKt__StringsKt.split$default(sequence, delimiters, ignoreCase, limit, mask, handler);
    }

    public static String substringAfterLast(String text, char delimiter, String missingDelimiterValue) {
        // For example, "a.b.c" with '.' gives "c"; when the delimiter is missing,
        // missingDelimiterValue is returned.
        return StringsKt__StringsKt.substringAfterLast(text, delimiter, missingDelimiterValue);
    }

    public static String substringBeforeLast$default(String text, String delimiter, String missingDelimiterValue,
            int mask, Object handler) {
        // Mask 2 makes missingDelimiterValue default to the text itself.
        return StringsKt__StringsKt.substringBeforeLast$default(text, delimiter, missingDelimiterValue, mask, handler);
    }
}
