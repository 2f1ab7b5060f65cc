/*
 * Collects the field checks of a form and drives a submit button from them. build() registers this
 * object as a text watcher on every field and sets the button once. From then on, each edit
 * re-runs afterTextChanged over all fields. validate() is called separately: it runs each rule in
 * the order added and stops at the first failure. Fields and the button must be set before
 * build(), because a field added later gets no watcher.
 */
package com.veltalor.jw.util.validator;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks form fields in the order they were added. After build() the submit button is enabled
 * only while every field has some text.
 */
public class FormValidator implements TextWatcher {

    private final Activity activity;
    private final List<FieldValidator> fields = new ArrayList<>();
    private Button submitButton;

    public FormValidator(Activity activity) {
        this.activity = activity;
    }

    public FormValidator setSubmitButton(Button button) {
        this.submitButton = button;
        return this;
    }

    public FormValidator addField(FieldValidator field) {
        fields.add(field);
        return this;
    }

    public FormValidator build() {
        for (FieldValidator f : fields) {
            f.field.addTextChangedListener(this);
        }
        // Sets the starting button state before the user types; the null argument is never read.
        afterTextChanged(null);
        return this;
    }

    /** Shows the first failing field's message and focuses it. */
    public boolean validate() {
        for (FieldValidator f : fields) {
            String msg = f.check();
            if (msg != null) {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                f.field.requestFocus();
                return false;
            }
        }
        return true;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (submitButton == null) {
            return;
        }
        // Here a field only has to be non-blank after trimming; the rules themselves run only in
        // validate().
        boolean filled = true;
        for (FieldValidator f : fields) {
            // &= does not short-circuit, and a single blank field leaves filled false, which
            // disables the button.
            filled &= f.field.getText().toString().trim().length() > 0;
        }
        submitButton.setEnabled(filled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int before) {
    }
}
