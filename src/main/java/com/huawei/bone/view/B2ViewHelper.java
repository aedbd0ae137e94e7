package com.huawei.bone.view;

import com.huawei.bone.R;

/**
 * Finds the time and distance figures of the B2 panel of a {@link BandMainDataLayoutView} once
 * that panel has been inflated.
 */
class B2ViewHelper {

    private final BandMainDataLayoutView layoutView;

    TimeTextView timeText;

    KmTextView kmText;

    B2ViewHelper(BandMainDataLayoutView layoutView) {
        this.layoutView = layoutView;
    }

    void init() {
        timeText = (TimeTextView) layoutView.sportB2View.findViewById(R.id.data_sport_walk_value);
        kmText = (KmTextView) layoutView.sportB2View.findViewById(R.id.data_sport_walk_b1_distance_value);
    }
}
