package com.huawei.bone.view;

import android.content.Context;
import android.view.View;

/**
 * The pairing guide's pulse for the second talk band model.
 */
public class TalkBandB2GuideView extends TalkBandGuideView {

    public TalkBandB2GuideView(View target, Context context, String title) {
        super(target, context, title);
    }
}
