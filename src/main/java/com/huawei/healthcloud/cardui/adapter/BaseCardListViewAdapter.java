package com.huawei.healthcloud.cardui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.huawei.healthcloud.cardui.model.BaseListItemModel;
import com.huawei.healthcloud.common.android.config.Constants;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * base card list view adapter
 */
public abstract class BaseCardListViewAdapter extends BaseAdapter {

    /**
     * LOG tag
     */
    public static final String TAG = "BaseCardListViewAdapter";

    /**
     * Starts out null. getCount and getItem read it without a null check, so setmList must be
     * called before the list view asks for rows.
     */
    private List<BaseListItemModel> mList;
    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * Gives 24-hour time, e.g. 14:05. SimpleDateFormat keeps internal state, and every row shares
     * this one instance, so use it only on the thread that binds views.
     */
    private final DateFormat mDefaultTimeFormat = new SimpleDateFormat("HH:mm",
            Constants.LOCALE.DEFAULT_LOCALE);
    /**
     * Month and day with leading zeros, e.g. 03/07.
     */
    private final DateFormat mDefaultDayFormat = new SimpleDateFormat("MM/dd",
            Constants.LOCALE.DEFAULT_LOCALE);
    /**
     * Read back through getmType and setmType. This class does not use it to pick a layout or a
     * behavior.
     */
    private int mType = 0;
    private View.OnClickListener mClickListener = null;
    private OnListViewItemCheckBoxClickListener mCheckBoxListener = null;

    /**
     * @param context       the context of application
     * @param clickListener click listener
     * @param type          type
     */
    public BaseCardListViewAdapter(Context context, View.OnClickListener clickListener, int type) {
        // The inflater is built from this context, so rows inflated later take its theme.
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mClickListener = clickListener;
        this.mType = type;

    }

    @Override
    public int getCount() {
        return getmList().size();
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException when position is outside the current list.
        return getmList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is only the position, so ids change whenever the list is reordered or
        // replaced.
        return position;
    }

    /**
     * get model list
     *
     * @return model list
     */
    public List<BaseListItemModel> getmList() {
        return mList;
    }


    /**
     * set model list
     *
     * @param mList model list
     */
    public void setmList(List<BaseListItemModel> mList) {
        this.mList = mList;
    }

    /**
     * get type
     *
     * @return type
     */
    public int getmType() {
        return mType;
    }

    /**
     * set type
     *
     * @param mType type
     */
    public void setmType(int mType) {
        this.mType = mType;
    }

    /**
     * get context
     *
     * @return context
     */
    public Context getmContext() {
        return mContext;
    }

    /**
     * get layout_inflater
     *
     * @return layout_inflater
     */
    public LayoutInflater getmLayoutInflater() {
        return mLayoutInflater;
    }

    /**
     * get click listener
     *
     * @return click listener
     */
    public View.OnClickListener getmClickListener() {
        return mClickListener;
    }

    /**
     * get time format
     *
     * @return time format
     */
    public DateFormat getmDefaultTimeformat() {
        return mDefaultTimeFormat;
    }

    /**
     * get day format
     *
     * @return day format
     */
    public DateFormat getmDefaultDayFormat() {
        return mDefaultDayFormat;
    }

    /**
     * fire OnListViewItemCheckBoxClickListener
     *
     * @param position  position
     * @param isChecked isChecked
     */
    public void clickCheckBox(int position, boolean isChecked) {
        // With no listener set, the click is silently dropped.
        if (mCheckBoxListener != null) {
            mCheckBoxListener.onListViewItemCheckBoxClick(position, isChecked);
        }
    }

    /**
     * get listener
     *
     * @return OnListViewItemCheckBoxClickListener
     */
    public OnListViewItemCheckBoxClickListener getmItemCheckBoxClickListener() {
        return mCheckBoxListener;
    }

    /**
     * set listener
     *
     * @param mItemClickListener OnListViewItemCheckBoxClickListener
     */
    public void setmItemCheckBoxClickListener(
            OnListViewItemCheckBoxClickListener mItemClickListener) {
        this.mCheckBoxListener = mItemClickListener;
    }

    /**
     * click types of list items
     */
    public static final class ClickType {
        /**
         * next
         */
        public static final int NEXT = 0;
        /**
         * select
         */
        public static final int SELECT = 1;
    }

    /**
     * checkbox listener in listview
     */
    public interface OnListViewItemCheckBoxClickListener {
        /**
         * onListViewItemCheckBoxClick
         *
         * @param position  position
         * @param isChecked isChecked
         */
        void onListViewItemCheckBoxClick(int position, boolean isChecked);
    }
}
