package com.huawei.bone.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The styled attribute reader as the value and unit text view names it.
 */
public class AttributeReader extends AttrReader {

    public AttributeReader(Context context, AttributeSet attrs, int[] styleable) {
        super(context, attrs, styleable);
    }
}
