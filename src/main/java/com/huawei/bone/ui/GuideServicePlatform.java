/*
 * Guide screen in the device-binding flow: it shows region-specific pictures and an intro text,
 * binds to the app's own health phone service on create and unbinds on destroy. Pressing OK passes
 * the current device connection to DeviceBindHelper with a DeviceBindCallback for this activity.
 * enterMainActivity either restarts into MainActivity as a fresh task, when the screen was opened
 * as the startup guide, or launches the change-success screen, and in both cases reports the bind
 * to StatisticsReporter.
 */
package com.huawei.bone.ui;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.device.DeviceBindHelper;
import com.huawei.bone.ui.setting.SelectDeviceActivity;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.helper.DeviceInfoUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.datadevicedata.datatypes.DeviceConnection;
import com.huawei.messagecenter.service.StatisticsReporter;

import java.util.HashMap;
import java.util.Map;

public class GuideServicePlatform extends BaseTitleActivity implements View.OnClickListener
{

    private Button okButton;

    private LinearLayout chinesePicLayout;

    private LinearLayout englishPicLayout;

    private TextView introText;

    /**
     * Set to this activity at the start of onCreate, before any helper uses it.
     */
    Context activityContext;

    /**
     * True when the screen was launched as the startup guide; it decides which path
     * enterMainActivity takes and defaults to false.
     */
    private boolean isStartupGuide;

    /**
     * Package-visible and only read in this class; confirmBind and getDeviceName use whatever
     * value it holds at call time, and getDeviceName treats null as unknown.
     */
    DeviceConnection deviceConnection;

    /**
     * Type name from the DeviceType extra; null when the extra is absent.
     */
    String deviceType;

    /**
     * {@inheritDoc}
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activityContext = this;
        Intent intent = getIntent();
        if (intent != null)
        {
            isStartupGuide = intent.getBooleanExtra("isStartupGuide", false);
            deviceType = intent.getStringExtra("DeviceType");
        }
        okButton = (Button) findViewById(R.id.guide_service_platform_ok_bt);
        okButton.setOnClickListener(this);
        initPlatformPics();
        initIntroText();
        bindHealthService();
    }

    private void initIntroText()
    {
        introText = (TextView) findViewById(R.id.guide_service_platform_introduce_index1_tv);
        introText.setText(getResources().getString(R.string.oobe_guide_content2));
    }

    /**
     * Show different pictures according to country code.
     */
    private void initPlatformPics()
    {
        chinesePicLayout = (LinearLayout) findViewById(R.id.guide_platform_pic_cn);
        englishPicLayout = (LinearLayout) findViewById(R.id.guide_platform_pic_en);
        boolean isChinese = BOneUtil.isChineseSimplifiedAndInChina(activityContext);
        if (isChinese)
        {
            chinesePicLayout.setVisibility(View.VISIBLE);
            englishPicLayout.setVisibility(View.GONE);
        }
        else
        {
            chinesePicLayout.setVisibility(View.GONE);
            englishPicLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created in the instance initializer so it exists before onCreate binds with it, and so the
     * same object is later passed to unbindService.
     */
    private final ServiceConnection serviceConnection;
    
    {
        serviceConnection = new BindServiceConnection(this);
    }

    private void bindHealthService()
    {
        // setPackage limits the bind to a service in this app's own package, and BIND_AUTO_CREATE
        // starts that service if needed; onDestroy undoes this bind.
        Intent intent = new Intent("action_bind_health_phone_service");
        intent.setPackage(getPackageName());
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * {@inheritDoc}
     *
     * @see com.huawei.common.ui.BaseTitleActivity#getLayoutId()
     */
    @Override
    protected int getLayoutId()
    {
        return R.layout.guide_service_platform;
    }

    /**
     * {@inheritDoc}
     *
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View view)
    {
        if (view == okButton)
        {
            confirmBind();
        }
    }

    /**
     * In the startup case the device selection is reset, MainActivity starts with NEW_TASK and
     * CLEAR_TASK so it replaces the whole back stack, and this activity finishes; otherwise the
     * change-success screen is launched with true.
     */
    final void enterMainActivity()
    {
        LogUtil.info(activityContext, "GuideServicePlatform",
                new String[] {"enterMainActivity: mIsStartupGuide = " + isStartupGuide});
        if (isStartupGuide)
        {

            SelectDeviceActivity.resetIfDeviceChanged(activityContext);
            SelectDeviceActivity.resetDeviceSelection(this);

            int deviceTypeCode = DeviceInfoUtil.getDeviceTypeCode(activityContext);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("isStartupGuide", true);
            // Maps the device type code to the DeviceType extra: 1 to B2, 6 to B3, 0 to B1 and 2
            // to N1; any other code adds no extra.
            if (deviceTypeCode == 1)
            {
                intent.putExtra("DeviceType", "B2");
            }
            else if (deviceTypeCode == 6)
            {
                intent.putExtra("DeviceType", "B3");
            }
            else if (deviceTypeCode == 0)
            {
                intent.putExtra("DeviceType", "B1");
            }
            else if (deviceTypeCode == 2)
            {
                intent.putExtra("DeviceType", "N1");
            }
            intent.putExtra("EXTRA_IS_FROM_GUIDE_ACTIVITY\u201c", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
        else
        {
            SelectDeviceActivity.launchChangeSuccess(this, true);
        }

        // Runs on both paths, after finish() in the startup case, and reports a successful bind
        // together with the device type code and the selected type name.
        Map<String, String> map = new HashMap<String, String>();
        map.put("bind_status", String.valueOf(true));
        map.put("deviceTypeCode", String.valueOf(DeviceInfoUtil.getDeviceTypeCode(activityContext)));
        map.put("deviceType", BOneUtil.getSelectDeviceTypeName(activityContext));
        LogUtil.info("GuideServicePlatform", new String[] {"enterMainActivity ===>"
                + String.valueOf(DeviceInfoUtil.getDeviceTypeCode(activityContext))});
        LogUtil.info("GuideServicePlatform", new String[] {"enterMainActivity ===>"
                + BOneUtil.getSelectDeviceTypeName(activityContext)});
        StatisticsReporter.getInstance(activityContext).report(activityContext, map);
        
    }

    private void confirmBind()
    {
        DeviceBindHelper.bindDevice(this, deviceConnection, new DeviceBindCallback(this));
    }

    /**
     * Returns the literal string "null", not a null reference, when there is no connection, the
     * Bluetooth lookup throws RemoteException, or the device or its name is missing or unmatched.
     * Matches are tried in the order " B1", " B2", "N1", and the first two need a leading space,
     * so a device named "Band B2" gives "B2".
     */
    final String getDeviceName()
    {
        String deviceName = "null";
        if (deviceConnection != null)
        {
            BluetoothDevice mBluetoothDevice = null;
            try
            {
                mBluetoothDevice = deviceConnection.getBluetoothDevice();
            }
            catch (RemoteException e)
            {
                LogUtil.error(true, "GuideServicePlatform", new String[] {"Exception e = " + e.getMessage()});
            }
            if (mBluetoothDevice != null)
            {
                String name = mBluetoothDevice.getName();
                if (name != null)
                {
                    if (name.contains(" B1"))
                    {
                        deviceName = "B1";
                    }
                    else if (name.contains(" B2"))
                    {
                        deviceName = "B2";
                    }
                    else if (name.contains("N1"))
                    {
                        deviceName = "N1";
                    }
                    else
                    {
                        deviceName = "null";
                    }
                }
                else
                {
                    deviceName = "null";
                }

            }
            else
            {
                deviceName = "null";
            }

        }

        return deviceName;
    }

    /**
     * {@inheritDoc}
     *
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with bindService in onCreate and releases the same connection object.
        unbindService(serviceConnection);
    }

}
