package android.support.v4.view;

/**
 * The page scroll listener of the detail pagers under its short name (a ViewPager page change
 * listener that follows the scrolling).
 */
public interface aa extends ViewPager.OnPageChangeListener {
}
