package com.veltalor.jw.util.validator;

import android.widget.EditText;

import com.veltalor.jw.util.rule.Rule;

/**
 * One form field and the rule its text must pass.
 */
public class FieldValidator {

    /**
     * Package-private so FormValidator can watch the field directly.
     */
    final EditText field;
    final Rule rule;

    public FieldValidator(EditText field, Rule rule) {
        this.field = field;
        this.rule = rule;
    }

    /** @return the rule's message when the field fails, else null */
    String check() {
        // Reads the field's current text at each call.
        return rule.check(field.getText().toString());
    }
}
