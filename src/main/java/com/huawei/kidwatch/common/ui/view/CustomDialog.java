package com.huawei.kidwatch.common.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import com.huawei.kidwatch.R;

public class CustomDialog extends Dialog {
    static Handler handler = null;
    Context context;
    private DialogController controller;

    public CustomDialog(Context context) {
        this(context, R.style.common_ui_customdialog);
    }

    /**
     * The controller is created here, so getController never returns null.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        this.controller = new DialogController(this, context);
    }

    /**
     * Resolves the resource with the context given at construction, then passes the text to the
     * controller.
     */
    public void setTitle(int titleId) {
        this.controller.setTitle(context.getString(titleId));
    }

    public void setMessage(String message) {
        this.controller.setMessage(message);
    }

    public DialogController getController() {
        return this.controller;
    }
}
