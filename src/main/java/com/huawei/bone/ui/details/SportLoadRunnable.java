package com.huawei.bone.ui.details;

/**
 * Reads a month of sport data off the main thread.
 */
class SportLoadRunnable implements Runnable
{
    private final MonthDetailActivity activity;

    private final int month;

    private final int year;

    SportLoadRunnable(MonthDetailActivity activity, int month, int year)
    {
        this.activity = activity;
        this.month = month;
        this.year = year;
    }

    @Override
    public void run()
    {
        activity.sportLoader.load(year, month);
    }
}
