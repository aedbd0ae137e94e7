/*
 * Lets the user pick a daily step goal on a circular dial. It shows the matching calories and
 * distance, then stores the goal in the database, the cloud or a paired device. seekListener turns
 * dial progress 0 to 100 into goalValue and refreshes calories and distanceKm, which is the shared
 * state that saveGoal, the cloud upload and the timeline record read. Confirming runs onClick,
 * then handleUpload, which picks saveGoal or uploadGoalToCloud; saveGoal writes the database and
 * then calls saveDataToDevice. All device calls are skipped while deviceManager is null, and in
 * startup-guide mode the screen adds last/next navigation and stays open after saving.
 */
package com.huawei.bone.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.SportTargetTable;
import com.huawei.bone.db.TimelineRecord;
import com.huawei.bone.db.UserInfoTable;
import com.huawei.bone.manager.TimelineManager;
import com.huawei.bone.provider.CloudProvider;
import com.huawei.bone.service.utils.DeviceManager;
import com.huawei.bone.sns.ui.dialog.LoadingHelper;
import com.huawei.bone.util.ActivityCleaner;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.util.EnergyUtil;
import com.huawei.bone.util.TimeUtil;
import com.huawei.bone.view.OnSawCircleChangeListener;
import com.huawei.bone.view.WorldClockSawCircle;
import com.huawei.common.device.DeviceUserInfo;
import com.huawei.common.util.DateUtil;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.datadevicedata.callback.DataListener;
import com.huawei.datadevicedata.datatypes.HealthGoal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SetGoalActivity extends BaseTitleActivity implements OnClickListener
{
    /** The step goal that a day is measured against while no goal is stored (see BOneDBUtil). */
    public static final int defaultTarget = 10000;
    
    /**
     * Set to this activity in onCreate and passed to the database, utility and logging helpers.
     */
    Context context = null;
    
    /**
     * While this is null, getConnectionState returns 0 and both saveDataToDevice and
     * sendGoalToWearable do nothing.
     */
    DeviceManager deviceManager = null;
    
    /**
     * Filled from the database in saveDataToDevice and sent with setUserInfo for device types 0,
     * 99 and 100.
     */
    private DeviceUserInfo userInfoData = null;
    
    /**
     * Read from the isStartupGuide extra in onCreate before initViews uses it for the next/last
     * buttons; it also decides whether saving or cancelling finishes the activity.
     */
    boolean startupGuide = false;
    
    /**
     * User profile loaded in onCreate; EnergyUtil.getCalories reads it to turn a step count into
     * calories.
     */
    UserInfoTable userInfoTable = null;
    
    // steps unit text inside the circle
    TextView calorieText;
    
    // field showing UI data
    TextView stepsText;
    
    /**
     * Current goal being edited. The dial listener sets it from the dial progress and updateUI
     * sets it from the stored goal. saveGoal, the cloud upload and the timeline record all read
     * it.
     */
    int goalValue;
    
    /**
     * Calories for goalValue, recomputed by EnergyUtil whenever goalValue changes; saveGoal stores
     * it and compares it with the saved row.
     */
    int calories;
    
    /**
     * Distance for goalValue in kilometres; saveGoal stores it as whole metres, truncating, so
     * 7.6543 km becomes 7654.
     */
    double distanceKm;
    
    // progress circle
    WorldClockSawCircle goalSeekBar;
    
    // two img buttons
    private ImageButton cancelButton;
    
    /**
     * Confirm button; it and cancelButton are shown through setButtonsVisible only while goalValue
     * differs from the stored goal.
     */
    private ImageButton sureButton;
    
    // two buttons
    private Button nextButton;
    
    private Button lastButton;
    
    /**
     * Loading dialog that uploadGoalToCloud shows with the saving text while the upload runs.
     */
    LoadingHelper snsClient;
    
    /**
     * Shows calories and distance for the current goal using the set_goal_content_msg format.
     */
    TextView contentText;
    
    // 轻度/中度/重度
    private ImageView mildImage;
    
    private ImageView moderateImage;
    
    private ImageView severeImage;
    
    private TextView mildText;
    
    private TextView moderateText;
    
    private TextView severeText;
    
    /**
     * Reset to settings_steps_prompt on every dial change and in updateUI.
     */
    private TextView promptText;
    
    /**
     * Each progress change recomputes the goal and its derived figures and highlights one of the
     * three intensity icons.
     */
    private OnSawCircleChangeListener seekListener = new OnSawCircleChangeListener()
    {
        // get touched seekBar's atual progress
        public void onProgressChanged(WorldClockSawCircle circle, int progress, boolean isTouchSeekBar)
        {
            // The dial runs 0 to 100 for 0 to 20000 steps, as setProgressForGoal shows a goal.
            goalValue = progress * 20000 / 100;
            LogUtil.debug(context, "SetGoalActivity", new String[] {"onProgressChanged = " + progress});
            
            stepsText.setText(DateUtil.formatNumber(goalValue));
            calorieText.setText(getResources().getQuantityString(R.plurals.settings_steps_unit, goalValue));
            // Derived from goalValue, not the raw progress, so the figures match what saveGoal
            // will store.
            calories = (int)EnergyUtil.getCalories(goalValue, userInfoTable);
            distanceKm = EnergyUtil.getDistanceKm(goalValue);
            // Reads the stored goal from the database on each change to decide whether
            // cancel/confirm appear.
            setButtonsVisible(!isGoalUnchanged());
            LogUtil.debug(context, "SetGoalActivity", new String[] {"calories = " + calories + " distanceKm = "
                + distanceKm});
            getString(R.string.kcal_format_unit, calories);
            getString(R.string.km_format_unit, distanceKm);
            contentText.setText(getString(R.string.set_goal_content_msg, calories, distanceKm));
            promptText.setText(R.string.settings_steps_prompt);
            goalSeekBar.setProgress(progress);
            
            // Progress up to 25 (5000 steps) highlights mild, 26 to 50 (5200 to 10000 steps)
            // moderate, anything higher severe; the presets 25, 50 and 75 each fall in their own
            // band.
            if (progress <= 25)
            {
                setMildSelected();
            }
            else if (progress <= 50)
            {
                setModerateSelected();
            }
            else
            {
                setSevereSelected();
            }
        }
        
        // get touch seekBar's max progress
        public void onProgressMax(int maxProgress)
        {
            // updateUI then replaces goalValue with the stored goal. So when the stored goal type
            // is 1, the buttons end up hidden.
            goalValue = maxProgress;
            LogUtil.debug(context, "SetGoalActivity", new String[] {"onProgressMax = " + goalValue});
            updateUI();
            setButtonsVisible(!isGoalUnchanged());
        }
    };
    
    /**
     * Message 1 is removed in onDestroy; uploadGoalToCloud posts message 2 when the cloud service
     * is off.
     */
    Handler handler = new GoalMessageHandler(this);
    
    /**
     * Bound in onCreate and unbound in onDestroy.
     */
    private final ServiceConnection serviceConnection = new GoalServiceConnection(this);
    
    /**
     * Receives the result of setUserInfo in saveDataToDevice.
     */
    private DataListener dataCallback = new GoalDeviceCallback(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LogUtil.debug("SetGoalActivity", new String[] {"onCreate()"});
        
        context = this;
        
        // Limiting the intent to this app's package makes the bind explicit, which bindService
        // needs on current Android releases.
        Intent intent = new Intent("action_bind_health_phone_service");
        intent.setPackage(context.getPackageName());
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        
        // Must be read before initViews, which sets the next/last button visibility from it.
        startupGuide = getIntent().getBooleanExtra("isStartupGuide", false);
        
        initViews();
        
        final String userId = BOneDBUtil.getUserIDFromDB(context);
        // The calorie calculations in the dial listener and in updateUI read this table.
        userInfoTable = BOneDBUtil.getUserInfoTable(context, userId);
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
        LogUtil.debug(context, "SetGoalActivity", new String[] {"onStart()"});
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        LogUtil.debug(context, "SetGoalActivity", new String[] {"onResume()"});
        // Only the guide reloads the stored goal here; otherwise it is loaded when the dial
        // reports its maximum through onProgressMax.
        if (startupGuide)
        {
            updateUI();
        }
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        LogUtil.debug(context, "SetGoalActivity", new String[] {"onPause()"});
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
        LogUtil.debug(context, "SetGoalActivity", new String[] {"onStop()"});
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        LogUtil.debug(context, "SetGoalActivity", new String[] {"onDestroy()"});
        // Drops any pending message 1 so it is not handled after the activity is destroyed.
        handler.removeMessages(1);
        // Pairs with the bindService call in onCreate.
        unbindService(serviceConnection);
        ActivityCleaner.clean(this);
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.set_goal_activity;
    }
    
    @Override
    protected boolean hasTitleBar()
    {
        return true;
    }
    
    private void initViews()
    {
        snsClient = new LoadingHelper(context);
        
        nextButton = (Button)findViewById(R.id.btn_set_goal_next);
        nextButton.setOnClickListener(this);
        
        lastButton = (Button)findViewById(R.id.btn_set_goal_last);
        lastButton.setOnClickListener(this);
        
        cancelButton = (ImageButton)findViewById(R.id.imgbtn_save_cancel);
        cancelButton.setOnClickListener(this);
        sureButton = (ImageButton)findViewById(R.id.imgbtn_save_sure);
        sureButton.setOnClickListener(this);
        calorieText = (TextView)findViewById(R.id.goal_cal_string);
        goalSeekBar = (WorldClockSawCircle)findViewById(R.id.goal_seekbar);
        stepsText = (TextView)findViewById(R.id.goal_cal_steps);
        promptText = (TextView)findViewById(R.id.goal_prompt);
        // From here on, dial changes drive goalValue through seekListener.
        goalSeekBar.setOnSeekCircleChangeListener(seekListener);
        contentText = (TextView)findViewById(R.id.set_goal_content);
        
        // next/last buttons are only shown in the startup guide
        if (startupGuide)
        {
            nextButton.setVisibility(View.VISIBLE);
            lastButton.setVisibility(View.VISIBLE);
        }
        else
        {
            nextButton.setVisibility(View.GONE);
            lastButton.setVisibility(View.GONE);
        }
        
        // 轻度/中度/重度
        mildImage = (ImageView)findViewById(R.id.set_goal_img_mild);
        moderateImage = (ImageView)findViewById(R.id.set_goal_img_moderate);
        severeImage = (ImageView)findViewById(R.id.set_goal_img_severe);
        mildText = (TextView)findViewById(R.id.set_goal_tv_mild);
        moderateText = (TextView)findViewById(R.id.set_goal_tv_moderate);
        severeText = (TextView)findViewById(R.id.set_goal_tv_severe);
        
        // Only the icons are clickable; the labels beneath them only change colour.
        mildImage.setOnClickListener(this);
        moderateImage.setOnClickListener(this);
        severeImage.setOnClickListener(this);
    }
    
    /**
     * open select_device activity
     */
    private void openSelectDevice()
    {
        Intent intent = new Intent(this, SelectDeviceActivity.class);
        // Forwards the guide flag unchanged to the device selection screen.
        intent.putExtra("isStartupGuide", startupGuide);
        startActivity(intent);
    }
    
    /**
     * save the goal to the database and then to the device
     */
    final void saveGoal()
    {
        LogUtil.debug(context, "SetGoalActivity", new String[] {"Enter  saveUIData"});
        
        int saveGoalValue = goalValue;
        int saveCalories = calories;
        int saveDistanceMeters = (int)(distanceKm * 1000.0);
        final String userId = BOneDBUtil.getUserIDFromDB(context);
        SportTargetTable targetTable = BOneDBUtil.getSportTargetTable(context, userId);
        // Returns early, skipping the device send as well, only when the stored row has type 1 and
        // the same steps, calories and metres; any single difference leads to a full save.
        if (1 == targetTable.goalType && saveGoalValue == targetTable.goalValue
            && saveCalories == targetTable.calories && saveDistanceMeters == targetTable.distanceMeters)
        {
            LogUtil.debug(context, "SetGoalActivity", new String[] {"saveUIData() return with nothing changed!!!!"});
            return;
        }
        
        // This is 0 when deviceManager is null, so a missing manager takes the not-connected
        // branch.
        final int iState = getConnectionState();
        LogUtil.debug(context, "SetGoalActivity", new String[] {"saveUIData() iState=" + iState});
        
        // State 2 is the one the log reports as connected; it affects only logging and the branch
        // below, because the database write happens either way.
        if (2 == iState)
        {
            LogUtil.debug(context, "SetGoalActivity", new String[] {"saveUIData() bt_connected!"});
        }
        else
        {
            LogUtil.info(context, "SetGoalActivity", new String[] {"saveUIData() bt_not_connected"});
            // Re-read from the intent, overwriting the field.
            startupGuide = getIntent().getBooleanExtra("isStartupGuide", false);
            LogUtil.debug(context, "SetGoalActivity", new String[] {"saveUIData : mIsStartupGuide" + startupGuide});
            // Outside the guide, a state other than 2 finishes the activity and shows a failure
            // toast naming the selected device type. The method does not return, so the goal is
            // still written and saveDataToDevice still runs.
            if (startupGuide == false)
            {
                finish();
                BOneUtil.showToast(this, getString(R.string.settings_smart_fail,
                    BOneUtil.getSelectDeviceTypeName(context)), Toast.LENGTH_SHORT);
            }
        }
        
        targetTable.goalType = 1;
        targetTable.goalValue = saveGoalValue;
        targetTable.calories = saveCalories;
        targetTable.distanceMeters = saveDistanceMeters;
        
        LogUtil.debug(context, "SetGoalActivity", new String[] {"saveUIData() setDBSportTarget()"});
        // A failed write shows nothing to the user, but saveDataToDevice below still runs.
        if (!BOneDBUtil.setSportTargetTable(context, targetTable))
        {
            LogUtil.info(context, "SetGoalActivity", new String[] {"saveUIData() setDBSportTarget()=false"});
        }
        else
        {
            LogUtil.info(context, "SetGoalActivity", new String[] {"saveUIData() setDBSportTarget()=true"});
            // After the write goalValue matches the stored row, so this hides the confirm/cancel
            // buttons.
            setButtonsVisible(!isGoalUnchanged());
            BOneUtil.showToast(context, R.string.settings_userinfo_save_success, Toast.LENGTH_SHORT);
            if (!startupGuide)
            {
                finish();
            }
        }
        // Runs after the database write; both device paths load what they send from the database.
        saveDataToDevice();
        
        LogUtil.debug(context, "SetGoalActivity", new String[] {"saveUIData() leave"});
    }
    
    /**
     * True only when the stored row has goal type 1 and the same step value as goalValue; unlike
     * saveGoal, it ignores calories and distance. Callers pass its negation to setButtonsVisible.
     */
    final boolean isGoalUnchanged()
    {
        boolean bIsEqualDB = true;
        int saveGoalValue = goalValue;
        final String userId = BOneDBUtil.getUserIDFromDB(context);
        SportTargetTable targetTable = BOneDBUtil.getSportTargetTable(context, userId);
        if (1 == targetTable.goalType && saveGoalValue == targetTable.goalValue)
        {
            LogUtil.debug(context, "SetGoalActivity", new String[] {"isGoalValueEqualDB() return with nothing changed!!!!"});
        }
        else
        {
            bIsEqualDB = false;
        }
        return bIsEqualDB;
    }
    
    /**
     * load the goal from the database and show it
     */
    final void updateUI()
    {
        LogUtil.debug(context, "SetGoalActivity", new String[] {"updateUI() "});
        
        final String userId = BOneDBUtil.getUserIDFromDB(context);
        SportTargetTable temp = BOneDBUtil.getSportTargetTable(context, userId);
        // A table whose id is -1 is written back through setSportTargetTable before its values are
        // shown.
        if (-1 == temp.id)
        {
            BOneDBUtil.setSportTargetTable(context, temp);
        }
        LogUtil.debug(context, "SetGoalActivity", new String[] {
            "updateUI() goal type=" + temp.goalType + ", value=" + temp.goalValue});
        
        // set tips views with iGoalValue
        goalValue = temp.goalValue;
        stepsText.setText(DateUtil.formatNumber(goalValue));
        calorieText.setText(getResources().getQuantityString(R.plurals.settings_steps_unit, goalValue));
        // Computed from the stored value rather than the dial position, so the figures match the
        // stored goal even when the dial rounds it.
        calories = (int)EnergyUtil.getCalories(temp.goalValue, userInfoTable);
        distanceKm = EnergyUtil.getDistanceKm(temp.goalValue);
        getString(R.string.kcal_format_unit, calories);
        getString(R.string.km_format_unit, distanceKm);
        contentText.setText(getString(R.string.set_goal_content_msg, calories, distanceKm));
        promptText.setText(R.string.settings_steps_prompt);
        
        // set bar progress with iGoalType and iGoalValue
        setProgressForGoal(temp.goalType, temp.goalValue);
    }
    
    /**
     * Maps a stored goal onto the 0 to 100 dial. For type 1, goals up to 1000 show at 0 and larger
     * goals scale by 100/20000 with integer division: 12345 steps gives 61, and moving the dial
     * afterwards yields 61 * 200 = 12200. Any other type uses the value as progress unchanged.
     */
    private void setProgressForGoal(int goalType, int goalValue)
    {
        if (1 == goalType)
        {
            if (goalValue <= 1000)
            {
                goalSeekBar.setProgress(0);
            }
            else
            {
                goalSeekBar.setProgress(goalValue * 100 / 20000);
            }
        }
        else
        {
            goalSeekBar.setProgress(goalValue);
        }
    }
    
    /**
     * Without the login state the goal is saved locally. When logged in but offline, only a toast
     * appears and nothing is saved. When online, it goes to the cloud if getCloudType is 0 and is
     * saved locally for any other cloud type.
     */
    private void handleUpload()
    {
        LogUtil.debug(context, "SetGoalActivity", new String[] {"handleUploadData() enter"});
        boolean isNetworkConnected = BOneUtil.isNetworkConnected(context);
        boolean isWebSwitchOn = BOneDBUtil.getLoginState(context);
        LogUtil.debug(context, "SetGoalActivity", new String[] {"handleUploadData() isNetworkConnected="
            + isNetworkConnected + ", isWebSwitchOn=" + isWebSwitchOn});
        
        // save data local
        if (!isWebSwitchOn)
        {
            LogUtil.debug(context, "SetGoalActivity", new String[] {"handleUploadData() save data local..."});
            saveGoal();
        }
        else if (!isNetworkConnected)
        {
            LogUtil.info(context, "SetGoalActivity", new String[] {"handleUploadData() network disconnect..."});
            BOneUtil.showToast(context, R.string.connect_network, Toast.LENGTH_SHORT);
        }
        else
        {
            int cloudType = BOneUtil.getCloudType(context);
            if (cloudType == 0)
            {
                LogUtil.debug(context, "SetGoalActivity", new String[] {"handleUploadData() save data to HW cloud..."});
                uploadGoalToCloud(context);
            }
            else
            {
                LogUtil.debug(context, "SetGoalActivity", new String[] {
                    "handleUploadData() CLOUD=CODOON, save data local..."});
                saveGoal();
            }
            LogUtil.debug("SetGoalActivity", new String[] {"handleUploadData() leave"});
        }
    }
    
    private void uploadGoalToCloud(Context context)
    {
        LogUtil.debug(this.context, "SetGoalActivity", new String[] {"uploadGoalToHwCloud() enter"});
        // for cloud
        boolean isCloudOpen = DeviceUtil.isCloudServiceOn(this.context);
        
        // With the cloud service off, only message 2 is posted; no upload and no database write
        // happen here.
        if (!isCloudOpen)
        {
            handler.sendMessage(handler.obtainMessage(2));
            LogUtil.debug(this.context, "SetGoalActivity", new String[] {" == Privacy Setting uploadGoalToHwCloud isCloudServiceOn : "
                + isCloudOpen});
        }
        else
        {
            // The uploaded table is the stored row with goal type 1 and goalValue set in memory;
            // calories and distance keep their stored values and nothing is written to the
            // database here.
            int saveGoalValue = goalValue;
            final String userId = BOneDBUtil.getUserIDFromDB(this.context);
            SportTargetTable targetTable = BOneDBUtil.getSportTargetTable(this.context, userId);
            targetTable.goalType = 1;
            targetTable.goalValue = saveGoalValue;
            snsClient.show(getString(R.string.sns_saveing));
            CloudProvider provider = CloudProvider.getInstance(getApplicationContext(), "SetGoalActivity");
            
            // upload to cloud
            GoalCloudCallback callback = new GoalCloudCallback(this);
            
            // The upload result is reported to GoalCloudCallback, which holds this activity.
            provider.uploadSportTarget(targetTable, callback);
            LogUtil.debug("SetGoalActivity", new String[] {"uploadGoalToHwCloud() leave"});
        }
    }
    
    /**
     * set sport goal attribute in hw sns.
     * 
     * @param currentContext
     *            Context
     */
    final void setAttributeToCloud(Context currentContext)
    {
        boolean isNetworkConnected = BOneUtil.isNetworkConnected(currentContext);
        // only need set Goal Attribute one time
        if ((!isNetworkConnected) || (DeviceUtil.hasSetGoal(context)))
        {
            LogUtil.debug(context, "SetGoalActivity",
                new String[] {"setAttributeToHwCloud() (!isNetworkConnected) or Constant.mIsHaveSetGoal = true return"});
            return;
        }
        else
        {
            // Sets KEY_IS_SET_GOAL to "1" in the cloud; AttributeCloudCallback receives the
            // result.
            CloudProvider provider = CloudProvider.getInstance(getApplicationContext(), "SetGoalActivity");
            provider.setAttribute("KEY_IS_SET_GOAL", "1", new AttributeCloudCallback(this));
        }
    }
    
    /**
     * Shows or hides cancelButton and sureButton together; the next/last buttons are not touched.
     */
    private void setButtonsVisible(boolean visible)
    {
        if (visible)
        {
            cancelButton.setVisibility(View.VISIBLE);
            sureButton.setVisibility(View.VISIBLE);
        }
        else
        {
            cancelButton.setVisibility(View.GONE);
            sureButton.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Cancel reloads the stored goal into the dial and texts, then leaves unless the guide
            // is running.
            case R.id.imgbtn_save_cancel:
                LogUtil.debug(context, "SetGoalActivity", new String[] {"onClick() id=imgbtn_save_cancel!!"});
                updateUI();
                if (!startupGuide)
                {
                    finish();
                }
                break;
            case R.id.imgbtn_save_sure:
                LogUtil.debug(context, "SetGoalActivity", new String[] {"onClick() id=imgbtn_save_sure!!"});
                // The timeline record is added whatever handleUpload did, including the offline
                // case where nothing was saved.
                handleUpload();
                recordGoalEvent(R.id.imgbtn_save_sure);
                break;
            
            case R.id.set_goal_img_mild:
                selectMild();
                break;
            
            case R.id.set_goal_img_moderate:
                selectModerate();
                break;
            
            case R.id.set_goal_img_severe:
                selectSevere();
                break;
            // Returns to the previous guide screen without saving.
            case R.id.btn_set_goal_last:
                LogUtil.debug(context, "SetGoalActivity", new String[] {"onClick() id=btn_set_goal_last!!"});
                finish();
                break;
            case R.id.btn_set_goal_next:
                LogUtil.debug(context, "SetGoalActivity", new String[] {"onClick() id=btn_set_goal_next!!"});
                // Saves or uploads first, then opens device selection, then adds the timeline
                // record with the "_" prefix.
                handleUpload();
                openSelectDevice();
                recordGoalEvent(R.id.btn_set_goal_next);
                break;
            default:
                LogUtil.debug(context, "SetGoalActivity", new String[] {"onClick() id=default!!"});
                break;
        }
    }
    
    /**
     * Presets only move the dial: 25, 50 and 75 correspond to 5000, 10000 and 15000 steps through
     * the listener's progress * 200 mapping. These methods set only a local variable, so the
     * goalValue field changes only through seekListener.
     */
    private void selectMild()
    {
        int goalValue = 25;
        goalSeekBar.setProgress(goalValue);
        setMildSelected();
    }
    
    private void selectModerate()
    {
        int goalValue = 50;
        goalSeekBar.setProgress(goalValue);
        setModerateSelected();
    }
    
    private void selectSevere()
    {
        int goalValue = 75;
        goalSeekBar.setProgress(goalValue);
        setSevereSelected();
    }
    
    /**
     * Each of the three set*Selected methods gives one option the pressed drawable and the accent
     * colour rgb(64, 211, 216), and gives the other two the normal drawable and grey 0xFF888888.
     */
    final void setMildSelected()
    {
        mildImage.setBackgroundResource(R.drawable.settings_goal_mild_pressed);
        moderateImage.setBackgroundResource(R.drawable.settings_goal_moderate_normal);
        severeImage.setBackgroundResource(R.drawable.settings_goal_severe_normal);
        
        int defaultColor = Color.rgb(64, 211, 216);
        mildText.setTextColor(defaultColor);
        moderateText.setTextColor(0xFF888888);
        severeText.setTextColor(0xFF888888);
    }
    
    final void setModerateSelected()
    {
        mildImage.setBackgroundResource(R.drawable.settings_goal_mild_normal);
        moderateImage.setBackgroundResource(R.drawable.settings_goal_moderate_pressed);
        severeImage.setBackgroundResource(R.drawable.settings_goal_severe_normal);
        
        int defaultColor = Color.rgb(64, 211, 216);
        mildText.setTextColor(0xFF888888);
        moderateText.setTextColor(defaultColor);
        severeText.setTextColor(0xFF888888);
    }
    
    final void setSevereSelected()
    {
        mildImage.setBackgroundResource(R.drawable.settings_goal_mild_normal);
        moderateImage.setBackgroundResource(R.drawable.settings_goal_moderate_normal);
        severeImage.setBackgroundResource(R.drawable.settings_goal_severe_pressed);
        
        int defaultColor = Color.rgb(64, 211, 216);
        mildText.setTextColor(0xFF888888);
        moderateText.setTextColor(0xFF888888);
        severeText.setTextColor(defaultColor);
    }
    
    /**
     * Adds a type 6 timeline entry dated today whose value is the goal as text: "10000" from the
     * confirm button, "_10000" from the next button. Any other id leaves value unset.
     */
    private void recordGoalEvent(int id)
    {
        TimelineRecord record = new TimelineRecord();
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(System.currentTimeMillis());
        // createTime and updateTime share one timestamp in the pattern yyyyMMdd HH:mm:ss, using
        // the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
        String createTime = sdf.format(ca.getTime());
        record.type = 6;
        record.iconRes = R.drawable.main_time_line_goal_pic;
        Date currentDate = new Date();
        record.date = TimeUtil.formatDate(currentDate);
        String setGoal = "";
        int saveGoalValue = goalValue;
        switch (id)
        {
            case R.id.imgbtn_save_sure:
                setGoal = "";
                record.value = setGoal + saveGoalValue;
                break;
            case R.id.btn_set_goal_next:
                setGoal = "_";
                record.value = setGoal + saveGoalValue;
                break;
            default:
                break;
        }
        
        record.createTime = createTime;
        record.updateTime = createTime;
        TimelineManager.getInstance(context.getApplicationContext()).addRecord(record);
    }
    
    /**
     * set the communication data with devices
     */
    private void sendGoalToWearable()
    {
        LogUtil.debug(context, "SetGoalActivity", new String[] {"setSportGoalWearable() Enter"});
        if (null != deviceManager)
        {
            int iState = getConnectionState();
            int deviceType = DeviceUtil.getDeviceType(context);
            
            ArrayList<HealthGoal> goalList = new ArrayList<HealthGoal>();
            goalList = BOneDBUtil.gethealthGoalListB2(context, BOneDBUtil.getUserIDFromDB(context));
            // Sends the database's health goal list for the current user, not goalValue directly,
            // and only in state 2.
            if (2 == iState)
            {
                deviceManager.setHealthGoals(deviceType, goalList, new WearableSendCallback(this));
            }
        }
    }
    
    private void saveDataToDevice()
    {
        LogUtil.debug(context, "SetGoalActivity", new String[] {"saveDataToDevice() Enter"});
        if (null != deviceManager)
        {
            int iState = getConnectionState();
            LogUtil.debug(context, "SetGoalActivity", new String[] {"saveDataToDevice()-> Connect status iState=" + iState});
            
            int deviceType = DeviceUtil.getDeviceType(context);
            
            // Device types 0, 99 and 100 get the user info record through setUserInfo; every other
            // type gets the health goal list through sendGoalToWearable.
            if (0 != deviceType && 99 != deviceType && 100 != deviceType)
            {
                sendGoalToWearable();
            }
            else
            {
                userInfoData = BOneDBUtil.getDeviceUserInfo(context, BOneDBUtil.getUserIDFromDB(context));
                // Nothing is sent unless the state is 2.
                if (2 == iState)
                {
                    deviceManager.setUserInfo(deviceType, userInfoData, dataCallback);
                }
            }
        }
    }
    
    /**
     * get the connect state of the device
     * 
     * @return state value
     */
    private int getConnectionState()
    {
        LogUtil.debug(context, "SetGoalActivity", new String[] {"getConnectionState()"});
        // Stays 0 when deviceManager is null, and every caller treats that like any state other
        // than 2.
        int state = 0;
        if (null != deviceManager)
        {
            state = deviceManager.getConnectionState();
        }
        
        LogUtil.debug(context, "SetGoalActivity", new String[] {"getConnectionState state:" + state});
        return state;
    }
}
