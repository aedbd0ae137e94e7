/*
 * Keeps one status code and shows the matching label: setButtonStatus stores the code and
 * updateBackgroundImage turns it into text, for some codes text color, and a redraw. Only
 * STATUS_STOP_DISABLE, STATUS_SHARE and STATUS_STOP set a color, so the other statuses keep
 * whatever color was last applied. An unknown code changes neither text nor color but still
 * redraws. STATUS_STOP is the only status that touches the enabled state.
 */
package com.huawei.healthcloud.cardui.amap.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.widget.Button;

import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.cardui.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Button whose label, and for some statuses text color, follows one of the STATUS_ codes applied
 * through setButtonStatus.
 */
// The sport control layout is shared with the single-exercise screen, whose fragment casts the
// same views to its own StatusButton; this one keeps its own texts by overriding the status calls.
public class StatusButton extends com.huawei.singlexercise.amap.view.StatusButton {
    /**
     * The switch tells statuses apart only by these values, so they must stay distinct.
     */
    public static final int STATUS_START = 0x21;

    public static final int STATUS_PAUSE = 0x22;

    public static final int STATUS_CONTINUE = 0x23;

    public static final int STATUS_FINISH = 0x24;

    public static final int STATUS_STOP_DISABLE = 0x31;

    public static final int STATUS_SHARE = 0x32;

    public static final int STATUS_STOP = 0x33;

    private static final String TAG = "StatusButton";

    /**
     * Defaults to 0, which matches no case, so the text is left alone until a status is set.
     */
    private int mButtonStatus;

    public StatusButton(Context context) {
        super(context);
    }

    public StatusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getButtonStatus() {
        return mButtonStatus;
    }

    /**
     * Setting the same status again reapplies its text and color.
     */
    public void setButtonStatus(int buttonStatus) {
        this.mButtonStatus = buttonStatus;
        updateBackgroundImage();
    }

    /**
     * Despite the name, sets only text, text color and a redraw; the background is never changed.
     */
    private void updateBackgroundImage() {
        Resources resources = getContext().getResources();

        switch (mButtonStatus) {
            case STATUS_START:
                setText(resources.getString(R.string.settings_starttime));
                break;
            case STATUS_PAUSE:
                setText(resources.getString(R.string.hw_show_sport_control_button_status_pause));
                break;
            case STATUS_CONTINUE:
                setText(resources.getString(
                        R.string.hw_show_sport_control_button_status_continue));
                break;
            case STATUS_FINISH:
                setText(resources.getString(R.string.timeline_goal_achievement_congratulations));
                break;
            case STATUS_STOP_DISABLE:
               // Loads a color state list from an XML resource. Any failure is logged and the
               // label is still set.
               try {
                    int textColor = R.drawable.sport_gps_button_text_alarm_color;
                    XmlResourceParser xmlParser = getResources().getXml(textColor);
                    if (null != xmlParser) {
                        ColorStateList csl = ColorStateList.createFromXml(resources, xmlParser);
                        setTextColor(csl);
                    }
                } catch (Exception e) {
                    LogUtil.error(true, TAG, "updateBackgroundImage1", e.getMessage());
                }
                // Runs after the color attempt whether or not it succeeded.
                setText(resources.getString(R.string.hw_show_sport_control_button_status_stop));
                break;
            case STATUS_SHARE:
               // Catches only the two parse errors; any other exception from the resource lookup
               // propagates to the caller of setButtonStatus.
               try {
                    int textColor = R.drawable.common_ui_btn_text_default_emui3_0;
                    XmlResourceParser xmlParser = getResources().getXml(textColor);
                    if (null != xmlParser) {
                        ColorStateList csl = ColorStateList.createFromXml(resources, xmlParser);
                        setTextColor(csl);
                    }
                } catch (XmlPullParserException e) {
                    LogUtil.error(true, TAG, "XmlPullParserException", e.getMessage());
                } catch (IOException e) {
                    LogUtil.error(true, TAG, "IOException", e.getMessage());
                }
                setText(resources.getString(R.string.detail_sport_bottom_btu_share_txt));
                break;
            case STATUS_STOP:
                //设置按钮为可以点击，并设置告警文字颜色
                setTextColor(resources.getColor(R.drawable.sport_gps_button_text_alarm_color));
                // No other status changes enabled, so a button enabled here stays enabled under
                // later statuses.
                setEnabled(true);
                setText(resources.getString(R.string.hw_show_sport_control_button_status_stop));
                break;
            default:
                break;
        }
        // Requests a redraw for every code, including unknown ones.
        invalidate();
    }
}
