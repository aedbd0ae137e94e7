/*
 * Provides a pager page holding two DayDiagramViewSport charts from one inflated layout, one for
 * calories (mode 1) and one for steps (mode 2). setDiagram makes exactly one of them visible.
 * setDayData and clearData update only the charts that are currently shown. After switching charts
 * with setDiagram, data has to be pushed again, or the newly visible chart keeps its old content.
 * Pages compare equal by date.
 */
package com.huawei.bone.view.details;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.bone.R;
import com.huawei.bone.db.SportData;

import java.util.Date;

public class DetailsSportDayItemView extends RelativeLayout {

    private RelativeLayout contentView = null;

    private DayDiagramViewSport stepsDiagramView;

    private DayDiagramViewSport calDiagramView;

    public Date date;

    /**
     * An always-empty record, sent to both charts by clearData to blank them.
     */
    private SportData dayData = new SportData();

    public DetailsSportDayItemView(Context context) {
        super(context);
        init(context, null);
    }

    public DetailsSportDayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DetailsSportDayItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void setDayData(SportData result) {
        if (null != result) {
            // A hidden chart is skipped, so only the visible chart receives the day's data. A null
            // result changes nothing.
            if (calDiagramView.isShown()) {
                calDiagramView.setSportValue(result, 1, false);
            }
            if (stepsDiagramView.isShown()) {
                stepsDiagramView.setSportValue(result, 2, false);
            }

        }
    }

    public void init(Context context, AttributeSet attrs) {
        contentView = (RelativeLayout)LayoutInflater.from(context).inflate(
                R.layout.data_detail_sport_fragment_viewpager_day_fragment, this);
        stepsDiagramView = (DayDiagramViewSport)contentView.findViewById(R.id.data_details_step_diagram_view);
        calDiagramView = (DayDiagramViewSport)contentView.findViewById(R.id.data_details_cal_diagram_view);
    }

    public void showDiagram(int diagram) {
        setDiagram(diagram);
    }

    /**
     * Sends the empty record with the clear flag set, again only to charts that are shown.
     */
    public void clearData() {
        if (dayData != null) {
            if (calDiagramView.isShown()) {
                calDiagramView.setSportValue(dayData, 1, true);
            }
            if (stepsDiagramView.isShown()) {
                stepsDiagramView.setSportValue(dayData, 2, true);
            }
        }
    }

    /**
     * 1 shows the calorie chart and 2 shows the step chart. Any other value leaves visibility as
     * it is.
     */
    public void setDiagram(int diagramType) {
        switch (diagramType) {
            case 1:
                calDiagramView.setVisibility(View.VISIBLE);
                stepsDiagramView.setVisibility(View.GONE);
                break;
            case 2:
                calDiagramView.setVisibility(View.GONE);
                stepsDiagramView.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    public void setDate(Date d) {
        date = d;
    }

    /**
     * Equality depends only on the date field, which setDate must have set for a non-identical
     * comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null != o && o instanceof DetailsSportDayItemView) {
            return date.equals(((DetailsSportDayItemView)o).date);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
