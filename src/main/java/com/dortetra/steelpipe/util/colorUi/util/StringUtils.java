/*
 * Strips every whitespace character, inner ones included, so "a b\tc" becomes "abc"; null yields
 * an empty string.
 */
package com.dortetra.steelpipe.util.colorUi.util;

public class StringUtils {

    /**
     * 去掉空格、制表符和换行，null 为空串
     */
    public static String replaceBlank(String str) {
        if (str == null) {
            return "";
        }
        return str.replaceAll("\\s+", "");
    }
}
