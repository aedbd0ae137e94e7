package com.huawei.bone;

/**
 * The styleable attribute sets of the custom views under the names the views use; each is the
 * aapt-made array in {@link R.styleable}, declared in res/values/attrs_bone_view.xml.
 */
public final class StyleableAttributes {

    public static final int[] KmTextView = R.styleable.KmTextView;

    public static final int[] SeekCircle = R.styleable.SeekCircle;

    public static final int[] LineProgressBar = R.styleable.LineProgressBar;

    public static final int[] FontCouple = R.styleable.FontCouple;

    public static final int[] FontElement = R.styleable.FontElement;

    public static final int[] griditemattr = R.styleable.griditemattr;

    public static final int[] CircleProgressBar = R.styleable.CircleProgressBar;

    public static final int[] ValueUnitTextView = R.styleable.ValueUnitTextView;

    public static final int[] DayDiagramViewSport = R.styleable.DayDiagramViewSport;

    public static final int[] DetailsDataSportView = R.styleable.DetailsDataSportView;

    public static final int[] DayDiagramViewHeartRate = R.styleable.DayDiagramViewHeartRate;

    private StyleableAttributes() {
    }
}
