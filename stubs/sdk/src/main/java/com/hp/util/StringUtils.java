// Stand-in for the controller SDK's StringUtils (not served by any registry): only isEmpty.
package com.hp.util;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * True when the string is null or has no characters.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
