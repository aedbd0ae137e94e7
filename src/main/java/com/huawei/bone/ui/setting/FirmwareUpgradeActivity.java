/*
 * Runs the band firmware upgrade screen: it binds the phone service, holds a wake lock, then
 * drives a BandUpgradeManager and turns its status, progress and failure callbacks into text,
 * images and a progress bar whose maximum is 200. Before an upgrade the band is configured along
 * one of two routes chosen by device type: types 0 and 1 use the wearable service through
 * DeviceCommandSender, and every other type gets raw packets through PhoneServiceHelper. On the
 * raw route, time sync comes first and the version query second, and commandStep records which
 * reply handleResponse is waiting for. Static helpers that take the activity let code holding it
 * reach private methods and fields.
 */
package com.huawei.bone.ui.setting;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.command.DeviceCommandSender;
import com.huawei.bone.service.UpdateBandService;
import com.huawei.bone.service.util.ServiceUtil;
import com.huawei.bone.upgrade.BandUpgradeManager;
import com.huawei.bone.upgrade.DeviceInfoParser;
import com.huawei.bone.upgrade.DeviceTypeInfo;
import com.huawei.bone.upgrade.DeviceUpgradeListener;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.util.LogHelper;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.common.view.AlertDialogBuilder;
import com.huawei.datadevicedata.callback.IDeviceDataCallback;
import com.huawei.datadevicedata.datatypes.IWearableCallback;
import com.huawei.datadevicedata.datatypes.IWearableService;
import com.huawei.phone.service.client.IPhoneService;
import com.huawei.phone.service.client.IPhoneServiceCallback;
import com.huawei.phone.service.client.PhoneServiceHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FirmwareUpgradeActivity extends BaseTitleActivity implements View.OnClickListener, DeviceUpgradeListener {
    /**
     * Firmware version prefixes matched by isOldOTAVersion; a match makes status 8 show the
     * double-click-power instruction instead of checking the audio profiles and starting the
     * download.
     */
    static final String[] OLD_OTA_VERSION_PREFIX = {"11.05.03"};
    private LinearLayout upgradeImageLayout = null;
    TextView tv_hint = null;
    private ImageView updatingImageView = null;
    ImageView failureImageView = null;
    private LinearLayout failureImageLayout = null;
    TextView tv_updating = null;
    TextView tv_notice = null;
    TextView tv_notice_details = null;
    ProgressBar progress = null;
    /**
     * Set by the first error so showErrorMesssage updates the screen and disconnects only once;
     * nothing in this class clears it, so every later error is only logged.
     */
    private boolean isErrorShown = false;
    Button btn_exit = null;
    BandUpgradeManager bandUpgradeManager = null;
    /**
     * Last failure code passed to onDeviceUpgradeFailed; startUpdate resets it to 0 when it begins
     * a new attempt.
     */
    int errorCode = 0;
    String dfuPath = null;
    /**
     * True from startUpdate until an error or stopUpgrading clears it; while it is set, back and
     * the exit button open the confirm dialog instead of closing the screen.
     */
    boolean isUpgrading = false;
    String dfuVersion = null;
    private PowerManager.WakeLock mWakeLock = null;
    /**
     * Starts at -1, which startUpdate treats as below its threshold of 10, so an upgrade is
     * refused until some code stores a real level here.
     */
    int batteryLevel = -1;
    boolean serviceConnected = false;
    /**
     * Which raw-route command awaits a reply: 0 none, 1 time sync sent, 2 version query sent.
     * syncDeviceTime and requestDeviceVersion set it; a version reply in handleResponse and
     * resetCommandStep clear it.
     */
    int commandStep = 0;
    IPhoneService phoneService = null;
    IWearableService wearableService = null;
    ServiceUtil serviceUtil = null;
    Context context = null;
    int retryCount = 0;
    /**
     * Carries every delayed step in this class: codes 3, 4, 5 and 8 are queued and 4 and 6 are
     * removed here, and onDestroy drops all pending messages.
     */
    Handler handler = new UpgradeHandler(this);
    IPhoneServiceCallback phoneServiceCallback = new PhoneServiceCallback(this);
    private BroadcastReceiver receiver = new ConnectionStateReceiver(this);
    private final ServiceConnection serviceConnection = new PhoneServiceConnection(this);
    IWearableCallback wearableCallback = new WearableServiceCallback(this);
    private final IDeviceDataCallback timeDataCallback = new TimeDataCallback(this);
    private IDeviceDataCallback versionDataCallback = new VersionDataCallback(this);

    /**
     * Tells the band that configuration is finished, using the same device-type split as the rest
     * of the class: types 0 and 1 go through DeviceCommandSender with the wearable callback, and
     * all other types go through PhoneServiceHelper with the phone callback. It does nothing when
     * any of the three activity fields is null or when ServiceUtil holds neither service.
     */
    static void configDeviceDone(FirmwareUpgradeActivity activity) {
        if (activity.wearableCallback != null && activity.phoneServiceCallback != null && activity.serviceUtil != null) {
            ServiceUtil serviceUtil = activity.serviceUtil;
            IWearableCallback wearableCallback = activity.wearableCallback;
            IPhoneServiceCallback phoneCallback = activity.phoneServiceCallback;
            Log.d("ServiceUtil", "Enter configDeviceDone()");
            if (serviceUtil.wearableService == null && serviceUtil.phoneService == null) {
                Log.d("ServiceUtil", "configDeviceDone() return with mPhoneService=null && wearableService =null");
            } else {
                int deviceType = serviceUtil.getSelectDeviceType();
                if (deviceType != 0 && 1 != deviceType) {
                    PhoneServiceHelper.configDeviceDone(serviceUtil.phoneService, phoneCallback);
                } else {
                    DeviceCommandSender.configDeviceDone(serviceUtil.wearableService, deviceType, wearableCallback);
                }
            }
        }
    }

    /**
     * Gives code outside the instance access to the private error display, with the text taken
     * from a string resource.
     */
    static void reportError(FirmwareUpgradeActivity activity, int resId) {
        activity.showErrorResource(resId);
    }

    /**
     * Parses a raw reply from the phone-service route. Bytes are widened to unsigned ints, and the
     * command id is the second value minus 128, so a reply byte 0x82 (130) maps to command 2 and
     * 0x8A (138) to command 10.
     */
    static void handleResponse(FirmwareUpgradeActivity activity, int len, byte[] data) {
        Log.d("FirmwareUpgradeActivity", "handleResponse() len=" + len + ", data=" + Arrays.toString(data));
        int length = data.length;
        ArrayList<Integer> list = new ArrayList<>();
        for (int index = 0; index < length; index++) {
            // Java bytes are signed; adding 256 restores the wire value, so -86 becomes 170.
            int value = data[index];
            if (value < 0) {
                value += 256;
            }
            list.add(Integer.valueOf(value));
        }
        Log.d("FirmwareUpgradeActivity", "handleResponse() list.size() " + list.size());
        // At least two values are needed to read the command id at index 1; shorter replies are
        // logged and dropped.
        if (list.size() > 1) {
            int commandId = list.get(1).intValue() - 128;
            Log.d("FirmwareUpgradeActivity", "iCommandID:" + Integer.toHexString(commandId));
            switch (commandId) {
                case 2:
                    {
                        Log.d("FirmwareUpgradeActivity", "iCommandID=CommandID.GET_DEVICE_TYPE_AND_VERSION");
                        // DeviceInfoParser receives the unsigned list, not the raw bytes.
                        DeviceTypeInfo device = DeviceInfoParser.parseDeviceInfo(list);
                        Log.d("FirmwareUpgradeActivity", "device=" + device);
                        // Pending message 6 is dropped and commandStep cleared whether or not
                        // parsing succeeded, but a null parse result sends no message to the
                        // handler.
                        activity.handler.removeMessages(6);
                        activity.commandStep = 0;
                        if (device != null) {
                            String version = device.version.toString();
                            Log.d("FirmwareUpgradeActivity", "version=" + version + ", mDfuVersion = " + activity.dfuVersion);
                            // The reported version is stored under both preference keys before the
                            // comparison, whatever its outcome.
                            BOneUtil.setCheckBandNewVersion(activity, version);
                            BOneUtil.setDeviceVersion(activity, version);
                            Message message = activity.handler.obtainMessage();
                            message.obj = version;
                            // Message 2 is sent only on an exact string match with the target
                            // version from the intent, and the done broadcast goes out at once.
                            // Any other result, including a null dfuVersion, sends message 0.
                            // Either way the version string rides along as obj.
                            if (!TextUtils.isEmpty(version) && version.equals(activity.dfuVersion)) {
                                message.what = 2;
                                activity.sendUpgradeDoneBroadcast();
                            } else {
                                message.what = 0;
                            }
                            activity.handler.sendMessage(message);
                        }
                        break;
                    }
                case 10:
                    {
                        Log.d("FirmwareUpgradeActivity", "iCommandID=CommandID.SET_DEVICE_TIME");
                        // Time-set reply: it cancels pending message 6 and moves straight on to
                        // the version query, the second configuration step.
                        activity.handler.removeMessages(6);
                        activity.requestDeviceVersion();
                        break;
                    }
                default:
                    break;
            }
        } else {
            Log.e("FirmwareUpgradeActivity", "handleResponse() list.size() <= 0 error return");
        }
    }

    static void reportErrorMessage(FirmwareUpgradeActivity activity, String text) {
        activity.showErrorMesssage(text);
    }

    static void addProgressText(String text) {
        addContentToProgressLog(text);
    }

    /**
     * Disconnects through the upgrade manager only when the manager exists and reports a
     * connection; the error path and onDestroy both call it.
     */
    private void m_DisconnectDevice() {
        Log.d("FirmwareUpgradeActivity", "disConnectDevice: ");
        if (this.bandUpgradeManager != null) {
            boolean connected = this.bandUpgradeManager.isConnected();
            Log.d("FirmwareUpgradeActivity", "disConnectDevice: connected = " + connected);
            if (connected) {
                Log.d("FirmwareUpgradeActivity", "disConnectDevice: call disconnectDevice()");
                this.bandUpgradeManager.disconnectDevice();
            }
        }
    }

    /**
     * Success screen: asks UpdateBandService to delete the firmware file, fills the bar to its
     * maximum of 200, and puts the success drawable into the image slot the failure screen also
     * uses. Unlike the error path, it leaves the progress bar, notices and exit button visible (0
     * is View.VISIBLE).
     */
    static void upgradeSucceed(FirmwareUpgradeActivity activity, String content) {
        Log.d("FirmwareUpgradeActivity", "upradeSucceed: content = " + content);
        Intent intent = new Intent(activity.context, UpdateBandService.class);
        intent.setAction("action_band_delete_update_dfu_file");
        activity.context.startService(intent);
        activity.progress.setProgress(200);
        activity.tv_updating.setText(R.string.settings_firmware_upgrade_talk_band_succeed);
        activity.tv_hint.setText(content);
        activity.btn_exit.setText(R.string.settings_firmware_upgrade_finsh);
        activity.failureImageView.setBackgroundResource(R.drawable.succeed);
        activity.showFailureImageLayout();
        activity.progress.setVisibility(0);
        activity.tv_notice.setVisibility(0);
        activity.tv_notice_details.setVisibility(0);
        activity.btn_exit.setVisibility(0);
    }

    private static void addContentToConnectLog(String content) {
        // Only writes to logcat; no view shows this text.
        Log.d("FirmwareUpgradeActivity", "addContentToTextConnectLog: content = " + content);
    }

    static void stopUpgrading(FirmwareUpgradeActivity activity) {
        // Clears the upgrading flag so back no longer asks for confirmation; no view changes.
        activity.isUpgrading = false;
    }

    static void setUpgradeProgress(FirmwareUpgradeActivity activity, int value) {
        activity.updateProgress(value);
    }

    private static void addContentToProgressLog(String content) {
        Log.d("FirmwareUpgradeActivity", "addContentToTextProgress: text = " + content);
    }

    /**
     * True only when neither HFP nor A2DP reports a connection. Both checks return false when a
     * service is missing or an exception is thrown, so those cases count as disconnected here.
     */
    final boolean checkProfileDisConnected() {
        boolean hfpConnected = isHfpConnected();
        boolean a2dpConnected = isA2dpConnected();
        Log.d("FirmwareUpgradeActivity", "checkProfileDisConnected: hfpConnected = " + hfpConnected + ", a2dpConnected = " + a2dpConnected);
        return !hfpConnected && !a2dpConnected;
    }

    /**
     * Queues message 4 three seconds ahead before starting the download. The erasing status (3)
     * and failure -7 remove it, so it fires only if neither arrives within 3000 ms.
     */
    final void restartDeviceCheck() {
        this.handler.sendEmptyMessageDelayed(4, 3000L);
        this.bandUpgradeManager.startDownload();
    }

    /**
     * Keeps the bar moving forward only: a value not above the current one is ignored, so with the
     * bar at 3 a later 2 from status 8 leaves it at 3.
     */
    private void updateProgress(int value) {
        if (this.progress.getProgress() < value) {
            this.progress.setProgress(value);
        }
    }

    /**
     * On the first call it disconnects the band, clears isUpgrading, sets the failure texts and
     * image, and hides the bar and notices (4 is View.INVISIBLE), while the exit button's text
     * becomes exit. Later calls only log because isErrorShown stays true.
     */
    private void showErrorMesssage(String text) {
        Log.d("FirmwareUpgradeActivity", "showErrorMesssage: text = " + text);
        Context context = this.context;
        String logText = "showErrorMessage()=" + text;
        LogHelper.log();
        if (!this.isErrorShown) {
            this.isErrorShown = true;
            m_DisconnectDevice();
            this.isUpgrading = false;
            Log.d("FirmwareUpgradeActivity", "upradeFailed: content = " + text);
            this.tv_updating.setText(R.string.settings_firmware_upgrade_talk_band_failed);
            this.tv_hint.setText(text);
            this.btn_exit.setText(R.string.settings_firmware_upgrade_exit);
            this.failureImageView.setBackgroundResource(R.drawable.failure);
            showFailureImageLayout();
            this.progress.setVisibility(4);
            this.tv_notice.setVisibility(4);
            this.tv_notice_details.setVisibility(4);
        }
    }

    /**
     * Broadcast with result true, sent from handleResponse when the band's version equals the
     * expected one.
     */
    final void sendUpgradeDoneBroadcast() {
        Intent intent = new Intent("action_firmware_upgrade_done");
        intent.putExtra("result", true);
        sendBroadcast(intent);
    }

    private void showErrorResource(int resid) {
        showErrorMesssage(getString(resid));
    }

    private boolean isOldOTAVersion(String version) {
        boolean isOld = false;
        Log.d("FirmwareUpgradeActivity", "isOldOTAVersion: version = " + version);
        Context context = this.context;
        String logText = "isOldOTAVersion() version=" + version + ", OLD_OTA_VERSION_PREFIX=" + OLD_OTA_VERSION_PREFIX;
        LogHelper.log();
        for (String prefix : OLD_OTA_VERSION_PREFIX) {
            if (version != null && version.startsWith(prefix)) {
                isOld = true;
                break;
            }
        }
        return isOld;
    }

    /**
     * Swaps the animated upgrade image for the result image area (8 is View.GONE, 0 is
     * View.VISIBLE) and shows the status and hint texts; the success and failure screens both use
     * it.
     */
    final void showFailureImageLayout() {
        this.upgradeImageLayout.setVisibility(8);
        this.failureImageView.setVisibility(0);
        this.failureImageLayout.setVisibility(0);
        this.tv_updating.setVisibility(0);
        this.tv_hint.setVisibility(0);
    }

    /**
     * Returns 0 when ServiceUtil is not set. startConfigDevice treats only 2 as connected, so a
     * missing ServiceUtil leads to its reconnect branch.
     */
    final int getConnectionState() {
        int state = 0;
        if (this.serviceUtil != null) {
            state = this.serviceUtil.getConnectionState();
            Log.d("FirmwareUpgradeActivity", "getConnectionState state:" + state);
        }
        return state;
    }

    /**
     * First configuration step: it sets commandStep to 1 and sends the phone's current time in one
     * of three forms chosen by device type. Types other than 0 and 1 get a raw 11-int packet
     * through the phone service, type 0 gets the time plus 12/24-hour and date-order settings, and
     * type 1 gets the time only.
     */
    final void syncDeviceTime() {
        int sundayIndex = 6;
        int dateFormat = 2;
        int selectDeviceType = BOneUtil.getSelectDeviceType(this.context);
        if (selectDeviceType != 0 && 1 != selectDeviceType) {
            this.commandStep = 1;
            long currentTimeMillis = System.currentTimeMillis();
            // Packet: header, command, length, yy MM dd HH mm ss (BCD), weekday, checksum
            int[] packet = new int[11];
            packet[0] = 170;
            packet[1] = 10;
            packet[2] = 7;
            SimpleDateFormat format = new SimpleDateFormat("yy MM dd HH mm ss", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getDefault());
            Date date = new Date(currentTimeMillis);
            String[] fields = format.format(date).split(" ");
            // Seeded with the header sum 170 + 10 + 7 = 187, so the last value covers every
            // preceding value.
            int checksum = 187;
            for (int index = 0; index < 6; index++) {
                // Each two-digit field is parsed as hexadecimal, so its decimal digits land in the
                // two nibbles: minute 45 becomes 0x45 (69).
                packet[index + 3] = Integer.valueOf(fields[index], 16);
                checksum += packet[index + 3];
            }
            Calendar instance = Calendar.getInstance();
            instance.setTime(date);
            // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting 2 gives
            // Monday 0 through Saturday 5, Sunday is mapped to 6 separately, and Wednesday (4)
            // becomes 2.
            int dayOfWeek = Integer.valueOf(instance.get(7));
            // Monday is 0, Sunday is 6
            packet[9] = dayOfWeek != 1 ? dayOfWeek - 2 : sundayIndex;
            // Addition binds tighter than &, so this is (weekday + sum) & 0xff; a total of 300
            // gives 44.
            packet[packet.length - 1] = packet[9] + checksum & 0xff;
            String text = "";
            for (int value : packet) {
                text = new StringBuilder(String.valueOf(text)).append(Integer.toHexString(value)).append(",").toString();
            }
            Log.d("debug", "---------------------------------------------------time " + text);
            // Without the phone service the packet is not sent, but commandStep stays 1.
            if (this.phoneService != null) {
                PhoneServiceHelper.sendDataTransRequest(this.phoneService, packet);
            }
            return;
        }
        this.commandStep = 1;
        int deviceType = BOneUtil.getSelectDeviceType(this.context);
        if (deviceType == 0) {
            if (this.wearableService != null) {
                // Time format 2 means 24-hour and 1 means 12-hour. Date format stays 2 for
                // day-month-year order, becomes 1 for month-day-year, and becomes 3 for any other
                // order or when the order array is null or not three long.
                int timeFormat = DateFormat.is24HourFormat(this.context) ? 2 : 1;
                char[] dateFormatOrder = DateFormat.getDateFormatOrder(this.context);
                if (dateFormatOrder != null && dateFormatOrder.length == 3) {
                    if (dateFormatOrder[0] != 'd' || dateFormatOrder[1] != 'M' || dateFormatOrder[2] != 'y') {
                        dateFormat = dateFormatOrder[0] == 'M' && dateFormatOrder[1] == 'd' && dateFormatOrder[2] == 'y' ? 1 : 3;
                    }
                } else {
                    dateFormat = 3;
                }
                DeviceCommandSender.setDeviceTimeAndFormat(this.wearableService, deviceType, timeFormat, dateFormat, this.timeDataCallback);
            }
        } else if (1 == deviceType && this.wearableService != null) {
            DeviceCommandSender.setDeviceTime(this.wearableService, deviceType, this.timeDataCallback);
        }
    }

    /**
     * Second configuration step: it sets commandStep to 2 and asks the band for its version. Types
     * 0 and 1 use different DeviceCommandSender calls with versionDataCallback. Other types get a
     * four-int raw packet whose reply arrives in handleResponse as command 2. commandStep is set
     * even when nothing can be sent.
     */
    final void requestDeviceVersion() {
        this.commandStep = 2;
        if (this.serviceUtil != null) {
            ServiceUtil serviceUtil = this.serviceUtil;
            IDeviceDataCallback callback = this.versionDataCallback;
            Log.d("ServiceUtil", "getDeviceVersion() enter");
            if (serviceUtil.wearableService == null && serviceUtil.phoneService == null) {
                Log.e("ServiceUtil", "getDeviceVersion() return with mPhoneService=null && wearableService=null");
            } else {
                int deviceType = serviceUtil.getSelectDeviceType();
                if (deviceType == 0) {
                    DeviceCommandSender.getDeviceVersion(serviceUtil.wearableService, deviceType, callback);
                } else if (1 == deviceType) {
                    DeviceCommandSender.getDeviceVersionInfo(serviceUtil.wearableService, deviceType, callback);
                } else {
                    // Header 170, command 2, zero length and a trailing sum 170 + 2 + 0 = 172, the
                    // same layout as the time packet.
                    int[] packet = new int[4];
                    packet[0] = 170;
                    packet[1] = 2;
                    packet[3] = 172;
                    PhoneServiceHelper.sendDataTransRequest(serviceUtil.phoneService, packet);
                }
                Log.d("ServiceUtil", "getDeviceVersion() leave");
            }
        }
    }

    /**
     * Asks the selected route whether the upgrade manager's device has a hands-free connection.
     * The device is null when the manager is missing and is passed on as it is. A missing service
     * pair, a missing ServiceUtil or any exception yields false.
     */
    private boolean isHfpConnected() {
        boolean connected = false;
        try {
            if (this.phoneService == null && this.wearableService == null) {
                Log.e("FirmwareUpgradeActivity",
                        "isHfpConnected() return with mPhoneService=null && wearableService=null");
            } else {
                BluetoothDevice device = null;
                if (this.bandUpgradeManager != null) {
                    device = this.bandUpgradeManager.getDevice();
                }
                Log.d("FirmwareUpgradeActivity", "isHfpConnected: device = " + device);
                if (this.serviceUtil != null) {
                    ServiceUtil serviceUtil = this.serviceUtil;
                    Log.d("ServiceUtil", "isHfpConnected() enter, device=" + device);
                    int deviceType = serviceUtil.getSelectDeviceType();
                    boolean isHfpConnected;
                    if (deviceType != 0 && 1 != deviceType) {
                        isHfpConnected = PhoneServiceHelper.isHfpConnected(serviceUtil.phoneService, device);
                    } else {
                        isHfpConnected = DeviceCommandSender.isHfpConnected(serviceUtil.wearableService, device);
                    }
                    Log.d("ServiceUtil", "isHfpConnected() leave=" + isHfpConnected);
                    connected = isHfpConnected;
                }
            }
        } catch (Exception e) {
            Log.e("FirmwareUpgradeActivity", "isHfpConnected() Exception=" + e);
        }
        return connected;
    }

    /**
     * Follows isHfpConnected for A2DP but requires the phone service even for types 0 and 1, which
     * are then queried through the wearable service; with no phone service it returns false.
     */
    private boolean isA2dpConnected() {
        boolean connected = false;
        try {
            if (this.phoneService == null) {
                Log.e("FirmwareUpgradeActivity", "isA2dpConnected() return with mPhoneService=null");
            } else {
                BluetoothDevice device = null;
                if (this.bandUpgradeManager != null) {
                    device = this.bandUpgradeManager.getDevice();
                }
                Log.d("FirmwareUpgradeActivity", "isA2dpConnected: device = " + device);
                if (this.serviceUtil != null) {
                    ServiceUtil serviceUtil = this.serviceUtil;
                    Log.d("ServiceUtil", "isA2dpConnected() enter, device=" + device);
                    int deviceType = serviceUtil.getSelectDeviceType();
                    connected = deviceType != 0 && 1 != deviceType ? PhoneServiceHelper.isA2dpConnected(serviceUtil.phoneService, device)
                            : DeviceCommandSender.isA2dpConnected(serviceUtil.wearableService, device);
                }
            }
        } catch (Exception e) {
            Log.e("FirmwareUpgradeActivity", "isA2dpConnected() Exception=" + e);
        }
        return connected;
    }

    /**
     * Starts the transfer only when the battery level is at least 10; below that, including the
     * initial -1, the low-battery error is shown. With ServiceUtil missing nothing happens and
     * isUpgrading stays false. Otherwise errorCode is cleared, isUpgrading is set, and the manager
     * gets the intent's file path and the device that ServiceUtil reports.
     */
    static void startUpdate(FirmwareUpgradeActivity activity) {
        Log.d("FirmwareUpgradeActivity", "startUpdate: mDfuPath = " + activity.dfuPath);
        Log.d("FirmwareUpgradeActivity", "checkPhoneBattery: mBatteryLevel = " + activity.batteryLevel);
        if (activity.batteryLevel < 10) {
            activity.showErrorResource(R.string.settings_firmware_upgrade_phone_low_battery);
        } else if (activity.serviceUtil != null) {
            Log.d("FirmwareUpgradeActivity", "checkPhoneBattery: startUpgrade 000");
            activity.errorCode = 0;
            activity.isUpgrading = true;
            BluetoothDevice device = activity.serviceUtil.getConnectedDevice();
            Log.d("FirmwareUpgradeActivity", "checkPhoneBattery: startUpgrade 111");
            activity.bandUpgradeManager.startUpgrade(activity.dfuPath, device);
        }
    }

    static void markServiceConnected(FirmwareUpgradeActivity activity) {
        activity.serviceConnected = true;
    }

    /**
     * Registers the callback for the chosen route, then syncs time at once if the connection state
     * is 2. Otherwise it asks the phone service to reconnect, or the wearable service for the
     * device id, and does not sync. RemoteExceptions are printed and not passed on.
     */
    static void startConfigDevice(FirmwareUpgradeActivity activity) {
        if (activity.phoneService == null && activity.wearableService == null) {
            Log.e("FirmwareUpgradeActivity", "startConfigDevice: mPhoneService=null And wearableService= null");
        } else {
            int selectDeviceType = BOneUtil.getSelectDeviceType(activity.context);
            if (selectDeviceType != 0 && 1 != selectDeviceType) {
                int connectedState = activity.getConnectionState();
                Log.d("FirmwareUpgradeActivity", "startConfigDevice: connectedState = " + connectedState);
                PhoneServiceHelper.registerCallback(activity.phoneService, activity.phoneServiceCallback);
                if (connectedState == 2) {
                    activity.syncDeviceTime();
                } else {
                    IPhoneService phoneService = activity.phoneService;
                    Log.d("PhoneServiceManager", "autoConnectDevice: service = " + phoneService);
                    if (phoneService != null) {
                        try {
                            phoneService.autoConnectDevice();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                int connectedState = activity.getConnectionState();
                Log.d("FirmwareUpgradeActivity", "startConfigDevice: connectedState = " + connectedState);
                int deviceType = BOneUtil.getSelectDeviceType(activity.context);
                DeviceCommandSender.registerCallback(activity.wearableService, deviceType, activity.wearableCallback);
                if (connectedState == 2) {
                    activity.syncDeviceTime();
                } else {
                    IWearableService wearableService = activity.wearableService;
                    Log.d("WearableServiceManager", "getDeviceId: service = " + wearableService);
                    if (wearableService != null) {
                        try {
                            wearableService.getDeviceId(deviceType);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    static void resetCommandStep(FirmwareUpgradeActivity activity) {
        // Clears the pending-command marker without touching queued handler messages.
        activity.commandStep = 0;
    }

    @Override
    public final void onDeviceUpgradeSuccess() {
        Log.d("FirmwareUpgradeActivity", "onDeviceUpgradeSuccess");
        Context context = this.context;
        LogHelper.log();
    }

    @Override
    public final void onDeviceUpgradeFailed(int errCode) {
        Log.d("FirmwareUpgradeActivity", "onDeviceUpgradeFailed: errCode = " + errCode);
        Context context = this.context;
        String logText = "onDeviceUpgradeFailed() errCode = " + errCode
                + ", while ERR_CONNECT_FAILED=-2, ERR_FIRMWARE_FILE_NOT_EXIST=-3, ERR_FIRMWARE_FILE_CRC_CHECK_FAILED=-4, ERR_NO_TALKBAND_FOUND=-1, ERR_FIRMWARE_DOWNLOAD_FAILED=-5, ERR_FIRMWARE_VERIFY_FAILED=-6, ERR_BAND_BATTERY_LOW=-7";
        LogHelper.log();
        this.errorCode = errCode;
        switch (errCode) {
            case -7:
                this.handler.removeMessages(4);
                showErrorResource(R.string.settings_firmware_upgrade_band_low_battery);
                break;
            case -6:
                showErrorResource(R.string.settings_firmware_upgrade_verify_image_failed);
                break;
            case -5:
                showErrorResource(R.string.settings_firmware_upgrade_download_failed);
                break;
            case -4:
                showErrorResource(R.string.settings_firmware_upgrade_crc_check_failed);
                break;
            case -3:
                showErrorResource(R.string.settings_firmware_upgrade_file_not_exist);
                break;
            case -2:
                showErrorResource(R.string.settings_firmware_upgrade_connect_band_failed);
                break;
            case -1:
                showErrorResource(R.string.settings_firmware_upgrade_no_talkband);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onDeviceUpgradeStatus(int status) {
        Log.d("FirmwareUpgradeActivity", "onDeviceUpgradeStatus: status = " + status);
        Context context = this.context;
        String logText = "onDeviceUpgradeStatus() status = " + status
                + ", while CONNECT_DEVICE=0, CONNECT_DEVICE_SUCCESS=8, CHECK_FIRMWARE_FILE=1, ERASING_FLASH=3, DOWNLOAD_FIRMWARE=4, VERIFY_IMAGE=5, UPGRADE_IMAGE=6, DISCONNECTED=7";
        LogHelper.log();
        switch (status) {
            case 0:
                addContentToConnectLog(getString(R.string.settings_firmware_upgrade_connect_band));
                updateProgress(1);
                break;
            case 1:
                addContentToConnectLog(getString(R.string.settings_firmware_upgrade_check_file));
                updateProgress(3);
                break;
            case 3:
                {
                    // Reaching the erase phase cancels the 3-second message 4 from
                    // restartDeviceCheck.
                    this.handler.removeMessages(4);
                    addContentToConnectLog(getString(R.string.settings_firmware_upgrade_erasing));
                    Log.d("FirmwareUpgradeActivity", "upradeTwoClickAfter");
                    this.tv_updating.setText(R.string.settings_firmware_upgrade_upgrading_transfer_files_talk_band);
                    if (this.tv_updating.getVisibility() != 0) {
                        this.tv_updating.setVisibility(0);
                    }
                    updateProgress(4);
                    break;
                }
            case 4:
                addContentToConnectLog(getString(R.string.settings_firmware_upgrade_downloading));
                break;
            case 5:
                addContentToProgressLog(getString(R.string.settings_firmware_upgrade_verifying_image));
                break;
            case 6:
                {
                    addContentToProgressLog(getString(R.string.settings_firmware_upgrade_upgrading));
                    // Applying the image queues message 5 after 180 s and message 8 after 1.8 s.
                    this.handler.sendEmptyMessageDelayed(5, 180000L);
                    this.handler.sendEmptyMessageDelayed(8, 1800L);
                    this.tv_updating.setText(R.string.settings_firmware_upgrade_talk_band_upgrading);
                    if (this.tv_updating.getVisibility() != 0) {
                        this.tv_updating.setVisibility(0);
                    }
                    // Exit is hidden while the image is applied. upgradeSucceed shows it again,
                    // and the error path leaves its visibility unchanged.
                    this.btn_exit.setVisibility(4);
                    break;
                }
            case 7:
                showErrorResource(R.string.settings_firmware_upgrade_disconnected);
                break;
            case 8:
                {
                    addContentToConnectLog(getString(R.string.settings_firmware_upgrade_cannot_power_off_phone));
                    // When the CRC check returns false, neither branch below runs and only the
                    // progress step is applied.
                    boolean crcOk = this.bandUpgradeManager.checkFileCRC();
                    Log.d("FirmwareUpgradeActivity", "checkFileCRC: ret = " + crcOk);
                    Context checkContext = this.context;
                    String checkLogText = "checkFileCRC()= " + crcOk;
                    LogHelper.log();
                    if (crcOk) {
                        if (isOldOTAVersion(BOneUtil.getDeviceVersion(this))) {
                            // Old firmware needs the user to double click the power key
                            addContentToConnectLog(getString(R.string.settings_firmware_upgrade_double_click_power));
                            Log.d("FirmwareUpgradeActivity",
                                    "upradeTwoClick:content = "
                                    + getString(R.string.settings_firmware_upgrade_double_click_power));
                            this.tv_updating.setText(R.string.settings_firmware_upgrade_double_click_power);
                            if (this.tv_updating.getVisibility() != 0) {
                                this.tv_updating.setVisibility(0);
                            }
                        } else {
                            // Newer firmware goes ahead only when both audio profiles are down;
                            // otherwise message 3 is queued 500 ms ahead.
                            boolean profileDisconnected = checkProfileDisConnected();
                            Log.d("FirmwareUpgradeActivity", "checkFileCRC: profileDisconnected = " + profileDisconnected);
                            if (profileDisconnected) {
                                restartDeviceCheck();
                            } else {
                                this.handler.sendEmptyMessageDelayed(3, 500L);
                            }
                        }
                    }
                    // Because the bar only moves up, this 2 has no effect once status 1 has set 3.
                    updateProgress(2);
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public final void onDeviceUpgradeProgress(int value) {
        Log.d("FirmwareUpgradeActivity", "onDeviceUpgradeProgress: progress = " + value);
        // Applied to the bar whose maximum is 200; values not above the current one are dropped.
        updateProgress(value);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.firmware_upgrade_activity;
    }

    @Override
    public void onBackPressed() {
        Log.d("FirmwareUpgradeActivity", "onBackPressed: isUpgrading = " + this.isUpgrading);
        Context context = this.context;
        String logText = "onBackPressed: isUpgrading = " + this.isUpgrading;
        LogHelper.log();
        // While an upgrade runs, back opens confirm dialog 0 instead of finishing.
        if (this.isUpgrading) {
            showDialog(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.firmware_upgrade_btn_exit:
                {
                    Log.d("FirmwareUpgradeActivity", "onClick: firmware_upgrade_btn_exit");
                    Context context = this.context;
                    LogHelper.log();
                    // Exit shares the back logic, so it also asks for confirmation during an
                    // upgrade.
                    onBackPressed();
                    break;
                }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("FirmwareUpgradeActivity", "onCreate");
        // Binds views, reads the firmware path and target version from intent extras, binds the
        // service, points the upgrade manager's callbacks here, registers the receiver, and holds
        // a wake lock until onDestroy.
        this.context = this;
        this.upgradeImageLayout = (LinearLayout) findViewById(R.id.firmware_upgrade_imageView_LinearLayout);
        this.updatingImageView = (ImageView) findViewById(R.id.firmware_upgrade_updating_imageView);
        this.failureImageView = (ImageView) findViewById(R.id.firmware_upgrade_failure_imageView);
        this.failureImageLayout = (LinearLayout) findViewById(R.id.firmware_upgrade_failure_imageView_LinearLayout);
        this.progress = (ProgressBar) findViewById(R.id.firmware_upgrade_progressBar);
        // upgradeSucceed fills the bar to this maximum; all progress values share this scale.
        this.progress.setMax(200);
        this.tv_updating = (TextView) findViewById(R.id.firmware_upgrade_textView);
        this.tv_hint = (TextView) findViewById(R.id.firmware_upgrade_hint_textView);
        this.tv_notice = (TextView) findViewById(R.id.firmware_upgrade_notice_textView);
        this.tv_notice_details = (TextView) findViewById(R.id.firmware_upgrade_notice_details_textView);
        this.btn_exit = (Button) findViewById(R.id.firmware_upgrade_btn_exit);
        this.btn_exit.setOnClickListener(this);
        // Flag 1 is BIND_AUTO_CREATE. The package keeps the bind explicit, as Android 5.0 and later
        // require.
        bindService(new Intent("action_bind_health_phone_service").setPackage(getPackageName()), this.serviceConnection, 1);
        Intent intent = getIntent();
        this.dfuPath = intent.getStringExtra("extra_firmware_file_path");
        this.dfuVersion = intent.getStringExtra("extra_firmware_upgrade_version");
        Log.d("FirmwareUpgradeActivity", "onCreate: mDfuPath = " + this.dfuPath + ", mDfuVersion = " + this.dfuVersion);
        Context context = this.context;
        String logText = "onCreate: mDfuPath = " + this.dfuPath + ", mDfuVersion = " + this.dfuVersion;
        LogHelper.log();
        this.bandUpgradeManager = BandUpgradeManager.getInstance((Context) this);
        // The listener set here receives the manager's onDeviceUpgrade callbacks below.
        this.bandUpgradeManager.setUpgradeListener((DeviceUpgradeListener) this);
        // Battery-changed is a sticky broadcast, so registering delivers the last battery state at
        // once; the headset action reports HFP connection changes.
        IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        registerReceiver(this.receiver, filter);
        // Level 1 is PARTIAL_WAKE_LOCK, which keeps the CPU running while the screen may turn off.
        this.mWakeLock = ((PowerManager) getSystemService("power")).newWakeLock(1, "FirmwareUpgradeActivity");
        this.mWakeLock.acquire();
    }

    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            // Dialog 0 asks to confirm leaving during an upgrade; its cancel and OK listeners are
            // built with this activity.
            case 0:
                dialog = new AlertDialogBuilder(this).setTitle(R.string.settings_smart_band_update)
                        .setMessage(R.string.settings_firmware_upgrade_ensure_exit).setNegativeButton(android.R.string.cancel, new CancelDialogListener(this))
                        .setPositiveButton(android.R.string.ok, new ExitDialogListener(this)).create();
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        // Teardown order: disconnect, drop every queued handler message, unregister the receiver,
        // release the wake lock if still held, and unbind only when a service reference was
        // received.
        super.onDestroy();
        Log.d("FirmwareUpgradeActivity", "onDestroy");
        m_DisconnectDevice();
        this.handler.removeCallbacksAndMessages(null);
        unregisterReceiver(this.receiver);
        if (this.mWakeLock != null && this.mWakeLock.isHeld()) {
            this.mWakeLock.release();
            this.mWakeLock = null;
        }
        if (this.phoneService != null || this.wearableService != null) {
            unbindService(this.serviceConnection);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("FirmwareUpgradeActivity", "onPause");
        // 128 is FLAG_KEEP_SCREEN_ON; it is removed while paused and added back in onResume.
        getWindow().clearFlags(128);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("FirmwareUpgradeActivity", "onResume");
        getWindow().addFlags(128);
        // The image's drawable must be an AnimationDrawable or the cast throws. The start is
        // posted to the view's queue, with the drawable handed to AnimationStarter.
        AnimationDrawable animationDrawable = (AnimationDrawable) this.updatingImageView.getDrawable();
        this.updatingImageView.post(new AnimationStarter(this, animationDrawable));
    }
}
