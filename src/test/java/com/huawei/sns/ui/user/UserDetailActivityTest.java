/*
 * Opens the user detail screen for a user stored in the local users table and checks what it
 * shows. The test writes the row through the content provider and passes its id in the
 * bundleKeyUserId extra. It polls the name view because the view is not filled when setup returns.
 * A local SNS server for account 5 is started before each test and stopped after it.
 */
package com.huawei.sns.ui.user;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.bone.Host;
import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.ui.LocalSnsServer;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user detail screen shows a friend kept on the phone, with "send message" and no "add". */
@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {
    private LocalSnsServer server;

    @Before
    public void setUp() throws IOException {
        // Started for account 5 before each test and stopped in tearDown.
        server = new LocalSnsServer(5L);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void keptFriendIsShown() {
        ContentValues friend = new ContentValues();
        friend.put("user_id", 9L);
        friend.put("nickname", "Ann");
        friend.put("signature", "hello");
        friend.put("province", "Bavaria");
        // The test treats relation 1 as a friend: with it the screen must show the send button and
        // hide the add button.
        friend.put("relation", 1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(DBConstants.USER_URI, friend);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class);
        intent.putExtra("bundleKeyUserId", 9L);
        UserDetailActivity activity = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.user_detail_name);
        // The name is not set when setup returns, so the test waits until the view matches the
        // stored nickname.
        Host.waitUntil(() -> "Ann".contentEquals(name.getText()));

        assertEquals("Ann", name.getText().toString());
        assertEquals("hello", ((TextView) activity.findViewById(R.id.user_detail_signature)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.user_detail_send).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.user_detail_add).getVisibility());
    }
}
