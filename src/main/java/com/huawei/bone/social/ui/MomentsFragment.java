/*
 * Builds a post button over a moment list, fills the list from the moments content URI, and
 * refreshes it whenever that URI reports a change. At creation it also asks the server for the
 * user's moments and, once the friend list arrives, each friend's, then requests every listed
 * moment by id and poster. The list itself is only ever filled by reload, from the content
 * resolver. The observer registered in onCreateView is unregistered in onDestroyView, so the two
 * must stay paired.
 */
package com.huawei.bone.social.ui;

import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.huawei.account.AccountHelper;
import com.huawei.bone.sns.manager.PersonCallback;
import com.huawei.bone.sns.manager.PersonListResponse;
import com.huawei.bone.sns.manager.PersonManager;
import com.huawei.bone.sns.model.PersonDataModel;
import com.huawei.bone.social.R;
import com.huawei.bone.social.adapter.MomentsAdapter;
import com.huawei.bone.social.model.MyMoments;
import com.huawei.bone.social.provider.MomentCallback;
import com.huawei.bone.social.provider.MomentDetailProvider;
import com.huawei.bone.social.provider.MomentsUri;

import java.util.ArrayList;

/**
 * The moments of the user and the friends, newest first, as SocialProvider holds them and the
 * social server lists them (moments/list, each fetched with its likes and comments); a moment
 * opens in MomentsDetailActivity, and the button above them opens NewMomentActivity, which comes
 * back here.
 */
public class MomentsFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private MomentsAdapter adapter;

    /**
     * Callbacks are posted to the main looper, since reload updates the adapter.
     */
    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            reload();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        Button post = new Button(getActivity());
        post.setText(R.string.IDS_social_new_moment);
        post.setOnClickListener(this);
        layout.addView(post);
        ListView list = new ListView(getActivity());
        // Starts empty; reload replaces its content.
        adapter = new MomentsAdapter(new ArrayList<MyMoments>(), getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        layout.addView(list);
        // notifyForDescendants is false, so reload runs only for changes reported on momentsUri
        // itself, not on URIs beneath it.
        getActivity().getContentResolver().registerContentObserver(MomentsUri.momentsUri, false, observer);
        reload();
        fetch();
        return layout;
    }

    private void fetch() {
        String me = AccountHelper.getUserId(getActivity());
        // With no signed-in user id nothing is fetched; the list still shows what the content URI
        // holds.
        if (TextUtils.isEmpty(me)) {
            return;
        }
        final MomentDetailProvider provider = new MomentDetailProvider(getActivity());
        // One callback serves the user's listing and every friend's. Each moment it receives is
        // requested again by its id and poster, with no callback of its own.
        final MomentCallback<ArrayList<MyMoments>> listed = new MomentCallback<ArrayList<MyMoments>>() {
            @Override
            public void onSuccess(ArrayList<MyMoments> moments) {
                for (MyMoments moment : moments) {
                    provider.fetch(moment.getMomentId(), moment.getPostedBy(), null);
                }
            }

            @Override
            public void onFailure(int errorCode) {
            }
        };
        // Long.parseLong needs the account id to be numeric text and throws otherwise; the same
        // holds for each friend's profile id below.
        provider.fetchMoments(Long.parseLong(me), listed, 0, 1);
        PersonManager.getInstance(getActivity()).getFriends(getActivity(), 0, 0, 1,
                new PersonCallback<PersonListResponse>() {
                    @Override
                    public void onSuccess(PersonListResponse friends) {
                        for (PersonDataModel friend : friends.persons) {
                            provider.fetchMoments(Long.parseLong(friend.mProfile.id), listed, 0, 1);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode) {
                    }
                });
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(getActivity(), NewMomentActivity.class).putExtra("choose_fragemnt_key", 2));
    }

    final void reload() {
        // The observer can fire while the fragment is detached; with no activity there is no
        // resolver, so nothing is done.
        if (getActivity() == null) {
            return;
        }
        Cursor c = getActivity().getContentResolver().query(MomentsUri.momentsUri, null, null, null, null);
        ArrayList<MyMoments> moments = new ArrayList<MyMoments>();
        // A null cursor just yields an empty list. Each row needs the columns actId, postedby,
        // postedon and value, and getColumnIndexOrThrow throws if one is missing.
        while (c != null && c.moveToNext()) {
            MyMoments moment = new MyMoments();
            moment.setMomentId(c.getLong(c.getColumnIndexOrThrow("actId")));
            moment.setPostedBy(c.getLong(c.getColumnIndexOrThrow("postedby")));
            moment.setPostedon(c.getString(c.getColumnIndexOrThrow("postedon")));
            moment.setMomentText(c.getString(c.getColumnIndexOrThrow("value")));
            moments.add(moment);
        }
        if (c != null) {
            c.close();
        }
        // The whole list is replaced each time, so rows gone from the content URI disappear from
        // the screen too.
        adapter.setMoments(moments.size(), moments);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyMoments moment = (MyMoments) adapter.getItem(position);
        Intent intent = new Intent(getActivity(), MomentsDetailActivity.class);
        // MomentsDetailActivity reads the moment to show from these two extras.
        intent.putExtra("moment_post_id", moment.getMomentId());
        intent.putExtra("moment_posted_by_id", moment.getPostedBy());
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView; without it the observer would outlive the
        // view.
        getActivity().getContentResolver().unregisterContentObserver(observer);
        super.onDestroyView();
    }
}
