/*
 * Shows a group's name, member count and avatar, and lets the user ask to join it. onCreate binds
 * views, reads the group id from the start intent, wires the apply button and sends a group query.
 * Both the query and the join request are built with ApplyJoinHandler, which is constructed with
 * this activity. The package-visible methods turn results into UI: group details, toasts for join
 * errors, an alert for load errors, or a move to the group chat. A single LoadingDialog is reused
 * for both requests.
 */
package com.huawei.sns.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.request.group.GroupRequest;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.ui.chat.GroupChatActivity;
import com.huawei.sns.ui.common.SNSBaseActivity;
import com.huawei.sns.ui.widget.LoadingDialog;
import com.huawei.sns.util.DialogUtil;
import com.huawei.sns.util.ToastUtil;
import com.huawei.sns.util.avatar.AvatarLoader;

import java.util.ArrayList;

public class ApplyJoinGroupActivity extends SNSBaseActivity {
    private ImageView groupImage;

    private TextView groupName;

    private TextView memberCount;

    private Button applyButton;

    private long groupId;

    private LoadingDialog progressDialog = null;

    private Handler handler = new ApplyJoinHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_apply_join_group);
        bindViews();
        // groupId must be read before loadGroupInfo sends it; when the extra is absent it stays 0.
        readGroupId();
        // bindViews runs first because setListeners needs applyButton.
        setListeners();
        loadGroupInfo();
    }

    private void readGroupId() {
        Intent tempStartupIntent = getIntent();
        if (tempStartupIntent != null) {
            Bundle extras = tempStartupIntent.getExtras();
            if (extras != null) {
                if (extras.containsKey("groupId")) {
                    groupId = extras.getLong("groupId");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not stay showing after the activity
        // is gone.
        dismissProgress();
        super.onDestroy();
    }

    private void bindViews() {
        groupImage = (ImageView) this.findViewById(R.id.group_image);
        groupName = (TextView) this.findViewById(R.id.group_name);
        memberCount = (TextView) this.findViewById(R.id.group_count);
        applyButton = (Button) this.findViewById(R.id.apply_btn);
    }

    private void setListeners() {
        applyButton.setOnClickListener(new ApplyClickListener(this));
    }

    final void enterGroupChat() {
        Intent chatIntent = new Intent();
        chatIntent.setClass(this, GroupChatActivity.class);
        chatIntent.putExtra("groupId", groupId);
        startActivity(chatIntent);
        // finish removes this screen, so going back from the chat does not return to the apply
        // page.
        finish();
    }

    final void sendJoinRequest() {
        showProgress(getString(R.string.sns_waiting));
        new GroupRequest(handler).applyJoin(260, groupId);
    }

    private void loadGroupInfo() {
        showProgress(getString(R.string.sns_loading));
        new GroupRequest(handler).queryGroup(259, groupId, false, false);
    }

    final void showGroupInfo(String groupTitle, int memberSize, ArrayList<GroupMember> memberList) {
        groupName.setText(groupTitle);
        // memberSize is passed twice: once to pick the plural form and once as the number in the
        // text.
        memberCount.setText(getResources().getQuantityString(R.plurals.sns_group_member_counts, memberSize, memberSize));
        AvatarLoader.loadGroupAvatar(groupImage, groupId, memberList);
    }

    final void handleApplyError(int errCode) {
        // Codes 2 and 1009 each get their own toast; 1009 also opens the group chat and closes
        // this screen, and any other code shows the server-failure toast.
        if (errCode == 2) {
            ToastUtil.show(this, R.string.sns_join_num_limite_normal);
        }
        else if (errCode == 1009) {
            ToastUtil.show(this, R.string.sns_alread_group_member);
            enterGroupChat();
        }
        else {
            ToastUtil.show(this, R.string.sns_server_failed);
        }
    }

    final void showNoNetwork() {
        ToastUtil.show(this, R.string.sns_no_network);
    }

    final void handleLoadError(int errCode) {
        String alertInfo;
        if (errCode == 1004) {
            alertInfo = getString(R.string.sns_no_authority);
        }
        else if (errCode == 1008) {
            // For 1008, removeGroup is called with this group id on a request that has a null
            // handler, before the alert is built.
            new GroupRequest(null).removeGroup(groupId);
            alertInfo = getString(R.string.sns_normal_group_not_exist);
        }
        else if (errCode == 1016) {
            alertInfo = getString(R.string.sns_server_failed);
        }
        else {
            alertInfo = getString(R.string.sns_get_normao_groupinfo_error);
        }
        // Every code ends in the same alert, with ApplyDialogListener given this activity for the
        // dialog's buttons.
        DialogUtil.showAlert(this, alertInfo, new ApplyDialogListener(this));
    }

    final void dismissProgress() {
        // The dialog is only dismissed, not cleared, so showProgress reuses it next time.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    private void showProgress(String info) {
        // Created once; later calls only swap the message, for example from the loading text to
        // the waiting text when the user applies.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, null, info, true);
        }
        else {
            progressDialog.setMessage(info);
        }
        progressDialog.show();
    }
}
