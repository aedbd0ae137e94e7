package com.huawei.bone.ui.details;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.ui.DetailShareActivity;
import com.huawei.bone.ui.EntryRows;

import java.util.Date;

/**
 * A page of the data details, for the day the main screen handed on ("MainActivityDate"): its
 * title, and the day, week and month views of that day, the month chart and the day's share. It
 * keeps the tab it was last selected as.
 */
abstract class DetailPageFragment extends Fragment implements View.OnClickListener
{
    int selectedIndex = -1;

    /** The page's title, a string resource. */
    abstract int getTitleRes();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.detail_page_bone_app, container, false);
        ((TextView) view.findViewById(R.id.detail_page_title)).setText(getTitleRes());
        EntryRows.add((ViewGroup) view.findViewById(R.id.detail_page_entries),
                new int[][] {{R.id.detail_page_days, R.string.detail_page_days},
                    {R.id.detail_page_month, R.string.detail_page_month},
                    {R.id.detail_page_share, R.string.detail_page_share}}, this);
        return view;
    }

    /**
     * The details screen shows this page as tab index.
     */
    public void onTabSelected(int index)
    {
        selectedIndex = index;
    }

    @Override
    public void onClick(View v)
    {
        long day = getActivity().getIntent().getLongExtra("MainActivityDate", System.currentTimeMillis());
        Intent intent;
        if (v.getId() == R.id.detail_page_days)
        {
            intent = new Intent(getActivity(), DetailsActivity.class).putExtra("MainActivityDate", day)
                    .putExtra("isShorSleepDetails", this instanceof SleepDetailFragment);
        }
        else if (v.getId() == R.id.detail_page_month)
        {
            intent = new Intent(getActivity(), MonthDetailActivity.class);
        }
        else
        {
            intent = new Intent(getActivity(), DetailShareActivity.class)
                    .putExtra("mainViewFragment_share_date", new Date(day));
        }
        startActivity(intent);
    }
}
