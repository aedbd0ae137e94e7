/*
 * Lists new friends through a NewFriendXListViewLogic and reports how many there are back to the
 * caller. onCreate builds a title bar with a back icon, sends a request carrying the person
 * location, sets up the list and its empty view, and wires up the clear row. A click on the clear
 * row asks for confirmation before ClearFriendsListener acts. The back icon and finishWithResult
 * both store the current list size in the result intent, and a tagged view loads the person at the
 * position held in its tag.
 */
package com.huawei.bone.sns.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.huawei.bone.sns.IdRes;
import com.huawei.bone.sns.LayoutRes;
import com.huawei.bone.sns.StringRes;
import com.huawei.bone.sns.http.HttpResponseHandler;
import com.huawei.bone.sns.http.RequestParam;
import com.huawei.bone.sns.logic.NewFriendXListViewLogic;
import com.huawei.bone.sns.ui.base.BaseListActivity;
import com.huawei.bone.sns.ui.base.ConfirmDialog;
import com.huawei.bone.sns.ui.base.IconType;
import com.huawei.bone.sns.ui.base.TitleBar;

public class SNS_NewFriendActivity extends BaseListActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Clear row. Its click opens the confirm dialog only when the list holds at least one person.
     */
    private RelativeLayout clearLayout;
    private ImageButton backButton;
    /**
     * Created once in onCreate and reused for every clear request.
     */
    private ConfirmDialog confirmDialog;

    /**
     * sets the result to return to the invoker when this activity's close
     */
    private void setFriendCountResult() {
        // Reuses the launching intent, so its extras go back too. It adds RETURN_NEW_FRIEND_COUNT
        // with the list's current size and sets result code 1; with 3 people listed, the caller
        // gets 3.
        Intent intent = getIntent();
        intent.putExtra("RETURN_NEW_FRIEND_COUNT", this.listLogic.getPersons().size());
        setResult(1, intent);
    }

    @Override
    public final void finishWithResult() {
        setFriendCountResult();
    }

    @Override
    public final int getLayoutId() {
        return LayoutRes.sns_new_friend;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The cast expects listLogic to be the NewFriendXListViewLogic whose class name onCreate
        // passes to initList. The checks below compare the clicked view by identity.
        NewFriendXListViewLogic logic = (NewFriendXListViewLogic) this.listLogic;
        if (this.clearLayout == v) {
            int size = this.listLogic.getPersons().size();
            // With an empty list the click does nothing, and no dialog appears.
            if (size > 0) {
                this.confirmDialog.show(getString(StringRes.sns_group_dialog_message_clear_follow), getString(StringRes.sns_system_dialog_caption), getString(StringRes.sns_button_text_ok), getString(StringRes.sns_button_text_cancel), new ClearFriendsListener(this, logic));
            }
        } else if (this.backButton == v) {
            // The result has to be set before finish() so the caller receives the count.
            setFriendCountResult();
            finish();
        } else if (v.getTag() != null) {
            // The tag text must be an integer, or parseInt throws NumberFormatException. Focus is
            // cleared before the person at that position is loaded.
            int position = Integer.parseInt(v.getTag().toString());
            String stringBuilder = new StringBuilder("onClick: position ==").append(position).toString();
            clearFocus();
            logic.loadPersonAt(position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.titleBar = new TitleBar(this, 2);
        this.titleBar.setTitle(getString(StringRes.sns_new_friend));
        this.backButton = this.titleBar.addIcon(IconType.ICON_PREVIOUS);
        this.backButton.setOnClickListener(this);
        // Sends one request whose only parameter is position, taken from getPersonLocation().
        new HttpResponseHandler().send(new RequestParam("position", getPersonLocation()));
        // Binds the list view and the no-record view. The class name given here is the type
        // onClick casts listLogic to.
        initList(NewFriendXListViewLogic.class.getName(), IdRes.listview, IdRes.norecord);
        initData();
        this.confirmDialog = new ConfirmDialog(this);
        this.clearLayout = (RelativeLayout) findViewById(IdRes.newfriend_rl_clear);
        this.clearLayout.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
