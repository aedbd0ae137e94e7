/*
 * Collapsible control panel that inflates its content from a layout resource and toggles between
 * two states on a click. While expanded, the main and main-button layouts are shown; while
 * collapsed, only the hidden layout is. The isShow flag records the state and picks the arrow
 * drawn on buttonDown through updateImageView. The down button and the button layout share one
 * click handler, so either one toggles the panel.
 */
package com.huawei.healthcloud.cardui.amap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.healthcloud.cardui.R;

public class SportCurtainView extends RelativeLayout implements View.OnClickListener {
    private LinearLayout mainLayout;

    private LinearLayout mainButtonLayout;

    private LinearLayout hiddenLayout;

    private LinearLayout buttonLayout;

    private ImageView buttonDown;

    private View view;

    /**
     * Starts expanded, so the first click collapses the panel and init draws the down arrow.
     */
    private boolean isShow = true;

    public SportCurtainView(Context context) {
        super(context);
        init(context);
    }

    public SportCurtainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SportCurtainView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public boolean getIsShow() {
        return isShow;
    }

    /**
     * Changes only the flag, not visibility or icon; call updateImageView to refresh the arrow.
     * The next click toggles from the new value.
     */
    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    private void init(Context context) {
        // Lets child views take focus before this container does.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        // LayoutInflater是用来找res/layout/下的xml布局文件，并且实例化
        view = LayoutInflater.from(context).inflate(R.layout.hw_sport_data_control_half_fragment, null);
        LinearLayout.LayoutParams windowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonDown = (ImageView) (view.findViewById(R.id.hw_btn_down));
        addView(view, windowParams);

        mainLayout = (LinearLayout) (view.findViewById(R.id.hw_map_line));
        mainButtonLayout = (LinearLayout) (view.findViewById(R.id.sport_control_ll));
        hiddenLayout = (LinearLayout) (view.findViewById(R.id.hw_show_map_hidden_ll));
        buttonLayout = (LinearLayout) (view.findViewById(R.id.hw_btn_up_lineLayout));
        buttonDown.setVisibility(View.VISIBLE);
        buttonDown.setOnClickListener(this);
        buttonLayout.setOnClickListener(this);
        updateImageView();
    }

    public void updateImageView() {
        if (isShow) {
            buttonDown.setBackgroundResource(R.drawable.hw_show_map_btn_down);
        } else {
            buttonDown.setBackgroundResource(R.drawable.hw_show_map_btn_up);
        }
    }

    /**
     * The clicked view is ignored, so the down button and the button layout both run the same
     * toggle.
     */
    @Override
    public void onClick(View view) {
        if (isShow) {
            mainLayout.setVisibility(View.GONE);
            mainButtonLayout.setVisibility(View.GONE);
            hiddenLayout.setVisibility(View.VISIBLE);
            isShow = false;
        } else {
            mainButtonLayout.setVisibility(View.VISIBLE);
            mainLayout.setVisibility(View.VISIBLE);
            hiddenLayout.setVisibility(View.GONE);
            isShow = true;
        }
        // Redrawn after the flag flips so the arrow always matches the new state.
        updateImageView();
    }
}
