/*
 * Searches the chat records of one user or one group. The intent extras select the target, and the
 * SearchView's listeners send each changed or submitted query to search. An empty query, or a busy
 * device, posts message 2 straight to SearchResultHandler. Any other query runs SearchRunnable on
 * TaskExecutor with a SearchCallback that reports to the same handler. showResults, showNoResult
 * and clearSearch switch between the record list and the no-result text.
 */
package com.huawei.sns.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.contact.ContactCache;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.setting.GetUserSettingResponse;
import com.huawei.sns.storage.executor.ExecutorPools;
import com.huawei.sns.ui.common.SNSBaseActivity;
import com.huawei.sns.util.DeviceUtil;
import com.huawei.sns.util.StringUtil;
import com.huawei.sns.util.log.LogUtil;
import com.huawei.sns.util.task.TaskExecutor;

public class SearchChatRecordActivity extends SNSBaseActivity implements SearchView.OnCloseListener,
        SearchView.OnQueryTextListener {

    protected SearchView searchView;
    /**
     * Set only when the intent carries a "user" parcel.
     */
    User user;
    GetUserSettingResponse.UserSNSInfo userSnsInfo;
    long groupId;
    /**
     * The id that searches run against, which is either the user's id or the group id.
     */
    long targetId;
    SearchRecordAdapter recordAdapter;
    boolean isUserSearch = false;
    private ListView recordListView;
    private TextView noResultView;
    private Handler searchHandler = new SearchResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sns_activity_search_chat_record);

        readIntentExtras();
        loadUserSettings();
        initViews();
        setItemClickListener();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        // The group key is read after the user key. When both are present, targetId ends up as the
        // group id and isUserSearch as false. For example, user 5 with groupId 9 gives targetId 9.
        if (bundle.containsKey("user")) {
            user = bundle.getParcelable("user");
            targetId = user.userId;
            isUserSearch = true;

        }

        if (bundle.containsKey("groupId")) {
            groupId = bundle.getLong("groupId");
            targetId = groupId;
            isUserSearch = false;
        }

    }

    private void initViews() {
        searchView = (SearchView) findViewById(R.id.search_view);
        // The view is expanded and not iconified, and clearFocus at the end keeps the query field
        // from holding focus when the screen opens.
        searchView.onActionViewExpanded();
        searchView.setIconifiedByDefault(true);
        searchView.setSubmitButtonEnabled(false);
        searchView.setIconified(false);
        searchView.setOnCloseListener(this);
        searchView.setOnQueryTextListener(this);
        searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(this));
        searchView.clearFocus();

        recordListView = (ListView) findViewById(R.id.sns_record_listview);
        noResultView = (TextView) findViewById(R.id.sns_txt_no_search_result);

        recordAdapter = new SearchRecordAdapter(this);
        recordListView.setAdapter(recordAdapter);
    }

    private void loadUserSettings() {
        // Caches the current account's SNS info, looked up through the account's own user id.
        userSnsInfo = ContactCache.getInstance(AccountManager.getInstance().getUserId()).getUserSnsInfo();
    }

    private void setItemClickListener() {
        recordListView.setOnItemClickListener(new RecordItemClickListener(this));
    }

    /**
     * showSoftInput.
     *
     * @param view View
     */
    private void showSoftInput(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // showSoftInput returns false when the keyboard was not shown, and that case is only
            // logged.
            if (!inputMethodManager.showSoftInput(view, 0)) {

                LogUtil.warn("Failed to show soft input method.", false);
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        search(s, searchHandler);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // A search starts on every text change. Returning false leaves the SearchView's default
        // handling in place.
        search(s, searchHandler);

        return false;
    }

    @Override
    public boolean onClose() {
        // Returning false lets the SearchView carry out its default close after the results are
        // cleared.
        clearSearch();
        return false;
    }

    final void showResults() {
        recordListView.setVisibility(View.VISIBLE);
        noResultView.setVisibility(View.GONE);

    }

    final void showNoResult() {
        recordListView.setVisibility(View.GONE);
        noResultView.setVisibility(View.VISIBLE);
    }

    final void clearSearch() {
        recordAdapter.clearData();
        recordAdapter.notifyDataSetChanged();
        recordListView.setVisibility(View.GONE);
        noResultView.setVisibility(View.GONE);
    }

    private void search(String query, Handler handler) {
        // Empty queries and busy-device checks never start a background search and go straight to
        // the handler as message 2.
        if (StringUtil.isEmpty(query) || DeviceUtil.isBusy()) {
            handler.sendMessage(handler.obtainMessage(2));
            return;
        }

        TaskExecutor.getInstance().executeWithCallback(new SearchRunnable(this, query), new SearchCallback(this, handler));
    }

    /**
     * Searches the chat records asynchronously.
     *
     * @param location       long
     * @param targetId       long
     * @param searthCallback SearchResultCallback
     */
    public void searchRecords(long location, long targetId, SearchResultCallback searthCallback) {
        // This runs on the dedicated search executor pool, not on TaskExecutor.
        new SearchRecordTask(this, location, targetId, searthCallback).executeOnExecutor(ExecutorPools.searchExecutor);
    }
}
