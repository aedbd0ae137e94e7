package com.huawei.sns.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.huawei.sns.model.chat.ChatMessage;

import java.util.List;

/**
 * The module's dialogs: each is shown at once and returned. A negative button only closes its
 * dialog unless a listener is given for it.
 */
public final class DialogUtil {
    private DialogUtil() {
    }

    /** A question with a cancel and a confirm button. */
    public static AlertDialog showConfirmDialog(Context context, String title, String message, int negativeRes,
            int positiveRes, DialogInterface.OnClickListener positiveListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        if (message != null && message.length() > 0) {
            builder.setMessage(message);
        }
        AlertDialog dialog = builder.setNegativeButton(negativeRes, null)
                .setPositiveButton(positiveRes, positiveListener).create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog showConfirm(Context context, String title, String message, int negativeRes,
            int positiveRes, DialogInterface.OnClickListener positiveListener) {
        return showConfirmDialog(context, title, message, negativeRes, positiveRes, positiveListener);
    }

    public static AlertDialog showMessageDialog(Context context, String title, String message, int negativeRes,
            int positiveRes, DialogInterface.OnClickListener positiveListener) {
        return showConfirmDialog(context, title, message, negativeRes, positiveRes, positiveListener);
    }

    /** A notice with one OK button. */
    public static AlertDialog showAlert(Context context, String message, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(android.R.string.ok, listener).create();
        dialog.show();
        return dialog;
    }

    /** Asks whether to send to the conversation named name; title leads the question. */
    public static AlertDialog showItemDialog(Context context, ChatMessage message, String title, String name,
            int negativeRes, int positiveRes, DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(name)
                .setNegativeButton(negativeRes, negativeListener)
                .setPositiveButton(positiveRes, positiveListener).create();
        dialog.show();
        return dialog;
    }

    /** Asks whether to send to the conversation named name, and to the users listed as well. */
    public static AlertDialog showTransmitDialog(Context context, ChatMessage message, String title, String name,
            int negativeRes, int positiveRes, DialogInterface.OnClickListener positiveListener, List<?> others) {
        String text = name;
        if (others != null && others.size() > 1) {
            text = name + " (+" + (others.size() - 1) + ")";
        }
        return showItemDialog(context, message, title, text, negativeRes, positiveRes, positiveListener, null);
    }

    /** A list of the texts of an array resource; the listener gets the tapped index. */
    public static AlertDialog showMenuDialog(Context context, int itemsRes, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setItems(itemsRes, listener).create();
        dialog.show();
        return dialog;
    }
}
