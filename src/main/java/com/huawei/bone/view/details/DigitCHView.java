/*
 * Renders an array of strings as a horizontal row of shadowed, styled TextViews. Each call to
 * setValue discards the previous children and rebuilds the row, one TextView per array entry, in
 * array order. An empty array leaves the view with no children.
 */
package com.huawei.bone.view.details;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.bone.R;

public class DigitCHView extends LinearLayout {

    private Context context;

    public DigitCHView(Context context) {
        super(context);
        this.context = context;
    }

    public DigitCHView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setValue(String[] digits) {
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.removeAllViews();
        this.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // One zero-margin LayoutParams object is shared by every child, so the entries sit
        // directly next to each other.
        LayoutParams selectedTypeParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        selectedTypeParams.setMargins(0, 0, 0, 0);
        for (String digit : digits) {
            TextView digitImg = new TextView(context);
            // The shadow is offset 2 pixels right and 2 down with radius 1, in the colour from the
            // shadow_color resource.
            digitImg.setShadowLayer(1.0f, 2.0f, 2.0f, getResources().getColor(R.color.shadow_color));
            digitImg.setText(String.valueOf(digit));
            digitImg.setTextAppearance(context, R.style.details_history_date);
            digitImg.setLayoutParams(selectedTypeParams);
            this.addView(digitImg);
        }
    }

}
