/*
 * Shows a no-network view inflated into this frame. Tapping the image or the message asks the
 * registered NetworkRetryListener to retry, while the button opens the system settings screen.
 * Every constructor ends in the three-argument one, so the children are inflated and wired before
 * any other call.
 */
package com.huawei.sns.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.sns.R;

public class NoNetworkLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Optional; while it is null, a tap on the image or text does nothing.
     */
    private NetworkRetryListener callBack;

    private ImageView imageView;

    private TextView textView;
    private Button retryButton;

    /**
     * @param callBack1 the callBack to set
     */
    public void setCallBack(NetworkRetryListener callBack1) {
        this.callBack = callBack1;
    }

    public NoNetworkLayout(Context context) {
        this(context, null);
    }

    public NoNetworkLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoNetworkLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // The children are inflated directly into this frame, and the three of them are looked up
        // by id and given this view as their click listener.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sns_net_work_layout, this, true);
        imageView = (ImageView) view.findViewById(R.id.no_net_imageview);
        textView = (TextView) view.findViewById(R.id.no_net_textview);
        retryButton = (Button) view.findViewById(R.id.set_net_button);
        imageView.setOnClickListener(this);
        textView.setOnClickListener(this);
        retryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.no_net_imageview || v.getId() == R.id.no_net_textview) {
            if (callBack != null) {
                callBack.onRetry();
            }

        } else if (v.getId() == R.id.set_net_button) {
            // The action string is the platform's action for the main settings screen, started
            // from this view's context.
            Intent intent = new Intent("android.settings.SETTINGS");
            getContext().startActivity(intent);
        }

    }
}
