package com.huawei.bone.ui.details;

/**
 * What the data details keep while the main screen lives: the sleep loaders started for the home
 * page. The main screen lets them go when it closes.
 */
public final class DetailsManager
{
    private DetailsManager()
    {
    }

    /**
     * Cancels the sleep loads still running; their callbacks are not told.
     */
    public static void release()
    {
        SleepDataLoader.cancelAll();
    }
}
