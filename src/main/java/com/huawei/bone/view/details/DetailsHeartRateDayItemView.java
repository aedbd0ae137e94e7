/*
 * Provides a pager page that inflates the heart-rate day layout and passes data to its
 * DayDiagramViewHeartRate. setDayData forwards a SportData with mode 1 and a false flag. clearData
 * sends an empty SportData with the flag set, but only while the diagram is on screen. Pages
 * compare equal when their dates are equal.
 */
package com.huawei.bone.view.details;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.huawei.bone.R;
import com.huawei.bone.db.SportData;

import java.util.Date;

public class DetailsHeartRateDayItemView extends RelativeLayout {

    private RelativeLayout contentView = null;

    DayDiagramViewHeartRate diagramView;

    public Date date;

    /**
     * An always-empty record, sent to the diagram by clearData to blank it.
     */
    private SportData dayData = new SportData();

    public DetailsHeartRateDayItemView(Context context) {
        super(context);
        init(context, null);
    }

    public DetailsHeartRateDayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DetailsHeartRateDayItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * A null result is ignored and the diagram keeps its current data.
     */
    public void setDayData(SportData result) {
        if (null != result) {
            diagramView.onDataUpdated(result, 1, false);
        }
    }

    public void init(Context context, AttributeSet attrs) {
        contentView = (RelativeLayout)LayoutInflater.from(context).inflate(
                R.layout.data_detail_heart_rate_day_viewpager, this);
        diagramView = (DayDiagramViewHeartRate)contentView
                .findViewById(R.id.data_details_heart_rate_diagram_view);
    }

    public void showDiagram(int diagram) {
        setDiagram(diagram);
    }

    public void clearData() {
        if (dayData != null) {
            // isShown is true only when the diagram and all its ancestors are visible, so a hidden
            // page is not cleared.
            if (diagramView.isShown()) {
                diagramView.onDataUpdated(dayData, 1, true);
            }
        }
    }

    public void setDiagram(int diagramType) {
    }

    public void setDate(Date d) {
        date = d;
    }

    /**
     * Two pages with equal dates are equal even when they are different instances. The comparison
     * reads this page's date, so setDate has to have run first.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null != o && o instanceof DetailsHeartRateDayItemView) {
            return date.equals(((DetailsHeartRateDayItemView)o).date);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
