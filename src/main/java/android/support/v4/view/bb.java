package android.support.v4.view;

/** The page change listener of the detail pagers under its short name (a ViewPager.OnPageChangeListener). */
public interface bb extends ViewPager.OnPageChangeListener {
}
