/*
 * Hosts the main page's sport and sleep panel by inflating one of two layouts, B1 or B2, and
 * adding it as this RelativeLayout's child, with gravity set to center. Both constructors go
 * through initLayout, which creates the inflater, adds the view that useB2Layout selects and then
 * reads the device type. The create methods inflate their layout once and return the cached view
 * on later calls.
 */
package com.huawei.bone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.bone.R;
import com.huawei.common.util.DeviceUtil;

/**
 * 主页面运动睡眠数据显示界面 Main page sport and sleep data view
 */
public class BandMainDataLayoutView extends RelativeLayout {
    
    private View sportB1View;
    
    /** Step control panel */
    private TimeTextView timeText;
    
    /** Distance control panel */
    private KmTextView kmText;
    
    /** for B2 */
    View sportB2View;
    /**
     * Helper Class
     */
    private B2ViewHelper b2Helper;
    
    /**
     * Chooses B2 over B1 in createCurrentView. It is read during construction, while it still
     * holds false, so the constructor always adds the B1 panel.
     */
    public boolean useB2Layout = false;
    
    private LayoutInflater inflater;
    
    private int deviceType = -1;
    
    /**
     * Constructor
     * @param context Context
     * @param attrs AttributeSet
     */
    public BandMainDataLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
    }
    
    /**
     * Constructor
     * @param context Context
     * @param attrs AttributeSet
     * @param defStyle int
     */
    public BandMainDataLayoutView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context, attrs);
    }
    
    private void initLayout(Context context, AttributeSet attrs) {
        // The inflater must be set before createCurrentView runs, because both create methods use
        // it.
        inflater = LayoutInflater.from(context);
        
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setGravity(Gravity.CENTER);
        addView(createCurrentView());
        deviceType = DeviceUtil.getDeviceType(context);
    }
    
    private View createCurrentView() {
        if (useB2Layout) {
            return createB2View();
        } else {
            return createB1View();
        }
    }
    
    /**
     * Create the B1 control panel
     * @return View
     */
    public View createB1View() {
        if (sportB1View == null) {
            // Inflating with a null parent means layout_ attributes on the layout's root element
            // are not applied, so the view gets default parameters when it is added.
            sportB1View = inflater.inflate(R.layout.main_sport_sleep_data_b1_layout, null);
            // The child lookups happen only together with the first inflation, so timeText and
            // kmText always refer to the cached B1 view.
            timeText = (TimeTextView) sportB1View.findViewById(R.id.data_sport_walk_value);
            kmText = (KmTextView) sportB1View.findViewById(R.id.data_sport_walk_b1_distance_value);
        }
        return sportB1View;
    }
    
    /**
     * Create the B2 control panel
     * @return View
     */
    public View createB2View() {
        if (sportB2View == null) {
            sportB2View = inflater.inflate(R.layout.main_sport_sleep_data_b2_layout, null);
            // The helper is created only on the first inflation, so init runs once per instance.
            b2Helper = new B2ViewHelper(this);
            b2Helper.init();
        }
        return sportB2View;
    }
    
}
