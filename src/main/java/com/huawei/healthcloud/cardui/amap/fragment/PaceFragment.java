/*
 * Shows a sport track's per-segment paces. onCreateView reads the pace source from the hosting
 * MapDetailActivity, converts it to a float array through MapTrackingUtils, and hands that array
 * to a PaceAdapter list. getFastPacePosi scans the array once: it picks the fastest entry for the
 * adapter to mark and fills the fastest and average fields. setPaceHeadView then formats those two
 * fields into the header labels, with a styled number and a styled unit. When the activity reports
 * no pace or too few paces, the list and header rows are hidden and a tip text is shown instead.
 */
package com.huawei.healthcloud.cardui.amap.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.bone.db.TrackDetailData;
import com.huawei.common.log.Logger;
import com.huawei.healthcloud.cardui.R;
import com.huawei.healthcloud.cardui.adapter.PaceAdapter;
import com.huawei.healthcloud.cardui.amap.MapDetailActivity;
import com.huawei.healthcloud.cardui.amap.utils.MapTrackingUtils;

public class PaceFragment extends Fragment {
    private static final String TAG = "PaceFragment";
    private TextView averagePaceView;
    private LinearLayout paceLayout;
    private LinearLayout listViewTitleLayout;
    private ImageView lineImage;
    private ListView paceListView;
    private PaceAdapter paceAdapter;
    /**
     * One pace value per list row. It is null when the activity has no base list item; the list
     * then gets a null array and both header values stay 0.
     */
    private float[] paces;
    /**
     * The value 0 means no fastest pace has been chosen yet, so it must still be 0 when
     * getFastPacePosi first runs. A second call would compare against the previous result.
     */
    private float mFastPaceValue = 0f;
    private TextView fastPaceView;
    private float mAveragePaceValue;
    private TextView noPaceTextView;
    private TextView tipTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.hw_show_map_pace_detail,null);
        fastPaceView = (TextView)layout.findViewById(R.id.fast_pace);
        averagePaceView = (TextView)layout.findViewById(R.id.averager_pace);
        paceLayout = (LinearLayout)layout.findViewById(R.id.pace_linelayout);
        listViewTitleLayout = (LinearLayout)layout.findViewById(R.id.listview_title);
        lineImage = (ImageView)layout.findViewById(R.id.pace_divider);
        noPaceTextView = (TextView)layout.findViewById(R.id.no_pace_textview);
        paceListView = (ListView)layout.findViewById(R.id.pace_listView);
        paceListView.setCacheColorHint(0);
        // The host must be a MapDetailActivity, because every access here casts getActivity() to
        // it.
        paces = ((MapDetailActivity)getActivity()).getmBaseListItem() == null ? null
                : MapTrackingUtils.getPaceList(((TrackDetailData)((MapDetailActivity)getActivity()).
                getmBaseListItem().getmData()).getPaceSource());
        paceAdapter = new PaceAdapter(getActivity(), paces);
        // This must run before setPaceHeadView, since it is what fills mFastPaceValue and
        // mAveragePaceValue. The returned index lets the adapter mark the fastest row.
        paceAdapter.setMaxPosition(getFastPacePosi());
        paceListView.setAdapter(paceAdapter);
        // The null-pace tip takes precedence over the too-few-paces tip. Both hide the same views
        // and differ only in their text.
        if(((MapDetailActivity)getActivity()).isPaceIsNull()){
            getNoPaceView();
            noPaceTextView.setText(R.string.hw_show_map_no_pace_tip);
        } else if (((MapDetailActivity)getActivity()).paceNoMorethanOne()){
            getNoPaceView();
            noPaceTextView.setText(R.string.hw_show_map_zero_pace_tip);
        }
        // This runs in every case, so the header values are set even when getNoPaceView has hidden
        // the header row.
        setPaceHeadView();
        return layout;
    }

    /**
     * Swaps the pace list, its title, divider and header row for the tip text view.
     */
    private void getNoPaceView() {
        listViewTitleLayout.setVisibility(View.GONE);
        lineImage.setVisibility(View.GONE);
        paceListView.setVisibility(View.GONE);
        paceLayout.setVisibility(View.GONE);
        noPaceTextView.setVisibility(View.VISIBLE);
    }

    private void setPaceHeadView() {
        String paceValueStr = getResources().getString(R.string.hw_show_map_pace_value);
        String tempMax = MapTrackingUtils.formatTimeString(mFastPaceValue);
        String tempAvg = MapTrackingUtils.formatTimeString(mAveragePaceValue);
        Logger.log(TAG, new String[]{"tempMax = " + tempMax + ",tempAvg = " + tempAvg});
        // The resource string is a format pattern with one placeholder for the time text.
        String maxPace = String.format(paceValueStr, tempMax);
        String avgPace = String.format(paceValueStr, tempAvg);
        Logger.log(TAG, new String[]{"maxPace = " + maxPace + ",avgPace = " + avgPace});
        // The length of the bare time text tells setDifferentTextSize where the number ends and
        // the unit begins.
        setDifferentTextSize(fastPaceView, maxPace, tempMax.length());
        setDifferentTextSize(averagePaceView, avgPace, tempAvg.length());
    }

    // Finds the fastest (lowest non-zero start) pace and its index, and computes the average pace.
    public int getFastPacePosi() {
        // Example: paces {300, 280, 310} sum to 890. Index 0 sets the fastest to 300 because it is
        // still 0, index 1 replaces it with 280, and index 2 does not. So posi is 1 and the
        // average is 890/3 ≈ 296.67. A zero entry also becomes the fastest, and the next entry
        // then replaces it.
        int posi = 0;
        float avgPace = 0;
        if (paces != null) {
            for (int i = 0; i < paces.length; i++) {
                avgPace += paces[i];
                if (paces[i] < mFastPaceValue || mFastPaceValue == 0f) {
                    mFastPaceValue = paces[i];
                    posi = i;
                }
            }
            mAveragePaceValue = avgPace / paces.length;
            Logger.log(TAG, new String[]{"pace = " + posi + ",fast pace = " + mFastPaceValue + ",ave pace = " + mAveragePaceValue});
        }
        // Returns 0 when paces is null, leaving both header values at 0.
        return posi;
    }

    public void setDifferentTextSize(TextView textView, String text, int numberLength)
    {
        Logger.log(TAG, new String[]{"setDifferentTextSize() number = " + text + ",length = " + numberLength});
        int[] styles = new int[] { R.style.hw_show_map_pace_style,R.style.hw_show_map_pace_unit_style };
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Styles the first numberLength characters as the number and the rest as the unit, which
        // assumes the formatted pattern puts the time text first. The value 17 is
        // Spannable.SPAN_INCLUSIVE_EXCLUSIVE.
        builder.setSpan(new TextAppearanceSpan(getActivity(), styles[0]), 0, numberLength, 17);
        builder.setSpan(new TextAppearanceSpan(getActivity(), styles[1]), numberLength, builder.length(), 17);
        Logger.log(TAG, new String[]{"setDifferentTextSize() spannableStringBuilder = " + builder });
        textView.setText(builder);
    }

}
