package com.veltalor.jw.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Phone number field shown in groups of 3-4-4 digits; getStringText gives the digits alone.
 */
public class PhoneView extends EditText {
    PhoneInputListener inputListener;

    /**
     * Sets phone input and caps the text at 13 characters; the watcher is added last, so setup
     * does not run it.
     */
    public PhoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
        // 11 digits and the 2 spaces put between the groups.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        addTextChangedListener(new PhoneTextWatcher(this));
    }

    /**
     * Removes only spaces, so "123 4567 8901" gives "12345678901"; any other character in the
     * field stays.
     */
    public String getStringText() {
        return stripSpaces(getText().toString());
    }

    String stripSpaces(String text) {
        return text.replace(" ", "");
    }
}
