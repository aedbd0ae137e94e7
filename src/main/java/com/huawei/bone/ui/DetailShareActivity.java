/*
 * Shows a shareable summary card of one day's activity and sends a snapshot of it to a share
 * target; the day comes from the launching intent. onCreate reads the date, binds the views, fills
 * in the date and the user profile, loads the day's sport record and applies a festival theme
 * last. That order matters because the festival food count reads the calories that setCalories
 * stores during the data load. The record comes from the device table or the mobile table
 * depending on DateUtil.isDeviceDataDate, and showMinutes makes the same choice.
 */
package com.huawei.bone.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.DeviceSportDatasDao;
import com.huawei.bone.db.MobileSportDatasDao;
import com.huawei.bone.db.SportData;
import com.huawei.bone.provider.FestivalInfo;
import com.huawei.bone.social.ui.AvatarLoader;
import com.huawei.bone.util.ActivityCollector;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.util.DateUtil;
import com.huawei.bone.util.UnitUtil;
import com.huawei.common.util.FormatUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.healthcloud.cardui.amap.utils.MapTrackingUtils;
import com.huawei.healthcloud.cardui.manager.SinaShareManager;
import com.huawei.healthcloud.cardui.manager.WeixinShareManager;
import com.huawei.healthcloud.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Every view field below is set by initViews, which runs only when a share date is present, so no
 * member here is usable before onCreate has found that date.
 */
public class DetailShareActivity extends BaseTitleActivity implements View.OnClickListener
{
    String logTag = DetailShareActivity.class.getSimpleName();
    
    private TextView dayText; 
    
    private ImageView headImage;
    
    private TextView nicknameText;
    
    private ImageView sexImage;
    
    private TextView stepsText;
    
    private TextView stepsUnitText;
    
    private TextView caloriesText; 
    
    private TextView distanceText;
    
    private TextView minutesText;
    
    private TextView introduceText;
    
    private TextView weixinText;
    
    private TextView friendsText;
    
    private TextView sinaText;
    
    /**
     * System share button at the bottom.
     */
    private LinearLayout shareBottomButton;
    
    /**
     * Day being shared, read from the intent extra; when it is null onCreate skips all setup, so
     * the other methods can assume it is set.
     */
    private Date shareDate;
    
    /**
     * Display form of shareDate produced by FormatUtil.formatDate and shown in dayText.
     */
    private String shareDateString;
    
    /**
     * Set to this activity in initViews; the later database, unit-setting and toast calls all go
     * through it, so initViews must run before them.
     */
    private Context activityContext;
    
    private RelativeLayout allLayout;
    
    private RelativeLayout personInfoLayout;
    
    private RelativeLayout shareLayout;
    
    private LinearLayout userInfoLayout;
    
    private ImageView foodIcon;
    
    private LinearLayout festivalIntroLayout;
    
    private TextView festivalIntroText;
    
    private List<FestivalInfo> festivalList;

    /**
     * Collects festivals while the SAX parser runs; parseFestivals creates a new one on each call.
     */
    private FestivalXmlHandler festivalHandler = null;

    /**
     * Festival active today, or null; besides theming the card it supplies the message for the
     * Sina share.
     */
    private FestivalInfo currentFestival;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        // Without an intent or a share date nothing below runs, so the layout stays bare, no
        // fields are bound and no click listener is set.
        if (intent != null)
        {
            readShareDateFromIntent();
            if (shareDate != null)
            {
                // initViews must come first because it sets activityContext and the view fields
                // used by the later steps; applyFestivalTheme runs last because its food count
                // uses the calories saved by loadTodayData.
                initViews();  
                refreshViews();
                loadTodayData();
                applyFestivalTheme();
            }
        }
    }

    /**
     * {@inheritDoc}
     *
     *@see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
    
    /**
     * Fills steps, calories, distance, minutes and food text from the current user's record, keyed
     * by DateUtil.toDbDateString(shareDate).
     */
    private void loadTodayData()
    {
        SportData sportDatasTabe;
        // Which table is read depends on whether the share date counts as a device-data date.
        // showMinutes reads the same table as the one used here.
        if (isNewDataSource())
        {
            DeviceSportDatasDao dao = new DeviceSportDatasDao(activityContext.getApplicationContext());
            sportDatasTabe = dao.querySportData(BOneDBUtil.getUserIDFromDB(activityContext.getApplicationContext()),
                    DateUtil.toDbDateString(shareDate));
        }
        else
        {
            MobileSportDatasDao dao2 = new MobileSportDatasDao(activityContext.getApplicationContext());
            sportDatasTabe = dao2.querySportData(BOneDBUtil.getUserIDFromDB(activityContext.getApplicationContext()),
                    DateUtil.toDbDateString(shareDate));
        }
        // With no record every figure shows zero and the distance uses formatDistance(0);
        // setCalories is not called, so totalCalories stays 0 for the festival text.
        if (null == sportDatasTabe)
        {
            LogUtil.info(logTag, new String[] { "sportDatasTabe=", "null" });
            showFoodEquivalent(0);
            String strSteps = FormatUtil.formatNumber(0);
            stepsText.setText(strSteps);
            // The plural form is picked from the parsed formatted zero, which is 0.
            stepsUnitText.setText(getResources().getQuantityString(R.plurals.settings_steps_unit,
                    Integer.parseInt(strSteps)));
            caloriesText.setText(String.format(getString(R.string.kcal_format_unit), FormatUtil.formatNumber(0)));
            distanceText.setText("" + formatDistance(0));
            minutesText.setText(String.format(getString(R.string.min_format_unit), 0));
        }
        else
        {
            LogUtil.info(logTag, new String[] { "share Today Detail=", sportDatasTabe.toString()});
            stepsText.setText(FormatUtil.formatNumber(sportDatasTabe.totalSteps));
            stepsUnitText.setText(getResources().getQuantityString(R.plurals.settings_steps_unit,
                    sportDatasTabe.totalSteps));
            // Shows the stored calories when the day had neither steps nor activity, or when
            // calories are non-zero; otherwise it shows "<1". For example, 30 steps with 0
            // calories reads as under one kcal instead of zero.
            caloriesText.setText(String.format(
                    getString(R.string.kcal_format_unit),
                    (0 == sportDatasTabe.totalSteps && 0 == sportDatasTabe.totalActivityCount
                            || 0 != sportDatasTabe.totalCalories)
                            ? FormatUtil.formatNumber(sportDatasTabe.totalCalories)
                            : ("<" + FormatUtil.formatNumber(1))));

            LogUtil.info(activityContext, logTag,
                    new String[]{"share Today Detail totalDistance =" + sportDatasTabe.totalDistance});
            LogUtil.info(activityContext, logTag, new String[]{"share Today totalRideDistance ="
                + sportDatasTabe.totalRideDistance + ", totalRunDistance = " + sportDatasTabe.totalRunDistance
                + ", totalWalkDistance = " + sportDatasTabe.totalWalkDistance});
            // Only the run and walk distances are summed; totalRideDistance is logged above but is
            // not part of the shown total.
            distanceText.setText(formatTotalDistance(sportDatasTabe.totalRunDistance,
                    sportDatasTabe.totalWalkDistance));
            showFoodEquivalent(sportDatasTabe.totalCalories);
            // Stores the calories so that applyFestivalTheme can compute the festival food count
            // after this method returns.
            setCalories(sportDatasTabe.totalCalories);
            showMinutes();
        }
    }
    
    private void refreshViews()
    {
        showShareDate();
        loadUserInfo();
    }
    
    private void showShareDate()
    {
        dayText.setText(shareDateString);
    }
    
    private void readShareDateFromIntent()
    {
        Intent intent = getIntent();
        
        // shareDateString is set only when the extra is present, so a missing extra leaves both
        // fields null.
        shareDate = (Date) intent.getSerializableExtra("mainViewFragment_share_date");
        if (shareDate != null)
        {
            shareDateString = FormatUtil.formatDate(shareDate);
            LogUtil.info(logTag, new String[]{"receive intent share mShareTimeDbStr= ", shareDateString});
        }
    }
  
    @Override
    protected int getLayoutId()
    {
        return R.layout.detail_sport_share_layout;
    }
    
    /**
     * Binds every view field and wires the four share buttons to onClick. In simplified Chinese
     * within China, the cut line and the in-app share row are shown and the system share bar is
     * hidden; elsewhere the reverse applies.
     */
    private void initViews()
    {
        activityContext = this;
        dayText = (TextView) findViewById(R.id.share_sport_day);
        headImage = (ImageView) findViewById(R.id.share_head_img);
        nicknameText = (TextView) findViewById(R.id.share_nickname);
        sexImage = (ImageView) findViewById(R.id.share_sex);
        stepsText = (TextView) findViewById(R.id.share_today_step);
        stepsUnitText = (TextView) findViewById(R.id.share_today_step_unit);
        caloriesText = (TextView) findViewById(R.id.share_today_cal);
        distanceText = (TextView) findViewById(R.id.share_today_distance);
        minutesText = (TextView) findViewById(R.id.share_today_min);
        introduceText = (TextView) findViewById(R.id.share_cusume_introduce_tv);
        weixinText = (TextView) findViewById(R.id.share_weixin_textview);
        weixinText.setOnClickListener(this);
        friendsText = (TextView) findViewById(R.id.share_friends_textview);
        friendsText.setOnClickListener(this);
        sinaText = (TextView) findViewById(R.id.share_sina_textview);
        sinaText.setOnClickListener(this);
        shareBottomButton = (LinearLayout) findViewById(R.id.system_bottom_btu_share);
        shareBottomButton.setOnClickListener(this);
        allLayout = (RelativeLayout) findViewById(R.id.share_all_rl);
        personInfoLayout = (RelativeLayout) findViewById(R.id.share_person_info_header);
        shareLayout = (RelativeLayout) findViewById(R.id.share_rl);
        userInfoLayout = (LinearLayout) findViewById(R.id.share_user_info_id);
        foodIcon = (ImageView) findViewById(R.id.share_food_icon);
        festivalIntroLayout = (LinearLayout) findViewById(R.id.festival_share_cusume_introduce);
        festivalIntroText = (TextView) findViewById(R.id.festival_share_cusume_introduce_tv);
        RelativeLayout cutLineLayout = (RelativeLayout) findViewById(R.id.cut_line);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.share_button_layout);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.system_bottom_btu_share_RL);
        if (BOneUtil.isChineseSimplifiedAndInChina(activityContext))
        {
            cutLineLayout.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.GONE);
        }
        else {
            cutLineLayout.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v)
    {
        LogUtil.info(true, logTag, new String[] {"onClick!"});
        // Rejected clicks still move the click timer forward; see isClickTooFrequent.
        if (isClickTooFrequent())
        {
            return;
        }
        View newButtonView = findViewById(R.id.cut_line);
        int newButtonViewHeight1 = newButtonView.getHeight();
        View newButtonView1 = findViewById(R.id.share_button_layout);
        int newButtonViewHeight2 = newButtonView1.getHeight();
        View oldButtonView = findViewById(R.id.system_bottom_btu_share_RL);
        int oldButtonViewHeight = oldButtonView.getHeight();
        // h is the height of the button area, which is cut off the bottom of the snapshot so the
        // buttons are not in the shared image. For example, a 1920-high layout with a 60-high cut
        // line and a 240-high button row gives a 1620-high bitmap.
        int h = 0;
        if (BOneUtil.isNotSensitivePrivacyCountryies(activityContext))
        {
            h = newButtonViewHeight1 + newButtonViewHeight2;
        }
        else
        {
            h = oldButtonViewHeight;
        }

        View shareImageContentView = findViewById(R.id.share_rl);
        View wholeSurfaceView = findViewById(R.id.share_all_rl);
        // Renders share_all_rl at the width of share_rl and the reduced height, then passes it
        // through mosaicImage; a null result ends the click with only a log entry.
        Bitmap bitmap = MapTrackingUtils.convertViewToBitmap(wholeSurfaceView,
                shareImageContentView.getWidth(), (wholeSurfaceView.getHeight() - h));

        bitmap = MapTrackingUtils.mosaicImage(bitmap);
        if (bitmap == null)
        {
            LogUtil.info(true, logTag, new String[] {"error------>null bitmap!"});
            return;
        }
        // The network check comes after the bitmap is built, so an offline click still renders the
        // image before the toast appears.
        if (!BOneUtil.isNetworkConnected(activityContext))
        {
            showNetworkError();
            return;
        }
        ShareImageHelper shareImageHelper;
        WeixinShareManager mManger;
        switch (v.getId())
        {
            // The system share path passes the content view to ShareImageHelper and does not use
            // the bitmap built above.
            case R.id.system_bottom_btu_share:
                LogUtil.info(true, logTag, new String[]{"system_bottom_btu_share"});
                shareImageHelper = new ShareImageHelper(DetailShareActivity.this, activityContext, shareImageContentView);
                shareImageHelper.share();
                break;
            case R.id.share_weixin_textview:
                LogUtil.info(true, logTag, new String[] {"share_weixin_textview" });
                mManger = WeixinShareManager.getInstance(this.getApplicationContext());
                // weixinText passes 0 as the second argument and friendsText passes 1; both send
                // the same bitmap.
                mManger.shareByWeixin(mManger.new ShareContentPic(bitmap), 0);
                break;
            case R.id.share_friends_textview:
                LogUtil.info(true, logTag, new String[] {"share_friends_textview" });
                mManger = WeixinShareManager.getInstance(this.getApplicationContext());
                mManger.shareByWeixin(mManger.new ShareContentPic(bitmap), 1);
                break;
            case R.id.share_sina_textview:
                LogUtil.info(true, logTag, new String[] {"share_sina_textview" });
                SinaShareManager sinaManger = new SinaShareManager(activityContext);
                // The message stays null unless a festival is active, in which case that
                // festival's share text goes out with the image.
                String msg = null;
                if (currentFestival != null)
                {
                    msg = currentFestival.getShareText();
                }
                sinaManger.shareBySina(sinaManger.new ShareMutltiMessage(bitmap, msg));
                break;
            default:
                break;
        }
    }

    /**
     * Time of the last click, used to ignore rapid repeated clicks.
     */
    private long lastClickTime = 0;

    /**
     * Minimum gap between accepted clicks, in milliseconds.
     */
    private final int clickIntervalMs = 1000;

    /**
     * Returns true when less than clickIntervalMs has passed since the previous click, whether or
     * not that click was accepted, and records the current time in both cases. The first click is
     * accepted because lastClickTime starts at 0. After an accepted click at 0 ms, clicks at 500
     * ms and 1200 ms are both rejected, since 1200 - 500 = 700; steady tapping faster than once a
     * second is ignored until the user pauses.
     */
    private boolean isClickTooFrequent()
    {
        long curClickTime = System.currentTimeMillis();
        if (clickIntervalMs > (curClickTime - lastClickTime))
        {
            LogUtil.info(logTag, new String[] { "onClick", ">_< >_< click too much" });
            lastClickTime = curClickTime;
            return true;
        } else
        {
            lastClickTime = curClickTime;
            return false;
        }
    }

    /**
     * Each helper reads the user info row again, for the user id from BOneDBUtil.getUserIDFromDB.
     */
    private void loadUserInfo()
    {
        loadUserHead();
        loadUserName();
        loadUserGender();
    }
    
    private void loadUserHead() {
        String strUserHeadImage = BOneDBUtil.getUserInfoTable(activityContext.getApplicationContext(),
                BOneDBUtil.getUserIDFromDB(activityContext.getApplicationContext())).headImage;
        LogUtil.info(logTag, new String[] {"getUserHead() strUserHeadImage=", strUserHeadImage});
        // An empty or null path leaves the head image from the layout.
        if (!TextUtils.isEmpty(strUserHeadImage)) {
            loadHeadImage(activityContext.getApplicationContext(), headImage, strUserHeadImage);
        }
    }
    /**
     * AvatarLoader.load fills the view; afterwards, if the view's drawable has the same constant
     * state as share_head_1, that resource is set again.
     */
    private void loadHeadImage(Context context, ImageView headImage, String strUserHeadImage){
        AvatarLoader avatarLoader = new AvatarLoader();
        avatarLoader.load(context, headImage, strUserHeadImage);
        
        if (headImage.getDrawable().getConstantState() !=null 
                && headImage.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.share_head_1).getConstantState()))
        {
            headImage.setImageResource(R.drawable.share_head_1);
        }
    }
    
    private void loadUserName()
    {
        String nickName;
        nickName = BOneDBUtil.getUserInfoTable(activityContext.getApplicationContext(),
                BOneDBUtil.getUserIDFromDB(activityContext.getApplicationContext())).nickName;
        // An empty or null nickname hides both the name and the gender icon; INVISIBLE keeps their
        // space in the layout.
        if (TextUtils.isEmpty(nickName))
        {
            nicknameText.setVisibility(View.INVISIBLE);
            sexImage.setVisibility(View.INVISIBLE);
        }
        else
        {
            nicknameText.setText(nickName);
        }
    }
    
    private void loadUserGender()
    {
        // Gender codes other than 0 and 1 leave the icon from the layout unchanged.
        switch (BOneDBUtil.getUserInfoTable(activityContext.getApplicationContext(),
                BOneDBUtil.getUserIDFromDB(activityContext.getApplicationContext())).gender)
        {
            // female
            case 0:
                sexImage.setImageResource(R.drawable.share_female);
                break;
            // male
            case 1:
                sexImage.setImageResource(R.drawable.share_male);
                break;
            default:
                break;
        }
    }
    
    /**
     * show food equivalent.
     */
    public void showFoodEquivalent(int cal)
    {
        // Turns the calories into a food comparison text via Utils.caloriesToFood; an active
        // festival theme later hides this text and shows festivalIntroText instead.
        String introstring = Utils.caloriesToFood(getResources(), cal);
        introduceText.setText(introstring);
    }

    /**
     * show network error.
     */
    public void showNetworkError()
    {
        BOneUtil.showToast(activityContext, getString(R.string.connect_network), Toast.LENGTH_SHORT);
    }
    
    /**
     * Decides the table for both loadTodayData and showMinutes, so both read the record from the
     * same source.
     */
    private Boolean isNewDataSource(){
        return DateUtil.isDeviceDataDate(shareDate);
    }

    /**
     * Converts a raw distance using the unit setting, where 0 means miles and 1 kilometres; any
     * other setting returns null.
     */
    private String formatDistance(int distance)
    {
        String result = null;

        switch (BOneUtil.getUnitType(activityContext.getApplicationContext()))
        {
            // miles
            case 0:
                result = String.format(getString(R.string.mi_format_unit), UnitUtil.toMiles(distance));
                break;
            // kilometers
            case 1:
                result = String.format(getString(R.string.km_format_unit), UnitUtil.toKilometers(distance));
                break;
            default:
                break;
        }
        return result;
    }
    
    
    /**
     * Converts each distance separately, rounds each half-up to two decimals and formats the sum.
     * For example, 1.234 km and 0.456 km become 1.23 + 0.46 = 1.69 km. Because rounding happens
     * before adding, the result can differ by 0.01 from rounding the total; unit settings other
     * than 0 and 1 return null.
     */
    private String formatTotalDistance(int distance1, int distance2)
    {
        String result = null;

        switch (BOneUtil.getUnitType(activityContext.getApplicationContext()))
        {
            // miles
            case 0:
                double v = UnitUtil.toMiles(distance1);
                // new BigDecimal(double) keeps the exact binary value, so ROUND_HALF_UP acts on
                // that value, not on its decimal text.
                BigDecimal b = new BigDecimal(v);
                v = b.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                
                double v1 = UnitUtil.toMiles(distance2);
                BigDecimal b1 = new BigDecimal(v1);
                v1 = b1.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                LogUtil.info(activityContext, logTag, new String[]{"share Today Detail v =" + v
                        + ", v1 = " + v1});
                result = String.format(getString(R.string.mi_format_unit), v + v1);
                break;
            // kilometers
            case 1:
                double m = UnitUtil.toKilometers(distance1);
                BigDecimal a = new BigDecimal(m);
                m = a.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                
                double m1 = UnitUtil.toKilometers(distance2);
                BigDecimal a1 = new BigDecimal(m1);
                m1 = a1.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                LogUtil.info(activityContext, logTag, new String[]{"share Today Detail v =" + m
                        + ", v1 = " + m1});
                result = String.format(getString(R.string.km_format_unit),
                        m + m1);
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Queries the same table as loadTodayData and shows totalMinutes as hours and minutes. For
     * example, 135 uses the hour-and-minute format with 2 and 15, 120 the hour-only format with 2,
     * 45 the minute format with 45, and 0 shows 0 minutes.
     */
    private void showMinutes() {
        MobileSportDatasDao mobileSportDatasDao = new MobileSportDatasDao(activityContext.getApplicationContext());
        SportData sportDatasTabe = isNewDataSource()
                ? new DeviceSportDatasDao(activityContext.getApplicationContext()).querySportData(
                        BOneDBUtil.getUserIDFromDB(activityContext.getApplicationContext()),
                        DateUtil.toDbDateString(shareDate))
                : mobileSportDatasDao.querySportData(
                BOneDBUtil.getUserIDFromDB(activityContext.getApplicationContext()),
                DateUtil.toDbDateString(shareDate));
        if (null == sportDatasTabe) {
            minutesText.setText(String.format(getString(R.string.min_format_unit), 0));
        } else {
            int minutes = sportDatasTabe.totalMinutes;
            int minute = minutes % 60;
            int hour = minutes / 60;
            if (hour > 0 && minute > 0) {
                minutesText.setText(String.format(getString(R.string.hour_minute_format_unit), hour, minute));
            }
            else if(hour>0) {
                minutesText.setText(String.format(getString(R.string.hour_format_unit), hour));
            }
            else {
                minutesText.setText(String.format(getString(R.string.min_format_unit), minute));
            }
        }

    }

    /**
     * Decodes a bitmap from an asset path; returns null when the asset cannot be opened or
     * decoded.
     */
    private Bitmap loadAssetBitmap(String dir)
    {
        Bitmap bitmap = null;

        AssetManager assetManager = getResources().getAssets();
        try
        {
            InputStream is = assetManager.open(dir);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        }
        catch (IOException e)
        {
            LogUtil.error(true, logTag, new String[]{"Exception e = " + e.getMessage()});
        }

        return bitmap;
    }

    /**
     * Checks every festival against the current date and keeps the last one whose isAlive is true,
     * so when periods overlap the later list entry wins; returns null when none is alive or the
     * list is empty.
     */
    private FestivalInfo pickCurrentFestival(List<FestivalInfo> festivals)
    {
        FestivalInfo currtFestival = null;

        Date nowDate = DateUtil.getCurrentDate();

        if (festivals.size() > 0)
        {
            for (int i = 0; i < festivals.size(); i++)
            {
                LogUtil.info(logTag, new String[]{"fetchCurrtFestival",
                        "name= " + festivals.get(i).getName() + "isAlive" + festivals.get(i).isAlive(nowDate)});
                if (festivals.get(i).isAlive(nowDate))
                {
                    currtFestival = festivals.get(i);
                    LogUtil.info(logTag, new String[]{"fetchCurrtFestival",
                            "name= " + currtFestival.getName() + "isAlive" + currtFestival.isAlive(nowDate)});
                }
            }
        }

        return currtFestival;
    }

    /**
     * SAX-parses festival/festivalcontent.xml from the assets with a new FestivalXmlHandler, logs
     * any parser error, and returns whatever the handler collected.
     */
    private List<FestivalInfo> parseFestivals() {
        List<FestivalInfo> festivals = null;

        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            festivalHandler = new FestivalXmlHandler(this);
            InputStream is = getAssets().open("festival/festivalcontent.xml");

            parser.parse(is, festivalHandler);
        }
        catch (ParserConfigurationException e) {
            LogUtil.error(true, logTag, new String[]{"ParserConfigurationException e = " + e.getMessage()});
        }
        catch (SAXException e) {
            LogUtil.error(true, logTag, new String[]{"SAXException e = " + e.getMessage()});
        }
        catch (IOException e) {
            LogUtil.error(true, logTag, new String[]{"IOException e = " + e.getMessage()});
        }

        festivals = festivalHandler.getFestivals();

        return festivals;
    }

    /**
     * Calories of the shared day, set in loadTodayData and read for the festival food count; stays
     * 0 when no record exists.
     */
    private int totalCalories;

    public int getCalories() {
        return totalCalories;
    }

    public void setCalories(int totalCalories) {
        this.totalCalories = totalCalories;
    }

    /**
     * Themes the card only when the locale's country is CN and at least one festival was parsed;
     * otherwise, or when none is alive, the header gets the default background. The festival is
     * picked by today's date, not by shareDate.
     */
    private void applyFestivalTheme()
    {
        festivalList = parseFestivals();
        
        boolean isCountryChina = getResources().getConfiguration().locale.getCountry().equals("CN");
        if (festivalList.size() > 0 && isCountryChina)
        {
            currentFestival = pickCurrentFestival(festivalList);
            if (currentFestival != null)
            {
                // The background, the user-info background and the food icon come from asset files
                // under festival/, named by the festival entry.
                Bitmap backGroundBitmap = loadAssetBitmap("festival/" + currentFestival.getBackgroundPath());
                allLayout.setBackgroundDrawable(new BitmapDrawable(backGroundBitmap));

                Bitmap userInfoBkBitmap = loadAssetBitmap("festival/" + currentFestival.getUserInfoBgPath());
                userInfoLayout.setBackgroundDrawable(new BitmapDrawable(userInfoBkBitmap));

                Bitmap foodIconBitmap = loadAssetBitmap("festival/" + currentFestival.getFoodIconPath());
                foodIcon.setImageBitmap(foodIconBitmap);

                // The festival intro replaces the regular food text, which is made invisible but
                // keeps its space.
                festivalIntroLayout.setVisibility(View.VISIBLE);
                introduceText.setVisibility(View.INVISIBLE);

                dayText.setTextColor(Color.BLACK);
                dayText.setAlpha((float) 0.8);

                // number of festival food units matching the burned calories
                int totalFoodNum = 0;
                // Rounds calories divided by calories per unit to the nearest whole count; with
                // zero calories per unit the count stays 0.
                if (currentFestival.getCaloriesPerUnit() != 0)
                {
                    totalFoodNum = (int) Math.round((getCalories() + 0.0) / currentFestival.getCaloriesPerUnit());
                }

                // Below two units the text uses a fraction. With 200 kcal per unit, 50 kcal gives
                // 0.25 and the low-half text, 120 kcal gives 0.6 and the half text, and 180 kcal
                // gives 0.9, which rounds to 1 and shows the count 1. From two units up the
                // rounded count is shown, so 500 kcal gives 2.5, which Math.round makes 3.
                if (totalFoodNum < 2)
                {
                    Double percent = (getCalories() + 0.0) / currentFestival.getCaloriesPerUnit();

                    if (percent <= 0.3)
                    {
                        festivalIntroText.setText(String.format(getResources().getString(R.string.festival_cal_front),
                                getResources().getString(R.string.festival_cal_low_half)));
                    }
                    else if (percent <= 0.7)
                    {
                        festivalIntroText.setText(String.format(getResources().getString(R.string.festival_cal_front),
                                getResources().getString(R.string.festival_cal_half)));
                    }
                    else
                    {
                        festivalIntroText.setText(String.format(getResources().getString(R.string.festival_cal_front), "" + totalFoodNum));
                    }
                }
                else
                {
                    festivalIntroText.setText(String.format(getResources().getString(R.string.festival_cal_front), "" + totalFoodNum));
                }
            }
            else
            {
                showDefaultBackground();
            }
        }
        else
        {
            showDefaultBackground();
        }
    }

    /**
     * Fallback theme, in which only the person-info header gets the fixed share background.
     */
    private void showDefaultBackground()
    {
        personInfoLayout.setBackgroundResource(R.drawable.detail_sports_share_bg);
    }
 
}
