package com.huawei.achievement.ui.report;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.achievement.model.AchieveResult;
import com.huawei.achievement.model.ReportData;

import java.util.Locale;

/**
 * One page of the report screen: the report with the given number, loaded when the page is shown.
 * It shows the report's steps, distance and the share of users beaten, or the failure text.
 */
public class ReportInfo extends Fragment {

    static final String ARG_NO = "report_no";

    private TextView textView;

    private AchieveResult report;

    private String message;

    static ReportInfo newInstance(int no) {
        ReportInfo info = new ReportInfo();
        Bundle args = new Bundle();
        args.putInt(ARG_NO, no);
        info.setArguments(args);
        return info;
    }

    public int getNo() {
        return getArguments() == null ? 0 : getArguments().getInt(ARG_NO);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        render();
        // The first page is made visible before it is attached, when it cannot yet ask for its
        // report: it asks once its view is made.
        if (getUserVisibleHint() && getActivity() instanceof ReportActivity) {
            ((ReportActivity) getActivity()).showReport(this);
        }
        return textView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() instanceof ReportActivity) {
            ((ReportActivity) getActivity()).showReport(this);
        }
    }

    /** The loaded report (type 0) or a failure (type 1) with its text. */
    void onResult(int type, String msg, AchieveResult result) {
        if (type == 0) {
            onData(result);
        } else {
            message = msg;
            render();
        }
    }

    void onData(AchieveResult result) {
        report = result;
        message = null;
        render();
    }

    private void render() {
        if (textView == null) {
            return;
        }
        if (report instanceof ReportData) {
            ReportData data = (ReportData) report;
            textView.setText(String.format(Locale.getDefault(), "%.0f\n%.2f km\n%.2f%%", data.getSteps(),
                    data.getDistance(), data.getPercent()));
        } else if (message != null) {
            textView.setText(message);
        }
    }
}
