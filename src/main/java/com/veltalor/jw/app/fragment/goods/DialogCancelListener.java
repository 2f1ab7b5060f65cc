/*
 * Cancel action of the clear-history dialog in SearchFragment: it only dismisses the dialog and
 * leaves both the stored history and the tags untouched.
 */
package com.veltalor.jw.app.fragment.goods;

import com.veltalor.jw.widget.dialog.AlertDialogBuilder;
import com.veltalor.jw.widget.dialog.DialogButtonListener;

class DialogCancelListener implements DialogButtonListener {
    final SearchFragment mFragment;
    DialogCancelListener(SearchFragment fragment) {
        this.mFragment = fragment;
    }
    @Override
    public void onClick(AlertDialogBuilder builder) {
        builder.dismiss();
    }
}
