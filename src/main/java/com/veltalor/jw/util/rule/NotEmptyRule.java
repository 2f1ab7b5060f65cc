/*
 * A form rule that fails with the given message when the text is null, empty or only whitespace.
 */
package com.veltalor.jw.util.rule;

public class NotEmptyRule implements Rule {

    private final String errorMsg;

    public NotEmptyRule(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String check(String text) {
        return text == null || text.trim().length() == 0 ? errorMsg : null;
    }
}
