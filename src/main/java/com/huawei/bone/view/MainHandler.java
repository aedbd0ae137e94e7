package com.huawei.bone.view;

import android.os.Handler;
import android.os.Message;

/**
 * The band page's delayed work: 0 redraws the sport circle (msg.obj tells whether to animate),
 * 2 lays the page out again after its values changed.
 */
class MainHandler extends Handler {

    private final BandMainView mainView;

    MainHandler(BandMainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            boolean animate = msg.obj instanceof Boolean && (Boolean) msg.obj;
            mainView.refreshSportCircle(mainView.isGoalTypeStep(), animate);
        } else if (msg.what == 2 && mainView.mCurrentView != null) {
            mainView.mCurrentView.requestLayout();
        }
    }
}
