/*
 * Shows a QR code for a group or for the user's account. With a "bundleKeyGroupId" extra, it loads
 * the code through CodeHelper at once and watches the group-member table. Otherwise it first
 * requests the account through AccountManager with an AccountCallback. startAccountCheck then
 * authorizes through AccountApi when that is available, and loads the code directly when it is
 * not. TwoDimCodeHandler is shared by CodeHelper, the group observer and onAuthFinished.
 */
package com.huawei.sns.ui.twodimcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.account.AccountApi;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.account.AuthStateListener;
import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.system.context.AppContext;
import com.huawei.sns.ui.group.GroupMemberObserver;
import com.huawei.sns.util.StatusBarUtil;
import com.huawei.sns.util.ToastUtil;

public class TwoDimCodeActivity extends Activity implements AuthStateListener {

    private Handler handler = new TwoDimCodeHandler(this);

    /**
     * True only when the extras hold the group id key. It picks the path in onCreate and decides
     * whether onDestroy unregisters the observer.
     */
    private boolean fromGroup = false;

    private CodeHelper codeHelper;

    private AccountApi accountManager;

    private GroupMemberObserver groupObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        applyImmersiveStatusBar();
        readIntent();

        // The group path never requests the account or authorizes; it loads at once.
        if (fromGroup) {
            loadCode();
            registerGroupObserver();
        } else {
            registerAccountListener();
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey("bundleKeyGroupId")) {
                fromGroup = true;
            }
        }
    }

    private void registerAccountListener() {
        AppContext.getInstance().registerActivity(this);
        AccountManager.getInstance().requestAccount(this, new AccountCallback(this));
    }

    final void startAccountCheck() {
        accountManager = new AccountApi(this);
        // If AccountApi is not available, the code loads directly. Otherwise onAuthFinished
        // posts to the handler once authorization completes.
        if (accountManager.isAvailable()) {
            // The listener is set before authorize, so onAuthFinished has a target when
            // authorization completes.
            accountManager.setListener(this);
            accountManager.authorize();
        } else {
            loadCode();
        }
    }

    private void applyImmersiveStatusBar() {
        if (StatusBarUtil.isImmersiveSupported()) {
            StatusBarUtil.applyImmersive(this);
        }
    }

    final void loadCode() {
        // Each call replaces any earlier CodeHelper. reloadCode reloads only once one exists.
        codeHelper = CodeHelper.create(getIntent(), this);
        codeHelper.setHandler(handler);
        codeHelper.setFromGroup(fromGroup);
        codeHelper.load();
    }

    final void reloadCode() {
        if (codeHelper != null) {
            codeHelper.load();
        }
    }

    final void closeActivity() {
        finish();
    }

    final void forwardData(String groupWebUrl, String version, String groups) {
        // Requires loadCode to have run, since codeHelper is null before that.
        codeHelper.updateInfo(groupWebUrl, version, groups);
    }

    private void registerGroupObserver() {
        groupObserver = new GroupMemberObserver(handler);
        // Passing true for notifyForDescendants also reports changes under child URIs of
        // GROUP_MEMBER_URI.
        getContentResolver().registerContentObserver(DBConstants.GROUP_MEMBER_URI, true, groupObserver);
    }

    @Override
    protected void onDestroy() {
        // The observer is created only on the group path, so only that path unregisters it.
        if (fromGroup) {
            unregisterGroupObserver();
        }
        super.onDestroy();
    }

    private void unregisterGroupObserver() {
        getContentResolver().unregisterContentObserver(groupObserver);
    }

    final void showNoNetwork() {
        ToastUtil.showToast(this, R.string.sns_no_network);
    }

    final void showGroupError(int result) {
        // 1004 shows no authority, 1008 shows group not found, 1016 shows nothing, and any other
        // code shows the generic group info error.
        if (result == 1004) {
            ToastUtil.showToast(this, R.string.sns_no_authority);
        } else if (result == 1008) {
            ToastUtil.showToast(this, R.string.sns_group_not_exist);
        } else if (result == 1016) {
            // no message for this result
        } else {
            ToastUtil.showToast(this, R.string.sns_get_groupinfo_error);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!fromGroup) {
        }
    }

    @Override
    public void onAuthFinished() {
        // Message 289 reaches the handler's thread, which carries on after authorization.
        if (handler != null) {
            handler.sendEmptyMessage(289);
        }
    }
}
