package com.huawei.bone.view.details;

import android.view.View;

/**
 * Switches a {@link DetailSportCalStepView} between calories (mode 1) and steps (mode 2): the
 * chosen tab takes its colour, the other the default one, and the listener is told.
 */
class CalStepClickAdapter implements View.OnClickListener {

    private final DetailSportCalStepView view;

    CalStepClickAdapter(DetailSportCalStepView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        int mode = v == view.calView ? 1 : 2;
        view.calView.setTextColor(mode == 1 ? view.calColor : view.defaultColor);
        view.stepView.setTextColor(mode == 2 ? view.stepColor : view.defaultColor);
        if (mode != view.mode) {
            view.mode = mode;
            if (view.listener != null) {
                view.listener.onCalStepChanged(mode);
            }
        }
    }
}
