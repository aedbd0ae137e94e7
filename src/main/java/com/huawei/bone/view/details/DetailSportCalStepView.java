/*
 * A compound view that inflates a layout holding a calorie text view and a step text view into
 * itself and looks up both views. It reads three colors from resources and gives each text view
 * its own CalStepClickAdapter built around this view. All three constructors route through
 * initView, and a CalStepListener can be supplied through setClickCalStepListener.
 */
package com.huawei.bone.view.details;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.bone.R;

public class DetailSportCalStepView extends LinearLayout {
    LinearLayout container;
    TextView calView;
    TextView stepView;
    int defaultColor;
    int stepColor;
    int calColor;
    CalStepListener listener;
    public int mode = 2;

    public DetailSportCalStepView(Context context) {
        super(context);
        initView(context, null);
    }

    public DetailSportCalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public DetailSportCalStepView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public void setClickCalStepListener(CalStepListener listener) {
        // Only stores the callback; initView does not read it.
        this.listener = listener;
    }

    @SuppressLint("Recycle")
    private void initView(Context context, AttributeSet attrs) {
        // Inflating with this view as root attaches the layout's children to it and returns this
        // view, so container refers to this same LinearLayout.
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.detail_sport_cal_step_view, this);
        calView = (TextView) container.findViewById(R.id.detail_sport_view_cal);
        stepView = (TextView) container.findViewById(R.id.detail_sport_view_step);
        defaultColor = getResources().getColor(R.color.data_detial_sport_default_color);
        stepColor = getResources().getColor(R.color.data_detial_sport_default_steep_color);
        calColor = getResources().getColor(R.color.data_detial_sport_default_cel_color);
        // Two separate adapter instances, each holding a reference to this view.
        calView.setOnClickListener(new CalStepClickAdapter(this));
        stepView.setOnClickListener(new CalStepClickAdapter(this));
    }
}
