package com.veltalor.jw.widget.dialog;

/**
 * Click on a button of an AlertDialogBuilder; the listener dismisses the dialog itself.
 */
public interface DialogButtonListener {
    /**
     * Called instead of the default dismiss.
     */
    void onClick(AlertDialogBuilder dialog);
}
