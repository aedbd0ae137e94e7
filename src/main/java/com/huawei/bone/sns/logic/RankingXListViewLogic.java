/*
 * Runs the paged ranking list in an XListView. Unlike the other person lists, loadData goes
 * straight to PersonManager.getRanking, without the session manager. It sends the ranking type
 * from rankingParams as a string and the current page, and a RankingCallback made with that type
 * handles the answer.
 */
package com.huawei.bone.sns.logic;

import android.content.Context;

import com.huawei.bone.sns.manager.PersonManager;
import com.huawei.bone.sns.model.PersonDataModel;
import com.huawei.bone.sns.ui.adapter.RankingAdapter;
import com.huawei.healthcloud.common.android.ui.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class RankingXListViewLogic extends BaseXListViewLogic {

    private final String logTag = RankingXListViewLogic.class.getName();

    RankingAdapter adapter;

    /**
     * Built with this logic object; getRankingParams exposes this same object, so its type can be
     * changed before a load.
     */
    private RankingParams rankingParams = new RankingParams(this);

    private String friendsRankingKey = "friendsranking_json_data_key";

    /**
     * Kept as a key for the user's own ranking entry.
     */
    private String myRankingKey = "my_ranking_json_data_key";

    Context context;

    /**
     * rankings
     */
    List<PersonDataModel> rankings = new ArrayList<PersonDataModel>();

    /**
     * myRanking
     */
    PersonDataModel myRanking = null;

    /**
     * @param context
     *            context
     * @param xListView
     *            XListView
     */
    public RankingXListViewLogic(Context context, XListView xListView) {
        super(context, xListView);
        this.context = context;

        adapter = new RankingAdapter(context);
        adapter.setPersons(rankings);
        this.setAdapter(adapter);
    }

    @Override
    public final List<PersonDataModel> getPersons() {
        return this.rankings;
    }

    @Override
    public final void loadData() {
        // Page 1 is a refresh, so previous rankings are cleared before the request.
        if (currentPage == 1) {
            clearData();
        }

        int type = rankingParams.type;
        // The numeric type is sent as text, for example type 2 becomes "2".
        String typeStr = String.valueOf(type);

        String log = "Ranking type :" + typeStr;
        log = "getCurrentPage() :" + currentPage;

        PersonManager manager = PersonManager.getInstance(context);
        // The callback keeps the type sent with the request.
        RankingCallback callback = new RankingCallback(this, type);

        manager.getRanking(context, typeStr, currentPage, callback);

    }

    /**
     * get myRanking data
     * 
     * @return myRanking data
     */
    public final PersonDataModel getMyRanking() {
        return myRanking;
    }

    /**
     * get rankingParams data
     * 
     * @return rankingParams data
     */
    public final RankingParams getRankingParams() {
        return this.rankingParams;
    }

}
