package com.huawei.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/** The app's dialog, made by CustomDialogBuilder: a title, a message or view, and up to two buttons. */
public class CustomDialog extends Dialog {

  /** A button's click, told the dialog and the button. */
  public interface OnClickListener {
    void onClick(CustomDialog dialog, View view);
  }

  private TextView messageView;
  private Button positiveButton;
  private Button negativeButton;

  public CustomDialog(Context context) {
    super(context);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
  }

  void setParts(TextView message, Button positive, Button negative) {
    this.messageView = message;
    this.positiveButton = positive;
    this.negativeButton = negative;
  }

  public TextView getMessageView() {
    return messageView;
  }

  public Button getPositiveButton() {
    return positiveButton;
  }

  public Button getNegativeButton() {
    return negativeButton;
  }
}
