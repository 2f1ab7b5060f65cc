package com.veltalor.jw.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Puts spaces into the phone field as the user types and reports each change to the view's
 * listener.
 */
class PhoneTextWatcher implements TextWatcher {
    final PhoneView phoneView;
    private int currentLength;
    private boolean deleting;
    private int previousLength;

    PhoneTextWatcher(PhoneView phoneView) {
        this.phoneView = phoneView;
        this.deleting = false;
        this.previousLength = 0;
        this.currentLength = 0;
    }

    /**
     * Empty text reports "" and skips the formatting below.
     */
    public void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(editable.toString())) {
            if (this.phoneView.inputListener != null) {
                this.phoneView.inputListener.onPhoneTextChanged("");
            }
            return;
        }
        // Spaces go in only while text grows, so a deleted space is not put straight back.
        // Example: "1234" becomes "123 4".
        if (!this.deleting) {
            for (int i = 0; i < editable.length(); i++) {
                // Positions 3 and 8 give a 3-4-4 grouping. Each insert re-enters this watcher, so
                // the field itself is read, not a copy taken before the insert.
                if ((i == 3 || i == 8) && editable.charAt(i) != ' ') {
                    editable.insert(i, " ");
                }
            }
        }
        if (this.phoneView.inputListener != null) {
            // The listener gets the text passed through PhoneView.stripSpaces, not the raw field
            // text.
            this.phoneView.inputListener.onPhoneTextChanged(this.phoneView.stripSpaces(editable.toString()));
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Saved so onTextChanged can tell whether this edit shortened the text.
        this.previousLength = s.length();
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.currentLength = s.length();
        if (this.previousLength > this.currentLength) {
            this.deleting = true;
        } else {
            this.deleting = false;
        }
    }
}
