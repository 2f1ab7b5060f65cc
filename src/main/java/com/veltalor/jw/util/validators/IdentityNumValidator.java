/*
 * Checks an 18-character resident identity number and shows a toast with the reason when it fails.
 * isValid checks the pattern first, then the birth date, then the weighted check character.
 */
package com.veltalor.jw.util.validators;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.veltalor.jw.util.validation.InputValidator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 18位居民身份证号：17位数字 + 校验码（0-9 或 X），第7-14位是出生日期，校验码按 GB 11643 计算。
 */
public class IdentityNumValidator implements InputValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    @Override
    public boolean validate(Activity activity, String text) {
        String msg = null;
        // Empty input gets its own message, so isValid is only reached with non-empty text.
        if (TextUtils.isEmpty(text)) {
            msg = "请输入身份证号";
        } else if (!isValid(text)) {
            msg = "请输入正确的身份证号";
        }
        if (msg != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
        return msg == null;
    }

    static boolean isValid(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            // Strict parsing rejects a date such as 19990230 instead of rolling it over. A birth
            // date in the future also fails.
            format.setLenient(false);
            if (format.parse(id.substring(6, 14)).after(new Date())) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum of the first 17 digits, mod 11, picks the expected check character.
        // Upper-casing the last character lets a lower-case x match.
        return Character.toUpperCase(id.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }
}
