package com.huawei.bone.view.details;

import android.view.View;

/**
 * Moves an {@link EnumSwitcher} one month back (previous arrow) or forward (next arrow, only up to
 * the current month), shows it and tells the listener.
 */
class EnumClickListener implements View.OnClickListener {

    private final EnumSwitcher switcher;

    EnumClickListener(EnumSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void onClick(View v) {
        if (v == switcher.preView) {
            switcher.moveItem(false);
        } else if (v == switcher.nextView && switcher.isBeforeCurrent(switcher.year, switcher.monthIndex)) {
            switcher.moveItem(true);
        } else {
            return;
        }
        switcher.setItemChose(switcher.monthIndex);
        switcher.notifyEnumChanged();
    }
}
