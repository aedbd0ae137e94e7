package com.huawei.bone.view;

import android.content.Context;
import android.view.View;

/**
 * The pairing guide's pulse for the second talk band model.
 */
public class TalkBandGuideView2 extends TalkBandGuideView {

    public TalkBandGuideView2(View target, Context context, String title) {
        super(target, context, title);
    }
}
