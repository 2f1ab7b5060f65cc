/*
 * Checks a password's length. It shows a toast and returns false when the text is empty or outside
 * 6 to 16 characters.
 */
package com.veltalor.jw.util.validators;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.veltalor.jw.util.validation.InputValidator;

/**
 * 密码：6-16位。
 */
public class PasswordValidator implements InputValidator {

    @Override
    public boolean validate(Activity activity, String text) {
        String msg = null;
        if (TextUtils.isEmpty(text)) {
            msg = "请输入密码";
        } else if (text.length() < 6 || text.length() > 16) {
            msg = "密码长度为6-16位";
        }
        if (msg != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
        return msg == null;
    }
}
