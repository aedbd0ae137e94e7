/*
 * Lets the user choose an optional exercise goal (minutes, "ka" or km) and a target value, then
 * opens MapTrackingMainActivity. initView wires the views and loads the saved goal type from the
 * SportManager singleton. It then calls setTypeChoice, which fills the type label, the value, the
 * unit and the input mode. The click handlers, the touch and editor listeners and the type dialog
 * all change the shared mGoalType and the selected state of mSelectIV, which marks whether a goal
 * is on. The start button validates and stores the goal, passes it as extras and finishes this
 * screen. onResume closes the screen whenever the locale country is not CN.
 */
package com.huawei.singlexercise.amap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.huawei.common.ui.BaseActivity;
import com.huawei.common.device.util.DeviceInfoUtils;
import com.huawei.common.util.LogUtil;
import com.huawei.common.view.CustomDialog;
import com.huawei.common.view.CustomDialogBuilder;
import com.huawei.singlexercise.R;

import java.text.DecimalFormat;

public class GoalSetActivity extends BaseActivity implements OnClickListener {
    private static final String TAG = "GoalSetActivity";

    private static final int HUAWEI_TALKBAND_B1 = 0;

    private static final int HUAWEI_TALKBAND_B2 = 1;

    private static final int DEVICE_AF500 = 99;

    /**
     * Goal type shared by every handler: 0 means none chosen, 1 is minutes, 2 is "ka", 3 is km
     * (see setTypeChoice). Each user interaction turns 0 into 1, so enabling a goal always leaves
     * a concrete type.
     */
    int mGoalType = 0;

    EditText mValueET;

    ImageView mSelectIV;

    Button mStartBT;

    ScrollView mScrollView;

    Context mContext;

    private SportManager mSportManager;

    private TextView mTitleTV;

    private TextView mDescribeTV;

    private TextView mSelectTipTV;

    private TextView mValueUnitTV;

    private RelativeLayout mTypeRL;

    private TextView mTypeTV;

    private RelativeLayout mValueRL;

    /**
     * Each message it receives scrolls the scroll view down by 40 pixels; the Handler is created
     * on the thread that builds the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mScrollView.scrollBy(0, 40);
        }
    };

    /**
     * Kept as a field so onResume can dismiss it; each call to creatTypeChoiceDialog replaces it
     * with a new dialog.
     */
    CustomDialog mChoiceDialog = null;

    @Override
    protected int getActivityLayout() {

        return R.layout.hw_sport_goal_set;
    }

    /**
     * Builds a fresh dialog on every call and pre-selects the option that matches mGoalType.
     * Tapping an option applies type 1, 2 or 3 through setTypeChoice and then closes the dialog.
     */
    private void creatTypeChoiceDialog() {
        CustomDialogBuilder builder = new CustomDialogBuilder(this);
        View view = getLayoutInflater().inflate(R.layout.hw_goal_set_type_choice, null);
        builder.contentView = view;
        mChoiceDialog = builder.create();
        final TextView mTypeTimeTV = (TextView)view.findViewById(R.id.type_time);
        final TextView mTypeCalTV = (TextView)view.findViewById(R.id.type_cal);
        final TextView mTypeKmTV = (TextView)view.findViewById(R.id.type_km);
        if (1 == mGoalType) {
            mTypeTimeTV.setSelected(true);
        } else if (2 == mGoalType) {
            mTypeCalTV.setSelected(true);
        } else if (3 == mGoalType) {
            mTypeKmTV.setSelected(true);
        }

        OnClickListener onClickListener = new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (view == mTypeTimeTV) {
                    setTypeChoice(1);
                } else if (view == mTypeCalTV) {
                    setTypeChoice(2);
                } else if (view == mTypeKmTV) {
                    setTypeChoice(3);
                }
                mChoiceDialog.dismiss();
            }
        };

        mTypeTimeTV.setOnClickListener(onClickListener);
        mTypeCalTV.setOnClickListener(onClickListener);
        mTypeKmTV.setOnClickListener(onClickListener);

        mChoiceDialog.show();
    }

    private void initView() {

        mTitleTV = (TextView)findViewById(R.id.goal_set_title);
        mDescribeTV = (TextView)findViewById(R.id.goal_set_describe);
        mSelectTipTV = (TextView)findViewById(R.id.goal_set_select_tip);
        mSelectIV = (ImageView)findViewById(R.id.goal_set_select);
        mTypeRL = (RelativeLayout)findViewById(R.id.goal_set_type_layout);
        mValueRL = (RelativeLayout)findViewById(R.id.goal_set_value_layout);
        mStartBT = (Button)findViewById(R.id.goal_set_start);
        mValueET = (EditText)findViewById(R.id.goal_value);
        mValueUnitTV = (TextView)findViewById(R.id.goal_value_unit);
        mTypeTV = (TextView)findViewById(R.id.goal_type);
        mScrollView = (ScrollView)findViewById(R.id.scroll_view);

        String deviceName = DeviceInfoUtils.getDeviceName(mContext);
        mTitleTV.setText(String.format(getString(R.string.sport_goal_set_title), deviceName));
        // The description is reformatted with the device name only when that name contains "B2";
        // otherwise the layout's own text stays.
        if (deviceName.contains("B2")) {
            mDescribeTV.setText(String.format(getString(R.string.sport_goal_set_describe), deviceName));
        }

        mSelectTipTV.setOnClickListener(this);
        mSelectIV.setOnClickListener(this);
        mTypeRL.setOnClickListener(this);
        mValueRL.setOnClickListener(this);
        mStartBT.setOnClickListener(this);
        // When the finger lifts, a type of 0 is promoted to 1 and the goal is switched on.
        // Returning false lets the EditText still handle the touch for focus and the keyboard.
        mValueET.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (mGoalType == 0) {
                        mGoalType = 1;
                    }
                    mSelectIV.setSelected(true);
                    mValueET.setCursorVisible(true);

                }
                return false;
            }

        });

        mValueET.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                LogUtil.log(TAG, "setOnEditorActionListener", "arg1 : " + actionId);
                // Action id 6 is EditorInfo.IME_ACTION_DONE. On Done, an empty value, "." or a
                // value such as "0" makes the start button unclickable and shows a toast; a
                // positive value such as "2.5" re-enables it.
                if (actionId == 6) {
                    LogUtil.log(TAG, "setOnEditorActionListener", "IME_ACTION_DONE");
                    String targetValue = view.getText().toString().trim();
                    if (targetValue == null || targetValue.isEmpty() || ".".equals(targetValue) || Double.valueOf(targetValue) <= 0.0) {
                        mStartBT.setClickable(false);
                        Toast.makeText(mContext, R.string.sport_goal_not_set, Toast.LENGTH_LONG).show();
                    } else {
                        mStartBT.setClickable(true);
                    }

                } else {
                    // Any other editor action makes the start button clickable again.
                    mStartBT.setClickable(true);
                }

                // Returning false leaves the default Done handling to the system.
                return false;
            }
        });

        // The sport type is set to 1 before the saved goal type is read. That saved type decides
        // whether the goal starts switched on and which fields setTypeChoice fills.
        mSportManager = SportManager.getInstance(this);
        mSportManager.init();
        mSportManager.setSportType(1);
        mGoalType = mSportManager.getGoalType();
        if (mGoalType == 0) {// 未设置
            mSelectIV.setSelected(false);
        } else {
            mSelectIV.setSelected(true);
        }
        setTypeChoice(mGoalType);

    }

    @Override
    public void onClick(View view) {
        // Toggles the goal on or off. Promoting 0 to 1 first means a later start has a valid type.
        if (view == mSelectIV || view == mSelectTipTV) {
            if (mGoalType == 0) {
                mGoalType = 1;
            }
            mSelectIV.setSelected(!mSelectIV.isSelected());
            LogUtil.log(TAG, "onClick", "mSelectIV.isSelected : " + mSelectIV.isSelected());

        } else if (view == mTypeRL) {
            if (mGoalType == 0) {
                mGoalType = 1;
            }
            mSelectIV.setSelected(true);
            // A new choice dialog is built each time the type row is tapped.
            creatTypeChoiceDialog();

        } else if (view == mValueRL) {
            if (mGoalType == 0) {
                mGoalType = 1;
            }
            mSelectIV.setSelected(true);
            // Tapping the value row switches the goal on and opens the soft keyboard on the value
            // field.
            InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mValueET, 0);
            mValueET.setCursorVisible(true);

        } else if (view == mStartBT) {
            String targetValue = mValueET.getText().toString().trim();
            // The value is checked only while the goal is on. With the goal off, the text is
            // ignored and the screen proceeds.
            if (mSelectIV.isSelected() && (targetValue == null || targetValue.isEmpty() || ".".equals(targetValue) || Double.valueOf(targetValue) <= 0.0)) {
                Toast.makeText(mContext, R.string.sport_goal_must_bigger, Toast.LENGTH_LONG).show();
            } else {
                Intent startIntent = new Intent(this, MapTrackingMainActivity.class);
                if (mSelectIV.isSelected()) {
                    float targetFloatValue = Float.valueOf(mValueET.getText().toString().trim());
                    LogUtil.log(TAG, "onClick", "type : " + mGoalType + "value : " + targetFloatValue);
                    mSportManager.setGoal(mGoalType, targetFloatValue);
                    // Formats with two decimals, so 5 becomes "5.00" and 2.5 becomes "2.50". The
                    // extra is sent as a String, while SportManager receives the raw float.
                    DecimalFormat df = new DecimalFormat("0.00");
                    startIntent.putExtra("goal_type", mGoalType);
                    startIntent.putExtra("goal_value", df.format(targetFloatValue));
                    LogUtil.log(TAG, "onClick", "type : " + mGoalType + "value : " + df.format(targetFloatValue));
                } else {
                    // With the goal off, type 0 and value 0 are stored, which overwrites the saved
                    // goal. The intent then carries no goal extras.
                    mGoalType = 0;
                    mSportManager.setGoal(mGoalType, 0.0F);
                }
                startActivity(startIntent);
                // Finishing removes this screen, so going back from the tracking screen does not
                // return here.
                finish();
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomTitleColor(getResources().getColor(R.color.hw_sport_goal_set_title_bg));

        super.onCreate(savedInstanceState);
        // The application context must be set before initView, which uses it for the device name,
        // the toasts and the input method service.
        mContext = this.getApplicationContext();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any country other than CN closes this screen. An open type dialog is dismissed first so
        // it is not left attached to a finishing activity.
        if (!getResources().getConfiguration().locale.getCountry().equals("CN")) {
            if (mChoiceDialog != null && mChoiceDialog.isShowing()) {
                mChoiceDialog.dismiss();
            }
            finish();
        }
    }

    /**
     * Sets mGoalType and shows either the saved value or a default. The saved value is shown only
     * when the saved type equals the requested type; otherwise the type's default string is used.
     */
    public void setTypeChoice(int type) {

        mGoalType = type;
        int tempType = mSportManager.getGoalType();
        String tempValue = String.valueOf(mSportManager.getGoalValue());
        // Type 0 is shown with the time layout and time default, but mGoalType stays 0.
        if (0 == type) {// 未设置默认显示TimeGoal
            tempValue = getString(R.string.sport_goal_set_time_default_value);
        } else { // 去掉目标后多余的0

            // Trims trailing zeros from the text of the saved value. "30.0" becomes "30", and
            // "2.50" loses ".00"? No: it skips both suffix checks and then becomes "2.5" in the
            // next step.
            if (tempValue.endsWith(".00")) {
                tempValue = tempValue.substring(0, tempValue.length() - 3);
            } else if (tempValue.endsWith(".0")) {
                tempValue = tempValue.substring(0, tempValue.length() - 2);
            }

            // The "." check keeps whole numbers intact, so "10" is not turned into "1".
            if (tempValue.contains(".") && tempValue.endsWith("0")) {
                tempValue = tempValue.substring(0, tempValue.length() - 1);
            }
        }

        if (1 == type || 0 == type) {
            mTypeTV.setText(R.string.sport_goal_set_time_type);
            mValueET.setText(tempType != type ? getString(R.string.sport_goal_set_time_default_value) : tempValue);
            mValueUnitTV.setText(R.string.minute);
            // Input type 2 is InputType.TYPE_CLASS_NUMBER, which allows only whole numbers for
            // minutes and "ka". The km branch adds the decimal flag so values such as "2.5" can be
            // typed.
            mValueET.setInputType(2);
        } else if (2 == type) {
            mTypeTV.setText(R.string.sport_goal_set_cal_type);
            mValueET.setText(tempType != type ? getString(R.string.sport_goal_set_cal_default_value) : tempValue);
            mValueUnitTV.setText(R.string.ka);
            mValueET.setInputType(2);
        } else if (3 == type) {
            mTypeTV.setText(R.string.sport_goal_set_km_type);
            mValueET.setText(tempType != type ? getString(R.string.sport_goal_set_km_default_value) : tempValue);
            mValueUnitTV.setText(R.string.km);
            mValueET.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

    }

}
