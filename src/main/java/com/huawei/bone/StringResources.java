package com.huawei.bone;

/**
 * The app's R.string under the name the share screen uses: every share_proverb field is a proverb
 * it may show.
 */
public final class StringResources
{
    public static final int share_proverb_1 = R.string.share_proverb_1;

    public static final int share_proverb_2 = R.string.share_proverb_2;

    public static final int share_proverb_3 = R.string.share_proverb_3;

    private StringResources()
    {
    }
}
