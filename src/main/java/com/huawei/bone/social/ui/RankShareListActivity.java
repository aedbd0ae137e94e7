/*
 * Shows a shareable card with the user's steps today, their rank among friends and the step counts
 * shown beside that rank, then shares a cropped screenshot of the window. onCreate reads the rank,
 * steps, neighbour rows and friend count from the launching intent, sets the date title and
 * profile, and binds the achievement service. requestAchieveData runs only once achieveService is
 * non-null and posts the fetched data to handler, and showAchieveData writes the best-day and
 * total fields from achieveData. onResume rewrites the ranking texts on every return to the
 * foreground. onClick swaps the share buttons for the logo, captures the screen through
 * captureScreenshot, hands the bitmap to SocialShare and then restores the buttons.
 */
package com.huawei.bone.social.ui;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.account.AccountHelper;
import com.huawei.achievement.data.AchieveData;
import com.huawei.achievement.service.AchieveService;
import com.huawei.bone.helper.BoneHelper;
import com.huawei.bone.social.ColorIds;
import com.huawei.bone.social.LayoutIds;
import com.huawei.bone.social.StringIds;
import com.huawei.bone.social.ViewIds;
import com.huawei.bone.social.db.SocialRankingTable;
import com.huawei.bone.social.util.AppUtils;
import com.huawei.bone.social.util.MyProfileData;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.socialshare.SocialShare;
import com.huawei.kidwatch.common.lib.utils.BirthdayUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * RankShareListActivity is used to display data of today's step count, current ranking and all friends ranking.
 */
public class RankShareListActivity extends BaseTitleActivity {
    String logTag = RankShareListActivity.class.getSimpleName();

    private Context appContext;

    private TextView userNameText;

    private TextView leftText;

    private TextView rightText;

    private TextView middleText;

    private TextView rankingDesText;

    private TextView stepLeftText;

    private TextView stepRightText;

    // today step count
    private TextView todayStepsText;

    // best step count in history
    private TextView dayBestText;

    private TextView dayTotalText;

    // user's photo
    private ImageView profileImage;

    private ImageView momentShareBtn;

    private ImageView wechatShareBtn;

    private ImageView weiboShareBtn;

    private LinearLayout huaweiLogoLayout;

    private RelativeLayout shareButtonLayout;

    /**
     * Rank from the key_my_rank extra, 0 when absent; onResume shows it in the middle and derives
     * both neighbour ranks from it.
     */
    private int myRank;

    /**
     * Row whose steps appear on the left beside the user's rank; null when the extra is missing,
     * and then the left step text reads --.
     */
    private SocialRankingTable prevFriendsTable;

    /**
     * Row whose steps appear on the right beside the user's rank; null when the extra is missing,
     * and then the right step text reads --.
     */
    private SocialRankingTable nextFriendsTable;

    private int rankPercent;

    /**
     * Friend count from the intent, 0 when absent; onResume colours its digits inside the ranking
     * description.
     */
    private int totalFriends;

    private TextView actionBar;

    private String myName;

    private int mySteps;

    /**
     * While this is null, requestAchieveData does nothing and unbindAchieveService skips
     * unbindService.
     */
    AchieveService achieveService = null;

    /**
     * Last result of getPersonalData; showAchieveData leaves the best-day and total views
     * untouched while it is null.
     */
    AchieveData achieveData;

    private String cachedName = null;

    /**
     * show the activity
     * 
     * @param savedInstanceState Activity previous status
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context outlives the activity and is used for logging and for two of the
        // share calls.
        appContext = getApplicationContext();

        profileImage = (ImageView) findViewById(ViewIds.profile_image);

        // nick_name

        userNameText = (TextView) findViewById(ViewIds.user_name_tv);
        stepLeftText = (TextView) findViewById(ViewIds.social_share_tv_step_left);

        leftText = (TextView) findViewById(ViewIds.social_share_tv_left);
        stepRightText = (TextView) findViewById(ViewIds.social_share_tv_setp_right);

        rightText = (TextView) findViewById(ViewIds.social_share_tv_right);

        // today step count
        todayStepsText = (TextView) findViewById(ViewIds.social_share_step_today);

        // user's rank(now)
        middleText = (TextView) findViewById(ViewIds.social_share_tv_middle);
        rankingDesText = (TextView) findViewById(ViewIds.social_share_tv_ranking_des);

        // my best step
        dayBestText = (TextView) findViewById(ViewIds.social_share_day_best);

        dayTotalText = (TextView) findViewById(ViewIds.social_share_day_total);
        momentShareBtn = (ImageView) findViewById(ViewIds.moment_share_btn);
        wechatShareBtn = (ImageView) findViewById(ViewIds.wechat_share_btn);
        weiboShareBtn = (ImageView) findViewById(ViewIds.weibo_share_btn);

        huaweiLogoLayout = (LinearLayout) findViewById(ViewIds.huawei_logo_layout);
        shareButtonLayout = (RelativeLayout) findViewById(ViewIds.share_btn_layout);
        actionBar = (TextView) findViewById(ViewIds.action_bar);
        // Missing int extras fall back to 0 and the string and parcelable extras to null, so
        // onResume has to cope with a null neighbour row.
        myRank = getIntent().getIntExtra("key_my_rank", 0);
        mySteps = getIntent().getIntExtra("key_my_steps", 0);
        myName = getIntent().getStringExtra("key_my_name");
        prevFriendsTable = getIntent().getParcelableExtra("prevous_Friends_table");
        nextFriendsTable = getIntent().getParcelableExtra("next_Friends_table");
        totalFriends = getIntent().getIntExtra("key_total_friend", 0);
        rankPercent = getIntent().getIntExtra("rank_percent", 0);
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");

        String dateStr = format.format(calendar.getTime());

        // Calendar.MONTH counts from 0, so one is added: in March it gives 2, which is shown as 3.
        // The title format takes the month first and then the day.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);

        String time = getString(StringIds.IDS_social_share_time);
        actionBar.setText(String.format(time, String.valueOf(month), String.valueOf(day)));

        // get achieve service data
        bindAchieveService();

        BoneHelper.getInstance();
        String userId = AccountHelper.getUserId(this);
        BoneHelper.getInstance();
        // The profile is parsed from the account's user info; when parsing yields null, the avatar
        // and nickname keep their layout defaults.
        MyProfileData profile = AppUtils.parseProfile(AccountHelper.getUserInfo(this, userId));
        if (profile != null) {
            LogUtil.log(this, logTag, "Enter initAchieveData:" + profile.toString());
            // user's photo
            AvatarLoader avatarLoader = new AvatarLoader();
            avatarLoader.load(this, profileImage, profile.photoUrl);
            // nick_name
            userNameText.setText(profile.nickName);
        }

    }

    /**
     * Binds by explicit class name within this package. BIND_AUTO_CREATE creates the service if it
     * is not running, and the connection callbacks arrive on serviceConnection.
     */
    private void bindAchieveService() {
        Intent intent = new Intent();
        intent.setClassName(this, "com.huawei.achievement.service.AchieveService");
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Unbinds only when achieveService is non-null; onDestroy calls this.
     */
    private void unbindAchieveService() {
        if (achieveService != null) {
            unbindService(serviceConnection);
        }
    }

    /**
     * Field initialisers run before onCreate, so the connection already exists when
     * bindAchieveService passes it to bindService.
     */
    private ServiceConnection serviceConnection = new AchieveServiceConnection(this);

    /**
     * Skips the request while the activity is finishing. Otherwise it stores what getPersonalData
     * returns and posts it to handler as message what 0, with the data as obj.
     */
    final void requestAchieveData() {
        if (achieveService != null && !isFinishing()) {
            achieveData = achieveService.getPersonalData(new AchieveDataListener(this));
            handler.sendMessage(handler.obtainMessage(0, achieveData));
        }
    }

    // get acheve data successfully ,show the step and distance
    // information
    final void showAchieveData() {
        LogUtil.log(appContext, logTag, "Enter initAchieveData");
        // An early return keeps whatever the best-day and total fields showed before.
        if (achieveData == null) {
            LogUtil.log(appContext, logTag, "Enter initAchieveData2");
            return;
        }
        // my best step
        setBestDaySteps(achieveData.getBestDaySteps());
        // total
        setBestDayTotal(achieveData.getTotal());
    }

    // set best step count in history
    private void setBestDaySteps(int steps) {
        LogUtil.log(appContext, logTag, "Enter BestDaySteps  steps:", steps + "");
        // Written as a plain decimal with no grouping, so 12345 shows as 12345.
        dayBestText.setText(steps + "");
    }

    // set total, scaled by 10000
    private void setBestDayTotal(double total) {
        LogUtil.log(appContext, logTag, "Enter BestDaySteps  total:", total + "");
        // Multiplies by 10000 and truncates toward zero through the long cast. For example, a
        // total of 1.23456 gives 12345, and 0.5 gives 5000.
        dayTotalText.setText(String.valueOf((long) (total * 10000) + ""));
    }

    /**
     * Created as a field so it already exists when requestAchieveData posts to it.
     */
    Handler handler = new AchieveDataHandler(this);

    /**
     * Shares a screenshot of the ranking to the target of the clicked button.
     * 
     * @param view clicked share button
     */
    public void onClick(View view) throws IOException {

        LogUtil.log(appContext, logTag, "Enter onClick:");
        // The logo is shown and the buttons hidden before capture, so the screenshot carries the
        // logo and no buttons; the last step of the method restores them.
        setShareButtonsVisible(true);
        LogUtil.log(appContext, logTag, "Enter onClick:");
        // When the capture yields null, nothing is shared.
        Bitmap bitmap = captureScreenshot();
        if (bitmap == null) {
            return;
        }
        // share to friends
        if (view.getId() == ViewIds.moment_share_btn) {
            LogUtil.log(appContext, logTag, "Enter moment_share_btn:");
            SocialShare socialShare = BoneHelper.getSocialShare();
            // Share failures are caught as Throwable, so an error never leaves onClick and the
            // buttons are still restored. This branch drops the error without printing it.
            try {
                socialShare.shareByWeixin(appContext, bitmap, 1);

            } catch (Throwable e) {
            }
        }
        // share to wechat
        else if (view.getId() == ViewIds.wechat_share_btn) {
            LogUtil.log(appContext, logTag, "Enter moment_share_btn:");
            SocialShare socialShare = BoneHelper.getSocialShare();
            try {
                // Same call as the first branch, differing only in the last argument.
                socialShare.shareByWeixin(appContext, bitmap, 0);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // share to weibo
        else if (view.getId() == ViewIds.weibo_share_btn) {
            SocialShare socialShare = BoneHelper.getSocialShare();
            try {
                // This target gets the activity itself rather than appContext.
                socialShare.shareBySina(this, bitmap);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        setShareButtonsVisible(false);
    }

    /**
     * Renders the whole decor view into its drawing cache, re-encodes it as JPEG and decodes it as
     * RGB_565. The copy then uses 2 bytes per pixel instead of the 4 of an ARGB_8888 bitmap, and
     * its top and bottom edges are cropped off. Returns null when no cache bitmap can be built.
     * Both paths switch the cache flags back off.
     */
    private Bitmap captureScreenshot() {
        // capture a screenshot to share
        Log.e(logTag, "getScreenShot Enter ... ");
        View view1 = getWindow().getDecorView();
        view1.setDrawingCacheEnabled(true);
        // Measuring with EXACTLY at the view's current width and height, then laying it out again,
        // keeps the cached image the same size as on screen.
        view1.measure(View.MeasureSpec.makeMeasureSpec(view1.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view1.getHeight(), View.MeasureSpec.EXACTLY));
        LogUtil.log(this, logTag, "willNotCacheDrawing with " + view1.getMeasuredWidth() + " height"
                + view1.getMeasuredHeight());
        view1.layout(0, 0, view1.getMeasuredWidth(), view1.getMeasuredHeight());
        view1.setWillNotCacheDrawing(false);
        // create a snapshot
        Bitmap bitmap = view1.getDrawingCache();

        if (bitmap == null) {
            view1.setDrawingCacheEnabled(false);
            view1.setWillNotCacheDrawing(true);
            return null;
        }
        // compess the snapshot
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        LogUtil.logIf(true, logTag, "Compress before image size = " + (bitmap.getByteCount() / 1024) + "");
        // Quality 100 keeps the JPEG loss small; the encode-decode round trip is what changes the
        // pixel format.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        LogUtil.logIf(true, logTag, "Compress imageByte size = " + (baos.toByteArray().length / 1024));
        // The cache bitmap is recycled once its bytes are in baos; only the decoded copy is used
        // after this.
        bitmap.recycle();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;

        // convert the byte array to bitmap
        byte[] sourceByte = baos.toByteArray();
        Bitmap sourceBitmap = BitmapFactory.decodeByteArray(sourceByte, 0, sourceByte.length, options);
        // The stream is cleared once its bytes have been decoded.
        baos.reset();
        LogUtil.logIf(true, logTag, "Compress after image size = " + (sourceBitmap.getByteCount() / 1024));

        // cut off the right part of screenshot
        int decorViewTop = getWindow().findViewById(android.R.id.content).getTop();
        int left = 0;
        // The crop starts 20dp below the content view's top. Its height is the bitmap height minus
        // that content top and 45dp, so it ends 25dp above the bottom edge. For example, with a
        // 1920px bitmap, content top 75 and density 3, top is 135 and height 1710, keeping rows
        // 135 to 1844.
        int top = decorViewTop + BirthdayUtil.dipToPx(appContext, 20.0F);
        int right = sourceBitmap.getWidth();
        int bottom = sourceBitmap.getHeight() - decorViewTop - BirthdayUtil.dipToPx(appContext, 45.0F);

        Bitmap bitmap2 = Bitmap.createBitmap(sourceBitmap, left, top, right, bottom, null, true);
        LogUtil.logIf(true, logTag, "CreateBitmap bitmap size = " + (bitmap2.getByteCount() / 1024) + "");

        // Switching the cache off releases it and returns the view to normal drawing.
        view1.setDrawingCacheEnabled(false);
        view1.setWillNotCacheDrawing(true);
        return bitmap2;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the activity rewrites these texts from the
        // intent values.
        todayStepsText.setText(String.valueOf((int) mySteps));

        middleText.setText(String.valueOf(myRank));
        // Neighbour ranks are one less and one more than myRank: rank 5 shows 4 on the left and 6
        // on the right.
        leftText.setText(String.valueOf(myRank - 1));
        rightText.setText(String.valueOf(myRank + 1));

        if (prevFriendsTable != null) {
            String stepsStr = String.format(getString(StringIds.IDS_social_achieve_setps),
                    String.valueOf(prevFriendsTable.getSteps()));
            stepLeftText.setText(stepsStr);
        } else {
            stepLeftText.setText("--");
        }

        if (nextFriendsTable != null) {
            String stepsStr = String.format(getString(StringIds.IDS_social_achieve_setps),
                    String.valueOf(nextFriendsTable.getSteps()));
            stepRightText.setText(stepsStr);
        } else {
            stepRightText.setText("--");
        }

        // highlight the friends' count and my rank in the ranking description
        String str = String.format(getResources().getString(StringIds.IDS_social_share_rank_level),
                String.valueOf(totalFriends), String.valueOf(myRank));
        // indexOf takes the first occurrence of the friend count, and lastIndexOf takes the last
        // occurrence of the rank. Both numbers must appear in the formatted string, because
        // setSpan rejects a start of -1. With 12 friends and rank 3, the spans cover the digits 12
        // and the final 3.
        int index_1 = str.indexOf(totalFriends + "");
        int index_2 = str.lastIndexOf(myRank + "");
        LogUtil.log(appContext, logTag, "Enter setPercent  index_1:", index_1 + "");
        LogUtil.log(appContext, logTag, "Enter setPercent  index_2:", index_2 + "");
        LogUtil.log(appContext, logTag, "Enter setPercent  res:", str + "");
        SpannableStringBuilder msp = new SpannableStringBuilder(str);

        // INCLUSIVE_EXCLUSIVE gives the colour to text inserted at the start of a span but not to
        // text inserted at its end.
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(ColorIds.social_share_bg_text)), index_1,
                index_1 + (totalFriends + "").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        msp.setSpan(new ForegroundColorSpan(getResources().getColor(ColorIds.social_share_bg_text)), index_2,
                index_2 + (myRank + "").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        rankingDesText.setText(msp);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.share_rank_activity;
    }

    /**
     * Shows the logo and hides the share buttons when flag is true, the reverse otherwise.
     */
    private void setShareButtonsVisible(boolean flag) {
        if (flag) {
            huaweiLogoLayout.setVisibility(View.VISIBLE);
            momentShareBtn.setVisibility(View.INVISIBLE);
            wechatShareBtn.setVisibility(View.INVISIBLE);
            weiboShareBtn.setVisibility(View.INVISIBLE);
        } else {
            huaweiLogoLayout.setVisibility(View.INVISIBLE);
            momentShareBtn.setVisibility(View.VISIBLE);
            wechatShareBtn.setVisibility(View.VISIBLE);
            weiboShareBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the bind made in onCreate once the base teardown has run.
        unbindAchieveService();
    }

}
