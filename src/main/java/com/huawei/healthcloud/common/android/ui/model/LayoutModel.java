/*
 * Describes a screen's layout: its layout resource id, a header or background-height id, a
 * background id, a BackgroundType, and whether a custom title bar is shown. One constructor covers
 * the default background and the other an explicit one. The constructors set all values, and only
 * getters expose them afterwards.
 */
package com.huawei.healthcloud.common.android.ui.model;

import java.io.Serializable;

/**
 * LAYOUT数据封装类.
 * 
 */
public class LayoutModel implements Serializable {

    private static final long serialVersionUID = 5925302554880223644L;

    /**
     * 布局文件的id.
     */
    private int mLayoutId;

    /**
     * heard布局或者背景颜色的id.
     */
    private int mBackgroundHeightId;

    /**
     * 背景颜色的id.
     */
    private int mBackgroundId;

    /**
     * 背景类型.
     */
    private BackgroundType mBackgroundType;

    /**
     * 是否自定义带title的标题.
     */
    private boolean mHasTopTitleBar;

    /**
     * LAYOUT数据封装类的构造方法，用于初始化默认背景的情况.
     * 
     * @param layoutId
     *            布局文件的id
     * @param hasTopTitleBar
     *            是否自带title的标题
     */
    public LayoutModel(int layoutId, boolean hasTopTitleBar) {
        this.mLayoutId = layoutId;
        this.mHasTopTitleBar = hasTopTitleBar;

        // Default background: getmBackgroundHeightId and getmBackgroundId both return 0, and
        // getmBackgroundType returns COLOR.
        this.mBackgroundHeightId = 0;
        this.mBackgroundId = 0;
        this.mBackgroundType = BackgroundType.COLOR;
    }

    /**
     * LAYOUT数据封装类的构造方法.
     * 
     * @param layoutId
     *            布局文件的id
     * @param backgroundHeightId
     *            heard布局或者背景颜色的id
     * @param backgroundId
     *            背景图片的资源id或者背景颜色需要设置的值
     * @param bgType
     *            背景类型
     */
    public LayoutModel(int layoutId, int backgroundHeightId, int backgroundId, BackgroundType bgType) {

        // This constructor never assigns mHasTopTitleBar, so it keeps the boolean default false.
        // Only the two-argument constructor can set it to true.
        this.mLayoutId = layoutId;

        this.mBackgroundHeightId = backgroundHeightId;
        this.mBackgroundId = backgroundId;
        // bgType is stored without a null check, so getmBackgroundType can return null here,
        // unlike in the other constructor.
        this.mBackgroundType = bgType;
    }

    /**
     * mLayoutId get method.
     * 
     * @return 返回mLayoutId
     */
    public int getmLayoutId() {
        return mLayoutId;
    }

    /**
     * mHasTopTitleBar是否自带带title的标题.
     * 
     * @return 返回mHasTopTitleBar
     */
    public boolean ismHasTopTitleBar() {
        return mHasTopTitleBar;
    }

    /**
     * heard布局或者背景颜色的id.
     * 
     * @return 返回mBackgroundHeightId
     */
    public int getmBackgroundHeightId() {
        return mBackgroundHeightId;
    }

    /**
     * 背景图片的资源id或者背景颜色需要设置的值.
     * 
     * @return 返回mBackgroundId
     */
    public int getmBackgroundId() {
        return mBackgroundId;
    }

    /**
     * mBackgroundType get method.
     * 
     * @return 返回mBackgroundType
     */
    public BackgroundType getmBackgroundType() {
        return mBackgroundType;
    }

    @Override
    public String toString() {
        // Labels the title-bar flag as ismHasTopTitleBar, after its getter rather than its field
        // name.
        return "LayoutModel [mLayoutId=" + mLayoutId + ", mBackgroundHeightId=" + mBackgroundHeightId + ", mBackgroundId=" + mBackgroundId + ", mBackgroundType=" + mBackgroundType
                + ", ismHasTopTitleBar=" + mHasTopTitleBar + "]";
    }

    /**
     * 背景类型的定义.
     * 
     */
    public enum BackgroundType {
        /**
         * Chosen by the two-argument constructor when no background is given.
         */
        COLOR, // 背景颜色

        IMAGE, // 背景图片

        TRANSPARENT_WALLPAPER // 透明的壁纸背景
    }
}
