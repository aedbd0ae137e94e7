package com.huawei.healthcloud.common.android.ui.view.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.healthcloud.common.android.R;

/**
 * Common dialog
 * 
 */
public class CommonDialog
{
    /**
     * Tag for log output from this class.
     */
    private static final String TAG = "CommonDialog";

    private ProgressDialog mWaitingDialog = null;

    /**
     * Per-instance holder used by getInstance; it is not static, so each CommonDialog keeps its
     * own.
     */
    private CommonDialog mCommonDialog = null;

    private Context mContext = null;

    private boolean mCancel = true;

    public CommonDialog(Context context)
    {
        this.mContext = context;
    }

    /**
     * get the instance
     * 
     * @param context
     * @return
     */
    public CommonDialog getInstance(Context context)
    {
        // Only the first call's context is used; later calls return the same object whatever
        // context they pass.
        if (mCommonDialog == null)
        {
            mCommonDialog = new CommonDialog(context);
        }
        return mCommonDialog;
    }

    /**
     * Set the cancelable flag applied when the waiting dialog is opened
     * 
     * @param cancel
     */
    public void setCancelable(boolean cancel)
    {
        this.mCancel = cancel;
    }

    /**
     * open waitingDialog
     * 
     * @param content
     * @param cancelable
     */
    public void openWaitingDialog(String content, boolean cancelable)
    {
        openWaitingDialog(content, cancelable, null);
    }

    /**
     * open waitingDialog with a dismiss listener
     * 
     * @param content
     * @param cancelable
     * @param dismissListener
     */
    public void openWaitingDialog(String content, boolean cancelable, DialogInterface.OnDismissListener dismissListener)
    {
        // Only one waiting dialog is kept at a time: the previous one is dismissed and dropped
        // before a new one is built.
        if (mWaitingDialog != null)
        {
            mWaitingDialog.dismiss();
            mWaitingDialog = null;
        }

        // A non-null mContext must be an Activity, or this cast throws. If that Activity is
        // finishing, no dialog is opened and mWaitingDialog stays null.
        if (mContext != null && ((Activity) mContext).isFinishing())
        {
            return;
        }

        mWaitingDialog = new ProgressDialog(mContext);
        mWaitingDialog.setIndeterminate(true);
        mWaitingDialog.setCancelable(mCancel);
        mWaitingDialog.setCanceledOnTouchOutside(false);
        mWaitingDialog.setOnDismissListener(dismissListener);
        mWaitingDialog.setCancelable(cancelable);
        // The custom layout is set after show(), so the content the dialog installs when it is
        // first shown does not replace it.
        mWaitingDialog.show();

        mWaitingDialog.setContentView(R.layout.common_ui_loading_layout);
        Window window = mWaitingDialog.getWindow();
        // Views are looked up only after the layout above is in the window.
        initializeWaitingDialogContent(window, content);
    }

    /**
     * @param window
     *            The Window of the dialog.
     * @param content
     *            the content that will shown on the waiting dialog
     */
    private void initializeWaitingDialogContent(Window window, String content)
    {
        // With no window or no waiting_layout, the dialog stays visible with the layout's default
        // look.
        if (window == null)
        {
            return;
        }
        // progress view
        View progressView = window.findViewById(R.id.waiting_layout);
        if (progressView == null)
        {
            return;
        }
        progressView.setBackgroundResource(R.drawable.common_ui_popup_full_bright_emui);
        // getDimension returns pixels as a float; the cast truncates it.
        int padding = (int) mContext.getResources().getDimension(R.dimen.common_ui_custom_waiting_dialog_padding);
        progressView.setPadding(padding, padding, padding, padding);
        // style
        ProgressBar progressBar = (ProgressBar) progressView.findViewById(R.id.progressbar);
        progressBar.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.common_ui_loading_anim));

        // TextView
        TextView contentView = (TextView) progressView.findViewById(R.id.tv_progress);

        // With null content the text view keeps the visibility set in the layout.
        if (content != null)
        {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        }
    }

    /**
     * close WaitingDialog
     */
    public void closeWaitingDialog()
    {
        // While the Activity is finishing nothing is dismissed, and the reference is kept.
        if (mContext != null && ((Activity) mContext).isFinishing())
        {
            return;
        }

        if (mWaitingDialog != null)
        {
            // The reference is cleared even when the dialog is no longer showing.
            if (mWaitingDialog.isShowing())
            {
                mWaitingDialog.dismiss();
            }
            mWaitingDialog = null;
        }

    }

    /**
     * Depending on the device pixel density of convert dp unit value to pixel value
     *
     * @param dpValue dp unit value
     * @param context a Reference to a context's pixel density used in conversion
     * @return return pixel value
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive results to the nearest pixel. Example: 3 dp at density 1.5 is
        // 4.5, plus 0.5 is 5.0, giving 5 px.
        return (int) (dpValue * density + 0.5f);
    }
}
