package com.huawei.bone.ui.details;

import java.util.ArrayList;

/**
 * Told of a month's data once a MonthDataLoader has read it (type 1 sleep, 2 sport).
 */
interface MonthDataCallback
{
    void onDataLoaded(int type, ArrayList<?> list);
}
