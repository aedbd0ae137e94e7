/*
 * Hosts AddFriendFragment in the fragment container and passes runtime permission results on to a
 * ContactFragment. Looking the fragment up by tag first means a re-created activity reuses the
 * fragment the FragmentManager restored, instead of adding a second copy.
 */
package com.huawei.sns.ui.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.huawei.android.sns.R;
import com.huawei.common.log.CommonLogUtil;
import com.huawei.sns.ui.common.SNSBaseFragmentActivity;
import com.huawei.sns.ui.contact.ContactFragment;

public class AddFriendActivity extends SNSBaseFragmentActivity {
    private static final String logTag = AddFriendActivity.class.getName();
    /**
     * Until setPermissionListener is called, permission results are dropped.
     */
    private ContactFragment permissionListener;

    public void setPermissionListener(ContactFragment permission) {
        this.permissionListener = permission;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonLogUtil.log(true, logTag, new String[]{"Enter onCreate"});

        setContentView(R.layout.sns_search_list_activity);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment fragment = manager.findFragmentByTag("addFriendFragmentTag");
        if (fragment == null) {
            fragment = AddFriendFragment.newInstance();
        }

        if (!fragment.isAdded()) {
            transaction.add(R.id.fragment_container, fragment, "addFriendFragmentTag");
        }
        // show makes a restored fragment visible even if it was hidden; the commit is applied
        // asynchronously.
        transaction.show(fragment).commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the listener receives the result; the base class's handler is not called.
        if (permissionListener != null) {
            permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
