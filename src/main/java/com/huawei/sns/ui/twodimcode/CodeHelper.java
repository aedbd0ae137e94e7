/*
 * Builds the code page inside the given activity: the constructor sets the layout and finds its
 * views, so create must run first. The caller then sets a handler and the source, and load sends
 * one request, for the account's settings through the contact cache or for the group's info
 * through the agent. Each answer either posts a failure to the handler or passes the code text and
 * name to show, which draws the code and puts both on the page.
 */
package com.huawei.sns.ui.twodimcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.android.sns.R;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.contact.ContactCache;
import com.huawei.sns.server.group.GetGroupInfoRequest;
import com.huawei.sns.server.group.GetGroupInfoResponse;
import com.huawei.sns.server.setting.GetUserSettingResponse.UserSNSInfo;
import com.huawei.sns.util.protocol.snsKit.SNSAgent;
import com.huawei.sns.util.protocol.snsKit.bean.ISNSCallBack;
import com.huawei.sns.util.protocol.snsKit.bean.RequestBean;
import com.huawei.sns.util.protocol.snsKit.bean.ResponseBean;

/**
 * The code page: asks the server for the code of the account (its settings) or of a group
 * ("bundleKeyGroupId", the group's info), and draws it as a two-dimensional code with the name
 * under it. A failure goes to the handler: MSG_NO_NETWORK, or MSG_GROUP_ERROR with the result.
 */
final class CodeHelper {
    /**
     * Read by TwoDimCodeHandler; arg1 is always 0 for this message.
     */
    static final int MSG_NO_NETWORK = 290;

    /**
     * arg1 carries the answer's resultCode_, which is 0 when the server succeeded but sent no
     * group info.
     */
    static final int MSG_GROUP_ERROR = 291;

    /**
     * Side in pixels asked of the encoder; the matrix it returns, and so the bitmap, is at least
     * 360 by 360.
     */
    private static final int CODE_SIZE = 360;

    private final Activity activity;

    /**
     * -1 when the intent carried no group id; read only when fromGroup is set.
     */
    private final long groupId;

    private final ImageView codeView;

    private final TextView nameView;

    private final TextView infoView;

    /**
     * Null until setHandler; send drops any failure reported before then.
     */
    private Handler handler;

    /**
     * Picks the request that load makes; false, the default, loads the account's code.
     */
    private boolean fromGroup;

    private CodeHelper(Activity activity, long groupId) {
        this.activity = activity;
        this.groupId = groupId;
        activity.setContentView(R.layout.sns_two_dim_code);
        codeView = (ImageView) activity.findViewById(R.id.two_dim_code_image);
        nameView = (TextView) activity.findViewById(R.id.two_dim_code_name);
        infoView = (TextView) activity.findViewById(R.id.two_dim_code_info);
    }

    static CodeHelper create(Intent intent, Activity activity) {
        // A null intent and an intent without the extra both give -1.
        long groupId = intent == null ? -1L : intent.getLongExtra("bundleKeyGroupId", -1L);
        return new CodeHelper(activity, groupId);
    }

    void setHandler(Handler handler) {
        this.handler = handler;
    }

    void setFromGroup(boolean fromGroup) {
        this.fromGroup = fromGroup;
    }

    /**
     * Call after setHandler and setFromGroup: fromGroup picks the request and the handler receives
     * its failures.
     */
    void load() {
        if (fromGroup) {
            loadGroupCode();
        } else {
            loadAccountCode();
        }
    }

    /** Shows what the page has on the group besides its code: its web page, version and groups. */
    void updateInfo(String groupWebUrl, String version, String groups) {
        // Null or empty parts are skipped and the rest joined by newlines with none leading or
        // trailing: ("u", null, "g") shows "u\ng", and three empty parts clear the text.
        StringBuilder info = new StringBuilder();
        for (String part : new String[] {groupWebUrl, version, groups}) {
            if (!TextUtils.isEmpty(part)) {
                info.append(info.length() > 0 ? "\n" : "").append(part);
            }
        }
        infoView.setText(info.toString());
    }

    private void loadAccountCode() {
        // The cache belongs to the current account id, and the answer's data is read back from
        // this cache, not from the response.
        final ContactCache cache = ContactCache.getInstance(AccountManager.getInstance().getAccountId());
        cache.requestUserSetting(new ISNSCallBack() {
            @Override
            public void prePostResult(RequestBean request, ResponseBean response) {
            }

            @Override
            public void notifyResult(RequestBean request, ResponseBean response) {
                UserSNSInfo info = cache.getUserSNSInfo();
                // A successful answer that still left no info in the cache is shown as no network
                // too.
                if (response.responseCode != 0 || info == null) {
                    send(MSG_NO_NETWORK, 0);
                    return;
                }
                show(info.qrCode_, info.nickName_);
            }
        });
    }

    private void loadGroupCode() {
        GetGroupInfoRequest request = new GetGroupInfoRequest();
        request.grpID_ = groupId;
        SNSAgent.sendAsync(request, new ISNSCallBack() {
            @Override
            public void prePostResult(RequestBean req, ResponseBean response) {
            }

            @Override
            public void notifyResult(RequestBean req, ResponseBean response) {
                // A non-zero responseCode is reported as no network; a server refusal or a missing
                // group info goes out as a group error with the result code.
                if (response.responseCode != 0) {
                    send(MSG_NO_NETWORK, 0);
                    return;
                }
                GetGroupInfoResponse answer = (GetGroupInfoResponse) response;
                if (response.resultCode_ != 0 || answer.GetGroupInfoRsp_ == null
                        || answer.GetGroupInfoRsp_.groupInfo_ == null) {
                    send(MSG_GROUP_ERROR, response.resultCode_);
                    return;
                }
                GetGroupInfoResponse.GroupInfo info = answer.GetGroupInfoRsp_.groupInfo_;
                show(info.qrCode_, info.grpName_);
            }
        });
    }

    private void send(int what, int arg) {
        if (handler != null) {
            // what and arg travel as Message.what and arg1; arg2 is always 0.
            handler.sendMessage(handler.obtainMessage(what, arg, 0));
        }
    }

    private void show(String code, String name) {
        // The answer can arrive after the screen was closed; its views are then left as they are.
        if (activity.isFinishing()) {
            return;
        }
        nameView.setText(name);
        Bitmap bitmap = draw(code);
        // Without code text only the name changes and the earlier image stays.
        if (bitmap != null) {
            codeView.setImageBitmap(bitmap);
        }
    }

    /** The code drawn black on white, or null for no code. */
    static Bitmap draw(String code) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, CODE_SIZE, CODE_SIZE);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // One int per pixel, row by row: (x, y) sits at y*width+x, so in a 360-wide matrix (2,
            // 1) is entry 362.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // Text the encoder cannot turn into a code is handled like no code, so no image is
            // set.
            return null;
        }
    }
}
