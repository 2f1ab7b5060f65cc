/*
 * Sets which controls a HeaderView shows. For each side, TEXT shows only the text button, ICON
 * only the icon button and NONE hides both, while the title shows only for TEXT. Hidden views use
 * GONE, so they take no layout space.
 */
package com.veltalor.jw.widget.header;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class HeaderBinder {
    private static void applyStyle(TextView text, ImageButton icon, HeaderStyle style) {
        text.setVisibility(style == HeaderStyle.TEXT ? View.VISIBLE : View.GONE);
        icon.setVisibility(style == HeaderStyle.ICON ? View.VISIBLE : View.GONE);
    }

    public static void bindHeader(HeaderView header, HeaderStyle leftStyle, HeaderStyle titleStyle, HeaderStyle rightStyle) {
        applyStyle(header.getLeftTextButton(), header.getLeftIconButton(), leftStyle);
        applyStyle(header.getRightButton(), header.getRightIconButton(), rightStyle);
        header.getTitleView().setVisibility(titleStyle == HeaderStyle.TEXT ? View.VISIBLE : View.GONE);
    }
}
