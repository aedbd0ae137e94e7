/*
 * Hosts a MessageSearchFragment in one container. If the FragmentManager restored a fragment there
 * after recreation, that instance is reused; otherwise a new one is added and shown.
 */
package com.huawei.sns.ui.conversation;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.huawei.sns.ui.common.SNSBaseFragmentActivity;

public class MessageSearchActivity extends SNSBaseFragmentActivity
{
    private MessageSearchFragment searchFragment;

    protected void onCreate(Bundle savedInstance)
    {
        super.onCreate(savedInstance);
        showSearchFragment();
    }

    private void showSearchFragment()
    {
        // The layout must be set first, because findFragmentById and the add both need the
        // container view from it.
        setContentView(com.huawei.android.sns.R.layout.sns_activity_message_search);
        if (getSupportFragmentManager().findFragmentById(com.huawei.android.sns.R.id.message_search_list_container) instanceof MessageSearchFragment)
        {
            this.searchFragment = (MessageSearchFragment) getSupportFragmentManager().findFragmentById(com.huawei.android.sns.R.id.message_search_list_container);
            // Returning here keeps a second fragment from being added on top of the restored one.
            return;
        }
        this.searchFragment = MessageSearchFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fresh fragment instance is created only when none was restored, and is added without a tag.
        transaction.add(com.huawei.android.sns.R.id.message_search_list_container, this.searchFragment).show(this.searchFragment);
        transaction.commit();
    }
}
