package com.huawei.bone.ui.details;

/**
 * Reads a month of sleep data off the main thread.
 */
class SleepLoadRunnable implements Runnable
{
    private final MonthDetailActivity activity;

    private final int month;

    private final int year;

    SleepLoadRunnable(MonthDetailActivity activity, int month, int year)
    {
        this.activity = activity;
        this.month = month;
        this.year = year;
    }

    @Override
    public void run()
    {
        activity.sleepLoader.load(year, month);
    }
}
