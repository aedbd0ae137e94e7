package com.huawei.bone.view;

import android.content.Context;
import android.view.View;

/**
 * The pairing guide's pulse for the necklace model.
 */
public class NecklaceGuideView extends TalkBandGuideView {

    public NecklaceGuideView(View target, Context context) {
        super(target, context, null);
    }
}
