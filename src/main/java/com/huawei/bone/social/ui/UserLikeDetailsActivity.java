/*
 * Lists the users who liked an item in a RecyclerView, with an empty-state message when there are
 * none. onCreate wires the list and adapter, shows a progress dialog, disables pull-to-refresh and
 * posts LikesLoadRunnable through loadLikesDelayed. updateLikes puts a loaded list on screen and
 * dismissProgress closes the dialog; both are public so other classes can call them.
 */
package com.huawei.bone.social.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.bone.social.LayoutIds;
import com.huawei.bone.social.StringIds;
import com.huawei.bone.social.ViewIds;
import com.huawei.bone.social.adapter.LikeListAdapter;
import com.huawei.bone.social.db.LikeInfo;
import com.huawei.bone.social.util.AppUtils;
import com.huawei.common.ui.BaseTitleActivity;

import java.util.ArrayList;

public class UserLikeDetailsActivity extends BaseTitleActivity {

    /**
     * for activity class name
     */
    private final String className = UserLikeDetailsActivity.class.getName();

    /**
     * Refresh Layout Views
     */
    private SwipeRefreshLayout refreshLayout;

    /**
     * Recycler view Views
     */
    private RecyclerView recyclerView;

    /**
     * adapter of the likes list
     */
    private LikeListAdapter likeAdapter;

    ArrayList<LikeInfo> likeList = new ArrayList<>();

    private RelativeLayout noHistoryLayout;

    private TextView noItemText;

    ProfileImageHelper progressDialog;

    /**
     * context
     */
    Context context;

    /**
     * Like count from the likes extra; stays 0 when the intent has no extras.
     */
    private int likes;

    /**
     * @param savedInstanceState This Bundle object contain the activity's previous state, null if the activity is
     *            being created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            likes = bundle.getInt("likes");
        }

        refreshLayout = (SwipeRefreshLayout) findViewById(ViewIds.swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(ViewIds.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        likeAdapter = new LikeListAdapter(this);
        recyclerView.setAdapter(likeAdapter);

        noHistoryLayout = (RelativeLayout) findViewById(ViewIds.id_no_history_layout);
        noItemText = (TextView) findViewById(ViewIds.id_no_item_tv);

        // A null dialog is tolerated: it is skipped here and in dismissProgress.
        progressDialog = AppUtils.createProgressDialog(this);
        if (progressDialog != null) {
            progressDialog.show(getResources().getString(StringIds.IDS_social_processing));
        }
        // With pull-to-refresh disabled, loading starts only through loadLikesDelayed.
        refreshLayout.setEnabled(false);
        loadLikesDelayed(0);
    }

    /**
     * load the likes list after some time.
     * 
     * @param millis time in mS
     */
    public void loadLikesDelayed(long millis) {
        // A Handler made with no arguments is tied to the calling thread's looper, so the runnable
        // runs on that thread. Even with 0 ms it runs only after the current message finishes, so
        // a call from onCreate runs after onCreate returns.
        new Handler().postDelayed(new LikesLoadRunnable(this), millis);
    }

    /**
     * dismiss progress dialog if it is visible
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * @return layout id of this activity.
     */
    @Override
    protected int getLayoutId() {
        return LayoutIds.ids_social_activity_user_like_info;
    }

    /**
     * A non-empty list hides the empty layout and gets the default item animator. An empty list is
     * still passed to setData before the empty layout and no-likes text are shown.
     */
    public void updateLikes(ArrayList<LikeInfo> list) {
        if (list.size() > 0) {
            noHistoryLayout.setVisibility(View.INVISIBLE);
            likeAdapter.setData(list);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        } else {
            likeAdapter.setData(list);
            noHistoryLayout.setVisibility(View.VISIBLE);
            noItemText.setText(StringIds.IDS_social_no_likes);
        }
    }
}
