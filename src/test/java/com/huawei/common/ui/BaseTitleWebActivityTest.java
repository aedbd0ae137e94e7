/*
 * Runs a minimal BaseTitleWebActivity subclass in Robolectric to check how it stacks its content
 * and its cancel button, and how it registers with the AppManager singleton. The first test closes
 * one screen by its button and drives it to destroy, expecting the activity count to fall to zero.
 * The second test closes screens first with the local CLEAN_ACTIVITY broadcast, then with the two
 * AppManager finish calls.
 */
package com.huawei.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;

import com.huawei.bone.R;
import com.huawei.common.app.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A web-titled screen comes up with its content and closes by its button or the clean-up broadcast. */
@RunWith(RobolectricTestRunner.class)
public class BaseTitleWebActivityTest {

  /** A screen of the kind the app's web pages are: only its content layout is its own. */
  public static class WebScreen extends BaseTitleWebActivity {
    @Override
    protected int getContentLayoutId() {
      return R.layout.base_title_activity;
    }
  }

  @Test
  public void screenShowsItsContentAndItsButtonClosesIt() {
    ActivityController<WebScreen> controller = Robolectric.buildActivity(WebScreen.class).setup();
    WebScreen screen = controller.get();
    ViewGroup root = (ViewGroup) screen.findViewById(R.id.baseTitleWebRootView);
    assertNotNull(root);
    // The content goes in before the cancel button, so the button stays on top.
    assertEquals(R.id.base_title_background, ((ViewGroup) root.getChildAt(0)).getChildAt(0).getId());
    assertEquals(R.id.base_cancle_btn, root.getChildAt(1).getId());
    // AppManager is one instance shared by all screens; a count of one shows that the new screen
    // registered itself on creation.
    assertEquals(1, AppManager.getInstance().getActivityCount());

    screen.findViewById(R.id.base_cancle_btn).performClick();
    assertTrue(screen.isFinishing());
    // The count is checked only after the lifecycle has been driven through pause, stop and
    // destroy.
    controller.pause().stop().destroy();
    assertEquals(0, AppManager.getInstance().getActivityCount());
  }

  @Test
  public void cleanActivityBroadcastAndFinishAllCloseOpenScreensButTheCaller() {
    WebScreen first = Robolectric.buildActivity(WebScreen.class).setup().get();
    WebScreen second = Robolectric.buildActivity(WebScreen.class).setup().get();

    LocalBroadcastManager.getInstance(first).sendBroadcast(new Intent("com.huawei.bone.util.CLEAN_ACTIVITY"));
    // LocalBroadcastManager delivers on the main looper, so the queue is drained before the
    // screens are checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(first.isFinishing());
    assertTrue(second.isFinishing());

    WebScreen third = Robolectric.buildActivity(WebScreen.class).setup().get();
    WebScreen caller = Robolectric.buildActivity(WebScreen.class).setup().get();
    // finishAllActivities leaves caller, the most recently created screen, open while third
    // closes; finishAll then closes caller as well.
    AppManager.getInstance().finishAllActivities();
    assertTrue(third.isFinishing());
    assertFalse(caller.isFinishing());
    AppManager.getInstance().finishAll();
    assertTrue(caller.isFinishing());
  }
}
