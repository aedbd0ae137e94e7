package com.huawei.bone.social.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds the social screens' two-button dialogs. The type (1 with a title, 2 with a message) makes
 * no difference to how they look.
 */
public class DialogBuilder {

    private final AlertDialog.Builder builder;

    public DialogBuilder(Context context, int type) {
        this.builder = new AlertDialog.Builder(context);
    }

    public DialogBuilder setTitle(int textId) {
        builder.setTitle(textId);
        return this;
    }

    public DialogBuilder setMessage(int textId) {
        builder.setMessage(textId);
        return this;
    }

    public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
        return this;
    }

    public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    public TwoButtonDialog create() {
        return new TwoButtonDialog(builder.create());
    }
}
