package com.huawei.sns.logic.common.filter;

import android.text.InputFilter;

/**
 * Keeps an input to at most maxLength characters, and says what that length is.
 */
public class MaxLengthFilter extends InputFilter.LengthFilter {
    private final int maxLength;

    public MaxLengthFilter(int maxLength) {
        super(maxLength);
        this.maxLength = maxLength;
    }

    public int getMaxLength() {
        return maxLength;
    }
}
