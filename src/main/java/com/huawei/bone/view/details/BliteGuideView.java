package com.huawei.bone.view.details;

import android.content.Context;
import android.view.View;

import com.huawei.bone.view.TalkBandGuideView;

/**
 * The pairing guide's pulse for the B-lite model.
 */
public class BliteGuideView extends TalkBandGuideView {

    public BliteGuideView(View target, Context context) {
        super(target, context, null);
    }
}
