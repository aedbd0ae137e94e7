/*
 * Binds a list of DialogListItemModel entries to rows inflated from one item layout, in one of two
 * modes fixed at construction by an int compared with Type.RADIO. In radio mode a row shows only
 * its radio text; in the other mode it shows the multi text and a checkbox mirroring the model's
 * selected flag. Inflated rows are recycled through a ViewHolder kept as the row's tag, so the
 * view lookups run only once per inflated row. The adapter keeps the list it is given as its own.
 */
package com.huawei.healthcloud.common.android.ui.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.common.android.R;

import java.util.ArrayList;
import java.util.List;

public class DialogListViewAdapter extends BaseAdapter {

    public static final String TAG = "DialogListViewAdapter";
    private static final String LOG = "getView model : ";
    private List<DialogListItemModel> mList = new ArrayList<>();

    private int mType = 0;

    /**
     * Holder of the row most recently bound; it is only read and written inside getView.
     */
    private ViewHolder viewHolder;

    private final LayoutInflater mLayoutInflater;

    private final Context mContext;

    public DialogListViewAdapter(Context context, List<DialogListItemModel> mList, int type) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mList = mList;
        this.mType = type;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id follows the position rather than the item when
        // the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DialogListItemModel model = (DialogListItemModel) getItem(position);
        LogUtil.debug(TAG, new String[]{LOG + model});
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.common_ui_list_item, parent,
                    false);
            viewHolder = new ViewHolder();
            viewHolder.mMultiValue = (TextView) convertView
                    .findViewById(R.id.multi_value_tv);
            viewHolder.mRadioValue = (TextView) convertView
                    .findViewById(R.id.radio_value_tv);
            viewHolder.mSelectImage = (CheckBox) convertView
                    .findViewById(R.id.select_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only 0 selects radio mode; MULTI_SELECTE (1) or any other value takes the multi-choice
        // branch.
        if (mType == Type.RADIO) {
            viewHolder.mRadioValue.setText(model.getmValue());
            viewHolder.mMultiValue.setVisibility(View.GONE);
            viewHolder.mSelectImage.setVisibility(View.GONE);
        } else {
            // Every row of one adapter shares mType, so views hidden here never need to be shown
            // again on a recycled row.
            viewHolder.mRadioValue.setVisibility(View.GONE);
            viewHolder.mMultiValue.setText(model.getmValue());
            // Both states are set explicitly because a recycled row's checkbox would otherwise
            // keep the previous row's state.
            if (model.ismSelected()) {
                viewHolder.mSelectImage.setChecked(true);
            } else {
                viewHolder.mSelectImage.setChecked(false);
            }
        }
        return convertView;
    }

    /**
     * Dialog Listview Adapter Types
     * 
     */
    public static final class Type {
        /**
         * Single choice list type
         */
        public static final int RADIO = 0;

        /**
         * Multiple choice list type
         */
        public static final int MULTI_SELECTE = 1;
    }

    /**
     * Dialog Listview Adapter Views Holder
     */
    static class ViewHolder {
        /**
         * radio value
         */
        public TextView mRadioValue;

        /**
         * Multi value
         */
        public TextView mMultiValue;

        /**
         * Select image
         */
        public CheckBox mSelectImage;
    }
}
