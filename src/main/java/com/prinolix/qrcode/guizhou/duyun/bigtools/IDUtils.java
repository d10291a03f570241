/*
 * Checks an 18-character resident ID number by pattern and by its weighted check digit.
 */
package com.prinolix.qrcode.guizhou.duyun.bigtools;

public class IDUtils {

    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK = "10X98765432";

    /** 18 位居民身份证号：格式与校验位 */
    public static boolean isID(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHT[i];
        }
        // The weighted sum mod 11 indexes CHECK; for example, remainder 2 requires a final "X" or
        // "x".
        return Character.toUpperCase(id.charAt(17)) == CHECK.charAt(sum % 11);
    }
}
