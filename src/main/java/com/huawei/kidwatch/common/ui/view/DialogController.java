/*
 * Builds one vertical layout in the constructor and sets it as the dialog's content, so later
 * calls only change views already in place. The title and spinner start hidden, and setTitle and
 * setType show or hide them; the message view always stays in the layout, even with no text. Each
 * addButton call appends another button to the row, in call order.
 */
package com.huawei.kidwatch.common.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Lays out a CustomDialog: its title, an optional progress bar, its message and its buttons, one
 * under the other.
 */
public class DialogController {

    private final CustomDialog dialog;

    private final TextView titleView;

    private final ProgressBar progressBar;

    private final TextView messageView;

    private final LinearLayout buttons;

    public DialogController(CustomDialog dialog, Context context) {
        this.dialog = dialog;
        // 16 dp in pixels: at density 2.0 this is 32 px, cast down to an int.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setVisibility(View.GONE);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        messageView = new TextView(context);
        buttons = new LinearLayout(context);
        root.addView(titleView);
        root.addView(progressBar);
        root.addView(messageView);
        root.addView(buttons);
        dialog.setContentView(root);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        // Only a null title hides the view; an empty string still shows it, taking space with no
        // text.
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public CharSequence getMessage() {
        return messageView.getText();
    }

    public void setType(DialogType type) {
        // Only PROGRESS shows the spinner; NORMAL, or a null type, hides it.
        progressBar.setVisibility(type == DialogType.PROGRESS ? View.VISIBLE : View.GONE);
    }

    /** Adds a button that tells the listener (with the button's code, -1 positive, -2 negative) and closes the dialog. */
    public void addButton(CharSequence text, final int which, final android.content.DialogInterface.OnClickListener listener) {
        TextView button = new TextView(dialog.getContext());
        button.setText(text);
        int padding = (int) (12 * dialog.getContext().getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The dialog itself is passed as the DialogInterface, together with the code
                    // given to addButton.
                    listener.onClick(dialog, which);
                }
                // Dismissal comes after the listener call and also happens with a null listener,
                // so every button closes the dialog.
                dialog.dismiss();
            }
        });
        buttons.addView(button);
    }
}
