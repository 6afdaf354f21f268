/*
 * Small string helpers: an exact "404" match on an error message, and masking of a phone number's
 * middle digits.
 */
package com.p535311918.buy.utils;

import android.text.TextUtils;

public class StringsUtils {

    public static boolean isError404(String errorMsg) {
        return "404".equals(errorMsg);
    }

    /**
     * 138****0000
     */
    public static String encryPhone(String phone) {
        // Masking needs the first three and last four characters. Null, empty or shorter input is
        // returned unchanged. A 7-character "1234567" becomes "123****4567", with nothing hidden.
        if (TextUtils.isEmpty(phone) || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
