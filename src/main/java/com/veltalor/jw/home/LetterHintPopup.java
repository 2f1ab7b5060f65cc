/*
 * While a letter index in BrandUI is touched, scrolls BrandUI's list to that letter's section and
 * shows the letter in a centered popup. The popup is created on the first hint and reused for
 * later letters. hideHint dismisses it and clears the field, so the next hint builds a new one.
 * The content view is inflated once and shared by every popup.
 */
package com.veltalor.jw.home;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.widget.LetterHintListener;

class LetterHintPopup implements LetterHintListener {
    PopupWindow popup;
    final BrandUI brandUI;
    View contentView;
    TextView contentText;

    LetterHintPopup(BrandUI brandUI) {
        this.brandUI = brandUI;
        contentView = LayoutInflater.from(this.brandUI.getActivity()).inflate(R.layout.alert_dialog_menu_layout, null);
        contentText = contentView.findViewById(R.id.content);
    }

    @Override
    public void hideHint() {
        if (popup != null) {
            popup.dismiss();
        }
        popup = null;
    }

    @Override
    public void showHint(String letterName) {
        int position = brandUI.adapter.getSections().getIndex().positionOf(letterName);
        // positionOf gives -1 when no section has that letter, and the list then stays where it
        // is.
        if (position != -1) {
            brandUI.mRecyclerView.scrollToPosition(brandUI.adapter.getHeaderPosition(position));
        }

        if (popup != null) {
            contentText.setText(letterName);
        } else {
            int width = brandUI.getActivity().getResources().getDimensionPixelSize(R.dimen.dp_60);
            // A square 60dp on each side, created with focusable false.
            popup = new PopupWindow(contentView, width, width, false);
            popup.showAtLocation(brandUI.getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        contentText.setText(letterName);
    }
}
