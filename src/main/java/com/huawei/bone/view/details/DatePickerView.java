package com.huawei.bone.view.details;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.huawei.bone.util.DateUtil;
import com.huawei.common.util.LogUtil;

/**
 * date pickerView
 */
public class DatePickerView extends RelativeLayout {

    private Context context;

    private Dialog dialog = null;

    private String defaultTime;

    private DateChangeListener dateChangeListener;

    public void setDefaultTime(String defaultTime) {
        this.defaultTime = defaultTime;
    }

    public void setmDateChangeListener(DateChangeListener dateChangeListener) {
        this.dateChangeListener = dateChangeListener;
    }

    public DatePickerView(Context context) {
        super(context);
        initialize(context);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public DatePickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * All three constructors route through here, so context and defaultTime are set however the
     * view is created. defaultTime keeps the DateUtil.formatToday result for this pattern until
     * setDefaultTime replaces it.
     */
    private void initialize(Context context) {
        LogUtil.log("com.huawei.bone.view.details.DatePickerView", new String[]{"DatePickerView init()"});
        this.context = context;
        defaultTime = DateUtil.formatToday("yyyy\u5e74MM\u6708dd\u65e5");
    }
}
