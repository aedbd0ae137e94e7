package com.huawei.healthcloud.common.android.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.common.android.R;

import java.lang.ref.WeakReference;

/**
 * Custom Dialog
 * 
 */
public class CustomDialog extends Dialog {
	static final String TAG = "CustomDialog";

	static final boolean mDebug = true;

	/**
	 * The builder sets this to the dialog's content container.
	 */
	private View mContentView;

	/**
	 * Any object a caller attaches to the dialog; the dialog itself never reads it.
	 */
	private Object mExtraObject;

    public CustomDialog(Context context) {
        // Uses the library's default dialog theme.
        this(context, R.style.common_ui_CustomDialog);
    }

	/**
	 * Create dialog with context and theme.
	 * 
	 * @param context
	 *            Current context.
	 * @param theme
	 *            The theme resource apply to this dialog.
	 */
	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * get mContentView.
	 * 
	 * @return
	 */
	public View getmContentView() {
		return mContentView;
	}

	/**
	 * set mContentView.
	 * 
	 * @param mContentView
	 */
	public void setmContentView(View mContentView) {
		this.mContentView = mContentView;
	}

	/**
	 * get mExtraObject.
	 * 
	 * @return
	 */
	public Object getmExtraObject() {
		return mExtraObject;
	}

	/**
	 * set mExtraObject.
	 * 
	 * @param mExtraObject
	 */
	public void setmExtraObject(Object mExtraObject) {
		this.mExtraObject = mExtraObject;
	}

	/**
	 * Builder for custom dialog.
	 * 
	 */
	public static class Builder {
		/**
		 * Current context.
		 */
		private Context mContext;

		/**
		 * Handler used to get button click result.
		 */
		Handler mHandler = null;

		/**
		 * Specify the style of the dialog.
		 */
		private STYLE mStyle;

		/**
		 * Title message.
		 */
		private String mTitle;

		/**
		 * When true, the positive button text takes the alert color state list in both styles.
		 */
		private boolean mAlertDialog = false;
		/**
		 * Main content. String, or layout resource id.
		 */
		private Object mContent;

		/**
		 * Specify the text of the positive button.
		 */
		private String mPositiveButtonText;

		/**
		 * Specify the text of the negative button.
		 */
		private String mNegativeButtonText;

		/**
		 * The handler for click events.
		 */
		private OnClickListener mPositiveButtonClickListener;

		/**
		 * The handler for click events.
		 */
		private OnClickListener mNegativeButtonClickListener;

		/**
		 * The handler for cancel events.
		 */
		private OnCancelListener mOnCancelListener;

		/**
		 * Message used to get button's callback to which button is clicked.
		 */
		Message mButtonPositiveMessage;

		/**
		 * Message used to get button's callback to which button is clicked.
		 */
		Message mButtonNegativeMessage;

		/**
		 * Dialog cancelable.
		 */
		private boolean mCancelable;

		/**
		 * Dialog background transparent
		 */
		private boolean mIsTransparent;

		// whether the positive button is clickable
		private boolean mIsClickable;

		/**
		 * Build a custom dialog.
		 * 
		 * @param context
		 *            Current context.
		 */
		public Builder(Context context) {
			mContext = context;
			// Defaults: normal style, cancelable, opaque background, clickable positive button.
			mStyle = STYLE.NORMAL;
			mCancelable = true;
			mIsTransparent = false;
			mIsClickable = true;
		}

		/**
		 * set mIsClickable.
		 * @param isClickable
		 * @return
		 */
		public Builder setmIsClickable(boolean isClickable)
		{
			mIsClickable = isClickable;
			return this;
		}

		/**
		 * Set the dialog title message.
		 * 
		 * @param title
		 *            Dialog title that will be showed on the dialog.
		 * @return Builder.
		 */
		public Builder setTitle(String title) {
			this.mTitle = title;
			return this;
		}

		/**
		 * Set the dialog title message.
		 * 
		 * @param titleId
		 *            Dialog title id input
		 * @return Builder.
		 */
		public Builder setTitle(int titleId) {
			this.mTitle = (String) mContext.getString(titleId);
			return this;
		}

		/**
		 * Set the dialog style is mAlertDialog.
		 * 
		 * @param alertDialog
		 * @return
		 */
		public Builder setmAlertDialog(boolean alertDialog) {
			mAlertDialog = alertDialog;
			return this;
		}

		/**
		 * Set the special content.
		 * 
		 * @param content
		 *            Should be a string, or a layout resource id.
		 * @return Builder.
		 */
		public Builder setContent(Object content) {
			this.mContent = content;
			return this;
		}

		/**
		 * Set the main message for the dialog.
		 * 
		 * @param message
		 *            Content message.
		 * @return Builder.
		 */
		public Builder setMessage(String message) {
			this.mContent = message;
			return this;
		}

		/**
		 * Set the main message for the dialog.
		 * 
		 * @param messageId
		 *            Content message.
		 * @return Builder
		 */
		public Builder setMessage(int messageId) {
			this.mContent = (String) mContext.getString(messageId);
			return this;
		}

		/**
		 * Set the dialog style.
		 * 
		 * @param style
		 *            Dialog style.
		 * @return Builder.
		 */
		public Builder setStyle(STYLE style) {
			this.mStyle = style;
			return this;
		}

		/**
		 * Set the POSITION button of given text.
		 * 
		 * @param textId
		 *            Resource id.
		 * @param listener
		 *            The button click handler.
		 * @return Builder.
		 */
		public Builder setPositiveButton(int textId,
				OnClickListener listener) {
			this.mPositiveButtonText = mContext.getText(textId).toString();
			this.mPositiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the POSITION button of given text.
		 * 
		 * @param text
		 *            String.
		 * @param listener
		 *            The button click handler.
		 * @return Builder.
		 */
		public Builder setPositiveButton(CharSequence text,
				OnClickListener listener) {
			// text must not be null here, unlike the negative-button overload, which ignores null.
			this.mPositiveButtonText = text.toString();
			this.mPositiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the Negative button of given text.
		 * 
		 * @param textId
		 *            Resource id.
		 * @param listener
		 *            The button click handler.
		 * @return Builder.
		 */
		public Builder setNegativeButton(int textId,
				OnClickListener listener) {
			this.mNegativeButtonText = mContext.getText(textId).toString();
			this.mNegativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the Negative button of given text.
		 * 
		 * @param text
		 *            String.
		 * @param listener
		 *            The button click handler.
		 * @return Builder.
		 */
		public Builder setNegativeButton(CharSequence text,
				OnClickListener listener) {
			// A null text leaves the earlier text and listener unchanged.
			if (null != text) {
				this.mNegativeButtonText = text.toString();
				this.mNegativeButtonClickListener = listener;
			}
			return this;
		}

		/**
		 * Create the custom dialog.
		 * 
		 * @return The created dialog.
		 */
		public CustomDialog create() {
			return createDialog();
		}

		/**
		 * Whether the dialog can be canceled.
		 * 
		 * @param cancelable
		 *            true is the dialog can be canceled, false is can't.
		 * @return Builder.
		 */
		public Builder setCancelable(boolean cancelable) {
			this.mCancelable = cancelable;
			return this;
		}

		/**
		 * set dialog background is transparent
		 * @param isTransparent
		 * @return
		 */
		public Builder setIstransparent(boolean isTransparent) {
			this.mIsTransparent = isTransparent;
			return this;
		}

		/**
		 * Set the handler used to handle the cancel on dialog.
		 * 
		 * @param onCancelListener
		 *            The handler to cancel the dialog.
		 * @return Builder.
		 */
		public Builder setOnCancelListener(
				OnCancelListener onCancelListener) {
			this.mOnCancelListener = onCancelListener;
			return this;
		}

		/**
		 * Create the custom dialog. According to dialog style to determine what kind
		 * of dialog to show.
		 * 
		 * @return The finally dialog.
		 */
		private CustomDialog createDialog() {
			// A new dialog and handler are made on every create(), so one builder can produce several
			// dialogs.
			CustomDialog dialog = new CustomDialog(mContext);

			// A Handler built with no Looper argument binds to the calling thread's Looper, so
			// create() must run on a thread that has one. Each dialog's buttons keep messages to its own
			// handler.
			mHandler = new ButtonHandler(dialog);

			dialog.setCancelable(mCancelable);
			dialog.setOnCancelListener(mOnCancelListener);

			// The layout must be set before initializeDialogContent, which finds its views in the
			// window.
			dialog.setContentView(R.layout.common_ui_custom_dialog);

			// content
			initializeDialogContent(dialog);

			return dialog;
		}

		/**
		 * Set dialog content.
		 * 
		 * @param dialog
		 *            The custom dialog.
		 */
		private boolean initializeDialogContent(CustomDialog dialog) {
			// A false result is ignored by createDialog, so the dialog is still returned with its raw
			// layout.
			if (dialog == null || dialog.getWindow() == null) {
				return false;
			}

			// the dialog layout
			ViewGroup layout = (ViewGroup) dialog.getWindow().findViewById(
					R.id.common_ui_custom_dialog_layout);
			if (layout == null) {
				LogUtil.error(CustomDialog.TAG, new String[]{"initializeDialogContent layout not found"});
				return false;
			}

			// the dialog background color
			if (mIsTransparent) {
				layout.setBackgroundResource(R.color.common_ui_custom_dialog_transparent_bg);
			} else {
				layout.setBackgroundResource(R.drawable.common_ui_popup_full_bright_emui);
			}

			TextView title = (TextView) layout.findViewById(R.id.dialog_title);
			// for no message
			TextView titleNoMessage = (TextView) layout
					.findViewById(R.id.dialog_title_nomsg);
			TextView messageTextView = (TextView) layout
					.findViewById(R.id.dialog_message);

			// If title is empty, hide the title view and the title divider view.
			if (TextUtils.isEmpty(mTitle)) {
				title.setVisibility(View.GONE);
				ImageView imgDivider = (ImageView) layout.findViewById(R.id.title_divider);
				imgDivider.setVisibility(View.GONE);
			} else {
				// A title with no content uses the separate no-message title view and hides the
				// message view.
				if (mContent == null) {
					messageTextView.setVisibility(View.GONE);
					title.setVisibility(View.GONE);
					titleNoMessage.setVisibility(View.VISIBLE);
					titleNoMessage.setText(mTitle);
				} else {
					title.setText(mTitle);
				}
			}
			LogUtil.debug(CustomDialog.TAG, new String[]{"initializeDialogContent create: mTitle = ", mTitle});

			// buttons
			Button positiveButton = (Button) layout.findViewById(R.id.positive_btn);
			Button negativeButton = (Button) layout.findViewById(R.id.negative_btn);

			// content
			LinearLayout container = (LinearLayout) layout
					.findViewById(R.id.dialog_content);

			// buttons layout
			LinearLayout buttonsLayout = (LinearLayout) layout
					.findViewById(R.id.dialog_button_line);
			// final content view showed on the dialog
			View view = null;

			dialog.setmContentView(container);
			if (mStyle == STYLE.NORMAL) {
				// create content view here
				int contentWidth = (int) mContext.getResources().getDimension(
						R.dimen.common_ui_custom_dialog_content_width);
				int contentHeight;

				// maybe string, in this way, a TextView will be created, just like
				// with out style.
				if (mContent instanceof String) {
					view = new TextView(mContext);
					((TextView) view).setText((String) mContent);

					((TextView) view).setTextSize(
							TypedValue.COMPLEX_UNIT_PX,
							mContext.getResources().getDimension(
									R.dimen.common_ui_custom_dialog_message_text_size));

				((TextView) view).setTextColor(mContext.getResources().getColor(
						R.color.common_ui_custom_dialog_value_color));

				// set paddingBottom for the textview
				int bottom = (int) mContext.getResources().getDimension(R.dimen.common_ui_custom_dialog_message_bottom_padding);
				((TextView) view).setPadding(0, 0, 0, bottom);

				contentHeight = LayoutParams.WRAP_CONTENT;
				} else if (mContent instanceof Integer) {
					// int, which means a layout resource id
					view = LayoutInflater.from(mContext).inflate(
							(Integer) mContent, layout, false);
					contentHeight = LayoutParams.WRAP_CONTENT;
				} else {
					// other circumstance is not handled now.
					view = new View(mContext);
					contentHeight = 1;
				}

				// Set the view size for container
				container.removeAllViews();

				// The container is cleared first, so it holds exactly this one content view.
				container.addView(view, new LayoutParams(contentWidth, contentHeight));

				// bit flags of the shown buttons: 1 positive, 2 negative
				int buttonCount = 0;

				if (TextUtils.isEmpty(mPositiveButtonText)) {
					positiveButton.setVisibility(View.GONE);
				} else {
					positiveButton.setText(mPositiveButtonText);
					if (mPositiveButtonClickListener != null) {
						// The message stores the listener as obj and targets mHandler, which later
						// calls it with this dialog.
						mButtonPositiveMessage = mHandler.obtainMessage(DialogInterface.BUTTON_POSITIVE,
								mPositiveButtonClickListener);
						positiveButton.setTag(mButtonPositiveMessage);
						if (!mIsClickable) {
							positiveButton.setClickable(mIsClickable);
						}
						// Without a click listener the button is shown but has no click handler, so
						// tapping it neither calls back nor dismisses.
						positiveButton.setOnClickListener(mButtonHandler);
					}
					buttonCount++;
				}

				if (TextUtils.isEmpty(mNegativeButtonText)) {
					negativeButton.setVisibility(View.GONE);
				} else {
					negativeButton.setText(mNegativeButtonText);
					if (mNegativeButtonClickListener != null) {
						mButtonNegativeMessage = mHandler.obtainMessage(
								DialogInterface.BUTTON_NEGATIVE,
								mNegativeButtonClickListener);
						negativeButton.setTag(mButtonNegativeMessage);
						negativeButton.setOnClickListener(mButtonHandler);
					}
					buttonCount += 2;
				}

				// With neither button text set, the whole button row is hidden.
				if (TextUtils.isEmpty(mNegativeButtonText)
						&& TextUtils.isEmpty(mPositiveButtonText)) {
					buttonsLayout.setVisibility(View.GONE);
				}

				// remove divider
				if (buttonCount == 1 || buttonCount == 2) {
					// buttonCount is 1 for positive only, 2 for negative only and 3 for both. The
					// divider between the buttons is kept only when both are shown.
					ImageView imgBtnDivider = (ImageView) layout
							.findViewById(R.id.btn_divider);
					imgBtnDivider.setVisibility(View.GONE);
				}
			} else {
				// only the message string will be used in this style.
				String message = null;
				// In PROGRESS style only String content is used; a layout id is ignored.
				if (mContent instanceof String) {
					message = (String) mContent;
				}

				if (TextUtils.isEmpty(message)) {
					messageTextView.setVisibility(View.GONE);
				} else {
					messageTextView.setText(message);
					int width = (int) mContext.getResources().getDimension(R.dimen.common_ui_custom_dialog_title_top_bottom_padding_nomsg);
					container.setMinimumWidth(width);
				}
				ProgressBar progress = (ProgressBar) layout
						.findViewById(R.id.dialog_progressbar);
				progress.setVisibility(View.VISIBLE);

				// This style shows no buttons, so it closes only by cancel, when cancelable, or by
				// code.
				positiveButton.setVisibility(View.GONE);
				negativeButton.setVisibility(View.GONE);

				ImageView imgDivider = (ImageView) layout.findViewById(R.id.content_divider);
				imgDivider.setVisibility(View.GONE);
			}

			if (mAlertDialog) {
				positiveButton.setTextColor(mContext.getResources().getColorStateList(R.drawable.common_ui_btn_text_default_alert_emui3_0));
			}

			return true;
		}

		/**
		 * The click listener. Sends the clicked button's message, then dismisses
		 * the dialog.
		 */
		View.OnClickListener mButtonHandler = new View.OnClickListener() {
			// The stored messages are copied with Message.obtain, because a message is recycled once
			// handled and cannot be sent again.
			public void onClick(View v) {
				Message m = null;
				int id = v.getId();
				// A button's tag is its own dialog's message, not the one of the builder's last dialog.
				if (id == R.id.positive_btn || id == R.id.negative_btn) {
					m = Message.obtain((Message) v.getTag());
				}

				// The listener message is queued before the dismiss message, so the callback runs
				// while the dialog is still showing. The dismiss code 1 equals MSG_DISMISS_DIALOG in
				// the handler.
				if (null != m) {
					m.sendToTarget();
				}

				// Dismiss dialog
				((Message) v.getTag()).getTarget().obtainMessage(1)
						.sendToTarget();
			}
		};
	}

	/**
	 * Handle the dialog button clicking event.
	 * 
	 */
	static final class ButtonHandler extends Handler {

		/**
		 * Reference DialogInterface.
		 */
		private WeakReference<DialogInterface> mDialog = null;

	   /**
		* Message id, dismiss the dialog.
		*/
		private final static int MSG_DISMISS_DIALOG = 1;

	   /**
		 * Constructor, set reference DialogInterface.
		 * 
		 * @param dialog
		 *            Dialog interface.
		 */
		public ButtonHandler(DialogInterface dialog) {
			// A weak reference, so queued messages do not keep a closed dialog in memory.
			mDialog = new WeakReference<DialogInterface>(dialog);
		}

	   @Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// The listener from msg.obj receives the dialog, which is null if it has already been
				// collected.
				case DialogInterface.BUTTON_POSITIVE:
				case DialogInterface.BUTTON_NEGATIVE:
				case DialogInterface.BUTTON_NEUTRAL:
					((DialogInterface.OnClickListener) msg.obj).onClick(mDialog.get(), msg.what);
					break;
				// Value 1 does not clash with the BUTTON_* constants, which are negative.
				case MSG_DISMISS_DIALOG:
					if (null != mDialog) {
						DialogInterface dialog = mDialog.get();
						if (null != dialog) {
							dialog.dismiss();
						}
					}
					break;
				default:
					break;
			}
		}

	}

	/**
	 * Styles of dialog.
	 * 
	 */
	public enum STYLE {
		/**
		 * Current style.
		 */
		NORMAL, 

		/**
		 * For progress style.
		 */
		PROGRESS;
	}
}
