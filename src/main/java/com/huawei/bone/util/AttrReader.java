package com.huawei.bone.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * Reads a view's styled attributes by their index in the attribute set; each default is a
 * resource id. Reads everything when made, so no recycle is needed by the caller.
 */
public class AttrReader {

    private final Context mContext;

    private final TypedArray mArray;

    public AttrReader(Context context, AttributeSet attrs, int[] styleable) {
        mContext = context;
        mArray = context.obtainStyledAttributes(attrs, styleable);
    }

    public String getString(int index) {
        return mArray.getString(index);
    }

    public int getColor(int index, int defaultColorRes) {
        return mArray.getColor(index, mContext.getResources().getColor(defaultColorRes));
    }

    public float getDimension(int index, int defaultDimenRes) {
        return mArray.getDimension(index, mContext.getResources().getDimension(defaultDimenRes));
    }

    public int getDimensionPixelSize(int index, int defaultDimenRes) {
        return mArray.getDimensionPixelSize(index,
                mContext.getResources().getDimensionPixelSize(defaultDimenRes));
    }

    public int getResourceId(int index, int defaultRes) {
        return mArray.getResourceId(index, defaultRes);
    }

    public float getFloat(int index, float defaultValue) {
        return mArray.getFloat(index, defaultValue);
    }

    public void recycle() {
        mArray.recycle();
    }
}
