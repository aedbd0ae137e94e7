/*
 * Lets the user pick members of one group for removal, with a search box that filters the list by
 * display name. onCreate resolves the group from the groupId extra, builds a custom action bar,
 * registers a content observer and sets up the search view and list. It then requests group info
 * and the member list through one lazily created FriendAddRequest that is bound to the handler.
 * Confirming sends the selected members in a request with code 324 while a loading dialog shows.
 * Cancelling returns RESULT_CANCELED. onDestroy cancels the request object, closes the dialog and
 * unregisters the observer.
 */
package com.huawei.sns.ui.chat;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.group.manager.GroupManager;
import com.huawei.sns.logic.group.request.FriendAddRequest;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.storage.db.GroupDbContract;
import com.huawei.sns.system.context.AppContext;
import com.huawei.sns.ui.common.SNSBaseActivity;
import com.huawei.sns.ui.group.GroupMemberObserver;
import com.huawei.sns.ui.widget.ActionBarHelper;
import com.huawei.sns.ui.widget.LoadingDialog;
import com.huawei.sns.util.ToastUtil;
import com.huawei.sns.util.ThemeUtil;
import com.huawei.sns.util.log.LogUtil;

import java.util.ArrayList;

public class DeleteGroupMemberActivity extends SNSBaseActivity
        implements SearchView.OnCloseListener, SearchView.OnQueryTextListener {
    protected SearchView searchView;

    private long groupId;
    private Group group;
    private ListView memberList;
    private TextView memberCountView;
    GroupMemberAdapter adapter;
    /**
     * members holds the full, unfiltered list. isFiltering tells whether the adapter currently
     * shows a search subset of it.
     */
    private ArrayList<GroupMember> members = null;
    private FriendAddRequest memberService = null;
    private GroupMemberObserver contentObserver;
    private boolean isFiltering = false;
    private LoadingDialog loadingDialog;
    Handler handler = new DeleteMemberHandler(this);

    final void showErrorToast(int retCode) {
        // Code 227 maps to R.string.sns_invite_num_limite_normal; every other code maps to the
        // generic server-failure string.
        if (227 == retCode) {
            ToastUtil.showToast(this, R.string.sns_invite_num_limite_normal);
        } else {
            ToastUtil.showToast(this, R.string.sns_server_failed);
        }
    }
    public void showNoNetworkToast() {
        ToastUtil.showToast(this, R.string.sns_no_network);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_delete_group_member_activity);

        readGroupFromIntent();
        initActionBar();
        registerObserver();
        initSearchView();
        loadData();
    }

    public void setMembers(ArrayList<GroupMember> members) {

        // While a search filter is active the new list is only stored, and the adapter keeps
        // showing the subset filtered from the earlier list. The new list appears once the query
        // changes or is cleared.
        if (!isFiltering) {
            this.members = members;
            adapter.setMembers(members);
            adapter.notifyDataSetChanged();
        } else {
            this.members = members;
        }
    }

    private void readGroupFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // Without a groupId extra, groupId stays 0 and group stays null. requestGroupInfo then
            // sends nothing, while requestMembers still sends id 0.
            if (bundle != null && bundle.containsKey("groupId")) {
                groupId = bundle.getLong("groupId");
                group = GroupManager.getInstance().getGroup(groupId);
            }
        }
    }

    private void initSearchView() {
        searchView = (SearchView) findViewById(R.id.search_view);
        // The search field starts expanded and non-iconified, and the later clearFocus keeps it
        // from holding focus when the screen opens.
        searchView.onActionViewExpanded();
        searchView.setIconifiedByDefault(true);
        searchView.setSubmitButtonEnabled(false);
        searchView.setIconified(false);
        searchView.setOnCloseListener(this);
        searchView.setOnQueryTextListener(this);
        searchView.setOnQueryTextFocusChangeListener(new QueryFocusListener(this));
        searchView.clearFocus();

        memberList = (ListView) findViewById(R.id.list_groupMenber);
        // The signed-in user's own id goes to the adapter as an excluded id. members is still null
        // at this point because loadData runs later.
        long[] excludedIds = {AccountManager.getInstance().getUserId()};
        adapter = new GroupMemberAdapter(this, members);
        adapter.setExcludedIds(excludedIds);
        memberList.setAdapter(adapter);
        memberList.setOnItemClickListener(new MemberItemClickListener(this));
    }

    /**
     * init action bar
     */
    @SuppressLint({"ResourceAsColor", "InflateParams" })
    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        RelativeLayout container = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.sns_friendselector_actionbar_customtitle,null,false);

        memberCountView = (TextView) container.findViewById(R.id.sns_friend_selector_num);
        TextView titleView  = (TextView) container.findViewById(R.id.sns_friend_selector_text);
        titleView.setText(R.string.sns_group_delete_member);
        ActionBarHelper.setCustomView(actionBar,container);

        ActionBarHelper.setLeftAction(actionBar, true, null, cancelClickListener);
        ActionBarHelper.setRightAction(actionBar, true, null, confirmClickListener);

        // The gray count background is used in the dark theme or when no user is logged in.
        if (ThemeUtil.isDarkTheme() || !AppContext.getInstance().isLoggedIn()) {
            memberCountView.setBackgroundResource(R.drawable.sns_friendselector_actionbar_bg_gray);
        }


        ThemeUtil.applyTextColor(
                memberCountView, R.color.sns_huaweipay_black_a_D8, R.color.sns_huaweipay_white_a_D8,
                this);

        ThemeUtil.applyTextColor(
                titleView, R.color.sns_huaweipay_black_a_D8, R.color.sns_huaweipay_white_a_D8, this);

    }

    private final View.OnClickListener cancelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            cancelAndFinish();
        }
    };

    final void cancelAndFinish() {
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }

    private final View.OnClickListener confirmClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            confirmDelete();
        }
    };

    final void confirmDelete() {
        ArrayList<GroupMember> selectedMembers = adapter.getSelectedMembers();
        // With nothing selected, nothing happens. Otherwise the loading dialog is shown before the
        // 324 request goes out, and this method never dismisses it.
        if (selectedMembers.size() > 0) {
            showLoading();
            getMemberService().request(this, 324,selectedMembers);
        }
    }

    private void showKeyboard(View focusView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            boolean result = imm.showSoftInput(focusView, 0);
            if (!result) {
                LogUtil.i("Failed to show soft input method.", false);
            }
        }
    }

    /**
     * Accepts any object and uses its toString(). "0" hides the badge but keeps its space
     * (INVISIBLE); any other text shows it. A null count or a missing badge leaves the view
     * unchanged.
     */
    final void updateMemberCount(Object count) {
        if (count != null && memberCountView != null) {
            String countString = count.toString();
            if ("0".equals(countString)) {
                memberCountView.setVisibility(View.INVISIBLE);
            } else{
                memberCountView.setVisibility(View.VISIBLE);
                memberCountView.setText(countString);
            }
        }
    }

    private void loadData() {
        requestGroupInfo();
        requestMembers();
    }

    private FriendAddRequest getMemberService() {
        // One request object bound to handler serves the member, group-info and delete requests.
        // onDestroy cancels it only if it was ever created.
        if (memberService == null) {
            memberService = new FriendAddRequest(handler);
        }

        return memberService;
    }

    private void requestMembers() {
        long userId = AppContext.getInstance().getAccountId();
        getMemberService().request(userId, groupId);
    }


    final void requestGroupInfo() {
        if (group != null) {
            getMemberService().request(323, group);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        filterMembers(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        filterMembers(newText);
        return true;
    }

    @Override
    public boolean onClose() {
        filterMembers((String) null);
        return true;
    }

    private void filterMembers(String text) {
        // A null or empty query restores the full list and clears isFiltering, and any other text
        // filters. onClose passes null and so acts as a reset.
        if (text != null && !TextUtils.isEmpty(text)) {
            applyNameFilter(text);
            isFiltering = true;
        } else {
            resetMembers();
            isFiltering = false;
        }
    }

    private void applyNameFilter(String text) {
        // With members null or empty, the method returns without touching the adapter, and the
        // previous contents remain.
        if (members == null || members.isEmpty()) {
            return;
        }

        ArrayList<GroupMember> filtered = new ArrayList<GroupMember>();
        for (GroupMember member : members) {
            // The match is a case-sensitive substring test, so the query "an" keeps "Jane" but not
            // "ANNA".
            if (member.getDisplayName(this).contains(text)) {
                filtered.add(member);
            }

        }
        adapter.setMembers(filtered);
        adapter.notifyDataSetChanged();
    }

    private void resetMembers() {
        adapter.setMembers(members);
        adapter.notifyDataSetChanged();
    }


    private void registerObserver() {
        contentObserver = new GroupMemberObserver(handler);
        // Registered with notifyForDescendants true, so changes at any URI under
        // GroupDbContract.CONTENT_URI also notify the observer.
        getContentResolver().registerContentObserver(GroupDbContract.CONTENT_URI, true,
                contentObserver);
    }

    private void unregisterObserver() {
        getContentResolver().unregisterContentObserver(contentObserver);
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs before super.onDestroy: the pending request is cancelled, the dialog is
        // dismissed and the observer is unregistered.
        if (memberService != null) {
            memberService.cancel();
        }

        dismissLoading();
        unregisterObserver();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The confirm menu is inflated only when no user is logged in. The action bar's right
        // action also calls confirmDelete.
        if (!AppContext.getInstance().isLoggedIn()) {
            getMenuInflater().inflate(R.menu.sns_action_bar_confirm_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuItemId = item.getItemId();
        if (menuItemId == android.R.id.home) {
            cancelAndFinish();
        } else if (menuItemId == R.id.sns_menu_ab_confirm) {
            confirmDelete();
        }
        return super.onOptionsItemSelected(item);
    }


    private void showLoading() {
        getLoadingDialog().show();
    }

    private LoadingDialog getLoadingDialog() {
        // The dialog is created once, with an empty title and the loading text, and is reused by
        // later calls. dismissLoading does nothing if it was never created.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, "", getString(
                    R.string.sns_loading), true);
        }
        return loadingDialog;
    }

    final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    final void showDeletedToast() {
        ToastUtil.showToast(this,R.string.sns_have_deleted);
    }
}
