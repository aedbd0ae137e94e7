/*
 * Puts listener-style callbacks in front of HwHttpClient's MAC-address calls. Each method checks
 * its client and listener, forwards the request, and narrows the generic (object, text, success)
 * result into a dedicated listener call. Fetching the address also parses the reply text into a
 * DeviceMacAddress.
 */
package com.huawei.healthcloud.bind;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.HwHttpClient;
import com.huawei.healthcloud.ICloudOperationResult;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceBind {
    static final String TAG = "DeviceBind";
    static final boolean mDebug = false;

    private HwHttpClient mHwHttpClient = null;

    /**
     * Integer device type codes; the same int appears in DeviceMacAddress.deviceType and as the
     * deviceType argument of bindMacAddress.
     */
    public static final int BIND_DEVICE_TYPE_UNKNOWN = 0;
    public static final int BIND_DEVICE_TYPE_PHONE = 1;
    public static final int BIND_DEVICE_TYPE_AF500 = 2;
    public static final int BIND_DEVICE_TYPE_B1 = 3;

    public DeviceBind(Context context) {
        mHwHttpClient = new HwHttpClient(context);
    }

    /**
     * Holds the fields of the reply's deviceMac object; isBind is reduced from an int to a
     * boolean.
     */
    public static class DeviceMacAddress {
        public String macAddr;
        public String huid;
        public int deviceType;
        public boolean isBind;


        @Override
        public String toString() {
            return "DeviceMacAddress [macAddr=" + macAddr + ", huid=" + huid + ", deviceType="
                    + deviceType + ", isBind=" + isBind + "]";
        }
    }

    public interface IGetMacAddress {
        public void onGetMacAddressResult(boolean isSuccessed, DeviceMacAddress info);
    }

    /**
     * With a null listener no request is made and nothing is reported.
     */
    public void getMacAddress(final IGetMacAddress address) {
        if (mHwHttpClient == null || address == null) {
            return;
        }

        mHwHttpClient.getMacAddress(new ICloudOperationResult<Boolean>() {
            @Override
            public void operationResult(Boolean obj, String text, boolean isSuccessed) {
                if (isSuccessed) {
                    // A successful reply with empty text is still reported as a failure, since
                    // there is nothing to parse.
                    if(TextUtils.isEmpty(text)) {
                         address.onGetMacAddressResult(false, null);
                    } else {
                        DeviceMacAddress info = new DeviceMacAddress();
                        try {
                            // The reply must look like
                            // {"deviceMac":{"macAddr":...,"huid":...,"deviceType":n,"isBind":n}};
                            // a missing key or a wrong type throws JSONException and is reported
                            // as failure.
                            JSONObject json = new JSONObject(text);
                            JSONObject macJson = json.getJSONObject("deviceMac");
                            info.macAddr = macJson.getString("macAddr");
                            info.huid = macJson.getString("huid");
                            info.deviceType = macJson.getInt("deviceType");
                            // Only the value 1 counts as bound; 0 or any other number gives false.
                            info.isBind = (macJson.getInt("isBind") == 1 ? true : false);
                            address.onGetMacAddressResult(true, info);
                        } catch (JSONException e) {
                            LogUtil.error(true, TAG, "Exception e = " + e.getMessage());
                            address.onGetMacAddressResult(false, null);
                        }
                    }
                } else {
                    address.onGetMacAddressResult(false, null);
                }
            }
        });
    }

    public interface IBindMacAddress {
        public void onBindMacAddressResult(boolean isSuccessed, int retCode);
    }

    /**
     * retCode is 0 on success, the server's code on rejection and -1 on a transport error; a null
     * listener ends the call silently.
     */
    public void bindMacAddress(String macAddress, int deviceType, final IBindMacAddress address) {
        if (mHwHttpClient == null || address == null) {
            return;
        }

        mHwHttpClient.bindMacAddress(macAddress, deviceType,
                new ICloudOperationResult<Integer>() {
                    @Override
                    public void operationResult(Integer obj, String text, boolean isSuccessed) {
                        // Unboxing is fine here because HwHttpClient always passes a non-null
                        // Integer to this callback.
                        address.onBindMacAddressResult(isSuccessed, obj);
                    }
                });
    }

    public interface IUnbindMacAddress {
        public void onUnindMacAddressResult(boolean isSuccessed);
    }

    /**
     * Unlike the other methods, a missing client is reported to a non-null listener as a failure;
     * a null listener still returns silently.
     */
    public void unbindMacAddress(String macAddress, final IUnbindMacAddress address) {
        if (mHwHttpClient == null || address == null) {
            if (address != null) {
                address.onUnindMacAddressResult(false);
            }
            return;
        }

        mHwHttpClient.unbindMacAddress(macAddress,
                new ICloudOperationResult<Boolean>() {
                    @Override
                    public void operationResult(Boolean obj, String text, boolean isSuccessed) {
                        address.onUnindMacAddressResult(isSuccessed);
                    }
                });
    }
}
