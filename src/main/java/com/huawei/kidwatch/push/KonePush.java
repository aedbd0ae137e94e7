package com.huawei.kidwatch.push;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.huawei.kidwatch.R;
import com.huawei.kidwatch.common.commonreceiver.IPushBase;
import com.huawei.kidwatch.common.data.NotificationDao;
import com.huawei.kidwatch.common.data.NotificationRecord;
import com.huawei.kidwatch.common.lib.utils.PreferenceUtil;
import com.huawei.kidwatch.push.bean.BanlanceBean;
import com.huawei.kidwatch.push.bean.KOnePushBeanBase;

/**
 * The kids' watch's push messages (push types "", "0" and "1"). Each is kept in the notification
 * table for the signed-in user, which the notification history shows (and is told to read again);
 * a new call also has the call log read again, and an anti-loss alarm is raised on the home screen.
 */
public class KonePush implements IPushBase {

    /** The message kinds ("type"): a notification, a new call, the phone balance, the anti-loss alarm. */
    static final int TYPE_NOTIFICATION = 1;

    static final int TYPE_CALL_LOG = 2;

    static final int TYPE_BALANCE = 3;

    static final int TYPE_ANTILOSS_ALARM = 4;

    private static final Gson GSON = new Gson();

    @Override
    public void processPushMsg(Context context, String pushMsg) {
        KOnePushBeanBase bean = GSON.fromJson(pushMsg, KOnePushBeanBase.class);
        if (bean == null) {
            return;
        }
        NotificationRecord record = new NotificationRecord();
        record.huid = PreferenceUtil.getString(context, "huawei_huid");
        record.date = String.valueOf(System.currentTimeMillis());
        record.title = bean.title;
        record.content = bean.content;
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        if (bean.type == TYPE_CALL_LOG) {
            record.content = context.getString(R.string.kw_push_call_log);
            broadcasts.sendBroadcast(new Intent("com.huawei.kidwatch.menu.calllog.refresh"));
        } else if (bean.type == TYPE_BALANCE) {
            BanlanceBean balance = GSON.fromJson(pushMsg, BanlanceBean.class);
            record.content = context.getString(R.string.kw_push_balance, balance.data == null ? "" : balance.data.balance);
        } else if (bean.type == TYPE_ANTILOSS_ALARM) {
            broadcasts.sendBroadcast(new Intent("start.antiloss.alarm"));
        }
        NotificationDao.insert(context, record);
        PreferenceUtil.putBoolean(context, "has_new_notification", true);
        broadcasts.sendBroadcast(new Intent("com.huawei.kidwatch.menu.notification.history"));
    }
}
