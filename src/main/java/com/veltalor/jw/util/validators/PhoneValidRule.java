/*
 * Checks a mobile number in two ways: as a form Rule that returns a message, and as an
 * InputValidator that shows that message in a toast.
 */
package com.veltalor.jw.util.validators;

import android.app.Activity;
import android.widget.Toast;

import com.veltalor.jw.util.rule.Rule;
import com.veltalor.jw.util.validation.InputValidator;

/**
 * 大陆手机号：11位数字，以1开头（输入框里的空格不算）。
 */
public class PhoneValidRule implements Rule, InputValidator {

    @Override
    public String check(String text) {
        // Spaces are dropped first, so "139 1234 5678" is checked as 11 digits. Null counts as
        // empty.
        String phone = text == null ? "" : text.replace(" ", "");
        if (phone.length() == 0) {
            return "请输入手机号";
        }
        return phone.matches("1\\d{10}") ? null : "请输入正确的手机号";
    }

    @Override
    public boolean validate(Activity activity, String text) {
        String msg = check(text);
        if (msg != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
        return msg == null;
    }
}
