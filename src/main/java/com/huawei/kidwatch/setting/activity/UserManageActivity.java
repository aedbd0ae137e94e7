/*
 * Shows the users bound to the current watch device and lets the main manager transfer privilege
 * to them or unbind them. initView looks up the views, picks the list listeners by role and starts
 * an asynchronous query through BindUserService, and onResume repeats that query. A long press
 * opens an operate dialog whose entries open a confirm dialog, and confirming leads to
 * transferPrivilege or unbindUser. Each request carries the current device code and the chosen
 * user's huid. Both dialogs are built once and reused, and their click listeners are replaced on
 * every show so they carry the current position.
 */
package com.huawei.kidwatch.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.kidwatch.R;
import com.huawei.kidwatch.adapter.UserListAdapter;
import com.huawei.kidwatch.common.entity.BindUserService;
import com.huawei.kidwatch.common.entity.BindUserServiceProvider;
import com.huawei.kidwatch.common.entity.CurrentDeviceInfo;
import com.huawei.kidwatch.common.entity.model.DeviceBindUsersIOEntityModel;
import com.huawei.kidwatch.common.entity.model.TransferPrivilegeIOEntityModel;
import com.huawei.kidwatch.common.entity.model.UnbindDeviceIOEntityModel;
import com.huawei.kidwatch.common.entity.model.UserInfo;
import com.huawei.kidwatch.common.ui.base.KidWatchBaseActivity;
import com.huawei.kidwatch.common.ui.dialog.ServiceDialog;

import java.util.ArrayList;
import java.util.List;

public class UserManageActivity extends KidWatchBaseActivity implements AdapterView.OnItemLongClickListener
{
    String tag = "UserManageActivity";

    UserListAdapter adapter;
    TextView mainManagerNickname;
    TextView mainManagerPhone;
    ListView userListView;
    ServiceDialog operateDialog;
    ServiceDialog confirmDialog;

    UserInfo selectedUser;

    Context appContext;
    TextView titleView;

    private BindUserService bindUserService;

    /**
     * Type codes passed to showConfirmDialog; any value other than transferType takes the unbind
     * branch there.
     */
    int transferType = 1;
    int unbindType = 2;

    // Device code of the list entry that opens the invite screen
    String invalidDeviceCode = "-999999999999999999999";

    List<UserInfo> userInfoList = new ArrayList<UserInfo>();

    /**
     * Built once with the activity and reused whenever the user is not the main manager.
     */
    AdapterView.OnItemClickListener itemClickListener = new UserItemClickListener(this);

    @Override
    protected void initView()
    {
        setContentView(R.layout.activity_usermanage);
        appContext = getApplicationContext();

        userListView = (ListView) findViewById(R.id.usermanage_lv_list);
        mainManagerPhone = (TextView) findViewById(R.id.usermanage_tv_mainmanager_phoneNum);
        mainManagerNickname = (TextView) findViewById(R.id.usermanage_tv_mainmanager_nickname);
        titleView = (TextView) findViewById(R.id.usermanage_tv_general_title);
        // The title and the list both start hidden.
        titleView.setVisibility(View.GONE);

        adapter = new UserListAdapter(this);
        userListView.setAdapter(adapter);
        userListView.setVisibility(View.GONE);

        setItemListeners();

        bindUserService = BindUserServiceProvider.getInstance(this);
        this.loadBindUsers();

    }

    /**
     * Set again once the bound users show whether this user is the main manager.
     */
    final void setItemListeners()
    {
        boolean isMainManager = CurrentDeviceInfo.isMainManager();

        if (isMainManager)
        {
            // Only the main manager gets long-press handling, so only they can reach the transfer
            // and unbind dialogs.
            userListView.setOnItemLongClickListener(this);
            userListView.setOnItemClickListener(new ManagerItemClickListener(this));
        }
        else
        {
            userListView.setOnItemLongClickListener(null);
            userListView.setOnItemClickListener(itemClickListener);
        }
    }

    final void loadBindUsers()
    {
        DeviceBindUsersIOEntityModel ioModel = new DeviceBindUsersIOEntityModel();
        ioModel.deviceCode = CurrentDeviceInfo.getDeviceCode();

        // The query is asynchronous; its result is handled by LoadUsersCallback, not returned
        // here.
        bindUserService.queryBindUsers(ioModel, new LoadUsersCallback(this));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // An entry whose device code is the invite marker opens the invite screen instead of the
        // dialog. When the adapter has no data the marker check is skipped and the dialog opens
        // anyway.
        if (adapter.getData() != null && invalidDeviceCode.equals(adapter.getData().get(position).deviceCode)) {
            Intent intent = new Intent(UserManageActivity.this, InviteManagerActivity.class);
            startActivity(intent);
            // Returning true consumes the long press, so no item click follows it.
            return true;
        }
        // Created lazily on the first long press and kept for later presses.
        if (operateDialog == null) {
            operateDialog = new ServiceDialog(UserManageActivity.this, R.layout.dialog_usermanage_operate, R.style.servicedialog, false);
            operateDialog.setCanceledOnTouchOutside(true);
        }
        // Shown before its views are looked up, so the dialog's layout is in place when
        // findViewById runs on first use.
        operateDialog.show();

        TextView transferTv =(TextView) operateDialog.findViewById(R.id.usermanage_tv_transferprivilege);
        // New listeners replace the old ones each time, so a dialog reused for another row acts on
        // that row's position.
        transferTv.setOnClickListener(new TransferClickListener(this, position));

        TextView unbindTv =(TextView) operateDialog.findViewById(R.id.usermanage_tv_unbind);
        unbindTv.setOnClickListener(new UnbindClickListener(this, position));

        return true;
    }

    final void showConfirmDialog(final int type,int position)
    {
        if (confirmDialog == null)
        {
            confirmDialog = new ServiceDialog(UserManageActivity.this, R.layout.dialog_usermanage_confirm, R.style.servicedialog, false);
            confirmDialog.setCanceledOnTouchOutside(true);
        }
        confirmDialog.show();

        // The position indexes userInfoList, not the adapter data, so both must hold the same
        // entries in the same order. This local variable shadows the selectedUser field, which
        // stays unchanged.
        final UserInfo selectedUser = userInfoList.get(position);
        TextView title = (TextView)confirmDialog.findViewById(R.id.usermanage_tv_confirm_title);
        TextView content = (TextView)confirmDialog.findViewById(R.id.usermanage_tv_confirm_content);
        TextView cancel = (TextView)confirmDialog.findViewById(R.id.usermanage_tv_cancel);
        TextView ok = (TextView)confirmDialog.findViewById(R.id.usermanage_tv_ok);

        if (type == transferType)
        {
            title.setText(R.string.IDS_plugin_settings_usermanage_title_transferprivilege);
            // The selected user's nickname fills the placeholder in the transfer message; the
            // unbind message takes no arguments.
            content.setText(String.format(
                    getResources().getString(R.string.IDS_plugin_settings_usermanage_confirm_transferprivilege_content),
                    selectedUser.nickname));
            ok.setText(R.string.IDS_common_ok);
        }
        else
        {
            title.setText(R.string.IDS_plugin_settings_usermanage_confirm_title_unbind);
            content.setText(R.string.IDS_plugin_settings_usermanage_confirm_unbind_content);
            ok.setText(R.string.IDS_common_delete);
        }

        cancel.setOnClickListener(new CancelClickListener(this));
        // The confirm listener receives the type and user directly, so it does not depend on the
        // list's later state.
        ok.setOnClickListener(new ConfirmClickListener(this, type, selectedUser));
    }

    final void transferPrivilege(UserInfo user)
    {
        TransferPrivilegeIOEntityModel ioModel = new TransferPrivilegeIOEntityModel();
        ioModel.deviceCode = CurrentDeviceInfo.getDeviceCode();
        ioModel.huid = user.huid;
        ioModel.type = "1";
        // The outcome goes to TransferCallback; this method does not refresh the list itself.
        bindUserService.transferPrivilege(ioModel, new TransferCallback(this));
    }

    final void unbindUser(final UserInfo user)
    {
        UnbindDeviceIOEntityModel ioModel = new UnbindDeviceIOEntityModel();
        ioModel.deviceCode = CurrentDeviceInfo.getDeviceCode();
        // The user's huid is sent as the userId of the unbind request.
        ioModel.userId = user.huid;

        bindUserService.unbindDevice(ioModel,new UnbindCallback(this));

    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Reloads the bound users each time the screen returns to the foreground, for example
        // after the invite screen closes.
        loadBindUsers();
    }

}
