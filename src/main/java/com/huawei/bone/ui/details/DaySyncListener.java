package com.huawei.bone.ui.details;

import com.huawei.bone.db.HealthRecordDao;
import com.huawei.bone.db.MobileSportDatasDao;
import com.huawei.bone.provider.SleepData;
import com.huawei.bone.provider.SportData;
import com.huawei.bone.provider.SyncListener;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * A sync of the day's (or, on the week tab, the week's) data has ended: the shown page's stored
 * sport and sleep are handed to it and its loading icon is hidden. Loading the day again here
 * would sync again and call back here without end.
 */
class DaySyncListener implements SyncListener
{
    private final DetailsActivity activity;

    DaySyncListener(DetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSyncFinished(boolean success, final int days)
    {
        activity.handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                showStoredData(activity, activity.weekRadioButton.isChecked() ? 7 : 1);
            }
        });
    }

    /**
     * Reads dayCount days from the shown page's first day out of the phone's sport table (where
     * the sync copied them) and the sleep records, one entry a day (an empty one, of that date,
     * where nothing is stored), hands them to the page (1 a day, 7 a week, else a month), and
     * marks both results in, which hides the page's loading icon.
     */
    static void showStoredData(DetailsActivity activity, int dayCount)
    {
        if (activity.isFinishing())
        {
            return;
        }
        String day = activity.getCurrentDay();
        String userId = BOneUtil.getUserID(activity);
        MobileSportDatasDao sportDao = new MobileSportDatasDao(activity);
        HealthRecordDao sleepDao = new HealthRecordDao(activity);
        ArrayList<SportData> sports = new ArrayList<SportData>();
        ArrayList<SleepData> sleeps = new ArrayList<SleepData>();
        for (int i = 0; i < dayCount; i++)
        {
            String date = DateUtil.formatDate(DateUtil.addDays(DateUtil.parseDate(day), i));
            Object sport = sportDao.query(userId, date);
            Object sleep = sleepDao.query(userId, date);
            sports.add(sport == null ? new SportData() : (SportData) MonthDataLoader.copy(sport, new SportData()));
            sleeps.add(sleep == null ? new SleepData() : (SleepData) MonthDataLoader.copy(sleep, new SleepData()));
            sports.get(i).curDate = date;
            sleeps.get(i).curDate = date;
        }
        activity.sportReceived = true;
        activity.sleepReceived();
        if (dayCount == 1)
        {
            // The day chart reads the row's slot values: a day with none is left as "no data".
            if (sports.get(0).valueList != null)
            {
                activity.updataDaySportUI(sports.get(0));
            }
            if (!activity.isPhoneStep())
            {
                activity.updataDaySleepUI(sleeps.get(0));
            }
        }
        else if (dayCount == 7)
        {
            activity.updataWeekSportUI(sports);
            if (!activity.isPhoneStep())
            {
                activity.updataWeekSleepUI(sleeps);
            }
        }
        else
        {
            activity.updataMonthSportUI(sports);
            if (!activity.isPhoneStep())
            {
                activity.updataMonthSleepUI(sleeps);
            }
        }
        SportData shown = new SportData();
        shown.curDate = day;
        activity.checkDismissDialog(shown, dayCount);
    }
}
