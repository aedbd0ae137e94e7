/*
 * The setters only record choices and return the builder for chaining; create then makes a
 * CustomDialog, hands title, message, type and buttons to its controller, and sets the cancel
 * behaviour on the dialog itself. Title and message ids are turned into text when they are set,
 * but button ids are kept and turned into text only in create.
 */
package com.huawei.kidwatch.common.ui.view;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds a CustomDialog of the kids' watch screens.
 */
public class CustomDialogBuilder {

    private final Context context;

    private DialogType type = DialogType.NORMAL;

    /**
     * Left null when setTitle is not called; create passes it to the controller as it is.
     */
    private String title;

    private String message;

    private boolean cancelable = true;

    /**
     * 0 stands for no button: create adds the positive button only when a nonzero id was set, and
     * the negative one works the same way.
     */
    private int positiveText;

    private DialogInterface.OnClickListener positiveListener;

    private int negativeText;

    private DialogInterface.OnClickListener negativeListener;

    private DialogInterface.OnCancelListener cancelListener;

    public CustomDialogBuilder(Context context) {
        this.context = context;
    }

    public CustomDialogBuilder setType(DialogType type) {
        this.type = type;
        return this;
    }

    public CustomDialogBuilder setTitle(int titleId) {
        this.title = context.getString(titleId);
        return this;
    }

    public CustomDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public CustomDialogBuilder setMessage(int messageId) {
        return setMessage(context.getString(messageId));
    }

    public CustomDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public CustomDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        this.positiveText = textId;
        this.positiveListener = listener;
        return this;
    }

    public CustomDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        this.negativeText = textId;
        this.negativeListener = listener;
        return this;
    }

    public CustomDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public CustomDialog create() {
        // Each call builds a new dialog from the current settings, so one builder can create
        // several dialogs.
        CustomDialog dialog = new CustomDialog(context);
        DialogController controller = dialog.getController();
        controller.setTitle(title);
        controller.setMessage(message);
        controller.setType(type);
        // A listener given without a text id is dropped, because the button is never added.
        if (positiveText != 0) {
            controller.addButton(context.getString(positiveText), DialogInterface.BUTTON_POSITIVE, positiveListener);
        }
        if (negativeText != 0) {
            controller.addButton(context.getString(negativeText), DialogInterface.BUTTON_NEGATIVE, negativeListener);
        }
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }
}
