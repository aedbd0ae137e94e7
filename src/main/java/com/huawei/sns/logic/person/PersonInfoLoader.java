/*
 * Requests another user's info asynchronously, giving the destination user id and the source type.
 * A reply counts only when its response and result codes are both 0 and it carries user info. Such
 * a reply writes the name, picture links, signature, verify flag and type into the user table,
 * adding a row when none exists, and then notifies that table's observers. Failed or empty replies
 * are dropped silently, and notifyResult does nothing, so the caller is never told the outcome.
 */
package com.huawei.sns.logic.person;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.huawei.sns.server.user.GetOtherUserInfoRequest;
import com.huawei.sns.server.user.GetOtherUserInfoResponse;
import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.util.protocol.snsKit.SNSAgent;
import com.huawei.sns.util.protocol.snsKit.bean.ISNSCallBack;
import com.huawei.sns.util.protocol.snsKit.bean.RequestBean;
import com.huawei.sns.util.protocol.snsKit.bean.ResponseBean;

/**
 * Brings another user's info from the server (/getOtherUserInfo, srcType as the caller knows the
 * user) into the kept users, so that lists can show the user's name and picture.
 */
public class PersonInfoLoader {
    public void load(Context context, final long userId, int srcType) {
        // The callback captures only the application context's resolver, not the context passed
        // in, so it keeps no reference to that context.
        final ContentResolver resolver = context.getApplicationContext().getContentResolver();
        GetOtherUserInfoRequest request = new GetOtherUserInfoRequest();
        request.dstUserID_ = Long.valueOf(userId);
        request.srcType_ = srcType;
        SNSAgent.sendAsync(request, new ISNSCallBack() {
            @Override
            public void prePostResult(RequestBean req, ResponseBean response) {
                if (response.responseCode != 0 || response.resultCode_ != 0) {
                    return;
                }
                GetOtherUserInfoResponse answer = (GetOtherUserInfoResponse) response;
                if (answer.GetOtherUserInfoRsp_ == null || answer.GetOtherUserInfoRsp_.otherUserInfo_ == null) {
                    return;
                }
                GetOtherUserInfoResponse.OtherUserInfo info = answer.GetOtherUserInfoRsp_.otherUserInfo_;
                ContentValues values = new ContentValues();
                values.put("user_id", userId);
                values.put("nickname", info.nickName_);
                values.put("image_url", info.imageURL_);
                values.put("image_url_download", info.imageURLDownload_);
                values.put("signature", info.signature_);
                values.put("need_verify", info.needVerify_);
                values.put("user_type", info.userType_);
                // Province and city are put only when a region is present, so an update without
                // one leaves the row's earlier values for them in place.
                if (info.region_ != null) {
                    values.put("province", info.region_.province_);
                    values.put("city", info.region_.city_);
                }
                String[] args = new String[] {String.valueOf(userId)};
                // The row is updated first and inserted only when no row has this user_id, so
                // repeated loads keep one row per user.
                if (resolver.update(DBConstants.USER_URI, values, "user_id = ?", args) == 0) {
                    resolver.insert(DBConstants.USER_URI, values);
                }
                // A null observer means every registered observer of USER_URI is told, including
                // the lists that show the user.
                resolver.notifyChange(DBConstants.USER_URI, null);
            }

            @Override
            public void notifyResult(RequestBean req, ResponseBean response) {
            }
        });
    }
}
