package com.huawei.sns.system.context;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.util.protocol.snsKit.ResponseFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The messaging module's hold on the application: its context, version and screen, and the
 * module's open screens. The app's Application sets it up with init, which also fills the table
 * of server responses (ResponseFactory).
 */
public final class AppContext {
    private static final AppContext INSTANCE = new AppContext();

    public int versionCode;
    public String packageName;
    public int screenWidth;

    private Context context;
    private final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        setContext(ctx);
        packageName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 0;
        }
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        ResponseFactory.registerAll();
    }

    public void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public Context getContext() {
        return context;
    }

    /** Keeps the module's open screens so that finishAll can close them together. */
    public synchronized void registerActivity(Activity activity) {
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a.isFinishing()) {
                it.remove();
            } else if (a == activity) {
                return;
            }
        }
        activities.add(new WeakReference<Activity>(activity));
    }

    public synchronized void finishAll() {
        for (WeakReference<Activity> ref : activities) {
            Activity a = ref.get();
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
        activities.clear();
    }

    public boolean isLoggedIn() {
        return AccountManager.getInstance().isLoggedIn();
    }

    public long getAccountId() {
        return AccountManager.getInstance().getAccountId();
    }

    /** The phone maker's own skin: the module then keeps to its look. */
    public boolean isEmuiStyle() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public boolean isEmui3() {
        return isEmuiStyle() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public boolean isLegacyTheme() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }
}
