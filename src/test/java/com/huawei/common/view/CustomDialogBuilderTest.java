/*
 * Exercises CustomDialogBuilder, CustomDialog and WheelView on a Robolectric activity. The buttons
 * are checked with both listener kinds the builder accepts: the DialogInterface listener receives
 * the button constant, the CustomDialog listener receives the dialog itself, and either click
 * dismisses the dialog. A progress-type dialog is checked for its layout and for staying open on
 * back when it is not cancelable. The wheel test records changes through a listener and checks how
 * out-of-range indexes resolve for cyclic and plain item sets.
 */
package com.huawei.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.huawei.common.view.wheel.WheelChangeListener;
import com.huawei.common.view.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's dialogs and wheels: buttons reach their listeners, progress dialogs spin, wheels wrap. */
@RunWith(RobolectricTestRunner.class)
public class CustomDialogBuilderTest {

  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  @Test
  public void buttonsTellTheirListenerAndCloseTheDialog() {
    // One-element arrays let the anonymous listeners write results that the test reads afterwards.
    final int[] which = {0};
    final CustomDialog[] told = {null};
    CustomDialog dialog = new CustomDialogBuilder(activity).setTitle("Title").setMessage("Message")
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface d, int w) {
            which[0] = w;
          }
        })
        .setNegativeButton("Cancel", new CustomDialog.OnClickListener() {
          @Override
          public void onClick(CustomDialog d, View view) {
            told[0] = d;
          }
        }).show();
    assertTrue(dialog.isShowing());
    dialog.getPositiveButton().performClick();
    assertEquals(DialogInterface.BUTTON_POSITIVE, which[0]);
    assertFalse(dialog.isShowing());

    // The same dialog is shown again, so a dismissed CustomDialog must be reusable.
    dialog.show();
    dialog.getNegativeButton().performClick();
    assertSame(dialog, told[0]);
    assertFalse(dialog.isShowing());
  }

  @Test
  public void progressDialogSpinsBesideItsMessageAndKeepsOpenWhenNotCancelable() {
    CustomDialog dialog = new CustomDialogBuilder(activity).setMessage("Waiting").setType(DialogType.PROGRESS)
        .setCancelable(false).create();
    dialog.show();
    // The spinner is expected as the first child of the row that holds the message text.
    ViewGroup row = (ViewGroup) dialog.getMessageView().getParent();
    assertTrue(row.getChildAt(0) instanceof ProgressBar);
    assertEquals("Waiting", dialog.getMessageView().getText().toString());
    // A progress dialog with no buttons set has no positive button.
    assertNull(dialog.getPositiveButton());
    dialog.onBackPressed();
    assertTrue(dialog.isShowing());
  }

  @Test
  public void cyclicWheelWrapsAndPlainWheelStopsAtItsEnds() {
    WheelView wheel = new WheelView(activity);
    final int[] change = {-1, -1};
    wheel.addChangedListener(new WheelChangeListener() {
      @Override
      public void onWheelChanged(WheelView w, int oldValue, int newValue) {
        change[0] = oldValue;
        change[1] = newValue;
      }
    });
    // Four items, starting at index 3, cyclic; setting index 4 wraps to 0, so the value becomes 00
    // and the listener sees 3 change to 0.
    wheel.setItems(new String[] {"00", "15", "30", "45"}, 3, true);
    wheel.setCurrentItem(4);
    assertEquals("00", wheel.getCurrentValue());
    assertEquals(3, change[0]);
    assertEquals(0, change[1]);

    // Without wrapping, index -1 clamps to the first of the three items and index 9 to the last.
    wheel.setItems(new String[] {"1", "2", "3"}, 0, false);
    wheel.setCurrentItem(-1);
    assertEquals("1", wheel.getCurrentValue());
    wheel.setCurrentItem(9);
    assertEquals("3", wheel.getCurrentValue());
  }
}
