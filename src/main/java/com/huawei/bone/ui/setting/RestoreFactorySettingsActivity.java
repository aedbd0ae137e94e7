/*
 * Confirmation dialog for resetting the bound wearable to factory settings. onCreate binds the
 * health phone service, picks the prompt text by device type and wires the cancel and OK buttons.
 * Cancel finishes the activity; OK runs doRestoreFactorySettings, which for device type 4 first
 * records that the device is disconnected from the user, then asks healthService to restore and
 * reports through dataCallback. healthService starts null and is used only when non-null, both for
 * the restore request and for the teardown in onDestroy.
 */
package com.huawei.bone.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.bone.R;
import com.huawei.bone.service.utils.DeviceManager;
import com.huawei.bone.util.ActivityCleaner;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseActivity;
import com.huawei.datadevicedata.callback.DataListener;
import com.huawei.connect.api.callback.ConnectionStateListener;

public class RestoreFactorySettingsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "RestoreFactorySettingsActivity";

    private Button cancelButton = null;

    private Button okButton = null;

    Context context = null;

    private final int resetMode = 1;

    /**
     * Read once in onCreate; it chooses the prompt text and whether the disconnect flag is set
     * before a reset.
     */
    int deviceType = 0;

    /**
     * Starts null; every use in this class checks for null first.
     */
    DeviceManager healthService = null;

    private final ServiceConnection serviceConnection = new RestoreServiceConnection(this);

    ConnectionStateListener deviceCallback = new RestoreDeviceListener(this);

    Handler handler = new RestoreHandler(this);

    private DataListener dataCallback = new RestoreDataListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, new String[]{"onCreate()"});
        context = this;
        deviceType = DeviceUtil.getDeviceType(context);

        Intent intent = new Intent("action_bind_health_phone_service");
        intent.setPackage(context.getPackageName());
        // The intent is limited to this app's package so only its own service can match the
        // action.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        // requestWindowFeature must run before setContentView, because Android rejects window
        // features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_restore_factory_settings);

        TextView infoView = (TextView) this.findViewById(R.id.reset_factory_settings_dialog_msg);
        // 设备类型2使用单独的提示语
        if (2 == deviceType) {
            infoView.setText(this.getString(
                    R.string.settings_restore_factory_prompt_n1));

        } else {
            // Other device types get the general prompt with the selected device type's name
            // filled in.
            infoView.setText(this.getString(
                    R.string.settings_restore_factory_prompt,
                    BOneUtil.getSelectDeviceTypeName(context)));

        }
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.debug(TAG, new String[]{"onStart()"});
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.debug(TAG, new String[]{"onResume()"});
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.debug(TAG, new String[]{"onPause()"});
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.debug(TAG, new String[]{"onStop()"});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.debug(TAG, new String[]{"onDestroy()"});
        // Teardown runs only if a service handle was obtained: the connection listener is removed
        // first, then the service is unbound and released, and the field is cleared so nothing
        // uses it after release.
        if (null != healthService) {
            healthService.unregisterConnectionListener(deviceCallback);
            healthService.unbindHealthService(serviceConnection);
            healthService.release();
            healthService = null;
        }

        ActivityCleaner.clean(RestoreFactorySettingsActivity.this);
    }

    private void initView() {
        LogUtil.debug(TAG, new String[]{"initView() start"});
        cancelButton = (Button) this.findViewById(R.id.reset_factory_settings_cancel);
        okButton = (Button) this.findViewById(R.id.reset_factory_settings_ok);

        // Both ids must exist in dialog_restore_factory_settings, since the listeners are set
        // without null checks.
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    final void showRestoreSuccessToast() {
        // Shows the localized success message as a short toast.
        BOneUtil.showToast(context, R.string.settings_restore_factory_settings_successed,
                Toast.LENGTH_SHORT);
    }

    private void doRestoreFactorySettings() {
        LogUtil.debug(context, TAG, new String[]{"doRestoreFactorySettings() start"});

        // 设备类型4恢复出厂前先标记与用户断开
        if (4 == deviceType) {
            LogUtil.debug(context, TAG,
                    new String[]{"doRestoreFactorySettings(): set Disconnect Device From User"});
            DeviceUtil.setDisconnectDeviceFromUser(context, true);
        }

        // Without a service handle the click does nothing beyond the type-4 flag; when a request
        // is sent, its outcome arrives through dataCallback.
        if (null != healthService) {
            healthService.restoreFactorySettings(dataCallback);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_factory_settings_cancel: {
                LogUtil.debug(TAG, new String[]{"onItemClick(): id= reset_factory_settings_cancel "});
                // Cancel closes the dialog without sending anything to the device.
                finish();
                break;
            }

            case R.id.reset_factory_settings_ok: {
                LogUtil.debug(TAG, new String[]{"onItemClick(): id= reset_factory_settings_ok "});
                // The dialog stays open after confirming; the restore result comes back later
                // through dataCallback.
                doRestoreFactorySettings();
                break;
            }
            default:
                break;
        }
    }

}
