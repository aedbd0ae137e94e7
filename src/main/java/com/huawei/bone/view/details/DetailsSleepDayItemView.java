/*
 * Provides a pager page that inflates the sleep day layout and passes per-day sleep data to its
 * MDiagramViewSleep. setDayData converts a SleepDataTable through BOneUtil.resetSleepDetailData,
 * then sets the diagram's date and detail array. clearData instead shows an all-zero array of 1440
 * entries under this page's own date, formatted by TimeUtil.formatDay. Equality is by date, as in
 * the other day pages.
 */
package com.huawei.bone.view.details;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.huawei.bone.R;
import com.huawei.bone.db.SleepDataTable;
import com.huawei.bone.provider.SleepDetailResult;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.util.TimeUtil;
import com.huawei.common.util.LogUtil;

import java.util.Arrays;
import java.util.Date;

public class DetailsSleepDayItemView extends RelativeLayout {
    public String logTag = "DetailsSleepDayItemView";

    private RelativeLayout contentView = null;

    public Date date;

    private MDiagramViewSleep diagramView;

    public DetailsSleepDayItemView(Context context) {
        super(context);
        init(context, null);
    }

    public DetailsSleepDayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DetailsSleepDayItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        contentView = (RelativeLayout)LayoutInflater.from(context).inflate(
                R.layout.data_detail_sleep_fragment_viewpager_day_fragment, this);
        diagramView = (MDiagramViewSleep)contentView.findViewById(R.id.data_details_sleep_diagram_view);
    }

    public void setDate(Date d) {
        date = d;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null != o && o instanceof DetailsSleepDayItemView) {
            return date.equals(((DetailsSleepDayItemView)o).date);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void setDayData(SleepDataTable result1) {
        if (result1 != null) {
            // If the table or its converted result is null, the diagram keeps whatever it showed
            // before.
            SleepDetailResult result = BOneUtil.resetSleepDetailData(result1);
            if (result != null) {
                diagramView.setCurDate(result1.date);
                // The false flag marks real data. clearData passes true for the blank array.
                diagramView.setSleepData(result.detailData, false);
                LogUtil.debug(logTag,
                        new String[]{"sleepDetailsDataTable.arraySleepData.lenght = " + result.detailData.length});
            }
        }
    }

    public void clearData() {
        // The date comes from setDate, so setDate must be called before clearData.
        diagramView.setCurDate(TimeUtil.formatDay(date));
        diagramView.setSleepData(getReset1440ZeroArr(), true);
    }

    private int[] getReset1440ZeroArr() {
        // Java zero-initialises a new int array, so every one of the 1440 entries is 0 when it is
        // returned.
        int[] mTotalData = new int[1440];
        Arrays.fill(mTotalData, 0, mTotalData.length - 1, 0);
        return mTotalData;
    }

}
