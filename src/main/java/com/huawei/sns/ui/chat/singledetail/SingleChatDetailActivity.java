/*
 * Hosts a NormalSingleFragment in the group-list container and forwards activity results to it,
 * while the base class handles account checks and session tracking in its own lifecycle callbacks.
 */
package com.huawei.sns.ui.chat.singledetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.huawei.android.sns.R;
import com.huawei.sns.ui.common.SNSBaseFragmentActivity;

/**
 * Activity for SingleChatDetail app.
 */

public class SingleChatDetailActivity extends SNSBaseFragmentActivity {

    private NormalSingleFragment detailFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_group_list_activity);
        openStartupPage();
    }

    /**
     * Each call builds a new fragment, and replace removes whatever fragment the container held,
     * so only one instance stays attached.
     */
    private void openStartupPage() {
        detailFragment = new NormalSingleFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.sns_layout_grouplist_container, detailFragment, "normalSingleFragment");
        ft.commit();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Every result is passed on, whatever its request code, before the superclass handles it.
        if (null != detailFragment) {
            detailFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
