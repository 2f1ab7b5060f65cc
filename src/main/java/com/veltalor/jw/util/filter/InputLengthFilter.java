package com.veltalor.jw.util.filter;

import android.text.InputFilter;

/**
 * Caps a text field (search keyword, consignee name, detail address) at 50 characters.
 */
public class InputLengthFilter extends InputFilter.LengthFilter {

    public InputLengthFilter() {
        // Counts UTF-16 chars; pasted text beyond 50 is cut off.
        super(50);
    }
}
