package com.huawei.bone.view;

/**
 * Gives the band pager the height its unfold animation reached, as HeightUpdateListener does for
 * the fold.
 */
class RevertHeightListener extends HeightUpdateListener {

    RevertHeightListener(BandMainView mainView) {
        super(mainView);
    }
}
