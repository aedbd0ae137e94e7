/*
 * Setters only record values in fields; nothing is built until create, which lays out a vertical
 * LinearLayout of title, message row, caller view and button row, each added only when set, then
 * hands the message and buttons to the dialog so callers can reach them later. build and show both
 * go through create, so each call yields a new dialog from the current settings. Button listeners
 * are stored untyped and dispatched by type when clicked.
 */
package com.huawei.common.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds a CustomDialog: title, message (with a spinning progress for DialogType.PROGRESS), a view
 * of the caller's, and a negative and a positive button. A button's listener is told of the click
 * and the dialog is then dismissed.
 */
public class CustomDialogBuilder {

  private final Context context;
  private CharSequence title;
  private CharSequence message;
  /** A view of the caller's shown below the message; null for none. */
  public View contentView;
  /**
   * PROGRESS adds a spinner and forces the message row even with no message.
   */
  private DialogType type = DialogType.NORMAL;
  private boolean cancelable = true;
  /**
   * Only takes effect when cancelable is also true; see create.
   */
  private boolean canceledOnTouchOutside = true;
  private CharSequence positiveText;
  /**
   * Either a DialogInterface.OnClickListener or a CustomDialog.OnClickListener, or null; button()
   * works out which at click time.
   */
  private Object positiveListener;
  private CharSequence negativeText;
  private Object negativeListener;
  private OnCancelListener cancelListener;
  private OnDismissListener dismissListener;

  public CustomDialogBuilder(Context context) {
    this.context = context;
  }

  /**
   * The id is resolved at once via getText, so styled text from the resource is kept.
   */
  public CustomDialogBuilder setTitle(int titleId) {
    return setTitle(context.getText(titleId));
  }

  public CustomDialogBuilder setTitle(CharSequence title) {
    this.title = title;
    return this;
  }

  public CustomDialogBuilder setMessage(int messageId) {
    return setMessage(context.getText(messageId));
  }

  public CustomDialogBuilder setMessage(CharSequence message) {
    this.message = message;
    return this;
  }

  public CustomDialogBuilder setView(View view) {
    this.contentView = view;
    return this;
  }

  public CustomDialogBuilder setContentView(View view) {
    return setView(view);
  }

  public CustomDialogBuilder setType(DialogType type) {
    this.type = type;
    return this;
  }

  public CustomDialogBuilder setStyle(DialogType type) {
    return setType(type);
  }

  public CustomDialogBuilder setCancelable(boolean cancelable) {
    this.cancelable = cancelable;
    return this;
  }

  public CustomDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
    this.canceledOnTouchOutside = cancel;
    return this;
  }

  public CustomDialogBuilder setOnCancelListener(OnCancelListener listener) {
    this.cancelListener = listener;
    return this;
  }

  public CustomDialogBuilder setOnDismissListener(OnDismissListener listener) {
    this.dismissListener = listener;
    return this;
  }

  public CustomDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
    return positive(context.getText(textId), listener);
  }

  public CustomDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
    return positive(text, listener);
  }

  public CustomDialogBuilder setPositiveButton(int textId, CustomDialog.OnClickListener listener) {
    return positive(context.getText(textId), listener);
  }

  public CustomDialogBuilder setPositiveButton(CharSequence text, CustomDialog.OnClickListener listener) {
    return positive(text, listener);
  }

  public CustomDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
    return negative(context.getText(textId), listener);
  }

  public CustomDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
    return negative(text, listener);
  }

  public CustomDialogBuilder setNegativeButton(int textId, CustomDialog.OnClickListener listener) {
    return negative(context.getText(textId), listener);
  }

  public CustomDialogBuilder setNegativeButton(CharSequence text, CustomDialog.OnClickListener listener) {
    return negative(text, listener);
  }

  /**
   * A later call for the same button replaces both text and listener.
   */
  private CustomDialogBuilder positive(CharSequence text, Object listener) {
    this.positiveText = text;
    this.positiveListener = listener;
    return this;
  }

  private CustomDialogBuilder negative(CharSequence text, Object listener) {
    this.negativeText = text;
    this.negativeListener = listener;
    return this;
  }

  public CustomDialog create() {
    final CustomDialog dialog = new CustomDialog(context);
    // Converts 16dp to pixels and truncates: density 2.0 gives 32, density 1.5 gives 24.
    int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
    LinearLayout root = new LinearLayout(context);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setPadding(pad, pad, pad, pad);

    if (title != null) {
      TextView titleView = new TextView(context);
      titleView.setText(title);
      titleView.setTextSize(18);
      root.addView(titleView);
    }
    TextView messageView = null;
    // A progress dialog always gets the row, so the spinner shows even with no message; the
    // message TextView then has null text.
    if (message != null || type == DialogType.PROGRESS) {
      LinearLayout row = new LinearLayout(context);
      row.setOrientation(LinearLayout.HORIZONTAL);
      row.setGravity(Gravity.CENTER_VERTICAL);
      if (type == DialogType.PROGRESS) {
        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        row.addView(progress);
      }
      messageView = new TextView(context);
      messageView.setText(message);
      messageView.setPadding(pad, 0, 0, 0);
      row.addView(messageView);
      root.addView(row);
    }
    if (contentView != null) {
      // A view can have only one parent and addView throws if it already has one, so it is
      // detached first, which lets a later create reuse the view.
      if (contentView.getParent() instanceof ViewGroup) {
        ((ViewGroup) contentView.getParent()).removeView(contentView);
      }
      root.addView(contentView);
    }
    Button negativeButton = null;
    Button positiveButton = null;
    if (negativeText != null || positiveText != null) {
      LinearLayout buttons = new LinearLayout(context);
      buttons.setOrientation(LinearLayout.HORIZONTAL);
      // Zero width with weight 1 makes the buttons share the row equally, each half when both are
      // set.
      LinearLayout.LayoutParams weight = new LinearLayout.LayoutParams(0,
          ViewGroup.LayoutParams.WRAP_CONTENT, 1);
      // Negative is added first, so it sits to the left of positive.
      if (negativeText != null) {
        negativeButton = button(dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
        buttons.addView(negativeButton, weight);
      }
      if (positiveText != null) {
        positiveButton = button(dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
        // The positive button gets its own copy of the params, so the two buttons do not share one
        // LayoutParams object.
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(weight));
      }
      root.addView(buttons);
    }
    dialog.setContentView(root);
    // Either part may be null when not set, and the getters on CustomDialog then return null.
    dialog.setParts(messageView, positiveButton, negativeButton);
    dialog.setCancelable(cancelable);
    // Touching outside cancels only when the dialog is cancelable at all: cancelable false with
    // canceledOnTouchOutside true gives false.
    dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
    if (cancelListener != null) {
      dialog.setOnCancelListener(cancelListener);
    }
    if (dismissListener != null) {
      dialog.setOnDismissListener(dismissListener);
    }
    return dialog;
  }

  public CustomDialog build() {
    return create();
  }

  /** Creates the dialog and shows it. */
  public CustomDialog show() {
    CustomDialog dialog = create();
    dialog.show();
    return dialog;
  }

  /**
   * which is the DialogInterface button constant passed on to a DialogInterface listener.
   */
  private Button button(final CustomDialog dialog, CharSequence text, final Object listener, final int which) {
    Button button = new Button(context);
    button.setText(text);
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A DialogInterface listener receives the dialog and which; a CustomDialog listener
        // receives the dialog and the clicked view; null or any other object is skipped.
        if (listener instanceof DialogInterface.OnClickListener) {
          ((DialogInterface.OnClickListener) listener).onClick(dialog, which);
        } else if (listener instanceof CustomDialog.OnClickListener) {
          ((CustomDialog.OnClickListener) listener).onClick(dialog, v);
        }
        // Dismissal runs after the listener returns, so the listener sees the dialog still
        // showing, and the dialog closes with or without a listener.
        dialog.dismiss();
      }
    });
    return button;
  }
}
