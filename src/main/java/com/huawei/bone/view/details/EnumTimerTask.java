package com.huawei.bone.view.details;

import java.util.TimerTask;

/**
 * The delayed end of a burst of month changes: tells the switcher's listener, on the UI thread,
 * which month is shown now.
 */
class EnumTimerTask extends TimerTask {

    private final EnumSwitcher switcher;

    EnumTimerTask(EnumSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void run() {
        switcher.post(new Runnable() {
            @Override
            public void run() {
                if (switcher.listener != null) {
                    switcher.listener.onEnumChoseChanged(switcher.year, switcher.monthIndex);
                }
            }
        });
    }
}
