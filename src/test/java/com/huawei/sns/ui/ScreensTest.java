/*
 * Starts the module's activities from their intents under Robolectric, with SNS signed in as user
 * 5 before each test. The tests cover these flows: the chat-record search filtered by group,
 * opening a record from the search results, WebViewActivity adding a protocol to a bare URL and
 * binding BrowserService, the redirect to the sign-in screen when no account exists, and the
 * window setup of TranslucentActivity. Work that finishes off the main thread is awaited with
 * Host.waitUntil before asserting.
 */
package com.huawei.sns.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.bone.Host;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.ui.browser.WebViewActivity;
import com.huawei.sns.ui.browser.service.BrowserService;
import com.huawei.sns.ui.chat.SearchChatRecordActivity;
import com.huawei.sns.ui.login.HwAccountLoginActivity;
import com.huawei.sns.ui.qrcode.TranslucentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The module's screens open from their intents with their layouts and answer their controls.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Each test starts signed in. The sign-in test clears this account itself to reach the
     * no-account case.
     */
    @Before
    public void signIn() {
        Host.signInSns(5L);
    }

    /**
     * Writes one message row through the provider; the rows have no sender or direction, only the
     * chat, its type, the text and the date.
     */
    private static void insertMessage(long userId, int chatType, String content, long date) {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("chat_type", chatType);
        values.put("content", content);
        values.put("message_date", date);
        RuntimeEnvironment.getApplication().getContentResolver().insert(DBConstants.MESSAGE_URI, values);
    }

    @Test
    public void searchChatRecordFindsTheChatsMessagesAndOpensTheRecord() {
        // Two rows belong to group 9 and one of them contains "running". The third row also
        // contains "running" but belongs to chat 8, so the expected single hit shows that the
        // search keeps to the group given by the "groupId" extra.
        insertMessage(9L, 2, "running at six", 1L);
        insertMessage(9L, 2, "see you", 2L);
        insertMessage(8L, 2, "running late", 3L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchChatRecordActivity.class).putExtra("groupId", 9L);
        SearchChatRecordActivity activity = Robolectric.buildActivity(SearchChatRecordActivity.class, intent).setup().get();

        // Robolectric's setup() has already run the activity's lifecycle up to resume, so the
        // views can be looked up at once.
        ListView list = (ListView) activity.findViewById(R.id.sns_record_listview);
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("running", false);
        // The list stands from the start: the search has ended once it holds what it found.
        Host.waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0);

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        // The row view is built through the adapter so its text can be read and the same view
        // passed to the item click.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("running at six", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        // Clicking the hit is expected to start ChatRecordActivity, with the group's id carried
        // under "user_id".
        list.performItemClick(row, 0, list.getAdapter().getItemId(0));
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.huawei.sns.ui.chat.ChatRecordActivity", opened.getComponent().getClassName());
        assertEquals(9L, opened.getLongExtra("user_id", 0));

        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("nothing", false);
        // A query with no match should end with the no-result text showing; the wait covers the
        // search finishing asynchronously.
        Host.waitUntil(() -> activity.findViewById(R.id.sns_txt_no_search_result).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sns_txt_no_search_result).getVisibility());
    }

    @Test
    public void webViewLoadsTheUrlWithAProtocolAdded() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "example.org/page").putExtra("mp_userId", "5");
        ActivityController<WebViewActivity> controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        android.webkit.WebView web = (android.webkit.WebView) controller.get().findViewById(R.id.webView);
        // The load may happen after setup returns, so the test waits until the WebView shadow has
        // recorded a URL.
        Host.waitUntil(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("http://example.org/page", Shadows.shadowOf(web).getLastLoadedUrl());
        // The shadow application queues every started or bound service intent. The loop drains the
        // queue until it reaches the one addressed to BrowserService, skipping any others.
        Intent bound = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (bound != null && !BrowserService.class.getName().equals(bound.getComponent().getClassName())) {
            bound = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertTrue(bound != null);
        // The service is built from the intent that was found, and its onBind must return a
        // binder.
        assertTrue(Robolectric.buildService(BrowserService.class, bound).create().get().onBind(bound) != null);
        // Takes the activity through pause, stop and destroy so that its teardown, such as
        // unbinding the service, runs inside the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutAnAccountAScreenOpensTheSignIn() {
        // Removes the account that the @Before method signed in.
        AccountManager.getInstance().clearAccount();
        SearchChatRecordActivity activity = Robolectric.buildActivity(SearchChatRecordActivity.class).setup().get();
        // Runs tasks posted to the main looper, so a redirect posted from the screen's start-up is
        // recorded before the check.
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        boolean signIn = false;
        // All started activities are drained because the sign-in screen need not be the first one
        // recorded.
        while (next != null) {
            if (next.getComponent() != null && HwAccountLoginActivity.class.getName().equals(next.getComponent().getClassName())) {
                signIn = true;
            }
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        assertTrue(signIn);
    }

    @Test
    public void translucentScreenHasNoTitleAndDrawsUnderAClearStatusBar() {
        TranslucentActivity activity = Robolectric.buildActivity(TranslucentActivity.class).setup().get();
        assertTrue(activity.getWindow().hasFeature(android.view.Window.FEATURE_NO_TITLE));
        assertEquals(android.graphics.Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
        // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN lets the content lay out under the status bar, which
        // the transparent colour leaves visible.
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0);
    }
}
