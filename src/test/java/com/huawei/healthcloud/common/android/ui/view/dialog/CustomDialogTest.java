/*
 * Each test builds a CustomDialog through its Builder on a bare Robolectric activity, shows it,
 * and reads the inflated views by id to check what the builder set. After each button click the
 * main looper is idled, so posted dismiss or listener work has run before the showing state is
 * asserted. One builder is also used for two create calls. This checks that a dialog's button
 * answers with, and dismisses, its own dialog and not the other one.
 */
package com.huawei.healthcloud.common.android.ui.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.healthcloud.common.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The common dialog: its title, message and buttons come from the builder, a button calls its
 * listener and closes the dialog, and a button without text is hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    @Test
    public void positiveButtonCallsItsListenerAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Records the which argument of every click, so the test sees both how many times the
        // listener ran and with which button constant.
        final List<Integer> clicks = new ArrayList<>();
        CustomDialog dialog = new CustomDialog.Builder(activity)
                .setTitle("Stop the sport?")
                .setMessage("Your track so far is kept.")
                .setPositiveButton("Stop", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        clicks.add(which);
                    }
                })
                .create();
        dialog.show();

        assertEquals("Stop the sport?", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        Button positive = (Button) dialog.findViewById(R.id.positive_btn);
        assertEquals("Stop", positive.getText().toString());
        // No negative button text was given, so that button is expected to be hidden as GONE, not
        // shown empty.
        assertEquals(View.GONE, dialog.findViewById(R.id.negative_btn).getVisibility());

        positive.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, clicks.size());
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aButtonClosesAndAnswersItsOwnDialogOfTwoFromOneBuilder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Holds the DialogInterface passed to the listener, which proves the click reports the
        // dialog that was clicked.
        final List<DialogInterface> answered = new ArrayList<>();
        CustomDialog.Builder builder = new CustomDialog.Builder(activity).setMessage("Stop?")
                .setPositiveButton("Stop", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        answered.add(d);
                    }
                });
        CustomDialog first = builder.create();
        // Both dialogs share one builder and one listener, so the checks below can tell them apart
        // only by which DialogInterface arrives and which one stops showing.
        CustomDialog second = builder.create();
        first.show();
        second.show();

        first.findViewById(R.id.positive_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first, answered.get(0));
        assertFalse(first.isShowing());
        // The untouched dialog must still be open after its sibling closed.
        assertTrue(second.isShowing());
    }

    @Test
    public void dialogWithoutButtonsHidesTheButtonRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDialog dialog = new CustomDialog.Builder(activity).setMessage("Loading").create();
        dialog.show();
        // With no button set at all, the whole button row is hidden while the dialog still shows.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_button_line).getVisibility());
        assertTrue(dialog.isShowing());
    }
}
