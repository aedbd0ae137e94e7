package com.huawei.bone;

import android.app.ActivityManager;
import android.content.ComponentName;

import java.util.Collections;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What Android does for the app and Robolectric leaves out, set up before the app comes up for the
 * start and for every test (registered in META-INF/services, so no test names it):
 * bindService to a service that the manifest declares creates that service on the first bind,
 * hands its own onBind binder to the connection and destroys the service when its last
 * connection unbinds (Robolectric's real bound services); and each sound that the app plays has a
 * length, so that playing, looping and stopping run; and the app runs in a task of its own, begun
 * at its launcher screen, which is all that getRunningTasks answers an app. A binder that a test
 * registers by hand through ShadowApplication.setComponentNameAndServiceForBindService still takes
 * precedence.
 */
public class Host implements TestEnvironmentLifecyclePlugin {
    /** The length that Robolectric's media player gives each sound. */
    static final int SOUND_MILLIS = 1000;

    @Override
    public void onSetupApplicationState() {
        System.setProperty("robolectric.bindRealServices", "true");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SOUND_MILLIS, 0));
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName("com.huawei.bone", "com.huawei.bone.ui.SplashActivity");
        task.topActivity = task.baseActivity;
        task.numActivities = 1;
        new ShadowActivityManager().setTasks(Collections.singletonList(task));
    }
}
