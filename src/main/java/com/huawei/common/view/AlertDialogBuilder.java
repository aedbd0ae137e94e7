package com.huawei.common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * An AlertDialog.Builder whose setters return this type, so that a chain keeps it. Callers may
 * also set {@link #cancelable} and {@link #contentView} directly; create() applies them.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {

  /** Whether Back cancels the dialog. */
  public boolean cancelable = true;

  /** A view of the caller's shown in the dialog's body; null for none. */
  public View contentView;

  public AlertDialogBuilder(Context context) {
    super(context);
  }

  @Override
  public AlertDialogBuilder setTitle(int titleId) {
    super.setTitle(titleId);
    return this;
  }

  @Override
  public AlertDialogBuilder setTitle(CharSequence title) {
    super.setTitle(title);
    return this;
  }

  @Override
  public AlertDialogBuilder setMessage(int messageId) {
    super.setMessage(messageId);
    return this;
  }

  @Override
  public AlertDialogBuilder setMessage(CharSequence message) {
    super.setMessage(message);
    return this;
  }

  @Override
  public AlertDialogBuilder setView(View view) {
    this.contentView = view;
    return this;
  }

  @Override
  public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
    super.setPositiveButton(textId, listener);
    return this;
  }

  @Override
  public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
    super.setPositiveButton(text, listener);
    return this;
  }

  @Override
  public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
    super.setNegativeButton(textId, listener);
    return this;
  }

  @Override
  public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
    super.setNegativeButton(text, listener);
    return this;
  }

  @Override
  public AlertDialogBuilder setCancelable(boolean cancelable) {
    this.cancelable = cancelable;
    return this;
  }

  @Override
  public AlertDialog create() {
    super.setCancelable(cancelable);
    if (contentView != null) {
      super.setView(contentView);
    }
    return super.create();
  }
}
