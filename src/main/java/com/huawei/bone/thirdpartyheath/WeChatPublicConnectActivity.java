/*
 * Gets a QR-code ticket string for the paired device from a vendor web service and shows a connect
 * dialog that times out. The fetch chain runs getTicketByMac or getTicketBySn, which builds a
 * request URL; getTicketByRequestUrl then calls getQrcodeTicket, which makes the HTTP GET, with a
 * second try using another op_type. A result is handed to the UI through sendTicketMessage, which
 * posts it to the handler. startTicketThread only starts a new worker thread. All helpers read the
 * context field, which onCreate sets, so they must not run before onCreate. connectDialog and
 * timer are shared by showConnectDialog, dismissConnectDialog, onResume and onDestroy.
 */
package com.huawei.bone.thirdpartyheath;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.Button;

import com.example.wx_login.IAuthorizeCallback;
import com.example.wx_login.WeChatLoginManager;
import com.huawei.bone.R;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.util.PreferenceUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.common.view.CustomDialog;
import com.huawei.common.view.CustomDialogBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import java.util.Timer;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;

public class WeChatPublicConnectActivity extends BaseTitleActivity {

    /**
     * Set in onCreate from getBaseContext; every device, logging and preference call below passes
     * it, so those calls need onCreate to have run first.
     */
    Context context;
    private Button connectButton;
    /**
     * Built in the constructor as a TicketHandler bound to this activity; sendTicketMessage is the
     * only code here that posts to it.
     */
    Handler handler;
    WeChatLoginManager loginManager;
    String mac;
    private IAuthorizeCallback authorizeCallback;
    /**
     * Kept across calls so that showConnectDialog can show the same hidden dialog again instead of
     * building one each time.
     */
    private CustomDialog connectDialog;
    /**
     * Holds the timeout for the current dialog; showConnectDialog replaces it on each show, and
     * onDestroy and dismissConnectDialog cancel it.
     */
    private Timer timer;

    public WeChatPublicConnectActivity() {
        super();
        mac = null;
        // The callback and handler are created here, before onCreate, so authorizeCallback already
        // exists when the login manager is built from it.
        authorizeCallback = new WeChatAuthorizeCallback(this);
        handler = new TicketHandler(this);
        connectDialog = null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        context = getBaseContext();
        loginManager = new WeChatLoginManager(this, authorizeCallback, "YOUR_WECHAT_APP_ID");
        connectButton = (Button) findViewById(R.id.weChatConnect);
        connectButton.setOnClickListener(new ConnectClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen closes any connect dialog still showing and cancels its pending
        // timeout.
        dismissConnectDialog();
    }

    // Requests the given URL and returns the response body, or whatever was read before an error.
    private String getQrcodeTicket(String s) {
        // Returns an empty string for a non-200 status. Any exception other than an Error is
        // logged and the text read so far is returned. An Error is rethrown after both streams are
        // closed.
        InputStream inputStream = null;
        BufferedReader bufferedReader = null;
        LogUtil.debug("WeChatPublicConnectActivity", new String[] { (new StringBuilder(String.valueOf("getQrcodeTicket: url = ")))
                .append(s).toString() });
        // readLine drops line terminators, so lines are joined with no separator; a body "ab\ncd"
        // comes back as "abcd".
        StringBuffer stringbuffer = new StringBuffer();
        HttpGet httpget;
        HttpResponse httpresponse;
        int i;
        String s1;
        try {
            httpget = new HttpGet(s);
            // A new DefaultHttpClient is made for each request, so no connection is reused between
            // the op_type=1 and op_type=0 tries.
            httpresponse = (new DefaultHttpClient()).execute(httpget);
            LogUtil.debug("WeChatPublicConnectActivity", new String[] { (new StringBuilder(String.valueOf("getQrcodeTicket: httpResponse = ")))
                    .append(httpresponse).toString() });
            i = httpresponse.getStatusLine().getStatusCode();
            LogUtil.debug("WeChatPublicConnectActivity", new String[] { (new StringBuilder(String.valueOf("getQrcodeTicket: response = ")))
                    .append(i).toString() });
            // On a non-200 status nothing has been opened yet, so both null checks skip and the
            // method goes on to return the still-empty buffer.
            if (i != 200) {
                LogUtil.error("WeChatPublicConnectActivity", new String[] { "Network error!" });
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e2) {
                        LogUtil.error(true, "WeChatPublicConnectActivity", new String[] { (new StringBuilder(
                                "Exception e = ")).append(e2.getMessage()).toString() });
                    }
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Exception exceution5) {
                        LogUtil.error(true, "WeChatPublicConnectActivity", new String[] { (new StringBuilder(
                                "Exception e = ")).append(exceution5.getMessage()).toString() });
                    }
                }
            } else {
                inputStream = httpresponse.getEntity().getContent();
                // The body is always decoded as UTF-8, whatever charset the response declares.
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

                // The parameter s is reused as the line variable, so the request URL is lost once
                // reading starts.
                while ((s = bufferedReader.readLine()) != null) {
                    stringbuffer.append(s);
                }

            }
        } catch (ClientProtocolException clientprotocolexception1) {
            // The specific subclasses of IOException are caught before IOException itself; each
            // branch logs, closes whatever was opened and returns the partial buffer.
            LogUtil.error(true, "WeChatPublicConnectActivity", new String[] { clientprotocolexception1.getMessage() });
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtil.error(true,
                            "WeChatPublicConnectActivity",
                            new String[] { (new StringBuilder("Exception e = ")).append(e.getMessage()).toString() });
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception exception) {
                    LogUtil.error(true,
                            "WeChatPublicConnectActivity",
                            new String[] { (new StringBuilder("Exception e = ")).append(exception.getMessage())
                                    .toString() });
                }
            }
            return stringbuffer.toString();
        } catch (HttpHostConnectException httphostconnectexception1) {
            LogUtil.error(true, "WeChatPublicConnectActivity", new String[] { httphostconnectexception1.getMessage() });
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException exception2) {
                    LogUtil.error(true,
                            "WeChatPublicConnectActivity",
                            new String[] { (new StringBuilder("Exception e = ")).append(exception2.getMessage())
                                    .toString() });
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception exception3) {
                    LogUtil.error(true,
                            "WeChatPublicConnectActivity",
                            new String[] { (new StringBuilder("Exception e = ")).append(exception3.getMessage())
                                    .toString() });
                }
            }
            return stringbuffer.toString();
        } catch (UnknownHostException unknownhostexception1) {
            LogUtil.error(true, "WeChatPublicConnectActivity", new String[] { unknownhostexception1.getMessage() });
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException exception4) {
                    LogUtil.error(true,
                            "WeChatPublicConnectActivity",
                            new String[] { (new StringBuilder("Exception e = ")).append(exception4.getMessage())
                                    .toString() });
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception exception5) {
                    LogUtil.error(true,
                            "WeChatPublicConnectActivity",
                            new String[] { (new StringBuilder("Exception e = ")).append(exception5.getMessage())
                                    .toString() });
                }
            }
            return stringbuffer.toString();
        } catch (IOException ioexception1) {
            LogUtil.error(true, "WeChatPublicConnectActivity", new String[] { ioexception1.getMessage() });
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException exception5) {
                    LogUtil.error(true,
                            "WeChatPublicConnectActivity",
                            new String[] { (new StringBuilder("Exception e = ")).append(exception5.getMessage())
                                    .toString() });
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception exception6) {
                    LogUtil.error(true,
                            "WeChatPublicConnectActivity",
                            new String[] { (new StringBuilder("Exception e = ")).append(exception6.getMessage())
                                    .toString() });
                }
            }
            return stringbuffer.toString();
        } catch (Exception exception1) {
            LogUtil.error(true, "WeChatPublicConnectActivity", new String[] { exception1.getMessage() });
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException exception7) {
                    LogUtil.error(true,
                            "WeChatPublicConnectActivity",
                            new String[] { (new StringBuilder("Exception e = ")).append(exception7.getMessage())
                                    .toString() });
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception exception8) {
                    LogUtil.error(true,
                            "WeChatPublicConnectActivity",
                            new String[] { (new StringBuilder("Exception e = ")).append(exception8.getMessage())
                                    .toString() });
                }
            }
            return stringbuffer.toString();
        }
        catch (Throwable throwable) {
            // Reached only by Errors, since every Exception is caught above; the streams are
            // closed before the rethrow so the connection does not stay open.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException exception9) {
                    LogUtil.error(true,
                            "WeChatPublicConnectActivity",
                            new String[] { (new StringBuilder("Exception e = ")).append(exception9.getMessage())
                                    .toString() });
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception exception10) {
                    LogUtil.error(true,
                            "WeChatPublicConnectActivity",
                            new String[] { (new StringBuilder("Exception e = ")).append(exception10.getMessage())
                                    .toString() });
                }
            }
            throw throwable;
        }
        // On the normal path the result is taken before the streams are closed, so a failed close
        // is only logged and does not change the returned text.
        s1 = stringbuffer.toString();
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException exception11) {
                LogUtil.error(true,
                        "WeChatPublicConnectActivity",
                        new String[] { (new StringBuilder("Exception e = ")).append(exception11.getMessage())
                                .toString() });
            }
        }
        if (bufferedReader != null) {
            try {
                bufferedReader.close();
            } catch (Exception exception12) {
                LogUtil.error(true,
                        "WeChatPublicConnectActivity",
                        new String[] { (new StringBuilder("Exception e = ")).append(exception12.getMessage())
                                .toString() });
            }
        }
        return s1;
    }

    /**
     * synchronized only guards starting the thread, and each call starts its own thread, so two
     * quick calls run two fetches at once.
     */
    final synchronized void startTicketThread() {
        (new Thread(new TicketRunnable(this))).start();
    }

    final String getTicketByMac() {
        String s = "";
        // The MAC is stripped of colons first, e.g. "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF". An
        // empty result returns "" without any network request.
        String s1 = formatMacAddress(DeviceUtil.getDeviceMac(context));
        if ((s1 == null) || ("".equals(s1))) {
            LogUtil.debug(context,
                    "WeChatPublicConnectActivity",
                    new String[] { "getTicketByMac get invalid mac address!" });
            return s;
        }
        s = getTicketByRequestUrl(formatUrlByDeviceType(s1));
        return s;
    }

    private String formatUrlByDeviceType(String s) {
        String s1 = "";
        if ((s == null) || ("".equals(s))) {
            LogUtil.debug(context,
                    "WeChatPublicConnectActivity",
                    new String[] { "formatUrlByDeviceType() get invalid mac input!" });
            return s1;
        }

        // Only type 4 gets dev_type=BLE. Types 0, 1 and 2 and any other value get
        // dev_type=classical. Putting default before case 4 does not change which case matches.
        switch (DeviceUtil.getDeviceType(context)) {
        case 0:
        case 1:
        case 2:
            // The MAC fills both placeholders, so "AABBCCDDEEFF" gives
            // product_id=AABBCCDDEEFF000000000000&mac=AABBCCDDEEFF, then &dev_type=classical.
            s1 = String.format("https://qrcode.example/weixin/vendor/create_qrcode_tickets_new?product_id=%s000000000000&mac=%s",
                    new Object[] { s, s });
            s1 = (new StringBuilder(String.valueOf(s1))).append("&dev_type=classical").toString();
            break;
        default:
            s1 = String.format("https://qrcode.example/weixin/vendor/create_qrcode_tickets_new?product_id=%s000000000000&mac=%s",
                    new Object[] { s, s });
            s1 = (new StringBuilder(String.valueOf(s1))).append("&dev_type=classical").toString();
            break;

        case 4:
            s1 = String.format("https://qrcode.example/weixin/vendor/create_qrcode_tickets_new?product_id=%s000000000000&mac=%s",
                    new Object[] { s, s });
            s1 = (new StringBuilder(String.valueOf(s1))).append("&dev_type=BLE").toString();
            break;
        }

        LogUtil.debug(context,
                "WeChatPublicConnectActivity",
                new String[] { (new StringBuilder("formatUrlByDeviceType() str = ")).append(s1).toString() });
        return s1;
    }

    /**
     * Empty or null input returns "" with no request made. Otherwise the result of op_type=1 is
     * used if it holds the WeChat link; if not, the result of op_type=0 is used.
     */
    private String getTicketByRequestUrl(String s) {
        String s1 = "";
        if ((s == null) || ("".equals(s))) {
            LogUtil.debug(context,
                    "WeChatPublicConnectActivity",
                    new String[] { "getTicketByRequestUrl() get invalid input str!" });
            return s1;
        } else {
            // The op_type is appended to the URL it was given, so a MAC URL becomes
            // ...&dev_type=classical&op_type=1.
            String s2 = (new StringBuilder(String.valueOf(s))).append("&op_type=1").toString();
            LogUtil.debug(context,
                    "WeChatPublicConnectActivity",
                    new String[] { (new StringBuilder("getTicketByRequestUrl() beforerequestStr = ")).append(s2)
                            .toString() });
            s1 = getQrcodeTicket(s2);
            LogUtil.debug(context,
                    "WeChatPublicConnectActivity",
                    new String[] { (new StringBuilder("getTicketByRequestUrl() beforeticketStr = ")).append(s1)
                            .toString() });
            // Retry with op_type=0 when the first answer holds no WeChat QR link
            if (!s1.contains("http://we.qq.com/")) {
                // The retry URL is built from the original s, not from s2, so it carries a single
                // op_type. The second answer is returned even if it also lacks the link, and an
                // empty first answer from a failed request also leads to this retry.
                String s3 = (new StringBuilder(String.valueOf(s))).append("&op_type=0").toString();
                LogUtil.debug(context,
                        "WeChatPublicConnectActivity",
                        new String[] { (new StringBuilder("getTicketByRequestUrl() afterrequestStr = ")).append(
                                s3).toString() });
                s1 = getQrcodeTicket(s3);
                LogUtil.debug(context,
                        "WeChatPublicConnectActivity",
                        new String[] { (new StringBuilder("getTicketByRequestUrl() afterticketStr = ")).append(
                                s1).toString() });
                return s1;
            } else {
                return s1;
            }
        }
    }

    /**
     * The serial number is used as product_id on the create_qrcode_less endpoint, with no mac or
     * dev_type parameters. The request still goes through the op_type=1 then op_type=0 tries.
     */
    final String getTicketBySn() {
        String s = "";
        String s1 = BOneUtil.getDeviceSN(context);
        if ((s1 == null) || ("".equals(s1))) {
            LogUtil.debug(context, "WeChatPublicConnectActivity", new String[] { "getTicketBySN() get invalid SN!" });
            return s;
        }

        String s2 = String.format("https://qrcode.example/weixin/vendor/create_qrcode_less?product_id=%s",
                new Object[] { s1 });
        s = getTicketByRequestUrl(s2);
        return s;
    }

    final void sendTicketMessage(String s) {
        Message message = new Message();
        // Code 1 marks a ticket result for the handler. obj may be an empty string when every
        // fetch failed.
        message.what = 1;
        message.obj = s;
        handler.sendMessage(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wechat_public_activity;
    }

    // Strips the ':' separators from a MAC address
    private String formatMacAddress(String s) {
        StringBuffer stringbuffer;

        // Null or empty input gives "", which both URL builders treat as invalid.
        if ((s != null) && (!"".equals(s))) {
            char ac[];
            int k;

            k = 0;
            stringbuffer = new StringBuffer();
            ac = s.toCharArray();
            int j;
            // Only ':' characters are dropped; other separators such as '-' stay in the result.
            for (j = ac.length; k < j; k++) {
                char c = ac[k];
                if (c != ':') {
                    stringbuffer.append(c);
                }
            }

            s = stringbuffer.toString();
        } else {
            LogUtil.debug(context,
                    "WeChatPublicConnectActivity",
                    new String[] { "ticketMacFormat get invalid mac address!" });
            return "";
        }
        return s;
    }

    final void showConnectDialog() {
        // A dialog that exists but is hidden is shown again. Otherwise a new non-cancelable dialog
        // is built from wechat_public_dialog_layout.
        if ((connectDialog != null) && (!connectDialog.isShowing())) {
            connectDialog.show();
        } else {
            CustomDialogBuilder builder = new CustomDialogBuilder(this);
            android.view.View view = LayoutInflater.from(this).inflate(R.layout.wechat_public_dialog_layout, null);
            builder.setContentView(view);
            // The back key cannot close this dialog, so it closes through dismissConnectDialog or
            // code run by the timeout task.
            builder.setCancelable(false);
            connectDialog = builder.create();
            connectDialog.show();
        }
        // Timer.cancel discards the earlier scheduled task, so only the timeout of the latest show
        // is still pending.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        java.util.TimerTask timertask = new DialogTimeoutTask(this);
        // The delay is 0x7530 ms, which is 30,000 ms. It runs once, on the Timer's own thread
        // rather than the UI thread.
        timer.schedule(timertask, 0x7530L);
    }

    final void dismissConnectDialog() {
        LogUtil.debug("WeChatPublicConnectActivity", new String[] { "handleMessage ", "dismissJumpToHwPublicDialog " });
        // The timer is cancelled only when a dialog was actually showing. Calling this with no
        // visible dialog leaves any timer running.
        if ((connectDialog != null) && (connectDialog.isShowing())) {
            LogUtil.debug("WeChatPublicConnectActivity", new String[] { "dismissJumpToHwPublicDialog ", "cancel " });
            connectDialog.cancel();
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops a pending dialog timeout so that its task does not run after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        // Resets the stored "wechat_total_step" count to 0 each time this screen is destroyed.
        // This runs before super.onDestroy, while context is still set.
        PreferenceUtil.putInt(context, "wechat_total_step", 0);
        super.onDestroy();
    }
}
