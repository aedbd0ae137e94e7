package com.huawei.bone.social.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.huawei.bone.social.model.FriendsRank;
import com.huawei.bone.social.model.RankingModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The friends' ranking by steps, as the ranking model gives it, best rank first.
 */
public class RankingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> rows = new ArrayList<String>();
        List<FriendsRank> ranks = new ArrayList<FriendsRank>();
        for (FriendsRank rank : RankingModel.getInstance().getRankingInfo()) {
            if (rank != null) {
                ranks.add(rank);
            }
        }
        Collections.sort(ranks);
        for (FriendsRank rank : ranks) {
            rows.add(rank.getName() + "  " + rank.getStepCount());
        }
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows));
        return list;
    }
}
