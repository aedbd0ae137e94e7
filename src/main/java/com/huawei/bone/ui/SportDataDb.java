package com.huawei.bone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.DeviceSportDatasDao;
import com.huawei.bone.db.HealthRecordDao;
import com.huawei.bone.db.SportData;
import com.huawei.bone.remote.PhoneServiceStub;
import com.huawei.bone.util.DateUtil;
import com.huawei.bone.view.BandMainView;
import com.huawei.bone.view.BasePullRefreshView;
import com.huawei.bone.view.MessageCenterViewPage;
import com.huawei.bone.view.RefreshListener;
import com.huawei.common.config.ConfigInfo;
import com.huawei.common.config.ConfigManager;
import com.huawei.messagecenter.ui.MessageCenterList;

import java.util.ArrayList;
import java.util.Date;

/**
 * The home page as the band user sees it: a page each for the band's day (sport, then sleep and
 * heart rate where the band has them), filled from today's stored rows whenever the page shows.
 * Pulling a page down asks the band link to sync and shows the day again once it is done; the
 * share row shares today's sport.
 */
public class SportDataDb extends MobileSportDb implements RefreshListener<ListView>, View.OnClickListener
{
    /** The band link, once the main screen is bound to it; null till then. */
    PhoneServiceStub phoneService;

    private final ArrayList<BandMainView> pages = new ArrayList<BandMainView>();

    private SportData todaySport;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.main_home_fragment_bone_app, container, false);
        MessageCenterViewPage pager = (MessageCenterViewPage) view.findViewById(R.id.main_home_pager);
        ConfigInfo config = ConfigManager.getInstance(getActivity()).getConfigInfo();
        boolean[] shown = {config.isSportEnabled(), config.isSleepEnabled(), config.isHeartRateEnabled()};
        pages.clear();
        // Page types: 0 sport, 1 sleep, 2 heart rate.
        for (int type = 0; type < shown.length; type++)
        {
            if (shown[type])
            {
                BandMainView page = new BandMainView(getActivity());
                page.initView(type);
                pages.add(page);
            }
        }
        pager.setAdapter(new GuidePagerAdapter(pages.toArray(new View[pages.size()])));
        for (BandMainView page : pages)
        {
            page.setRefreshCallbackAndPage(this, pager);
        }
        View share = view.findViewById(R.id.main_home_share);
        share.setOnClickListener(this);
        // ShareActivity stays open only in a Chinese locale, so elsewhere the row is not offered.
        share.setVisibility("zh".equals(getResources().getConfiguration().locale.getLanguage()) ? View.VISIBLE : View.GONE);
        // The message center's messages stand below the band's day.
        return new MessageCenterList(getActivity()).below(view);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        showToday();
    }

    /** Hands today's stored sport and sleep to the pages. */
    void showToday()
    {
        Context context = getActivity();
        if (context == null)
        {
            return;
        }
        String userId = BOneDBUtil.getUserIDFromDB(context);
        String today = DateUtil.formatDate(new Date());
        todaySport = new DeviceSportDatasDao(context).query(userId, today);
        com.huawei.bone.db.SleepData sleep = new HealthRecordDao(context).query(userId, today);
        for (BandMainView page : pages)
        {
            page.updateSportData(todaySport);
            page.updateSleepData(sleep);
            page.resume();
        }
    }

    @Override
    public void onRefresh(BasePullRefreshView<ListView> refreshView)
    {
        if (phoneService == null)
        {
            finishSync();
        }
        else
        {
            phoneService.registerConnectionStateListener(new HomeSyncListener(this));
            phoneService.syncData("");
        }
    }

    /** The sync has ended: the day is shown again and the pulls close. */
    void finishSync()
    {
        showToday();
        for (BandMainView page : pages)
        {
            page.onRefreshComplete();
        }
    }

    @Override
    public void onClick(View v)
    {
        SportData sport = todaySport == null ? new SportData() : todaySport;
        startActivity(new Intent(getActivity(), ShareActivity.class)
                .putExtra("mainViewFragment_share_date", System.currentTimeMillis())
                .putExtra("mainViewFragment_share_steps", sport.steps)
                .putExtra("mainViewFragment_share_cal", sport.calorie)
                .putExtra("mainViewFragment_share_distance", sport.distance)
                .putExtra("mainViewFragment_share_duration", sport.sportTime));
    }
}
