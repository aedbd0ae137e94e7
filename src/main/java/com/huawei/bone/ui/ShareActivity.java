/*
 * Shows one day's activity summary (date, avatar, nickname, steps, goal percentage, a count
 * derived from calories, energy, distance, duration, level and a random proverb) and shares it as
 * a picture. onCreate reads the day and the numbers from intent extras into fields, then fills
 * every view from those fields. On a share click, hasCapView renders the title strip and the
 * scroll content into sport.png in the app's files directory through capView. shareToWechat then
 * decodes that file and sends it with a shrunken thumbnail through the WeChat SDK to a chat or to
 * Moments, while shareToMore hands the same file to an ACTION_SEND intent. onResume re-arms the
 * share buttons and closes the screen unless the device language is "zh".
 */
package com.huawei.bone.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.bone.R;
import com.huawei.bone.StringResources;
import com.huawei.bone.provider.UserGoal;
import com.huawei.bone.provider.UserGoalProvider;
import com.huawei.bone.social.ui.AvatarLoader;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.util.DateFormatUtil;
import com.huawei.bone.util.DistanceUnitUtil;
import com.huawei.bone.util.UserInfo;
import com.huawei.common.ui.BaseActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

/**
 * Serves as the click listener for all three share buttons; every view field is bound in initView,
 * so any method reading one needs onCreate to have run first.
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener
{

    private static final String TAG = "ShareActivity";

    /**
     * Enables the detailed logs of the view capture
     */
    private boolean D = true;

    /**
     * Context
     */
    private Context mContext;

    /**
     * SPORT_DAY
     */
    private TextView mSportDay;

    /**
     * headImage
     */
    private ImageView mHeadImage;

    /**
     * NICKNAME
     */
    private TextView mNickName;

    /**
     * SPORT_LEVEL
     */
    private TextView mSportLevel;

    /**
     * SPORT_GOAL_STEPS
     */
    private TextView mSportSteps;

    /**
     * SPORT_GOAL_PERCENETS
     */
    private TextView mSportGoalPercents;

    /**
     * SPORT_GOAL_COUNTER
     */
    private TextView mSportGoalCounter;

    /**
     * SPORT_ENERGY_VALUE
     */
    private TextView mSportEnergyValue;

    /**
     * SPORT_DISTANCE_VALUE
     */
    private TextView mSportDistanceValue;

    /**
     * SPORT_TIME_VALUE
     */
    private TextView mSportTimeValue;

    /**
     * PROVERB
     */
    private TextView mProverb;

    /**
     * fillBlankLayout
     */
    private LinearLayout fillBlankLayout;

    /**
     * scrollView
     */
    private ScrollView mScrollView;

    /**
     * shareTop
     */
    private RelativeLayout mShareTop;

    /**
     * shareWeChatButton
     */
    private ImageView mShareWeChatButton;

    /**
     * shareWMomentsButton
     */
    private ImageView mShareMomentsButton;

    /**
     * shareMoreButton
     */
    private ImageView mShareMoreButton;

    /**
     * IWXAPI
     */
    private IWXAPI api;

    /**
     * App_ID
     */
    private String mAppId = "YOUR_WECHAT_APP_ID";

    /**
     * file name of the captured share picture
     */
    private static final String SPORT_PNG = "sport.png";

 /**
     * steps
     */
    private int mDataSportSteps = 0;

    /**
     * calories
     */
    private int mDataSportCalories = 0;

    /**
     * mDataSportDistance
     */
    private int mDataSportDistance = 0;

    /**
     * mDataSportTime
     */
    private int mDataSportDuration = 0;

    /**
     * UserGoal
     */
    private UserGoalProvider mUserGoalProvider = null;

    /**
     * SimpleDateFormat
     */
    private SimpleDateFormat mFormatDetailsDay = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    /**
     * mainActivityDate
     */
    private long mainActivityDate = 0;

    /**
     * shareDay
     */
    private long mShareDay = 0;

    /**
     * mSystemTime
     */
    private long mSystemTime = System.currentTimeMillis();

    /**
     * Layout resource for the share screen, returned to the base-class hook.
     */
    @Override
    protected final int getLayoutId() {
        return R.layout.share_activity;
    }

    @Override
    protected final int getTitleBarStyle() {
        return super.getTitleBarStyle();
    }

    @Override
    protected final int getTitleBarHeight() {
        // Title bar height comes from a dimension resource in pixels; capView measures the live
        // mShareTop view instead of this value.
        return (int)getResources().getDimensionPixelSize(R.dimen.share_title_background_height);
    }

    /**
     * onCreate
     * @param savedInstanceState the savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate()");
        
        // initView must run first: it sets mContext and binds the views that every later step
        // writes to.
        initView();

        // Fills the step, calorie, distance and duration fields and the share day from the intent,
        // so it must precede getAllData and showSportLevel, which only read those fields.
        getMainActivityDate();

        // Needs mContext and mProverb, which initView has just set.
        showRandomDictum();

        // The API object must exist before any click, since isWechatInstalled and shareToWechat
        // use it; registerApp announces mAppId to the WeChat client.
        api = WXAPIFactory.createWXAPI(this, mAppId);
        api.registerApp(mAppId);

        getAllData();

        showSportLevel();

    }

    @Override
    protected void onStart() {
        super.onStart();

        Log.d(TAG, "onStart()");
    }

    @Override
    protected void onStop() {
        super.onStop();

        Log.d(TAG, "onStop()");
    }

    @Override
    protected void onPause() {
        super.onPause();

        Log.d(TAG, "onPause()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "onDestroy()");
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        Log.d(TAG, "onResume()");


        // onClick marks a share button selected and disabled before it shares; clearing both here
        // when the user comes back to this screen makes the buttons usable again.
        if(!mShareWeChatButton.isEnabled())
        {
            mShareWeChatButton.setEnabled(true);
        }

        if(mShareWeChatButton.isSelected())
        {
            mShareWeChatButton.setSelected(false);
        }

        if(!mShareMomentsButton.isEnabled())
        {
            mShareMomentsButton.setEnabled(true);
        }

        if(mShareMomentsButton.isSelected())
        {
            mShareMomentsButton.setSelected(false);
        }

        if(!mShareMoreButton.isEnabled())
        {
            mShareMoreButton.setEnabled(true);
        }

        if(mShareMoreButton.isSelected())
        {
            mShareMoreButton.setSelected(false);
        }

        // Runs on every resume, the first one after onCreate included, so with any language other
        // than "zh" the activity closes as soon as it is shown.
        String mLanguageType = this.getResources().getConfiguration().locale.getLanguage();
        if(!(mLanguageType.equals("zh")))
        {
            finish();
        }
    }

    /**
     * initView
     */
    private void initView()
    {
        Log.d(TAG, "initView() enter ..");

        // The activity is its own context; getMainActivityDate, the proverb lookup and the data
        // loaders all depend on this being set.
        mContext = this;

        // If this provider were null, getShareGoalPercents would fall back to a 10000-step goal.
        mUserGoalProvider = new UserGoalProvider(mContext);

        mHeadImage = (ImageView)findViewById(R.id.share_img_head);
        mShareWeChatButton = (ImageView)findViewById(R.id.share_wechat);
        mShareMoreButton = (ImageView)findViewById(R.id.share_more);
        mShareMomentsButton = (ImageView)findViewById(R.id.share_wechat_moments);
        mSportDay = (TextView)findViewById(R.id.share_sport_day);
        mNickName = (TextView)findViewById(R.id.share_nickname);
        mSportSteps = (TextView)findViewById(R.id.share_steps);
        mSportGoalPercents = (TextView)findViewById(R.id.share_step_percents);
        mSportLevel = (TextView)findViewById(R.id.share_sport_level);
        mSportGoalCounter = (TextView)findViewById(R.id.share_energy_counter);
        mSportEnergyValue = (TextView)findViewById(R.id.share_sport_energy_value);
        mSportDistanceValue = (TextView)findViewById(R.id.share_sport_distance_value);
        mSportTimeValue = (TextView)findViewById(R.id.share_sport_time_value);
        mProverb = (TextView)findViewById(R.id.share_proverb);

        // This activity handles all three clicks, and onClick tells them apart by view id.
        mShareWeChatButton.setOnClickListener(this);
        mShareMoreButton.setOnClickListener(this);
        mShareMomentsButton.setOnClickListener(this);

        // The filler layout is shown or hidden by getUserName as the opposite of the nickname
        // text.
        fillBlankLayout = (LinearLayout)findViewById(R.id.share_fill_blank);

        mScrollView = (ScrollView)findViewById(R.id.share_scrollview_content);
        mShareTop = (RelativeLayout)findViewById(R.id.share_top);

    }

    /**
     * initSystemDateFormat
     */
    private void initSystemDateFormat()
    {
        Log.d(TAG, "initSystemDateFormat() enter");

        // This is a reference comparison, so it returns early only when DateFormatUtil hands back
        // the very instance already held; otherwise the "yyyy-MM-dd" initial format is replaced.
        if(mFormatDetailsDay == DateFormatUtil.getSystemDateFormat(mContext))
        {
            Log.d(TAG, "initSystemDateFormat() return mFormatDetailsDay is System Date Format");
            return;
        }

        mFormatDetailsDay = DateFormatUtil.getSystemDateFormat(mContext);

        TimeZone gmt = TimeZone.getDefault();
        // The format is given the device's default time zone, so the shared date follows the local
        // calendar day.
        mFormatDetailsDay.setTimeZone(gmt);
    }

    /**
     * getMainActivityDate
     */
    private void getMainActivityDate()
    {
        Log.d(TAG, "getMainActivityDate() enter");

        initSystemDateFormat();

        Log.d(TAG, "getMainActivityDate() mSystemTime=" + mSystemTime);
        // The date defaults to mSystemTime, the moment this activity object was created, and each
        // count defaults to 0 when its extra is missing. For example, an intent with only
        // steps=8000 gives today's date, 8000 steps, and zero calories, distance and duration.
        mainActivityDate = getIntent().getLongExtra("mainViewFragment_share_date", mSystemTime);
        mDataSportSteps = (int)getIntent().getIntExtra("mainViewFragment_share_steps", 0);
        mDataSportCalories = (int)getIntent().getIntExtra("mainViewFragment_share_cal", 0);
        mDataSportDistance = (int)getIntent().getIntExtra("mainViewFragment_share_distance", 0);
        mDataSportDuration = (int)getIntent().getIntExtra("mainViewFragment_share_duration", 0);
		
        // mShareDay stays 0 only if the caller passes 0 explicitly; getShareDate then formats time
        // 0.
        if(0 != mainActivityDate)
        {
            Log.d(TAG, "getMainActivityDate() mMainActivityDate=" + mainActivityDate);
            mShareDay = mainActivityDate;
        }

        Log.d(TAG, "mDataSportSteps=" + mDataSportSteps 
        + ", mDataSportCalories=" + mDataSportCalories 
        + ",mDataSportDistance=" + mDataSportDistance 
        + ",mDataSportDuration=" + mDataSportDuration);		
    }

    /**
     * getProverbResIds
     * 
     * @return the ProverbResIds
     */
    private static List<Integer> getProverbResIds() {
    	// Collects, by reflection, the int value of every declared StringResources field whose
    	// name contains "share_proverb". The order that getDeclaredFields returns is unspecified,
    	// which does not matter here because showRandomDictum picks one at random.
    	List<Integer> ids = new ArrayList<Integer>();
        Field[] fields = StringResources.class.getDeclaredFields();

        for (Field field : fields) {
            String fieldName = field.getName();
            if (fieldName.contains("share_proverb")) {
                try {
                    // For a static field the object argument is ignored; a field that cannot be
                    // read as an int throws, gets logged, and is left out of the list.
                    ids.add(field.getInt(StringResources.class));
                } catch (Exception e) {
                    Log.d(TAG, "Exception e=" + e);
                }
            }
        }
        
        return ids;    
    }

    /**
     * showRandomDictum
     */
    private void showRandomDictum()
    {
        List<Integer> ids = getProverbResIds();
        String strDictum = null;

        // With no matching fields, the proverb view gets an empty string.
        if (ids != null && ids.size() != 0)
        {
            // Each call picks uniformly among the collected resource ids.
            int resId = ids.get(new Random().nextInt(ids.size())).intValue();
            strDictum = mContext.getResources().getString(resId);
        }
        else
        {
            strDictum = "";
        }

        // long proverbs are split into two lines at the full-width comma
        if (strDictum.length() > 12)
        {
            // The text before the comma comes first, then padding, a newline and padding, then the
            // text after it; the comma itself is dropped. For example, a 14-character proverb with
            // its comma at index 6 becomes 6 characters, the break, and the last 7 characters.
            // Texts of 12 characters or fewer are left unchanged.
            int index = strDictum.indexOf("\uff0c");
            Log.d(TAG, "showRandomDictum() index =" + index);
            strDictum = strDictum.substring(0, index)
                    + "\u3000\u3000\u3000\u3000\n\u3000\u3000\u3000\u3000"
                    + strDictum.substring(index + 1, strDictum.length());
        }

        mProverb.setText(strDictum);
    }

    /**
     * getAllData
     */
    private void getAllData()
    {
        Log.d(TAG, "getAllData() enter ..");

        // getShareDate needs mFormatDetailsDay and mShareDay, both prepared by
        // getMainActivityDate; each other loader reads only the data fields or user storage and
        // writes its own view, so their relative order does not matter.
        getShareDate();
        getUserHead();
        getUserName();
        getShareSteps();
        getShareGoalPercents();
        getShareCounter();
        getSportEnergy();
        getSportDistance();
        getSportTime();

        Log.d(TAG, "getAllData() leave ..");
    }

    /**
     * showSportLevel
     */
    private void showSportLevel()
    {
        // Bands by step count: below 5000 is level one, 5000–9999 level two, 10000–14999 level
        // three, and 15000 or more level four. For example, 12000 steps shows level three, and 0
        // or a negative count shows level one.
        if (mDataSportSteps < 5000)
        {
            mSportLevel.setText(R.string.share_level_one);
        }
        else if (mDataSportSteps < 10000)
        {
            mSportLevel.setText(R.string.share_level_two);
        }
        else if (mDataSportSteps < 15000)
        {
            mSportLevel.setText(R.string.share_level_three);
        }
        else
        {
            mSportLevel.setText(R.string.share_level_four);
        }
    }

    /**
     * getShareDate
     */
    private void getShareDate()
    {
        String strShareDate = null;

        // DateFormat.format accepts the long boxed as a Number and treats it as milliseconds since
        // the epoch.
        strShareDate = mFormatDetailsDay.format(mShareDay);
        
        Log.d(TAG, "getShareDate() strShareDay=" + strShareDate);

        String strSportDay = this.getResources().getString(R.string.share_movement_record);

        // When the formatted date is empty, mSportDay keeps whatever text the layout gave it.
        if (TextUtils.isEmpty(strShareDate) || (null == strShareDate)) 
        {
            Log.d(TAG, "getShareDate() strShareDay = " + strShareDate);
        } 
        else 
        {
            // The date fills the first placeholder of the share_movement_record pattern.
            strSportDay = formatWithString(strSportDay, strShareDate);
            mSportDay.setText(strSportDay);
        }
    }

    /**
     * getUserHead
     */
    private void getUserHead()
    {
        String strUserHeadImage = null;

        strUserHeadImage = UserInfo.getUserInfo(mContext, BOneUtil.getUserID(mContext)).headImage; 
        Log.d(TAG, "getUserHead() strUserHeadImage=" + strUserHeadImage);
        
        // Cloud type 1, or a missing head image path, skips loading and uses the default share
        // avatar.
        boolean isWeChatHead = (1 == BOneUtil.getCloudType(mContext));
        
        boolean isHeadEmpty = TextUtils.isEmpty(strUserHeadImage);

        if (!isWeChatHead && !isHeadEmpty)
        {
            Log.d(TAG, "loadAvatar() context =" + mContext + ", imageView = " + mHeadImage + ", portrait" + strUserHeadImage);
            // AvatarLoader draws the user's portrait into mHeadImage from the stored path.
            new AvatarLoader().loadAvatar(this.mContext, mHeadImage, strUserHeadImage);

            //reset for default avatar
            Drawable d = mHeadImage.getDrawable();
            // After loading, the view's drawable is compared with the social default avatar by
            // constant state; on a match it is swapped for the share screen's own default picture.
            Drawable.ConstantState cs1 = d.getConstantState();

            int imgResId = R.drawable.sns_avatar_default;
            Drawable d2 = this.getResources().getDrawable(imgResId);
            Drawable.ConstantState cs2 = d2.getConstantState();

            if(cs1.equals(cs2))
            {
                imgResId = R.drawable.share_avatar_default;
                mHeadImage.setImageResource(imgResId);
            }
            //reset end
        } 
        else 
        {
            int imgResId = R.drawable.share_avatar_default;
            // This branch sets the default as the background, not as the image source, unlike the
            // swap above.
            mHeadImage.setBackgroundResource(imgResId);
        }
    }

    /**
     * getUserName
     */
    private void getUserName()
    {
        String strUserName = null;

        strUserName = UserInfo.getUserInfo(mContext, BOneUtil.getUserID(mContext)).nickName;
        Log.d(TAG, "getUserName() strUserName=" + strUserName);
        
        // For cloud type 1 the nickname is hidden and the filler shown, whatever name is stored.
        if(1 == BOneUtil.getCloudType(mContext))
        {
            mNickName.setVisibility(View.GONE);
            fillBlankLayout.setVisibility(View.VISIBLE);
            return;
        }
        
        // An empty or null nickname gives the same layout as cloud type 1; otherwise the name is
        // shown and the filler hidden.
        if (TextUtils.isEmpty(strUserName)) 
        {
            mNickName.setVisibility(View.GONE);
            fillBlankLayout.setVisibility(View.VISIBLE);
        } 
        else 
        {
            mNickName.setText(strUserName);
            fillBlankLayout.setVisibility(View.GONE);
        }
    }

    /**
     * getShareSteps
     */
    private void getShareSteps() 
    {
        String strShareSteps = null;
        strShareSteps = String.valueOf(mDataSportSteps);

        Log.d(TAG, "getShareSteps() strShareSteps=" + strShareSteps);
        
        mSportSteps.setText(strShareSteps);
    }

    /**
     * getShareGoalPercents
     */
    private void getShareGoalPercents()
    {
        int iGoal = 0;
        float fPercents = 0;
        String strPercents = null;

        UserGoal goalModel  = null;

        // With no provider or no stored goal, the goal is 10000 steps.
        if (null == mUserGoalProvider) 
        {
            iGoal = 10000;
        }
        else
        {
            goalModel = mUserGoalProvider.getGoal(BOneUtil.getUserID(mContext));
            if(null == goalModel) 
            {
                iGoal = 10000;
            } 
            else 
            {
                iGoal = goalModel.goalSteps;
            }
        }

        Log.d(TAG, "getShareGoalPercents() iGoal=" + iGoal);

        // A goal of 0 counts as fully reached, which avoids dividing by zero.
        if (0 != iGoal)
        {
            fPercents = (float) (mDataSportSteps * 100.00 / iGoal);
        }
        else 
        {
            fPercents = 100;
        }

        Log.d(TAG, "getShareGoalPercents() fPercents=" + fPercents);

        // The cast truncates before the cap check. For example, 7500 of 10000 steps gives 75.0 and
        // the text "75.0"; 12000 gives 120 and the text "100"; 0 steps gives "0" with no decimal.
        if ((int)fPercents >= 100) 
        {
            strPercents = String.format("%d", 100);
        }
        else 
        {
            if (mDataSportSteps == 0)
            {
                strPercents = String.format("%d", 0);
            }
            else
            {
                strPercents = String.format("%.1f", fPercents);
            }
        }

        Log.d(TAG, "getShareGoalPercents() strPercents=" + strPercents);

        String strSportGoalPercent = this.getResources().getString(R.string.share_sport_finish_percent);
        // The percentage string fills the first placeholder of share_sport_finish_percent.
        strSportGoalPercent = formatWithString(strSportGoalPercent, strPercents);
        mSportGoalPercents.setText(strSportGoalPercent);
    }

    /**
     * getShareCounter
     */
    private void getShareCounter()
    {
        String strCounter = null;
        double dCounter = 0;
        
        dCounter = (double)mDataSportCalories;

        // The calorie count is divided by 232 and shown to one decimal. For example, 464 calories
        // gives "2.0"; anything under 23.2 calories falls below 0.1 and shows "0".
        dCounter = dCounter / 232;
        
        if (dCounter < 0.1)
        {
            Log.d(TAG, "getShareCounter() dCounter=" + dCounter);
            strCounter = String.valueOf(0);
            mSportGoalCounter.setText(strCounter);
        }
        else
        {
            strCounter = String.format("%.1f", dCounter);
            Log.d(TAG, "getShareCounter() strCounter=" + strCounter);
            mSportGoalCounter.setText(strCounter);
        }
    }

    /**
     * getSportEnergy
     */
    private void getSportEnergy()
    {
        String strSportEnergy = null;

        // The raw calorie integer is inserted unrounded into share_sport_energy_value.
        strSportEnergy = String.valueOf(mDataSportCalories);

        Log.d(TAG, "getSportEnergy() strSportEnergy=" + strSportEnergy);

        String strSportEnergyMessage = this.getResources().getString(R.string.share_sport_energy_value);
        strSportEnergyMessage = formatWithString(strSportEnergyMessage, strSportEnergy);
        mSportEnergyValue.setText(strSportEnergyMessage);
    }

    /**
     * getSportDistance
     */
    private void getSportDistance()
    {
        String strSportDistance = null;
        String strSportDistanceMessage = null;

        // A zero distance shows "0" in the mile pattern for unit type 0 or the kilometre pattern
        // for unit type 1, then returns; any other unit type leaves the view untouched.
        if (0 == mDataSportDistance)
        {
            switch(BOneUtil.getUnitType(this.mContext)) 
            {
                case 0:
                    strSportDistance = formatWithString(this.getResources().getString(R.string.share_sport_distance_value_mile), "0");
                    mSportDistanceValue.setText(strSportDistance);
                    break;
                case 1:
                    strSportDistance = formatWithString(this.getResources().getString(R.string.share_sport_distance_value), "0");
                    mSportDistanceValue.setText(strSportDistance);
                    break;
                default:
                    break;
            }
            return;
        }

        switch(BOneUtil.getUnitType(this.mContext)) 
        {
            case 0:
                
                // DistanceUnitUtil converts the stored distance, and the result is shown with two
                // decimals in the mile pattern.
                strSportDistance = String.format("%.2f", DistanceUnitUtil.toMiles(mDataSportDistance));
                Log.d(TAG, "getSportDistance() strSportDistance=" + strSportDistance);
                strSportDistanceMessage = this.getResources().getString(R.string.share_sport_distance_value_mile);
                strSportDistanceMessage = formatWithString(strSportDistanceMessage, strSportDistance);
                mSportDistanceValue.setText(strSportDistanceMessage);
                break;
    
            case 1:
                
                // Same as the mile case, but converted by toKilometers and shown in the kilometre
                // pattern.
                strSportDistance = String.format("%.2f", DistanceUnitUtil.toKilometers(mDataSportDistance));
                Log.d(TAG, "getSportDistance() strSportDistance=" + strSportDistance);
                strSportDistanceMessage = this.getResources().getString(R.string.share_sport_distance_value);
                strSportDistanceMessage = formatWithString(strSportDistanceMessage, strSportDistance);
                mSportDistanceValue.setText(strSportDistanceMessage);
                break;
                
            default:
                break;
        }
    }

    /**
     * getSportTime
     */
    private void getSportTime()
    {
        String strSportTime = null;
        int hour = 0;
        int minute = 0;
        
        // The duration is split into hours and minutes by 60. For example, 135 gives 2 h 15 min
        // (hour-and-minute pattern), 120 gives 2 h 0 min (hour-only pattern), and 45 or 0 falls to
        // the minute pattern.
        if(mDataSportDuration >= 60)
        {
            hour = mDataSportDuration / 60;
            minute = mDataSportDuration % 60;
        }
        else 
        {
            minute = mDataSportDuration;
        }
        
        Log.d(TAG, "getSportTime() hour=" + hour + ", minute=" + minute);
        
        if((0 < hour) && (0 < minute))
        {
            String strSportTimeMessageHourMinute = this.getResources().getString(R.string.share_sport_duration_value_hour_minute);
            // The two-value pattern is filled with String.format directly, because the helpers
            // below take only one argument.
            strSportTime = String.format(strSportTimeMessageHourMinute, hour, minute);
            mSportTimeValue.setText(strSportTime);
        }
        else if((0 < hour) && (0 == minute))
        {
            String strSportTimeMessageHour = this.getResources().getString(R.string.share_sport_duration_value_hour);
            strSportTime = formatWithInt(strSportTimeMessageHour, hour);
            mSportTimeValue.setText(strSportTime);
        }
        else
        {
            String strSportTimeMessageMinute = this.getResources().getString(R.string.share_sport_duration_value_minute);
            strSportTime = formatWithInt(strSportTimeMessageMinute, minute);
            mSportTimeValue.setText(strSportTime);
        }
        
    }

    /**
     * @param text the temp strings formatString 
     * return string
     */
    private static String formatWithString(String pattern, String text)
    {
        // String.format fills the pattern's first placeholder with text, and throws
        // IllegalFormatException if the pattern's conversions don't match.
        String strString = String.format(pattern,text);

        return strString;
    }

    /**
     * @param number the temp number formatString 
     * return string
     */
    private static String formatWithInt(String pattern, int number)
    {
        // Same as formatWithString, but for one int argument, so the pattern needs an integer
        // conversion such as %d.
        String strString = String.format(pattern,number);

        return strString;
    }

    /**
     * Captures the share title and the scroll view content into one picture
     * and saves it as a PNG file in the app's files directory.
     * @param fc the file name
     */
    private void capView(String fc)
    {
        // Without both views there is nothing to render, so no file is written and any earlier
        // sport.png stays in place.
        if(null == mScrollView || null == mShareTop)
        {
            Log.e(TAG, "capView() parameter error, mScrollView=" + null + ",mShareTop=" +null);
            return;
        }

        int hight = 0;
        Bitmap bmpScreen = null;
        Bitmap bmpTop = null;
        Bitmap bmpBottom = null;
        Bitmap bmp = null;
        // Summing the children's heights gives the full content height, which can be larger than
        // the visible scroll view.
        for (int i = 0; i < mScrollView.getChildCount(); i++) 
        {
            Log.d(TAG, "mScrollView.getChildCount() =" + mScrollView.getChildCount());
            hight +=mScrollView.getChildAt(i).getHeight();
        }

        if (D)
        {
            Log.d(TAG, "capView() hight=" + hight);
            Log.d(TAG, "capView() mScrollView.getHeight()=" + mScrollView.getHeight());
            Log.d(TAG, "capView() mScrollView.getMeasuredHeight()=" + mScrollView.getMeasuredHeight());
        }

        // This bitmap is sized to the whole content, not just the visible part, so scrolled-off
        // rows are included when the scroll view draws itself onto it.
        bmpBottom = Bitmap.createBitmap(mScrollView.getWidth(), hight,
                Bitmap.Config.ARGB_8888);
        Canvas canvasMainShare = new Canvas(bmpBottom);
        mScrollView.draw(canvasMainShare);

        if(D)Log.d(TAG, "capView() mShareTop.getWidth()= " + mShareTop.getWidth()
                + ", mShareTop.getHeight()= " + mShareTop.getHeight()
                + ", bmpBottom.getWidth()= " + bmpBottom.getWidth()
                + ", bmpBottom.getHeight()= " + bmpBottom.getHeight());

        // The decor view's drawing cache is a snapshot of the whole window, which is where the
        // title strip is cut from.
        View view = getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        bmpScreen = view.getDrawingCache();

        if(D) Log.d(TAG, "capView() bmpScreen.getWidth = " + bmpScreen.getWidth() 
                + ", bmpScreen.getHeight() = " + bmpScreen.getHeight());

        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The visible frame's top is the height of the status bar area, and the crop starts below
        // it. For example, with a 75 px status bar and a 300 px mShareTop, rows 75–299 of the
        // snapshot are taken, 225 px tall.
        int statusBarHeight = frame.top;
        if (D) Log.d(TAG, "capView() statusBarHeight = " +  String.valueOf(statusBarHeight));

        bmpTop = Bitmap.createBitmap(bmpScreen, 0, statusBarHeight,
                bmpScreen.getWidth(), mShareTop.getHeight() - statusBarHeight);

        if (D) Log.d(TAG, "capView() bmpTop.getWidth = " + String.valueOf(bmpTop.getWidth())
                + ", bmpTop.getHeight = " + String.valueOf(bmpTop.getHeight()));

        // The window cache is released once the title strip has been cut from it.
        view.destroyDrawingCache();

        if(null == bmpTop && null == bmpBottom)
        {
            Log.e(TAG, "capView() bmpTop = " + bmpTop + ", bmpBottom = " + bmpBottom);
            return;
        }

        // The output is as wide as the wider of the two parts.
        int temp = Math.max(bmpTop.getWidth(), bmpBottom.getWidth());   

        // When the content height equals the visible height, nothing is scrolled off, and only the
        // cropped window strip is drawn, on a canvas mShareTop.getHeight() tall.
        if(hight == mScrollView.getHeight())
        {
            bmp = Bitmap.createBitmap(temp, mShareTop.getHeight(),
                    Bitmap.Config.ARGB_8888);

            if (D)Log.d(TAG, "capView() bmp.getWidth = " + String.valueOf(bmp.getWidth())
                    + ", bmp.getHeight = " + String.valueOf(bmp.getHeight())); 

            Canvas canvas = new Canvas(bmp);
            canvas.drawBitmap(bmpTop, 0, 0, null);
        }
        else
        {
            // The height is the part of mShareTop above the scroll view plus the full content
            // height, and the content is drawn just below that part. For example, top 1200, scroll
            // 900 and content 1500 give an 1800 px picture with the content starting at y=300.
            bmp = Bitmap.createBitmap(temp, (mShareTop.getHeight() 
                    - mScrollView.getHeight()) + bmpBottom.getHeight(),
                    Bitmap.Config.ARGB_8888);

            if (D)Log.d(TAG, "capView() bmp.getWidth = " + String.valueOf(bmp.getWidth())
                    + ", bmp.getHeight = " + String.valueOf(bmp.getHeight()));

            Canvas canvas = new Canvas(bmp);
            canvas.drawBitmap(bmpTop, 0, 0, null);
            canvas.drawBitmap(bmpBottom, 0, mShareTop.getHeight() - mScrollView.getHeight(), null);
        }

        if(null != bmp)
        {
            FileOutputStream f = null;
            try
            {
                // The capture is written as sport.png in the app's files directory, the same path
                // that hasCapView, shareToWechat and shareToMore read.
                f = mContext.openFileOutput(fc, Context.MODE_WORLD_READABLE);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, f);
                Log.d(TAG, "capView() create bmp");
            }
            catch (Exception e) 
            {
                // A failed write is only logged; the caller learns of it only through whether the
                // file exists.
                Log.e(TAG, "capView() Exception=" + e);
            }
            finally
            {
                Log.d(TAG, "capturePic() finally");
                if(f != null)
                {
                    try
                    {
                        f.close();
                    }
                    catch (IOException e)
                    {
                        Log.e(TAG, "capturePic() IOException=" + e);
                    }
                }
                // All four bitmaps are recycled here, so none of them can be drawn after capView
                // returns; later steps work from the saved file.
                if(null != bmpScreen)
                {
                    bmpScreen.recycle();
                }

                if(null != bmpTop)
                {
                    bmpTop.recycle();
                }

                if(null != bmpBottom)
                {
                    bmpBottom.recycle();
                }

                if(null != bmp)
                {
                    bmp.recycle();
                }
            }
        }
    }

    /**
     * Thumbnail dimensions are stored as fields, but shareToWechat resets them to the full picture
     * size on each call before shrinking.
     */
    private int thumBmpWidth = 0;
    private int thumBmpHeight = 0;

    /**
     * @param scene 对应微信的type; type == 0, share the message to Friend,
     * type == 1, share the message to Moments 
     * return void
     */
    private void shareToWechat(int scene)
    {
        Log.d(TAG, "shareToWechat() enter ..");

        String fileName = SPORT_PNG;

        // Reads the file that hasCapView wrote just before this call in onClick.
        File file = new File(mContext.getFilesDir() + File.separator + fileName);
        Log.d(TAG, "shareToWechat() file.length =" + file.length());
        Bitmap bmp = null;
        Bitmap thuBitmap = null;

        try 
        {  	
            FileInputStream fis = new FileInputStream(file);
            bmp = BitmapFactory.decodeStream(fis);

            int bmpByteCount = 0;
            int bmpWidth = bmp.getWidth();
            int bmpHeight = bmp.getHeight();
            
            Log.d(TAG, "shareToWechat() bmp =" + bmp);

            bmpByteCount = bmp.getByteCount();
            Log.d(TAG, "shareToWechat() bmp.getByteCount()" + bmpByteCount);
            Log.d(TAG, "shareToWechat() bmp.Width = " + bmpWidth);
            Log.d(TAG, "shareToWechat() bmp.Height = " + bmpHeight);

            thumBmpWidth = bmpWidth;

            thumBmpHeight = bmpHeight;

            // shrink the thumbnail until it fits WeChat's size limits
            int count = 1;
            thuBitmap = bmp;
            // Each pass divides both sides by √2, rounding to the nearest pixel, which roughly
            // halves the pixel count, and rescales from the full picture. It stops once both sides
            // are at most 150 and the bitmap holds at most 32 KiB. For example, 1080x1920 shrinks
            // in eight passes to 47x120.
            while((thumBmpWidth > 150 || thumBmpHeight > 150)
                    || ((32 * 1024 < thuBitmap.getByteCount()) 
                    && count > 0))
            {
                thumBmpWidth = (int)(thumBmpWidth / Math.sqrt(2.0) + 0.5);
                thumBmpHeight = (int)(thumBmpHeight / Math.sqrt(2.0) + 0.5);
                
                thuBitmap = Bitmap.createScaledBitmap(bmp, thumBmpWidth, thumBmpHeight, true);
                count ++;
            }

            Log.d(TAG, "shareToWechat() thuBitmap.getByteCount()=" + thuBitmap.getByteCount());

            // The full-size bitmap goes in as the image, and the shrunken one supplies only the
            // PNG-encoded thumbnail bytes.
            WXImageObject imgObj = new WXImageObject(bmp);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            thuBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            byte[] thumbData = baos.toByteArray();

            msg.thumbData = thumbData;

            bmp.recycle();

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id is "img" followed by the current milliseconds, which tells
            // requests apart.
            req.transaction = "img" + String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // Scene 0 sends to a chat session and 1 to Moments; any other value leaves req.scene
            // as the SDK's default.
            if(0 == scene) 
            {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            } 
            else if(1 == scene) 
            {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }

            api.sendReq(req);
        } 
        catch (Exception e)
        {
            // Any failure here, such as a missing or undecodable file, is only logged; the button
            // that was clicked stays disabled until onResume.
            Log.e(TAG, "Exception e = " +e);
        }

        Log.d(TAG, "shareToWechat() leave ..");
    }
    
    /**
     * isWXInstalled
     * @return isInstalled the isInstalled
     */
    private boolean isWechatInstalled()
    {
        boolean isInstalled = false;

        if (null != api)
        {
            // With no API object, WeChat is reported as not installed.
            isInstalled = api.isWXAppInstalled();
        }

        return isInstalled;
    }

    @Override
    public void onClick(View v) 
    {
        // The capture runs on every click, before the button id is checked, and rewrites sport.png
        // each time.
        boolean hasCapView = hasCapView();
        Log.d(TAG, "onClick hasCapView =" + hasCapView);

        switch(v.getId()) 
        {
            case R.id.share_wechat:

                if(isWechatInstalled()) 
                {
                    // If the capture produced no file, the button stays enabled and nothing else
                    // happens.
                    if (hasCapView) 
                    {
                        mShareWeChatButton.setSelected(true);
                        mShareWeChatButton.setEnabled(false);

                        shareToWechat(0);
                    }
                }
                else
                {
                    Log.d(TAG, "onClick() isWXAppInstalled = false");
                    // Without the WeChat client, a toast is shown and no capture result is used.
                    BOneUtil.showToast(mContext, R.string.login_wx_uninstall, Toast.LENGTH_LONG);
                }

                break;

            case R.id.share_wechat_moments:

                if(isWechatInstalled()) 
                {
                    if (hasCapView) 
                    {
                        mShareMomentsButton.setSelected(true);
                        mShareMomentsButton.setEnabled(false);

                        shareToWechat(1);
                    }
                }
                else
                {
                    Log.d(TAG, "onClick() isWXAppInstalled = false");
                    BOneUtil.showToast(mContext, R.string.login_wx_uninstall, Toast.LENGTH_LONG);
                }

                break;


            case R.id.share_more:
                
                // Unlike the WeChat buttons, this one is disabled before the capture result is
                // checked, so it stays disabled until onResume even if no file exists.
                mShareMoreButton.setSelected(true);
                mShareMoreButton.setEnabled(false);
                
                if(hasCapView)
                {
                    shareToMore();
                }

                break;

            default:
                break;
        }
    }

    /**
     * Captures the share view into the picture file
     * return boolean whether the picture file exists
     */
    private boolean hasCapView()
    {
        boolean hasCapView = false;

        String fileName = SPORT_PNG;

        // Without a context, there is no files directory to write to, so the result is false.
        if(null == mContext)
        {
            Log.d(TAG, "hasCapView() mContext=" + mContext);
            return hasCapView;
        }

        Log.d(TAG, "hasCapView() mContext=" + mContext);
        capView(fileName);
        File file = new File(mContext.getFilesDir() + File.separator + fileName);
        Log.d(TAG, "hasCapView file =" + file);
        Log.d(TAG, "hasCapView file.length =" + file.length());
        // Only the file's presence is checked, so a sport.png left by an earlier click still
        // counts when this capture failed.
        hasCapView = file.exists();

        return hasCapView;
    }

    /**
     * shareToMore
     */
    private void shareToMore()
    {
        Log.d(TAG, "shareToMore() enter ..");

        String fileName = SPORT_PNG;

        File file = new File(mContext.getFilesDir() + File.separator + fileName);
        Log.d(TAG, "shareToMore() file.length =" + file.length());
        // The share passes a file: URI that points straight into this app's internal files
        // directory.
        Uri uri = Uri.fromFile(file);

        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
        sendIntent.setType("image/png");
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);

        // ACTION_SEND is started as is, not wrapped in Intent.createChooser, so the system decides
        // how a receiving app is picked.
        mContext.startActivity(sendIntent);
    }
}
