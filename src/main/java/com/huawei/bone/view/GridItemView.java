/*
 * Shows one grid cell inside a LinearLayout: it inflates the grid_item layout and fills an icon, a
 * title and a value made of string parts shown by a DigitCHView. The icon and title are read from
 * XML attributes when the view is built, and the setters can replace them later. The value is set
 * only through setValue.
 */
package com.huawei.bone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.StyleableAttributes;
import com.huawei.bone.view.details.DigitCHView;

/**
 * This custom view used to show griditem icon, title and item value.
 */
public class GridItemView extends LinearLayout {
    /**
     * debug TAG.
     */
    public static final String TAG = GridItemView.class.getSimpleName();

    /**
     * An icon.
     */
    private ImageView iconView;

    /**
     * An icon.
     */
    private Drawable icon = null;

    /**
     * An title string.
     */
    private String title = "";

    /**
     * A title.
     */
    private TextView titleView;

    /**
     * Value
     */
    private DigitCHView valueView;

    /**
     * @param context
     *            context
     */
    public GridItemView(Context context) {
        super(context);
    }

    /**
     * @param context
     *            context
     * @param attributeSet
     *            attr
     */
    public GridItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Log.i(TAG, TAG + " has inint");
        // The layout is inflated with no parent and then added as this view's child near the end
        // of the constructor. The layout therefore sits inside this LinearLayout.
        View gridItemView = View.inflate(context, R.layout.grid_item, null);
        iconView = (ImageView) gridItemView.findViewById(R.id.iv_icon);
        titleView = (TextView) gridItemView.findViewById(R.id.tv_title);
        valueView = (DigitCHView) gridItemView.findViewById(R.id.tv_content);

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet,
                StyleableAttributes.griditemattr);

        // Index 0 of griditemattr is read as the icon and index 1 as the title. If an attribute is
        // absent, the defaults of null and "" stay, so the icon view is cleared and the title is
        // empty.
        if (typedArray.hasValue(0)) {
            icon = typedArray.getDrawable(0);
        }
        if (typedArray.hasValue(1)) {
            title = typedArray.getString(1);
        }
        if (icon != null) {
            Log.i(TAG, "icon not null");
        } else {
            Log.i(TAG, "icon is null");
        }
        Log.i(TAG, "title===" + title);
        iconView.setImageDrawable(icon);
        titleView.setText(title);
        this.addView(gridItemView);
        // The TypedArray goes back to the pool only after both reads are done, and it must not be
        // used after this.
        typedArray.recycle();
    }

    /**
     * @param iconDrawable
     *            icon
     */
    public void setIcon(Drawable iconDrawable) {
        iconView.setImageDrawable(iconDrawable);
    }

    /**
     * @param title
     *            title
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * @param value
     *            value
     */
    public void setValue(String[] value) {
        // Passes the parts straight to the DigitCHView. DetailsDayView sends one part (text), two
        // parts (number and unit) or four parts (hours, hour unit, minutes, minute unit).
        valueView.setValue(value);
    }

}
