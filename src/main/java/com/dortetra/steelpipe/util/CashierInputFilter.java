/*
 * Restricts an edit field to a non-negative decimal amount: only digits and points pass, a leading
 * point is blocked, digits after a lone zero are blocked, decimals are limited and values above
 * Integer.MAX_VALUE are refused. Per InputFilter, null keeps the typed text, "" drops it, and
 * returning the replaced range of dest leaves the field unchanged.
 */
package com.dortetra.steelpipe.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CashierInputFilter implements InputFilter {
    private final static String POINTER = ".";
    private final static String ZERO = "0";
    private final static int POINTER_LENGTH = 4;
    private final static int MAX_VALUE = Integer.MAX_VALUE;
    Pattern mPattern = Pattern.compile("([0-9]|\\.)*");

    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        String strSource = source.toString();
        String strDest = dest.toString();
        // Deletions arrive with an empty source, so returning "" lets them through.
        if (TextUtils.isEmpty(strSource)) {
            return "";
        }
        Matcher matcher = mPattern.matcher(source);
        if (strDest.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString())) {
                    return "";
                }
            }
            // dend - index counts the point plus the digits before the cursor: in "1.234" with the
            // cursor at the end it is 4, so a fourth decimal is allowed; in "1.2345" it is 5 and
            // the input is refused.
            int index = strDest.indexOf(POINTER);
            int length = dend - index;
            if (length > POINTER_LENGTH) {
                return dest.subSequence(dstart, dend);
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString())
                        && TextUtils.isEmpty(strDest)) {
                    return "";
                }

                // With dest exactly "0", any non-point input is refused, so "05" cannot form.
                if (!POINTER.equals(source.toString())
                        && ZERO.equals(strDest)) {
                    return "";
                }


            }
        }
        // Parses dest followed by source; input that makes this unparseable, such as ".." typed
        // into "12", throws and leaves the field unchanged.
        try {
            if (Double.parseDouble(strDest + strSource) > MAX_VALUE) {
                return dest.subSequence(dstart, dend);
            }
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
