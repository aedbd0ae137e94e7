/*
 * Builds its layout in code, with no layout resource and no title bar. create is the only way to
 * get one.
 */
package com.huawei.af500.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small waiting dialog: a spinning progress bar with a message beside it.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    private LoadingDialog(Context context) {
        super(context);
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER_VERTICAL);
        // Converts 16 dp to pixels for this screen; for example, a density of 2.0 gives 32 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        messageView = new TextView(context);
        // Only the left side is padded, which spaces the text away from the spinner; the outer
        // padding comes from the container.
        messageView.setPadding(padding, 0, 0, 0);
        content.addView(messageView);
        setContentView(content);
    }

    public static LoadingDialog create(Context context) {
        return new LoadingDialog(context);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public CharSequence getMessage() {
        return messageView.getText();
    }

    /** Starts the dialog without a message until one is set. */
    public void init() {
        // Sets the message view's current text back into it, through the same path that setMessage
        // uses.
        setMessage(messageView.getText());
    }
}
