/*
 * Shows that contentView and cancelable, when set directly as fields instead of through builder
 * methods, reach the dialogs built by AlertDialogBuilder and CustomDialogBuilder.
 */
package com.huawei.common.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A view and a cancel rule that callers set as the builders' fields reach the dialog. */
@RunWith(RobolectricTestRunner.class)
public class AlertDialogBuilderTest {

  /**
   * Each test instance builds its own set-up activity to host the dialogs.
   */
  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

  @Test
  public void fieldsSetOnTheBuildersShapeTheDialog() {
    TextView body = new TextView(activity);
    AlertDialogBuilder alert = new AlertDialogBuilder(activity).setTitle("Height");
    alert.contentView = body;
    alert.cancelable = false;
    AlertDialog dialog = alert.setPositiveButton("OK", null).create();
    dialog.show();
    // Having a parent after show means the builder placed the field's view inside the dialog.
    assertNotNull(body.getParent());
    // Back pressed on a dialog built with cancelable false leaves it showing.
    dialog.onBackPressed();
    assertTrue(dialog.isShowing());

    TextView choice = new TextView(activity);
    CustomDialogBuilder custom = new CustomDialogBuilder(activity);
    custom.contentView = choice;
    CustomDialog customDialog = custom.create();
    customDialog.show();
    assertNotNull(choice.getParent());
  }
}
