/*
 * Turns a scanned QR code into the screen it points to. onCreate reads the code, the identity and
 * the group id from the extras, and checkQRCodeValue picks one path. An empty code shows an error.
 * A code that passes QrCodeValidator goes to QrCodeLogic behind a loading dialog. Otherwise it is
 * opened as a web link, or else shown as toast text. routeResult opens a user's details or fetches
 * a group in the background. The package-visible final methods let helper classes in this package,
 * such as the callbacks and QrCodeHandler, drive the screen.
 */
package com.huawei.sns.ui.qrcode;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.qrcode.QrCodeLogic;
import com.huawei.sns.model.user.FriendAddType;
import com.huawei.sns.ui.HomeActivity;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.group.ApplyJoinGroupActivity;
import com.huawei.sns.ui.user.UserDetailActivity;
import com.huawei.sns.ui.widget.LoadingDialog;
import com.huawei.sns.util.DeviceUtil;
import com.huawei.sns.util.StringUtil;
import com.huawei.sns.util.ToastUtil;
import com.huawei.sns.util.log.LogUtil;
import com.huawei.sns.util.task.TaskExecutor;

public class CheckQRCodeActivity extends TranslucentActivity {
    private String qrCode = null;

    /**
     * Only "invite", together with a positive groupId, makes isInviteFromGroup true.
     */
    private String identity = "normal";

    /**
     * Stays 0 when the extras have no "groupId", and 0 makes isInviteFromGroup false.
     */
    long groupId;

    Handler handler = new QrCodeHandler(this);

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntent();
        checkQRCodeValue();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("sns_qrcode")) {
                    qrCode = bundle.getString("sns_qrcode");
                }
                if (bundle.containsKey("sns_identity")) {
                    identity = bundle.getString("sns_identity");
                }
                if (bundle.containsKey("groupId")) {
                    groupId = bundle.getLong("groupId");
                }
            }
        }
    }

    // result[0] holds a user id, result[1] a group id
    final void routeResult(long[] result) {
        // The user id wins. {42, 7} opens user 42 and ignores group 7, {0, 7} fetches group 7, and
        // {0, 0} shows the error toast.
        if (result[0] > 0L) {
            Intent intent = new Intent(this, UserDetailActivity.class);
            Bundle bundle = new Bundle();
            // An invite from a group passes the group id with source type 5; any other scan uses
            // type 4 with no group id.
            if (isInviteFromGroup()) {
                bundle.putLong("bundleKeyGroupId", groupId);
                bundle.putInt("bundleKeysrcType", 5);
            } else {
                bundle.putInt("bundleKeysrcType", 4);
            }
            bundle.putInt("bundleKeyFriendAddType", FriendAddType.SUGGEST.ordinal());
            bundle.putLong("bundleKeyUserId", result[0]);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else if (result[1] > 0L) {
            // The activity does not finish here; it stays open while FetchGroupTask runs, and
            // FetchGroupCallback takes the result.
            fetchGroupInfo(result[1]);
        } else {
            showNotice(R.string.sns_two_dim_code_error);
        }
    }

    private void fetchGroupInfo(long groupId) {
        TaskExecutor.getInstance().execute(new FetchGroupTask(this, groupId), new FetchGroupCallback(this));
    }

    final void openGroupChat(long groupId) {
        Intent intent = new Intent();
        intent.setClass(this, GroupChatActivity.class);
        intent.putExtra("groupId", groupId);
        startActivity(intent);
        finish();
    }

    final void openJoinGroup(long groupId) {
        // When DeviceUtil asks for it, the message tab of the home screen opens instead of the
        // join screen.
        if (DeviceUtil.shouldRedirectToHome()) {
            openHomeMessages();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, ApplyJoinGroupActivity.class);
            intent.putExtra("groupId", groupId);
            startActivity(intent);
            finish();
        }
    }

    private void openHomeMessages() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("messageTab", true);
        // With CLEAR_TOP, an existing HomeActivity in the task comes forward and the activities
        // above it are removed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    final boolean isInviteFromGroup() {
        return "invite".equals(identity) && groupId > 0L;
    }

    private void showNotice(int resId) {
        ToastUtil.showToast(this, resId);
        finish();
    }

    final void showNoticeCode(int resId) {
        ToastUtil.showToast(this, resId);
        finish();
    }

    private void openWebView() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // qrCode is non-empty here, because checkQRCodeValue rejects empty codes before this runs.
        Uri uri = Uri.parse(qrCode);
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.error("CheckQRCodeActivity gotoWebView ActivityNotFoundException qrCode=" + qrCode, false);
        }
        finish();
    }

    private void checkQRCodeValue() {
        if (StringUtil.isEmpty(qrCode)) {
            showNotice(R.string.sns_two_dim_code_error);
            finish();
        } else {
            // Validated codes are checked through QrCodeLogic. Other codes open as a link when
            // isWebUrl accepts them; otherwise the raw text is shown as a toast.
            boolean isValidate = QrCodeValidator.isValidQrCode(qrCode);
            LogUtil.info("checkQRCode qrCode:[" + qrCode + "] isValidate:" + isValidate, false);
            if (isValidate) {
                showLoading();
                QrCodeLogic.checkQrCode(qrCode, new QrCodeCallback(this));
            } else {
                if (QrCodeValidator.isWebUrl(qrCode)) {
                    openWebView();
                } else {
                    ToastUtil.showToastText(this, qrCode);
                    finish();
                }
            }
        }
    }

    /**
     * Maps a status type to a delayed handler message, each sent after 200 ms: 1 gives 118, 2
     * gives 119, 4 gives 116, and any other value gives 117.
     */
    final void scheduleStatusMessage(int type) {
        switch (type) {
        case 1:
            handler.sendEmptyMessageDelayed(118, 200L);
            break;
        case 2:
            handler.sendEmptyMessageDelayed(119, 200L);
            break;
        case 4:
            handler.sendEmptyMessageDelayed(116, 200L);
            break;
        default:
            handler.sendEmptyMessageDelayed(117, 200L);
            break;
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, so it does not outlive the activity
        // window.
        dismissLoading();
        super.onDestroy();
    }

    final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
    }

    private void showLoading() {
        // The dialog is built on first use and then reused; LoadingCancelListener handles the user
        // cancelling it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, "", getString(R.string.sns_loading), new LoadingCancelListener(this));
        }
        loadingDialog.showDialog();
    }
}
