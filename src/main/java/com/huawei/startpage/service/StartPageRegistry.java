package com.huawei.startpage.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.startpage.R;
import com.huawei.startpage.StartPageLog;

import java.lang.ref.WeakReference;

/**
 * Keeps the start page screen that is showing and starts the download of new start pages.
 */
public final class StartPageRegistry {
    private static final StartPageRegistry INSTANCE = new StartPageRegistry();

    private WeakReference<Activity> startPageActivity;

    private StartPageRegistry() {
    }

    public static StartPageRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Forgets the start page screen of an earlier start.
     */
    public void initialize() {
        startPageActivity = null;
    }

    public void register(Activity activity) {
        startPageActivity = new WeakReference<Activity>(activity);
    }

    /**
     * Starts StartPageService on the server named by the setting startpage_server_url (none when
     * it is empty), and records the config the pages are loaded under.
     */
    public void loadStartPage(Context context) {
        String url = context.getString(R.string.startpage_server_url);
        StartPageLog.log("D", "StartPageRegistry", "loadStartPage url:" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        StartPageLog.saveConfig(context);
        Intent intent = new Intent(context, StartPageService.class);
        intent.putExtra("extra_startpage_url", url);
        context.startService(intent);
    }
}
