package com.huawei.sns.ui.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.sns.ui.common.SNSBaseFragmentActivity;

/**
 * Forwards messages, a friend's card or content shared by another app to a conversation: shows
 * the conversations (TransmitListFragment), which reads what to send from this screen's intent.
 */
public class TransmitActivity extends SNSBaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(container.getId(), TransmitListFragment.newInstance()).commit();
        }
    }
}
