package com.veltalor.jw.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veltalor.jw.R;

/**
 * Update dialog: the builder's title with cancel, confirm and an optional extra button; once the
 * download reports progress the buttons give way to a progress bar. A button whose listener is
 * not set is hidden.
 */
public class CustomDialog extends Dialog {
    private final Handler handler = new DialogHandler(this);
    private final ProgressBar progressBar;
    private final TextView progressText;

    public CustomDialog(Context context, CustomDialogBuilder builder) {
        super(context, R.style.WidgetDialog);
        setContentView(R.layout.dialog_custom);
        // Back closes it only when the builder allows; a touch outside never does.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.custom_title)).setText(builder.title);
        bindButton(R.id.custom_cancel, builder.cancelListener);
        bindButton(R.id.custom_extra, builder.extraListener);
        bindButton(R.id.custom_confirm, builder.confirmListener);
        progressBar = (ProgressBar) findViewById(R.id.custom_progress);
        progressText = (TextView) findViewById(R.id.custom_progress_text);
    }

    /**
     * GONE rather than INVISIBLE, so the remaining buttons close up. Listeners are set as given
     * and do not dismiss the dialog themselves.
     */
    private void bindButton(int id, View.OnClickListener listener) {
        View button = findViewById(id);
        if (listener == null) {
            button.setVisibility(View.GONE);
        } else {
            button.setOnClickListener(listener);
        }
    }

    /**
     * Takes messages from any thread: 2147483646 with arg1 = percent shows progress, 2147483645
     * closes the dialog.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * Shows the download progress in percent.
     */
    public void update(int progress) {
        // Touches views, so call on the main thread; from elsewhere, go through getHandler(). The
        // buttons stay hidden from the first call on.
        findViewById(R.id.custom_buttons).setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        // The bar clamps to its range while the text shows the raw number: with max 100, 120 fills
        // the bar and reads "120%".
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
    }
}
