/*
 * Builds either a message dialog or, for TYPE_LOADING, a LoadingView centred in a box. The setters
 * only store values. onCreate, which the platform runs when the dialog is first shown, reads them
 * into the dialog_alert layout, hides empty texts, and hides the cancel button and its divider
 * when asked. Both buttons route to one onClick, which passes the dialog to the matching listener
 * or dismisses it.
 */
package com.veltalor.jw.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veltalor.jw.R;

/**
 * Message dialog with a title, a message, a confirm and a cancel button; type 5 makes the loading
 * dialog instead (a spinner in a box). A button without its listener just dismisses the dialog.
 */
public class AlertDialogBuilder extends Dialog implements View.OnClickListener {
    public static final int TYPE_LOADING = 5;

    private final int type;
    private String title;
    private String message;
    private String confirmText;
    private boolean cancelVisible = true;
    private DialogButtonListener confirmListener;
    private DialogButtonListener cancelListener;
    private LoadingView loadingView;
    /**
     * Side of the loading box in pixels; the message dialog never reads it.
     */
    private int size = ViewGroup.LayoutParams.WRAP_CONTENT;

    public AlertDialogBuilder(Context context) {
        this(context, 0);
    }

    public AlertDialogBuilder(Context context, int type) {
        super(context, R.style.WidgetDialog);
        this.type = type;
        // The view is made here rather than in onCreate, so getLoadingView can return it before
        // the dialog is shown. Other types get null.
        if (type == TYPE_LOADING) {
            loadingView = new LoadingView(context);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (type == TYPE_LOADING) {
            FrameLayout box = new FrameLayout(getContext());
            box.setBackgroundResource(R.drawable.dialog_alert_bg);
            box.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // Returning here keeps the loading dialog from also inflating the message layout.
            setContentView(box, new ViewGroup.LayoutParams(size, size));
            return;
        }
        setContentView(R.layout.dialog_alert);
        showText(R.id.alert_title, title);
        showText(R.id.alert_message, message);
        // A null text keeps whatever label the layout gives the button.
        if (confirmText != null) {
            ((TextView) findViewById(R.id.alert_confirm)).setText(confirmText);
        }
        findViewById(R.id.alert_confirm).setOnClickListener(this);
        findViewById(R.id.alert_cancel).setOnClickListener(this);
        // The divider is hidden together with the cancel button, so no divider is left beside a
        // lone confirm button.
        findViewById(R.id.alert_cancel).setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
        findViewById(R.id.alert_button_divider).setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
    }

    private void showText(int id, String text) {
        TextView view = (TextView) findViewById(id);
        view.setText(text);
        // Both null and empty text hide the view; the text is set either way.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the confirm button counts as cancel.
        DialogButtonListener listener = v.getId() == R.id.alert_confirm ? confirmListener : cancelListener;
        if (listener != null) {
            // A listener replaces the dismiss, so the listener must close the dialog itself if it
            // should close.
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    public AlertDialogBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    public AlertDialogBuilder setMessageText(String message) {
        this.message = message;
        return this;
    }

    public AlertDialogBuilder setConfirmText(String text) {
        this.confirmText = text;
        return this;
    }

    public AlertDialogBuilder setConfirmListener(DialogButtonListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public AlertDialogBuilder setCancelListener(DialogButtonListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public AlertDialogBuilder setCancelButtonVisible(boolean visible) {
        this.cancelVisible = visible;
        return this;
    }

    /**
     * Whether back and a tap outside close the dialog.
     */
    public AlertDialogBuilder setCancelableFlag(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    /**
     * Side of the square loading box, from a dimension resource.
     */
    public AlertDialogBuilder setSizeRes(int dimenRes) {
        // The size is resolved into pixels when this is called. It takes effect only if called
        // before the dialog is first shown.
        this.size = getContext().getResources().getDimensionPixelSize(dimenRes);
        return this;
    }

    public LoadingView getLoadingView() {
        return loadingView;
    }
}
