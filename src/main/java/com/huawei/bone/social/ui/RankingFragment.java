/*
 * Requests the steps ranking when the view is created. On success it stores one FriendsRank per
 * returned person in RankingModel, then rebuilds the text rows from RankingModel. The huid list is
 * filled in the order the server returned people and is indexed by the tapped row's position to
 * open MyMomentsMainActivity. A failure leaves the rows as they were.
 */
package com.huawei.bone.social.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.huawei.bone.sns.manager.PersonCallback;
import com.huawei.bone.sns.manager.PersonListResponse;
import com.huawei.bone.sns.manager.PersonManager;
import com.huawei.bone.sns.model.PersonDataModel;
import com.huawei.bone.social.model.FriendsRank;
import com.huawei.bone.social.model.RankingModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends' ranking by steps, the user among them, as the social server ranks them, best rank
 * first (kept in RankingModel); a row opens that person's moments.
 */
public class RankingFragment extends Fragment implements PersonCallback<PersonListResponse>,
        AdapterView.OnItemClickListener {

    /** The server's ranking of the friends' steps. */
    private static final String STEPS_RANKING = "1";

    /**
     * Backs the ArrayAdapter directly, so clearing and refilling it, then calling
     * notifyDataSetChanged, updates the list.
     */
    private final List<String> rows = new ArrayList<String>();

    private final List<String> huids = new ArrayList<String>();

    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        PersonManager.getInstance(getActivity()).getRanking(getActivity(), STEPS_RANKING, 1, this);
        return list;
    }

    @Override
    public void onSuccess(PersonListResponse response) {
        // Rank is the 1-based place in the server's order: size() taken before each add gives 1,
        // 2, 3 and so on.
        List<FriendsRank> ranking = new ArrayList<FriendsRank>();
        huids.clear();
        for (PersonDataModel person : response.persons) {
            ranking.add(new FriendsRank(0, person.mProfile.nick, ranking.size() + 1,
                    person.mRunAchievement == null ? 0 : person.mRunAchievement.total_steps, 0, false));
            huids.add(person.mProfile.id);
        }
        RankingModel.getInstance().setRankingInfo(ranking);
        rows.clear();
        for (FriendsRank rank : RankingModel.getInstance().getRankingInfo()) {
            // Rank 3 with 1200 steps reads "3. ", then the nick, then "  1200".
            rows.add(rank.getRank() + ". " + rank.getName() + "  " + rank.getStepCount());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int errorCode) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap after the fragment is detached does nothing.
        if (getActivity() != null) {
            startActivity(new Intent(getActivity(), MyMomentsMainActivity.class).putExtra("huid", huids.get(position)));
        }
    }
}
