/*
 * Wraps the five header controls inside a container view. The constructor has xUtils fill the
 * @ViewInject fields from the container and register onClick for the listed ids. A click on any of
 * the five is forwarded to the listener, and the text and icon buttons of one side go to the same
 * callback. HeaderBinder uses the getters to switch the controls between text, icon and hidden.
 */
package com.veltalor.jw.widget.header;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veltalor.jw.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HeaderView {
    /**
     * It is called with no null check, so if the listener passed in is null, any header click
     * throws.
     */
    private HeaderListener callback;
    @ViewInject(R.id.common_header_left_icon_btn)
    private ImageButton mLeftIconButton;
    @ViewInject(R.id.common_header_left_text_btn)
    private TextView mLeftTextButton;
    @ViewInject(R.id.common_header_right_icon_btn)
    private ImageButton mRightIconButton;
    @ViewInject(R.id.common_header_right_text_btn)
    private TextView mRightTextButton;
    @ViewInject(R.id.common_header_text_title)
    private TextView mTextTitle;
    @SuppressWarnings("unused")
    private ViewGroup container;

    public HeaderView(ViewGroup container, HeaderListener listener) {
        // The view fields stay null until this injection has run.
        x.view().inject(this, container);
        this.container = container;
        this.callback = listener;
    }

    @Event({R.id.common_header_left_text_btn, R.id.common_header_left_icon_btn, R.id.common_header_text_title, R.id.common_header_right_text_btn, R.id.common_header_right_icon_btn})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_left_text_btn:
            case R.id.common_header_left_icon_btn:
                callback.onHeaderLeftButtonClick(v);
                return;
            case R.id.common_header_text_title:
                callback.onHeaderTitleClick(v);
                return;
            case R.id.common_header_right_text_btn:
            case R.id.common_header_right_icon_btn:
                callback.onHeaderRightButtonClick(v);
                return;
            default:
                return;
        }
    }

    public TextView getLeftTextButton() {
        return this.mLeftTextButton;
    }

    /**
     * Returns the right text button, which HeaderBinder pairs with the right icon button.
     */
    public TextView getRightButton() {
        return this.mRightTextButton;
    }

    public ImageButton getLeftIconButton() {
        return this.mLeftIconButton;
    }

    public ImageButton getRightIconButton() {
        return this.mRightIconButton;
    }

    public TextView getTitleView() {
        return this.mTextTitle;
    }
}
