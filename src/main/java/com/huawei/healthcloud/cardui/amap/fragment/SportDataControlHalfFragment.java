/*
 * Shows live workout figures (elapsed time, distance, calories, speed) in a panel that slides up
 * from the bottom, together with an optional countdown toward a time, distance or calorie goal and
 * start/pause/stop controls. In onCreate the fragment registers itself as an
 * ISportDataViewsListener with either GaoDeSportManager or GoogleSportManager, chosen by a
 * CommonUtil check, and onDestroy unregisters it. Each update or countDown callback stores its
 * value in a field and, only while the fragment is resumed, posts a view refresh to the activity's
 * UI thread; onResume repaints every view from those fields, so values that arrive while paused
 * still appear. Button, slider and dialog actions go to the host activity through the
 * SportController interface, which that activity must implement. The goal mode comes from static
 * fields set in newInstance, so newInstance must run before onCreateView builds the layout.
 */
package com.huawei.healthcloud.cardui.amap.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.common.util.CommonUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.cardui.R;
import com.huawei.healthcloud.cardui.amap.GaoDeSportManager;
import com.huawei.healthcloud.cardui.amap.GoogleSportManager;
import com.huawei.healthcloud.cardui.amap.service.ISportDataViewsListener;
import com.huawei.healthcloud.cardui.amap.utils.MapTrackingUtils;
import com.huawei.healthcloud.cardui.amap.view.SliderView;
import com.huawei.healthcloud.cardui.amap.view.SportCurtainView;
import com.huawei.healthcloud.cardui.amap.view.StatusButton;
import com.huawei.healthcloud.common.android.ui.view.dialog.CommonDialog;
import com.huawei.healthcloud.common.android.ui.view.dialog.CustomDialog;

import java.text.DecimalFormat;

public class SportDataControlHalfFragment extends Fragment implements View.OnClickListener, ISportDataViewsListener {
    public static final String TAG = "SportDataControlHalfFragment";
    private static final int COUNT_DOWN_TIME = 0;
    private static final int COUNT_DOWN_DISTANCE = 1;
    private static final int COUNT_DOWN_CALORIE = 2;
    private static final int DEFAULT_TYPE = -1;
    private static final int ACTION_REQUEST_CODE_OPEN_GPS = 0x00000001;
    /**
     * Goal mode read by initCountDownView: 0, 1 and 2 have the values of COUNT_DOWN_TIME,
     * COUNT_DOWN_DISTANCE and COUNT_DOWN_CALORIE, -1 has the value of DEFAULT_TYPE, and any other
     * value gets the same layout as 0. Because the field is static, every instance shares it, and
     * each newInstance call changes the mode for any instance that builds its view afterwards.
     */
    private static int mType;
    /**
     * Goal amount passed to newInstance, shared by all instances. It seeds the distance or calorie
     * countdown text and is shown again in onResume until the first countdown callback arrives.
     */
    private static float mTypeValue;
    private RelativeLayout timeLayout1;
    private RelativeLayout timeLayout2;
    private RelativeLayout calorieLayout1;
    private RelativeLayout calorieLayout2;

    /**
     * Set in onResume and cleared in onPause. Every data callback stores its value regardless of
     * this flag but touches views only while it is true.
     */
    private boolean mIsResumed = false;

    /**
     * Last totals pushed by the sport manager. They start at zero so the first repaint in
     * onCreateView shows "0.00" and "0.0" before any data arrives.
     */
    float mDistance = 0f;

    String mTime = "00:00:00";

    float mCalorie = 0f;

    float mSpeed = 0f;

    /**
     * Remaining distance and calorie goal amounts. Both start at 1 rather than 0, so
     * updateResumeView's "below 1e-6 means finished" test is not met before a goal value has been
     * received.
     */
    float mCountDownDistance = 1f;

    float mCountDownCalorei = 1f;

    /**
     * Last remaining-time text. updateResumeView compares it with goalFinish to tell whether the
     * time goal has been reached.
     */
    String mCountDownTime = "00:00:00";

    TextView mSportTimeTextView;

    TextView mDistanceTextView;

    TextView mCalorieTextView;

    TextView mSpeedTextView;

    TextView mCountDownTimeView;

    TextView mCountDownDistanceView;

    TextView mCountDownCalorieView;

    /**
     * The hidden time and distance views are written on every update, including in modes where the
     * visible time view is left unset.
     */
    TextView mHiddenTimeView;

    TextView mHiddenDistanceView;

    private TextView mTimeTipTextView;

    /**
     * Unit label next to the active distance or calorie goal. It is set only when mType is 1 or 2
     * and is hidden once that goal is reached.
     */
    TextView mTypeUnitTextView;

    StatusButton mButtonShareStop;

    StatusButton mButtonStartPause;

    /**
     * Localized goal-reached text. It replaces the countdown number when a goal is met and is also
     * the value countDownSportTime and updateResumeView compare against.
     */
    String goalFinish;

    /**
     * Set once in onCreate from isZh. When it is false, the goal-reached text is drawn smaller and
     * vertically centred so the longer text fits.
     */
    boolean languageIsChinese = false;

    /**
     * Set in onStop and never cleared, so every onResume after the first stop also runs
     * updateResumeView.
     */
    private boolean isBackGround = false;

    Context mContext;

    /**
     * "0.0" gives one decimal and is used for calories and speed (12.34 shows as "12.3"). The
     * "0.00" format gives two decimals and is used for distance (3.456 shows as "3.46").
     */
    DecimalFormat caloreiFormat;

    DecimalFormat distanceFormat;

    /**
     * Slide control shown while a workout is running in place of the two buttons. Sliding it right
     * pauses the workout and brings the buttons back.
     */
    SliderView mSliderView;

    private Activity mActivity;

    private Resources mRes;

    private RelativeLayout distanceLayout1;

    private RelativeLayout distanceLayout2;

    private TextView mSportDistanceTipTextView;

    private TextView mSportDistanceUnitTextView;

    private Button mButtonShare;

    private RelativeLayout speedLayout;

    private RelativeLayout distanceLayout3;

    /**
     * Become true on the first countDownDistance or countDownCalorie callback. After that,
     * onResume stops overwriting that countdown view with the initial goal value.
     */
    private boolean mIsDistanceEnter = false;

    private boolean mIsCaloreiEnter = false;

    /**
     * The formats are built here rather than in onCreate, so they exist before any lifecycle or
     * listener callback can use them.
     */
    public SportDataControlHalfFragment() {
        this.caloreiFormat = new DecimalFormat("0.0");
        this.distanceFormat = new DecimalFormat("0.00");
    }

    /**
     * Records the goal mode and amount in static fields instead of fragment arguments, then
     * returns a fresh instance. For example, newInstance(1, 5f) makes the next built view show a
     * distance countdown starting at "5.00".
     */
    public static SportDataControlHalfFragment newInstance(final int type, final float countDownValue) {
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==SportDataControlHalfFragment() enter===="});
        final SportDataControlHalfFragment fragment = new SportDataControlHalfFragment();
        SportDataControlHalfFragment.mType = type;
        SportDataControlHalfFragment.mTypeValue = countDownValue;
        return fragment;
    }

    /**
     * Caches the activity, its application context and resources, and the goal-finished text, then
     * subscribes to sport data. This runs after attach, so getActivity is non-null here.
     */
    public void onCreate(final Bundle savedInstanceState) {
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==onCreate()===="});
        super.onCreate(savedInstanceState);
        this.languageIsChinese = this.isZh();
        this.mActivity = this.getActivity();
        this.mContext = this.mActivity.getApplicationContext();
        this.mRes = this.mContext.getResources();
        this.goalFinish = this.mRes.getString(R.string.hw_show_map_goal_finish);
        // Only one manager is subscribed. The choice depends on whether the GaoDe map is enabled
        // for this context.
        if (CommonUtil.isGaoDeMapEnabled(this.mContext)) {
            GaoDeSportManager.addSportDataViewsListener((ISportDataViewsListener) this);
        } else {
            GoogleSportManager.addSportDataViewsListener((ISportDataViewsListener) this);
        }
    }

    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==onActivityCreated()===="});
    }

    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==onAttach()===="});
    }

    /**
     * Unsubscribes from the manager chosen by a CommonUtil availability check, so the manager's
     * listener list stops calling back into a destroyed fragment.
     */
    public void onDestroy() {
        super.onDestroy();
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==onDestroy()===="});
        if (CommonUtil.isGaoDeMapAvailable(this.mContext)) {
            GaoDeSportManager.removeSportDataViewsListener((ISportDataViewsListener) this);
        } else {
            GoogleSportManager.removeSportDataViewsListener((ISportDataViewsListener) this);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==onActivityResult()===="});
    }

    /**
     * Builds the curtain view, then wires it up in a fixed order. initView must run before
     * initCountDownView, which toggles the layouts it finds, and initCountDownView must run before
     * initSportDataViews, which writes to the distance view chosen there.
     */
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==onCreateView()===="});
        final SportCurtainView view = new SportCurtainView(this.mContext);
        view.setAnimation(this.initAnimation());
        this.initView(view);
        this.initButton(view);
        this.initCountDownView(view);
        this.initSportDataViews();
        return view;
    }

    /**
     * With type 1 (Animation.RELATIVE_TO_SELF), the panel moves from one full height of itself
     * below its place (Y delta 1.0) up to 0 over 400 ms, slowing as it arrives.
     */
    private TranslateAnimation initAnimation() {
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==TranslateAnimation()===="});
        final TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setDuration(400L);
        return translateAnimation;
    }

    /**
     * Looks up the layouts and value views, applies the Roboto Light typeface, sets the distance
     * label texts, enlarges the countdown text for Thai, and hooks up the slider. It does not
     * choose which layouts are visible; initCountDownView does that.
     */
    private void initView(final View v) {
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==initView enter===="});
        this.timeLayout1 = (RelativeLayout) v.findViewById(R.id.sport_time_ll);
        this.timeLayout2 = (RelativeLayout) v.findViewById(R.id.data_control_half_fragment_layout21);
        this.distanceLayout1 = (RelativeLayout) v.findViewById(R.id.sport_distance_ll2);
        this.distanceLayout2 = (RelativeLayout) v.findViewById(R.id.data_control_half_fragment_layout2);
        this.distanceLayout3 = (RelativeLayout) v.findViewById(R.id.data_control_half_fragment_layout23);
        this.calorieLayout1 = (RelativeLayout) v.findViewById(R.id.sport_calorie_ll1);
        this.calorieLayout2 = (RelativeLayout) v.findViewById(R.id.data_control_half_fragment_layout12);
        this.speedLayout = (RelativeLayout) v.findViewById(R.id.data_control_half_fragment_layout4);
        this.mSpeedTextView = (TextView) v.findViewById(R.id.sport_speed);
        this.mCalorieTextView = (TextView) v.findViewById(R.id.sport_calorie);
        this.mHiddenTimeView = (TextView) v.findViewById(R.id.hidden_sport_time);
        this.mHiddenDistanceView = (TextView) v.findViewById(R.id.hidden_sport_distance);
        this.setTypefaceRobotoLight(this.mCalorieTextView);
        this.setTypefaceRobotoLight(this.mSpeedTextView);
        this.setTypefaceRobotoLight(this.mHiddenTimeView);
        this.setTypefaceRobotoLight(this.mHiddenDistanceView);
        this.mSportDistanceTipTextView = (TextView) v.findViewById(R.id.data_control_half_fragment_text_distance);
        this.mSportDistanceTipTextView.setText((CharSequence) this.mRes.getString(R.string.hw_show_sport_tip_icon_text_distance));
        this.mSportDistanceUnitTextView = (TextView) v.findViewById(R.id.data_control_half_fragment_sport_unit_km);
        this.mSportDistanceUnitTextView.setText((CharSequence) this.mRes.getString(R.string.hw_show_sport_distance_kms_string));
        this.mCountDownTimeView = (TextView) v.findViewById(R.id.sport_time);
        this.mCountDownDistanceView = (TextView) v.findViewById(R.id.sport_distance1);
        this.mCountDownCalorieView = (TextView) v.findViewById(R.id.sport_calorie1);
        final String language = this.mContext.getResources().getConfiguration().locale.getLanguage();
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==initView language====" + language});
        // Only the Thai locale gets the larger countdown font. Each view is null-checked, because
        // a layout without that view would otherwise throw here.
        if ("th".equalsIgnoreCase(language)) {
            final int size = this.mContext.getResources().getDimensionPixelSize(R.dimen.hw_show_font_size_34);
            if (this.mCountDownTimeView != null) {
                LogUtil.log("SportDataControlHalfFragment", new String[]{"==initView mCountDownTimeView is not null===="});
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension's pixel size is applied
                // as is, with no further scaling.
                this.mCountDownTimeView.setTextSize(0, (float) size);
            }
            if (this.mCountDownDistanceView != null) {
                LogUtil.log("SportDataControlHalfFragment", new String[]{"==initView mCountDownDistanceView is not null===="});
                this.mCountDownDistanceView.setTextSize(0, (float) size);
            }
            if (this.mCountDownCalorieView != null) {
                LogUtil.log("SportDataControlHalfFragment", new String[]{"==initView mCountDownCalorieView is not null===="});
                this.mCountDownCalorieView.setTextSize(0, (float) size);
            }
        }
        (this.mSliderView = (SliderView) v.findViewById(R.id.slider)).setSliderListener((SliderView.SliderListener) new SliderView.SliderListener() {
            // Sliding right takes the workout from running to paused: the slider is hidden (8 is
            // View.GONE), both buttons are shown (0 is View.VISIBLE), and the host activity is
            // told to pause.
            public void siderRight() {
                SportDataControlHalfFragment.this.mSliderView.setVisibility(8);
                SportDataControlHalfFragment.this.mButtonShareStop.setVisibility(0);
                SportDataControlHalfFragment.this.mButtonStartPause.setVisibility(0);
                ((SportController) SportDataControlHalfFragment.this.getActivity()).pauseSport();
            }
        });
    }

    /**
     * Both status buttons start in status 35 and 51, which onButtonStartPauseClick and
     * onButtonShareStopClick branch on. The plain share button is hidden, and its click branch in
     * onClick does nothing.
     */
    private void initButton(final View v) {
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==initButton enter===="});
        (this.mButtonStartPause = (StatusButton) v.findViewById(R.id.start_pause_sport_bt)).setButtonStatus(35);
        this.mButtonStartPause.setOnClickListener((View.OnClickListener) this);
        (this.mButtonShareStop = (StatusButton) v.findViewById(R.id.share_stop_sport_bt)).setButtonStatus(51);
        this.mButtonShareStop.setOnClickListener((View.OnClickListener) this);
        (this.mButtonShare = (Button) v.findViewById(R.id.share_sport_button)).setVisibility(8);
        this.mButtonShare.setOnClickListener((View.OnClickListener) this);
    }

    /**
     * Picks the layout variant and the views that receive elapsed time, countdown and distance
     * according to mType. Layouts not switched on here keep whatever visibility the layout file
     * gives them.
     */
    private void initCountDownView(final View v) {
        LogUtil.log("SportDataControlHalfFragment", new String[]{"initCountDownView() mType = " + SportDataControlHalfFragment.mType});
        // Each case makes one "primary" block visible (time, distance or calorie) plus the
        // secondary blocks that mode needs. Speed is shown in every case.
        switch (SportDataControlHalfFragment.mType) {
            case 0:
                this.timeLayout1.setVisibility(0);
                this.distanceLayout2.setVisibility(0);
                this.speedLayout.setVisibility(0);
                this.calorieLayout2.setVisibility(0);
                break;
            case 1:
                this.distanceLayout1.setVisibility(0);
                this.timeLayout2.setVisibility(0);
                this.speedLayout.setVisibility(0);
                this.calorieLayout2.setVisibility(0);
                break;
            case 2:
                this.calorieLayout1.setVisibility(0);
                this.timeLayout2.setVisibility(0);
                this.speedLayout.setVisibility(0);
                this.distanceLayout3.setVisibility(0);
                break;
            // Unknown modes, including -1, fall back to the time-goal arrangement, so the view
            // still shows time, distance, speed and calories.
            default:
                LogUtil.log("SportDataControlHalfFragment", new String[]{"initCountDownView() default: mType = " + SportDataControlHalfFragment.mType});
                this.timeLayout1.setVisibility(0);
                this.distanceLayout2.setVisibility(0);
                this.speedLayout.setVisibility(0);
                this.calorieLayout2.setVisibility(0);
                break;
        }
        // In time-goal mode the large sport_time view becomes the remaining-time countdown, and
        // mSportTimeTextView stays null. Elapsed time then reaches only the hidden time view. With
        // no goal (-1), the same sport_time view shows elapsed time instead, and in distance or
        // calorie mode elapsed time moves to sport_time1.
        if (SportDataControlHalfFragment.mType == 0) {
            this.mCountDownTimeView = (TextView) v.findViewById(R.id.sport_time);
            this.setTypefaceRobotoLight(this.mCountDownTimeView);
            this.mTimeTipTextView = (TextView) v.findViewById(R.id.data_control_half_fragment_text_time);
            this.mTimeTipTextView.setText((int) R.string.hw_show_map_remain_time);
        } else if (SportDataControlHalfFragment.mType == -1) {
            this.mSportTimeTextView = (TextView) v.findViewById(R.id.sport_time);
            this.setTypefaceRobotoLight(this.mSportTimeTextView);
        } else {
            this.mSportTimeTextView = (TextView) v.findViewById(R.id.sport_time1);
            this.setTypefaceRobotoLight(this.mSportTimeTextView);
        }
        // Distance mode seeds both the countdown view and mCountDownDistance with the goal amount.
        // For example, a goal of 5f shows "5.00" before any countDownDistance callback arrives.
        if (SportDataControlHalfFragment.mType == 1) {
            this.mCountDownDistanceView = (TextView) v.findViewById(R.id.sport_distance1);
            this.mCountDownDistanceView.setText((CharSequence) this.distanceFormat.format(SportDataControlHalfFragment.mTypeValue));
            this.mCountDownDistance = SportDataControlHalfFragment.mTypeValue;
            this.setTypefaceRobotoLight(this.mCountDownDistanceView);
            LogUtil.log("SportDataControlHalfFragment", new String[]{"mCountDownDistance = " + String.valueOf(SportDataControlHalfFragment.mTypeValue)});
        }
        // Calorie mode (2) shows distance in the secondary distanceLayout3 block, so distance
        // updates must go to sport_distance3 there. All other modes use sport_distance.
        if (SportDataControlHalfFragment.mType > 1) {
            this.mDistanceTextView = (TextView) v.findViewById(R.id.sport_distance3);
        } else {
            this.mDistanceTextView = (TextView) v.findViewById(R.id.sport_distance);
        }
        this.setTypefaceRobotoLight(this.mDistanceTextView);
        if (SportDataControlHalfFragment.mType == 2) {
            this.mCountDownCalorieView = (TextView) v.findViewById(R.id.sport_calorie1);
            this.mCountDownCalorieView.setText((CharSequence) this.caloreiFormat.format(SportDataControlHalfFragment.mTypeValue));
            this.mCountDownCalorei = SportDataControlHalfFragment.mTypeValue;
            this.setTypefaceRobotoLight(this.mCountDownCalorieView);
            LogUtil.log("SportDataControlHalfFragment", new String[]{"mCountDownCalorei = " + String.valueOf(SportDataControlHalfFragment.mTypeValue)});
        }
        // The unit label is bound only for distance or calorie goals. In other modes it stays
        // null, and the null-checked path in updateResumeView skips it.
        if (SportDataControlHalfFragment.mType == 2) {
            this.mTypeUnitTextView = (TextView) v.findViewById(R.id.calorei_unit);
        } else if (SportDataControlHalfFragment.mType == 1) {
            this.mTypeUnitTextView = (TextView) v.findViewById(R.id.distance_unit);
        }
        // Both values are still zero at this point. initSportDataViews runs right after and
        // rewrites these views using their normal formats.
        this.mDistanceTextView.setText((CharSequence) this.distanceFormat.format((double) this.mDistance));
        this.mCalorieTextView.setText((CharSequence) this.distanceFormat.format((double) this.mCalorie));
    }

    private void setTypefaceRobotoLight(final TextView textView) {
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==setTypefaceRobotoLight()===="});
        textView.setTypeface(MapTrackingUtils.getTypefaceRobotoLight(this.mContext));
    }

    public void onDetach() {
        super.onDetach();
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==onDetach()===="});
    }

    public void onPause() {
        super.onPause();
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==onPause()===="});
        // Clearing the flag stops the data callbacks from posting view updates while the fragment
        // is not in the foreground. Their values keep accumulating in fields.
        this.mIsResumed = false;
    }

    /**
     * Repaints everything from the stored fields, restores countdown text after a background
     * period, and then resets the font scale.
     */
    public void onResume() {
        super.onResume();
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==onResume()===="});
        this.mIsResumed = true;
        this.initSportDataViews();
        // isBackGround is true only after onStop, so on the very first resume updateResumeView is
        // skipped.
        if (this.isBackGround) {
            this.updateResumeView();
        }
        LogUtil.logDetail(true, "SportDataControlHalfFragment", new String[]{"onResume mIsDistanceEnter = " + this.mIsDistanceEnter + "mIsCaloreiEnter = " + this.mIsCaloreiEnter + "mCountDownDistanceValue = " + this.distanceFormat.format((double) SportDataControlHalfFragment.mTypeValue) + "mCountDownCalorieValue = " + this.caloreiFormat.format((double) SportDataControlHalfFragment.mTypeValue)});
        // Until the first countdown callback, the distance and calorie countdown views show the
        // initial goal amount. Both are written whenever the view exists, whatever the mode.
        if (!this.mIsDistanceEnter && this.mCountDownDistanceView != null) {
            this.mCountDownDistanceView.setText((CharSequence) this.distanceFormat.format((double) SportDataControlHalfFragment.mTypeValue));
        }
        if (!this.mIsCaloreiEnter && this.mCountDownCalorieView != null) {
            this.mCountDownCalorieView.setText((CharSequence) this.caloreiFormat.format((double) SportDataControlHalfFragment.mTypeValue));
        }
        // Sets the resources' configuration font scale back to 1.0, so text in sp read from these
        // resources afterwards ignores the system font-size setting.
        final Resources res = this.getResources();
        final Configuration config = res.getConfiguration();
        config.fontScale = 1.0f;
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * Restores countdown text that may have changed while the fragment was stopped. If any goal is
     * already finished, it only hides the unit label; otherwise it refreshes just the first
     * non-null view among distance, calorie and time, in that order.
     */
    private void updateResumeView() {
        // A remaining amount below 1e-6 counts as finished, so 0 or a negative value both qualify.
        // For example, 0.0000005 - 0.000001 is negative. The time goal is finished when the stored
        // text equals goalFinish.
        if (this.mCountDownDistance - 1.0E-6 < 0.0 || this.mCountDownCalorei - 1.0E-6 < 0.0 || this.goalFinish.equals(this.mCountDownTime)) {
            if (this.mTypeUnitTextView != null) {
                this.mTypeUnitTextView.setVisibility(8);
            }
        } else if (this.mCountDownDistanceView != null) {
            this.mCountDownDistanceView.setText((CharSequence) this.distanceFormat.format((double) this.mCountDownDistance));
            LogUtil.logDetail(true, "SportDataControlHalfFragment", new String[]{"updateResumeView mCountDownDistance = " + this.mCountDownDistance});
        } else if (this.mCountDownCalorieView != null) {
            this.mCountDownCalorieView.setText((CharSequence) this.caloreiFormat.format((double) this.mCountDownCalorei));
            LogUtil.logDetail(true, "SportDataControlHalfFragment", new String[]{"mCountDownCalorei = " + this.mCountDownCalorei});
        } else if (this.mCountDownTimeView != null) {
            this.mCountDownTimeView.setText((CharSequence) this.mCountDownTime);
        }
    }

    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==onSaveInstanceState()===="});
    }

    public void onStart() {
        super.onStart();
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==onStart()===="});
    }

    public void onStop() {
        // Marks that the fragment has been fully hidden, so the next onResume also runs
        // updateResumeView.
        this.isBackGround = true;
        super.onStop();
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==onStop()===="});
    }

    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==onViewCreated()===="});
    }

    /**
     * Routes clicks by view id. The share button's branch has no action.
     */
    public void onClick(final View v) {
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==onClick()===="});
        final int id = v.getId();
        if (id == R.id.share_stop_sport_bt) {
            this.onButtonShareStopClick();
        } else if (id == R.id.start_pause_sport_bt) {
            this.onButtonStartPauseClick();
        } else if (id == R.id.share_sport_button) {
        }
    }

    /**
     * Acts according to the start/pause button's current status. Starting a workout needs GPS to
     * be enabled and, for a direct start, a strong signal reported by the activity; resuming needs
     * only GPS to be enabled.
     */
    private void onButtonStartPauseClick() {
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==onButtonStartPauseClick()===="});
        final int button_status = this.mButtonStartPause.getButtonStatus();
        // Starting path: with GPS on and a strong signal, the workout starts immediately and the
        // slider replaces the buttons; with a weak signal the user confirms first; with GPS off
        // the settings prompt is shown.
        if (button_status == 33) {
            if (MapTrackingUtils.isGpsEnabled(this.mContext)) {
                // The cast requires the host activity to implement SportController. Any other host
                // throws ClassCastException here.
                if (((SportController) this.getActivity()).validateGpsSignalStrong()) {
                    this.mButtonStartPause.setButtonStatus(35);
                    this.mButtonShareStop.setButtonStatus(51);
                    ((SportController) this.getActivity()).startSport();
                    this.mSliderView.setVisibility(0);
                    this.mButtonShareStop.setVisibility(8);
                    this.mButtonStartPause.setVisibility(8);
                } else {
                    // The confirm dialog's continue button starts the workout without swapping in
                    // the slider. That differs from the strong-signal path above.
                    this.showStartSportConfirmDialog();
                }
            } else {
                this.showOpenGpsDialog();
            }
        } else if (button_status == 35) {
            // Resume path: GPS must still be on; otherwise the settings prompt is shown and the
            // workout stays paused.
            if (MapTrackingUtils.isGpsEnabled(this.mContext)) {
                this.mSliderView.setVisibility(0);
                this.mButtonShareStop.setVisibility(8);
                this.mButtonStartPause.setVisibility(8);
                ((SportController) this.getActivity()).resumeSport();
            } else {
                this.showOpenGpsDialog();
            }
        } else if (button_status == 34) {
            ((SportController) this.getActivity()).pauseSport();
            // After pausing, the button is put back into status 35, which the resume branch above
            // handles on the next click.
            this.mButtonStartPause.setButtonStatus(35);
        } else if (button_status == 36) {
            // The last status branch closes the host activity instead of changing workout state.
            this.getActivity().finish();
        }
    }

    /**
     * Asks whether to start despite a weak GPS signal. Continue starts the workout; cancel only
     * dismisses the dialog. The dialog can be cancelled with back.
     */
    private void showStartSportConfirmDialog() {
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==showStartSportConfirmDialog()===="});
        final CustomDialog.Builder builder = new CustomDialog.Builder((Context) this.getActivity());
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.hw_show_sport_dialog_continue, (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, final int n) {
                // The button statuses are set before startSport is called, so they already hold
                // their new values when the host activity reacts.
                SportDataControlHalfFragment.this.mButtonStartPause.setButtonStatus(34);
                SportDataControlHalfFragment.this.mButtonShareStop.setButtonStatus(51);
                ((SportController) SportDataControlHalfFragment.this.getActivity()).startSport();
            }
        });
        builder.setNegativeButton(R.string.settings_button_cancal, (DialogInterface.OnClickListener) new MyClickListener());
        builder.setTitle(R.string.hw_show_sport_dialog_start_confirm_title).setMessage(R.string.hw_show_sport_dialog_start_confirm_content);
        builder.create().show();
    }

    /**
     * Stopping is allowed only while the stop button is in status 51. The activity's
     * validateSportData decides between the normal stop dialog and the "too little data" dialog.
     */
    private void onButtonShareStopClick() {
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==onButtonShareStopClick()===="});
        if (this.mButtonShareStop.getButtonStatus() == 51) {
            if (((SportController) this.getActivity()).validateSportData()) {
                this.showStopSportConfirmDialog();
            } else {
                this.showStopSportConfirmDialogDataLittle();
            }
        }
    }

    /**
     * Offered when the workout has too little data. The title depends on whether any calories were
     * recorded, and the dialog cannot be dismissed with back, so the user must either finish or
     * continue.
     */
    private void showStopSportConfirmDialogDataLittle() {
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==showStopSportConfirmDialogDataLittle()===="});
        String string;
        // Calories above zero select the "few data" text; zero or negative selects the "little
        // data" text.
        if (this.mCalorie > 0.0f) {
            string = this.getResources().getString(R.string.hw_show_sport_dialog_data_few_content);
        } else {
            string = this.getResources().getString(R.string.hw_show_sport_dialog_data_little_content);
        }
        final CustomDialog.Builder builder = new CustomDialog.Builder((Context) this.getActivity());
        builder.setmAlertDialog(true);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.hw_show_sport_dialog_finish, (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, final int n) {
                // The same calorie test sets the flag passed to stopSport. For example, 0.0
                // calories gives stopSport(false).
                if (SportDataControlHalfFragment.this.mCalorie > 0.0f) {
                    ((SportController) SportDataControlHalfFragment.this.getActivity()).stopSport(true);
                } else {
                    ((SportController) SportDataControlHalfFragment.this.getActivity()).stopSport(false);
                }
            }
        });
        // Continue dismisses the dialog and resumes exactly like the resume branch of
        // onButtonStartPauseClick, including falling back to the GPS prompt when location is off.
        builder.setNegativeButton(R.string.hw_show_sport_dialog_continue, (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, final int n) {
                dialogInterface.dismiss();
                if (MapTrackingUtils.isGpsEnabled(SportDataControlHalfFragment.this.mContext)) {
                    SportDataControlHalfFragment.this.mSliderView.setVisibility(0);
                    SportDataControlHalfFragment.this.mButtonShareStop.setVisibility(8);
                    SportDataControlHalfFragment.this.mButtonStartPause.setVisibility(8);
                    ((SportController) SportDataControlHalfFragment.this.getActivity()).resumeSport();
                } else {
                    SportDataControlHalfFragment.this.showOpenGpsDialog();
                }
            }
        });
        builder.setTitle(string).setMessage(null);
        builder.create().show();
    }

    /**
     * Normal stop confirmation, used when the sport data is valid. Finish always calls
     * stopSport(true), and continue resumes the workout if GPS is still on.
     */
    private void showStopSportConfirmDialog() {
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==showStopSportConfirmDialog()===="});
        final CustomDialog.Builder builder = new CustomDialog.Builder((Context) this.getActivity());
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.hw_show_sport_dialog_finish, (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, final int n) {
                ((SportController) SportDataControlHalfFragment.this.getActivity()).stopSport(true);
            }
        });
        builder.setmAlertDialog(true);
        // Continue puts the slider back and resumes. The slider must be visible again because the
        // workout is running once more.
        builder.setNegativeButton(R.string.hw_show_sport_dialog_continue, (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, final int n) {
                dialogInterface.dismiss();
                if (MapTrackingUtils.isGpsEnabled(SportDataControlHalfFragment.this.mContext)) {
                    SportDataControlHalfFragment.this.mSliderView.setVisibility(0);
                    SportDataControlHalfFragment.this.mButtonShareStop.setVisibility(8);
                    SportDataControlHalfFragment.this.mButtonStartPause.setVisibility(8);
                    ((SportController) SportDataControlHalfFragment.this.getActivity()).resumeSport();
                } else {
                    SportDataControlHalfFragment.this.showOpenGpsDialog();
                }
            }
        });
        builder.setTitle(R.string.hw_show_sport_stop_the_sport).setMessage(null);
        builder.create().show();
    }

    /**
     * Each data callback stores its value first and then, only if resumed, posts a refresh. The
     * runnable reads the field when it runs, so when several updates arrive before it executes, it
     * shows the latest one.
     */
    @Override
    public void updateSportTime(final String mTime) {
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==updateSportTime()===="});
        this.mTime = mTime;
        // When paused, the stored mTime is shown later by initSportDataViews during onResume.
        if (this.mIsResumed) {
            // runOnUiThread runs the view update on the main thread whatever thread the manager
            // calls from, and runs it at once if this already is the main thread.
            this.mActivity.runOnUiThread((Runnable) new Runnable() {
                @Override
                public void run() {
                    LogUtil.logDetail(true, "SportDataControlHalfFragment", new String[]{"updateSportTime mTime = " + SportDataControlHalfFragment.this.mTime});
                    if (SportDataControlHalfFragment.this.mSportTimeTextView != null) {
                        SportDataControlHalfFragment.this.mSportTimeTextView.setText((CharSequence) SportDataControlHalfFragment.this.mTime);
                    }
                    SportDataControlHalfFragment.this.mHiddenTimeView.setText((CharSequence) SportDataControlHalfFragment.this.mTime);
                }
            });
        }
    }

    /**
     * Distance is written to both the visible and the hidden distance views with two decimals. For
     * example, 1.234f shows as "1.23".
     */
    @Override
    public void updateTotalDistance(final float mDistance) {
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==updateTotalDistance()===="});
        this.mDistance = mDistance;
        if (this.mIsResumed) {
            this.mActivity.runOnUiThread((Runnable) new Runnable() {
                @Override
                public void run() {
                    LogUtil.logDetail(true, "SportDataControlHalfFragment", new String[]{"updateTotalDistance mDistance = " + SportDataControlHalfFragment.this.mDistance});
                    SportDataControlHalfFragment.this.mDistanceTextView.setText((CharSequence) SportDataControlHalfFragment.this.distanceFormat.format((double) SportDataControlHalfFragment.this.mDistance));
                    SportDataControlHalfFragment.this.mHiddenDistanceView.setText((CharSequence) SportDataControlHalfFragment.this.distanceFormat.format((double) SportDataControlHalfFragment.this.mDistance));
                }
            });
        }
    }

    /**
     * Speed uses the one-decimal format. For example, 8.25f shows as "8.2" under DecimalFormat's
     * default half-even rounding.
     */
    @Override
    public void updateSpeed(final float mSpeed) {
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==updateSpeed()===="});
        this.mSpeed = mSpeed;
        if (this.mIsResumed) {
            LogUtil.logDetail(true, "SportDataControlHalfFragment", new String[]{"updateSpeed mSpeed = " + this.mSpeed});
            this.mActivity.runOnUiThread((Runnable) new Runnable() {
                @Override
                public void run() {
                    // Reads mSpeed at run time rather than capturing it, like the other data
                    // callbacks.
                    SportDataControlHalfFragment.this.mSpeedTextView.setText((CharSequence) SportDataControlHalfFragment.this.caloreiFormat.format((double) SportDataControlHalfFragment.this.mSpeed));
                }
            });
        }
    }

    /**
     * Speed per hour and pace are accepted from the listener interface but only logged; no view
     * shows them.
     */
    @Override
    public void updateSpeedHour(final String s) {
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==updateSpeedHour()===="});
    }

    @Override
    public void updatePace(final String s) {
        LogUtil.logDetail(true, "SportDataControlHalfFragment", new String[]{"==updatePace()===="});
    }

    /**
     * Calories use the one-decimal format. The stored value is also what the "little data" stop
     * dialog checks against zero.
     */
    @Override
    public void updateCalorie(final float mCalorie) {
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==updateCalorie()===="});
        this.mCalorie = mCalorie;
        if (this.mIsResumed) {
            this.mActivity.runOnUiThread((Runnable) new Runnable() {
                @Override
                public void run() {
                    LogUtil.logDetail(true, "SportDataControlHalfFragment", new String[]{"updateCalorie mCalorie = " + SportDataControlHalfFragment.this.mCalorie});
                    SportDataControlHalfFragment.this.mCalorieTextView.setText((CharSequence) SportDataControlHalfFragment.this.caloreiFormat.format((double) SportDataControlHalfFragment.this.mCalorie));
                }
            });
        }
    }

    /**
     * Writes the stored totals into the views; it is called once in onCreateView and again in
     * every onResume. Elapsed time is written only when the visible time view was bound, which is
     * not the case in time-goal mode.
     */
    private void initSportDataViews() {
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==initSportDataViews()===="});
        if (this.mSportTimeTextView != null) {
            this.mSportTimeTextView.setText((CharSequence) this.mTime);
        }
        LogUtil.logDetail(true, "SportDataControlHalfFragment", new String[]{"initSportDataViews mCalorie = " + this.mCalorie + ",mSpeed = " + this.mSpeed + ",mDistance = " + this.mDistance});
        this.mDistanceTextView.setText((CharSequence) this.distanceFormat.format((double) this.mDistance));
        this.mCalorieTextView.setText((CharSequence) this.caloreiFormat.format((double) this.mCalorie));
        this.mSpeedTextView.setText((CharSequence) this.caloreiFormat.format((double) this.mSpeed));
        this.mHiddenDistanceView.setText((CharSequence) this.distanceFormat.format((double) this.mDistance));
    }

    /**
     * Offers to open the system location settings. Cancel only dismisses the dialog.
     */
    final void showOpenGpsDialog() {
        LogUtil.log("SportDataControlHalfFragment", new String[]{"==showOpenGpsDialog()===="});
        final CustomDialog.Builder builder = new CustomDialog.Builder((Context) this.getActivity());
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.main_btn_state_settings, (DialogInterface.OnClickListener) new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialogInterface, final int n) {
                // Request code 1 has the same value as ACTION_REQUEST_CODE_OPEN_GPS.
                // onActivityResult only logs, so returning from settings triggers no action here.
                final Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                SportDataControlHalfFragment.this.startActivityForResult(intent, 1);
            }
        });
        builder.setNegativeButton(R.string.settings_button_cancal, (DialogInterface.OnClickListener) new MyClickListener());
        builder.setTitle(R.string.hw_show_sport_dialog_open_gps_content);
        builder.create().show();
    }

    /**
     * Sets mIsCaloreiEnter so onResume no longer overwrites the calorie countdown with the initial
     * goal, stores the remaining amount, and while resumed shows either the number or the
     * goal-finished text.
     */
    @Override
    public void countDownCalorie(final float mCountDownCalorei) {
        this.mIsCaloreiEnter = true;
        this.mCountDownCalorei = mCountDownCalorei;
        if (this.mIsResumed) {
            this.mActivity.runOnUiThread((Runnable) new Runnable() {
                @Override
                public void run() {
                    // Remaining calories below 1e-6 mean the goal is met: the unit label is hidden
                    // and the number is replaced by goalFinish. For example, 0.0 leads to this
                    // branch, while 0.5 shows "0.5".
                    if (SportDataControlHalfFragment.this.mCountDownCalorei - 1.0E-6 < 0.0) {
                        LogUtil.log("SportDataControlHalfFragment", new String[]{"calorei goal done"});
                        SportDataControlHalfFragment.this.mTypeUnitTextView.setVisibility(8);
                        LogUtil.log("SportDataControlHalfFragment", new String[]{"languageIsChinese = " + SportDataControlHalfFragment.this.languageIsChinese});
                        // Outside Chinese locales the goal-finished text is shrunk, vertically
                        // centred (16 is Gravity.CENTER_VERTICAL) and given a small bottom
                        // padding, so the longer text fits the countdown box.
                        if (!SportDataControlHalfFragment.this.languageIsChinese) {
                            LogUtil.log("SportDataControlHalfFragment", new String[]{"mTypeUnitTextView = " + SportDataControlHalfFragment.this.mTypeUnitTextView.getTextSize()});
                            SportDataControlHalfFragment.this.mCountDownCalorieView.setTextSize((float) CommonDialog.dip2px((Activity) SportDataControlHalfFragment.this.getActivity(), 12.0f));
                            SportDataControlHalfFragment.this.mCountDownCalorieView.setGravity(16);
                            SportDataControlHalfFragment.this.mCountDownCalorieView.setPadding(0, 0, 0, CommonDialog.dip2px((Activity) SportDataControlHalfFragment.this.getActivity(), 3.0f));
                            LogUtil.log("SportDataControlHalfFragment", new String[]{"mTypeUnitTextView = " + SportDataControlHalfFragment.this.mTypeUnitTextView.getTextSize()});
                            SportDataControlHalfFragment.this.languageIsChinese = false;
                        }
                        SportDataControlHalfFragment.this.mCountDownCalorieView.setText((CharSequence) SportDataControlHalfFragment.this.goalFinish);
                    } else {
                        SportDataControlHalfFragment.this.mCountDownCalorieView.setText((CharSequence) SportDataControlHalfFragment.this.caloreiFormat.format((double) SportDataControlHalfFragment.this.mCountDownCalorei));
                    }
                }
            });
        }
    }

    /**
     * The remaining time arrives as display text and is shown as is. When it equals goalFinish in
     * a non-Chinese locale, the view is restyled the same way as the finished distance and calorie
     * countdowns.
     */
    @Override
    public void countDownSportTime(final String mCountDownTime) {
        this.mCountDownTime = mCountDownTime;
        if (this.mIsResumed) {
            this.mActivity.runOnUiThread((Runnable) new Runnable() {
                @Override
                public void run() {
                    SportDataControlHalfFragment.this.mCountDownTimeView.setText((CharSequence) SportDataControlHalfFragment.this.mCountDownTime);
                    LogUtil.log("SportDataControlHalfFragment", new String[]{"languageIsChinese = " + SportDataControlHalfFragment.this.languageIsChinese});
                    // Detecting the finished goal depends on the sender passing exactly the
                    // goalFinish string. A formatted time such as "00:05:00" never matches it.
                    if (!SportDataControlHalfFragment.this.languageIsChinese && SportDataControlHalfFragment.this.mCountDownTime.equals(SportDataControlHalfFragment.this.goalFinish)) {
                        SportDataControlHalfFragment.this.mCountDownTimeView.setTextSize((float) CommonDialog.dip2px((Activity) SportDataControlHalfFragment.this.getActivity(), 12.0f));
                        SportDataControlHalfFragment.this.mCountDownTimeView.setGravity(16);
                        SportDataControlHalfFragment.this.mCountDownTimeView.setPadding(0, 0, 0, CommonDialog.dip2px((Activity) SportDataControlHalfFragment.this.getActivity(), 3.0f));
                    }
                    LogUtil.logDetail(true, "SportDataControlHalfFragment", new String[]{"countDownSportTime mCountDownTime = " + SportDataControlHalfFragment.this.mCountDownTime});
                }
            });
        }
    }

    /**
     * Same flow as countDownCalorie, but for remaining distance with the two-decimal format. For
     * example, 2.5f shows "2.50", and anything below 1e-6 shows goalFinish with the unit label
     * hidden.
     */
    @Override
    public void countDownDistance(final float mCountDownDistance) {
        LogUtil.logDetail(true, "SportDataControlHalfFragment", new String[]{"countDownDistance distance = " + mCountDownDistance});
        this.mIsDistanceEnter = true;
        this.mCountDownDistance = mCountDownDistance;
        if (this.mIsResumed) {
            this.mActivity.runOnUiThread((Runnable) new Runnable() {
                @Override
                public void run() {
                    // The small epsilon lets a float that ends just above or below zero after
                    // subtraction count as done, as long as it is under 1e-6.
                    if (SportDataControlHalfFragment.this.mCountDownDistance - 1.0E-6 < 0.0) {
                        LogUtil.log("SportDataControlHalfFragment", new String[]{"distance goal done"});
                        SportDataControlHalfFragment.this.mTypeUnitTextView.setVisibility(8);
                        LogUtil.log("SportDataControlHalfFragment", new String[]{"languageIsChinese = " + SportDataControlHalfFragment.this.languageIsChinese});
                        if (!SportDataControlHalfFragment.this.languageIsChinese) {
                            SportDataControlHalfFragment.this.mCountDownDistanceView.setTextSize((float) CommonDialog.dip2px((Activity) SportDataControlHalfFragment.this.getActivity(), 12.0f));
                            SportDataControlHalfFragment.this.mCountDownDistanceView.setGravity(16);
                            SportDataControlHalfFragment.this.mCountDownDistanceView.setPadding(0, 0, 0, CommonDialog.dip2px((Activity) SportDataControlHalfFragment.this.getActivity(), 3.0f));
                        }
                        SportDataControlHalfFragment.this.mCountDownDistanceView.setText((CharSequence) SportDataControlHalfFragment.this.goalFinish);
                    } else {
                        LogUtil.log("SportDataControlHalfFragment", new String[]{"mCountDownDistance = " + SportDataControlHalfFragment.this.mCountDownDistance});
                        SportDataControlHalfFragment.this.mCountDownDistanceView.setText((CharSequence) SportDataControlHalfFragment.this.distanceFormat.format((double) SportDataControlHalfFragment.this.mCountDownDistance));
                    }
                }
            });
        }
    }

    /**
     * Replaces the speed reading with "--". Unlike the listener callbacks, it posts the update
     * without checking whether the fragment is resumed.
     */
    public void updateNoSpeed() {
        this.mActivity.runOnUiThread((Runnable) new Runnable() {
            @Override
            public void run() {
                SportDataControlHalfFragment.this.mSpeedTextView.setText((CharSequence) "--");
            }
        });
    }

    /**
     * Locale.getLanguage() carries no region, so any Chinese locale, whatever its country, makes
     * this true; the result is read once in onCreate.
     */
    private boolean isZh() {
        // java.util.Locale.getLanguage() returns the two letter ISO 639-1 code for this locale's language.
        return this.getResources().getConfiguration().locale.getLanguage().endsWith("zh");
    }

    /**
     * Static, so it holds no reference to the fragment. It serves as the cancel action of the
     * weak-signal and GPS dialogs and only dismisses them.
     */
    static class MyClickListener implements DialogInterface.OnClickListener {
        public void onClick(final DialogInterface dialogInterface, final int n) {
            dialogInterface.dismiss();
        }
    }

    /**
     * Actions the host activity must provide. Every call site casts getActivity() to this type, so
     * the fragment only works inside an activity that implements it.
     */
    public interface SportController {
        void startSport();

        boolean validateGpsSignalStrong();

        void pauseSport();

        void resumeSport();

        /**
         * Called with true from the normal stop dialog, and from the "little data" dialog with
         * whether any calories were recorded.
         */
        void stopSport(boolean p0);

        boolean validateSportData();
    }
}
