/*
 * Receives the phone field's text from PhoneTextWatcher on each change.
 */
package com.veltalor.jw.widget;

public interface PhoneInputListener {
    void onPhoneTextChanged(String phoneNumber);
}
