package com.huawei.kidwatch.common.ui.view.calendar;

import java.util.Date;

/**
 * Told of the day tapped in a calendar (only days before now can be tapped).
 */
public interface DateClickListener {

    void clickDate(Date date);
}
