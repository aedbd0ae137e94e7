package com.huawei.healthcloud.common.android.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.huawei.healthcloud.common.android.R;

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

}
