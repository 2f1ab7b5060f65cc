package com.veltalor.jw.util.rule;

/**
 * One check of a form field.
 */
public interface Rule {

    /** @return the message to show when the text fails, null when it passes */
    String check(String text);
}
