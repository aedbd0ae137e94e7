/*
 * Tests the popup that announces a won medal. It is started with a message extra and a user id
 * extra and shows the medal's name. Its button opens the medal wall with the same user id and
 * closes the popup. The second test checks that an unknown medal type, or no message at all,
 * finishes the popup during setup.
 */
package com.huawei.achievement.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.huawei.achievement.AchieveArrays;
import com.huawei.achievement.AchieveIds;
import com.huawei.achievement.model.AchieveMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AchieveMessageDialogTest {

    @Test
    public void showsTheMedalWonAndOpensTheMedalWall() {
        AchieveMessage message = new AchieveMessage();
        message.setMessageType(2);
        message.setMedalType("B");
        // With message type 2, medal type B and level 7, the expected title is entry 5 of the
        // medal name array; the test fixes that mapping without deriving it.
        message.setMedalLevel(7);
        Intent intent = new Intent().putExtra("message", message).putExtra("huid", "u1");
        AchieveMessageDialog activity = Robolectric.buildActivity(AchieveMessageDialog.class, intent).setup().get();
        String[] names = activity.getResources().getStringArray(AchieveArrays.achieve_medal);
        assertEquals(names[5], ((TextView) activity.findViewById(AchieveIds.d_text1)).getText().toString());
        activity.findViewById(AchieveIds.d_btn).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(AchieveMedalActivity.class.getName(), next.getComponent().getClassName());
        // The huid extra is passed through to the medal wall unchanged, and the popup finishes
        // after starting it.
        assertEquals("u1", next.getStringExtra("huid"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownMedalOrNoMessageCloses() {
        AchieveMessage message = new AchieveMessage();
        message.setMedalType("Z");
        message.setMedalLevel(1);
        // Medal type Z is expected to match no medal, so the popup finishes as soon as it is set
        // up.
        assertTrue(Robolectric.buildActivity(AchieveMessageDialog.class, new Intent().putExtra("message", message))
                .setup().get().isFinishing());
        // An intent with no extras also ends with the popup finishing.
        assertTrue(Robolectric.buildActivity(AchieveMessageDialog.class).setup().get().isFinishing());
    }
}
