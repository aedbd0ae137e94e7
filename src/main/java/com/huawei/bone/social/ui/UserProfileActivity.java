/*
 * Shows a social profile screen for the signed-in user or for another user named by the "huid"
 * extra, with a header, an achievement summary and a row of up to twelve medal icons. onCreate
 * reads the intent extras and the local user record. Every onResume rebinds the views, reads the
 * cached profile row for targetHuid and sets the avatar. When no cached row exists, it falls back
 * to displayUserProfile or displayFriendsProfile. The self path binds the achievement service;
 * loadAchieveData posts a snapshot from it to handler, and refreshAchieveView copies achieveData
 * into the summary views. The privacy switch reads a stored flag string to pick its new state,
 * moves the settings field by 4 and pushes the new flags through SocialSyncManager.
 */
package com.huawei.bone.social.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.account.AccountHelper;
import com.huawei.achievement.data.AchieveData;
import com.huawei.achievement.service.AchieveService;
import com.huawei.bone.helper.BoneHelper;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.UserInfoTable;
import com.huawei.bone.social.ColorIds;
import com.huawei.bone.social.DrawableIds;
import com.huawei.bone.social.LayoutIds;
import com.huawei.bone.social.StringIds;
import com.huawei.bone.social.ViewIds;
import com.huawei.bone.social.db.ProfileDbHelper;
import com.huawei.bone.social.db.SocialUserProfileTable;
import com.huawei.bone.social.provider.MomentDetailProvider;
import com.huawei.bone.social.provider.ProviderHelper;
import com.huawei.bone.social.provider.UserIdProvider;
import com.huawei.bone.social.sync.SocialSyncManager;
import com.huawei.bone.social.util.AppUtils;
import com.huawei.bone.social.util.CircleTransform;
import com.huawei.bone.social.util.FriendStatus;
import com.huawei.bone.social.util.MyProfileData;
import com.huawei.bone.social.util.PreferenceUtil;
import com.huawei.bone.social.util.UserType;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.common.util.BitUtil;
import com.huawei.common.util.LogUtil;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Serves as the click listener for the privacy switch and the section row, and as the ProfileView
 * whose display methods build the screen; the achievement rows use the separate clickHandler
 * instead.
 */
public class UserProfileActivity extends BaseTitleActivity implements View.OnClickListener, ProfileView
{
    static final String TAG = UserProfileActivity.class.getSimpleName();

    /**
     * Parcelable pair of ints, editedSteps and friendStatus, written as one two-element int array;
     * writeToParcel and the Parcel constructor must keep the same order and length.
     */
    public static class EditStatus implements Parcelable
    {
        public static final Creator<EditStatus> CREATOR = new EditStatusCreator();

        private int editedSteps;

        private int friendStatus;

        public EditStatus()
        {
            // A new status starts with no edited steps and with friendStatus holding the ordinal
            // of FriendStatus.NA, so the field stores an enum position, not the enum itself.
            editedSteps = 0;
            friendStatus = FriendStatus.NA.ordinal();
        }

        public EditStatus(Parcel in)
        {
            // Parcel.readIntArray fills this preallocated array and throws when the stored length
            // differs from 2, so the writer must always write exactly two values.
            int[] values = new int[2];
            in.readIntArray(values);
            editedSteps = values[0];
            friendStatus = values[1];
        }

        @Override
        public int describeContents()
        {
            // No file descriptors are written, so no special content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // Index 0 is editedSteps and index 1 is friendStatus, the same order the Parcel
            // constructor reads back.
            int[] values = new int[] {
                editedSteps, friendStatus
            };

            dest.writeIntArray(values);
        }

    }

    private final String zeroCode = "0";

    /**
     * Created fresh in every onCreate; it is not restored from savedInstanceState.
     */
    private EditStatus editStatus;

    private ImageButton friendSwitch;

    private boolean editStatusFlag;

    private com.android.volley.toolbox.ImageLoader imageLoader;

    private SocialUserProfileTable profile;

    private TextView rewardNumText;

    private LinearLayout rewardNoneLayout;

    private String currentUserId;

    /**
     * Id of the profile to show; after onCreate it is never null, because a missing extra or a
     * failed read leaves it empty.
     */
    private String targetHuid = "";

    private int steps;

    /**
     * Copy of the profile's settings word taken in onResume; the privacy switch adds or subtracts
     * 4 each time it flips.
     */
    private int settings;

    private SocialSyncManager socialSyncManager;

    /**
     * Set from the "scanqrcode" extra; onPause uses it to decide whether the cached row of a
     * profile with no relationship is deleted on finish.
     */
    private boolean scanQrCodeFlag;

    private boolean pushNotificationFlag;

    private TextView nameText;

    private ImageView avatarView;

    private ViewTreeObserver layoutObserver;

    private LayoutInflater inflater;

    LinearLayout rewardLayout;

    private TextView titleText;

    private ProfileImageHelper progressHelper;

    private LinearLayout sectionLayout;

    /**
     * True when the screen shows the signed-in user; onCreate sets it by comparing targetHuid with
     * the id from UserIdProvider.
     */
    private boolean isSelf = true;

    /**
     * Pixel width available for medal icons; while it is still 0, setMedals computes a maximum of
     * zero icons.
     */
    int availableWidth = 0;

    /**
     * Equals the length of rewardIcons and the count of reward views bound in bindViews, so
     * setMedals never indexes past the array.
     */
    private final int badgeSlots = 12;

    private ImageView rewardIcon1;

    private ImageView rewardIcon2;

    private ImageView rewardIcon3;

    private ImageView rewardIcon4;

    private ImageView rewardIcon5;

    private ImageView rewardIcon6;

    private ImageView rewardIcon7;

    private ImageView rewardIcon8;

    private ImageView rewardIcon9;

    private ImageView rewardIcon10;

    private ImageView rewardIcon11;

    private ImageView rewardIcon12;

    private ImageView[] rewardIcons = new ImageView[badgeSlots];

    private UserInfoTable userInfo;

    Context appContext;

    /**
     * Null until assigned; loadAchieveData and unbindAchieveService both check it before use.
     */
    AchieveService achieveService = null;

    RelativeLayout scoreSheetLayout;

    RelativeLayout myCalLayout;

    RelativeLayout myRewardLayout;

    LinearLayout rankLayout;

    /**
     * Receives the achievement snapshot from loadAchieveData as message 0, with the data as the
     * message object.
     */
    Handler handler = new AchieveHandler(this);

    /**
     * Latest snapshot from the achievement service; while it is null, refreshAchieveView leaves
     * the summary views untouched.
     */
    AchieveData achieveData;

    private ImageView rankBadge;

    private TextView levelText;

    private TextView bestDaySteps;

    private TextView sumDaysText;

    private TextView winText;

    private TextView totalCalText;

    private Gson gson = new Gson();

    private LinearLayout medalItemLayout;

    private LinearLayout medalLayout;

    View.OnClickListener clickHandler = new ClickHandler(this);

    private ServiceConnection serviceLink = new ServiceLink(this);

    @Override
    protected int getContentLayoutId()
    {
        return LayoutIds.activity_social_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The application context lives as long as the process and is used for logging, database
        // reads and dimension lookups.
        appContext = getApplicationContext();
        final Intent intent = this.getIntent();
        if (intent != null)
        {
            // A missing extra, or any exception while reading it, leaves an empty id, so
            // targetHuid can later be compared without null checks.
            try
            {
                targetHuid = intent.getStringExtra("huid");
                if (targetHuid == null)
                {
                    targetHuid = "";
                }
            }
            catch (Exception e)
            {
                targetHuid = "";
            }
        }
        // isSelf is decided once here; onResume repeats the same comparison to set the sync
        // manager's user type.
        if (targetHuid.equals(UserIdProvider.getUserId(appContext)))
        {
            isSelf = true;
        }
        else
        {
            isSelf = false;
        }
        // steps still holds its default of 0 here, because nothing assigns it before this log
        // line.
        LogUtil.log(appContext, TAG, new String[] {

            "onCreate huid:", targetHuid, "\n steps:", steps + ""
        });

        // Each of the three boolean extras defaults to false when it is absent.
        scanQrCodeFlag = getIntent().getBooleanExtra("scanqrcode", false);
        pushNotificationFlag = getIntent().getBooleanExtra("pushnotification", false);
        editStatusFlag = getIntent().getBooleanExtra("flag_edit_status", false);

        // init the image Loader
        imageLoader = ProviderHelper.getInstance().getImageLoader(this.getApplicationContext());

        // init the progress helper
        progressHelper = AppUtils.createProgressHelper(this);

        editStatus = new EditStatus();

        // Opened from a push notification with pending requests, both stored counters are reset to
        // 0; when the pending count is already 0, nothing is written.
        if (pushNotificationFlag)
        {
            // get the pending count
            int pendingCount = PreferenceUtil.getInt(this, "pending_count", 0);
            PreferenceUtil.getInt(this, "visited_req", 0);
            if (pendingCount > 0)
            {
                // reset the state of the count
                PreferenceUtil.putInt(this, "visited_req", 0);
                PreferenceUtil.putInt(this, "pending_count", 0);
            }
        }

        IntentFilter filterUserData = new IntentFilter();
        filterUserData.addAction("achieve.action.personal_data_update");

        // The local user record supplies the name and avatar path for the self view. A missing
        // record is replaced by an empty UserInfoTable, so later field reads never dereference
        // null.
        userInfo = BOneDBUtil.getUserInfoTable(appContext, BOneDBUtil.getUserIDFromDB(appContext));
        if (null == userInfo)
        {
            userInfo = new UserInfoTable();
        }
        LogUtil.logIf(true, TAG, new String[] {

            "bOneuserBasicInfo:", userInfo.toString()
        });

    }

    /**
     * Binds by explicit class name inside this app with BIND_AUTO_CREATE, which creates the
     * service if it is not running; the connection callbacks go to serviceLink.
     */
    private void bindAchieveService()
    {
        Intent intent = new Intent();
        intent.setClassName(getApplicationContext(), "com.huawei.achievement.service.AchieveService");
        bindService(intent, serviceLink, BIND_AUTO_CREATE);
    }

    private void unbindAchieveService()
    {
        // Unbinds only after achieveService has been assigned, so the call is skipped when no
        // service object was ever received.
        if (achieveService != null)
            unbindService(serviceLink);
    }

    final void loadAchieveData()
    {
        // Returns early without a service or while the activity is finishing, so no observer is
        // registered for a closing screen.
        if ((achieveService == null) || (isFinishing() == true))
        {
            return;
        }

        // registerObserver both registers the callback and returns the current data, which is kept
        // in achieveData and then posted to handler.
        achieveData = achieveService.registerObserver(new AchieveCallback(this));
        handler.sendMessage(handler.obtainMessage(0, achieveData));
    }

    private void setRankClickable(boolean flag)
    {
        // Only the clickable flag changes; the click listener set in bindViews stays attached.
        sectionLayout.setClickable(flag);
    }

    @Override
    protected void onResume()
    {
        // Runs on every return to the screen, so views, the sync manager and the profile row are
        // read afresh each time.
        super.onResume();
        bindViews();
        ProfileDbHelper dbHelper = new ProfileDbHelper(getApplicationContext());

        socialSyncManager = new SocialSyncManager(this);

        // When a cached row is found, this branch only prepares the sync manager's user type and
        // settings; no display method is called.
        profile = dbHelper.getProfile(targetHuid);
        if (profile != null)
        {
            LogUtil.log(appContext, TAG, new String[] {

                "mProfile :" + profile.toString()
            });
            if (targetHuid.equals(UserIdProvider.getUserId(appContext)))
            {
                socialSyncManager.setUserType(UserType.SELF.ordinal());
            }
            else
            {
                socialSyncManager.setUserType(UserType.FRIEND.ordinal());
            }
            settings = profile.getSettings();
            // A settings value of exactly 1 is passed to syncSettings on the shared
            // SocialSyncManager instance, not on the socialSyncManager created above.
            if (settings == 1)
            {
                SocialSyncManager.getInstance().syncSettings(getApplicationContext(), profile.getHuId(), settings);
            }
        }
        else
        {
            LogUtil.log(appContext, TAG, new String[] {

                "mProfile is null"
            });
            // An empty profile object keeps later getter calls off null; isSelf then picks which
            // display method builds the screen.
            profile = new SocialUserProfileTable();

            if (isSelf)
            {
                displayUserProfile();
            }
            else
            {
                displayFriendsProfile(0);
            }
        }
        if (isSelf)
        {
            // For the self view the user record is read again, so name and avatar pick up any
            // changes saved while the activity was paused.
            userInfo = BOneDBUtil.getUserInfoTable(appContext, BOneDBUtil.getUserIDFromDB(appContext));
            if (null == userInfo)
            {
                userInfo = new UserInfoTable();
            }
            LogUtil.log(appContext, TAG, new String[] {

                "Enter initAchieveData:" + userInfo.toString()
            });
            nameText.setText(userInfo.name);

            AvatarLoader avatarLoader = new AvatarLoader();
            avatarLoader.load(appContext, avatarView, userInfo.headImgPath);
            LogUtil.log(appContext, TAG, new String[] {

                "Loading the image from the base application through Imageloader part"
            });
        }
        else
        {
            String url = profile.getImgUrl();
            LogUtil.log(appContext, TAG, new String[] {

                "Loading the image from the profile object through picasso"
            });
            // 81 dp converted to pixels and truncated; at density 3.0 this gives 243. The friend
            // avatar is fetched, cropped to that square and made circular, and an empty url leaves
            // the current image.
            int dp = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 81.0f, appContext.getResources()
                .getDisplayMetrics());
            if (!TextUtils.isEmpty(url))
            {
                Picasso.with(this).load(url).tag("LOAD").resize(dp, dp).centerCrop().transform(new CircleTransform())
                    .error(DrawableIds.list_head_120dp).placeholder(DrawableIds.list_head_120dp).into(avatarView);
            }
        }
    }

    private void bindViews()
    {
        // Looks up every view and attaches listeners. All display methods dereference these
        // fields, so this must run before them, which onResume ensures by calling it first.
        rewardLayout = (LinearLayout)findViewById(ViewIds.social_reward_lly);
        rewardNoneLayout = (LinearLayout)findViewById(ViewIds.social_reward_none);

        sectionLayout = (LinearLayout)findViewById(ViewIds.profile_section_layout);
        rankLayout = (LinearLayout)findViewById(ViewIds.social_rank_lly);

        nameText = (TextView)findViewById(ViewIds.user_name_tv);
        titleText = (TextView)findViewById(ViewIds.userinfor_title_tv);

        avatarView = (ImageView)findViewById(ViewIds.profile_image);

        rewardIcon1 = (ImageView)findViewById(ViewIds.social_reward_1);
        rewardIcon2 = (ImageView)findViewById(ViewIds.social_reward_2);
        rewardIcon3 = (ImageView)findViewById(ViewIds.social_reward_3);
        rewardIcon4 = (ImageView)findViewById(ViewIds.social_reward_4);

        rewardIcon5 = (ImageView)findViewById(ViewIds.social_reward_5);
        rewardIcon6 = (ImageView)findViewById(ViewIds.social_reward_6);
        rewardIcon7 = (ImageView)findViewById(ViewIds.social_reward_7);
        rewardIcon8 = (ImageView)findViewById(ViewIds.social_reward_8);

        rewardIcon9 = (ImageView)findViewById(ViewIds.social_reward_9);
        rewardIcon10 = (ImageView)findViewById(ViewIds.social_reward_10);
        rewardIcon11 = (ImageView)findViewById(ViewIds.social_reward_11);
        rewardIcon12 = (ImageView)findViewById(ViewIds.social_reward_12);

        // The array order is the medal order: setMedals fills slot i with the i-th code from its
        // list.
        rewardIcons[0] = rewardIcon1;
        rewardIcons[1] = rewardIcon2;
        rewardIcons[2] = rewardIcon3;
        rewardIcons[3] = rewardIcon4;

        rewardIcons[4] = rewardIcon5;
        rewardIcons[5] = rewardIcon6;
        rewardIcons[6] = rewardIcon7;
        rewardIcons[7] = rewardIcon8;

        rewardIcons[8] = rewardIcon9;
        rewardIcons[9] = rewardIcon10;
        rewardIcons[10] = rewardIcon11;
        rewardIcons[11] = rewardIcon12;

        // The layout listener is attached to the reward row's view tree on each call to bindViews.
        layoutObserver = rewardLayout.getViewTreeObserver();
        layoutObserver.addOnGlobalLayoutListener(new LayoutListener(this));

        friendSwitch = (ImageButton)this.findViewById(ViewIds.friend_request_switch);
        friendSwitch.setOnClickListener(this);

        inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The name is cut to one line with a trailing ellipsis at 500 pixels, not dp, so its
        // visible width changes with screen density.
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        nameText.setSingleLine(true);
        nameText.setMaxLines(1);
        nameText.setMaxWidth(500);
        scoreSheetLayout = (RelativeLayout)this.findViewById(ViewIds.socre_sheet_layout);
        myCalLayout = (RelativeLayout)this.findViewById(ViewIds.my_cal_layout);
        myRewardLayout = (RelativeLayout)this.findViewById(ViewIds.my_reward_layout);
        rankBadge = (ImageView)this.findViewById(ViewIds.social_img_rank);
        levelText = (TextView)this.findViewById(ViewIds.social_user_steps);
        bestDaySteps = (TextView)this.findViewById(ViewIds.social_profile_sumSteps);
        sumDaysText = (TextView)this.findViewById(ViewIds.social_profile_sumday);
        rewardNumText = (TextView)this.findViewById(ViewIds.reward_num);
        winText = (TextView)this.findViewById(ViewIds.social_win);
        totalCalText = (TextView)this.findViewById(ViewIds.social_total_cal);

        scoreSheetLayout.setOnClickListener(clickHandler);
        myCalLayout.setOnClickListener(clickHandler);
        myRewardLayout.setOnClickListener(clickHandler);
        rankLayout.setOnClickListener(clickHandler);

        // The medal row is inflated without a parent and then detached from its wrapper, since a
        // view that already has a parent cannot be added to another layout.
        medalItemLayout = (LinearLayout)LayoutInflater.from(this).inflate(LayoutIds.item_medal, null);
        medalLayout = (LinearLayout)medalItemLayout.findViewById(ViewIds.socai_medal_lly);
        medalItemLayout.removeView(medalLayout);

        // Achievement views start visible; displayFriendsProfile hides them again for other users.
        hideAchieveView(false);

        sectionLayout.setOnClickListener(this);
    }

    final void refreshAchieveView()
    {
        LogUtil.log(appContext, TAG, new String[] {

            "Enter initAchieveData"
        });
        // With no snapshot yet, only a log line is written and the summary views keep their
        // current content.
        if (achieveData == null)
            LogUtil.log(appContext, TAG, new String[] {

                "Enter initAchieveData2"
            });
        else
        {
            setUserLevel(achieveData.getLevel(), achieveData.getLevelDescribe());
            setBestDaySteps(achieveData.getBestDaySteps());
            setSumDays(achieveData.getSumDays());
            setWinPercent(achieveData.getWinPercent());
            setTotalCal(achieveData.getTotalCal());
            setMedals(achieveData.getMedals());
        }
    }

    private void setUserLevel(int level, String describe)
    {
        LogUtil.log(appContext, TAG, new String[] {

            "Enter setUserLevel  level:", level + " describe" + describe
        });
        // A level below 1 hides the rank row. Levels 1 to 5 each pick their own badge and any
        // higher level reuses the level 5 badge, so level 7 shows the level 5 image; describe
        // becomes the level text.
        if (level < 1)
        {
            rankLayout.setVisibility(View.GONE);
        }
        else
        {
            rankLayout.setVisibility(View.VISIBLE);
            levelText.setText(describe);
            if (1 == level)
                rankBadge.setImageResource(DrawableIds.social_ic_rank_head_level1);
            else if (2 == level)
                rankBadge.setImageResource(DrawableIds.social_ic_rank_head_level2);
            else if (3 == level)
                rankBadge.setImageResource(DrawableIds.social_ic_rank_head_level3);
            else if (4 == level)
                rankBadge.setImageResource(DrawableIds.social_ic_rank_head_level4);
            else if (5 == level)
                rankBadge.setImageResource(DrawableIds.social_ic_rank_head_level5);
            else
                rankBadge.setImageResource(DrawableIds.social_ic_rank_head_level5);
        }

    }

    private void setBestDaySteps(int steps)
    {
        LogUtil.log(appContext, TAG, new String[] {

            "Enter BestDaySteps  steps:", "" + steps
        });
        // Steps are shown as a plain decimal with no digit grouping.
        bestDaySteps.setText("" + steps);
    }

    private void setSumDays(int sumday)
    {
        LogUtil.log(appContext, TAG, new String[] {

            "Enter setSumDays  sumday:", "" + sumday
        });
        sumDaysText.setText("" + sumday);
    }

    private void setWinPercent(double percent)
    {
        LogUtil.log(appContext, TAG, new String[] {

            "Enter setPercent  percent:", "" + percent
        });
        // The template must contain %1$s, because index is taken from the raw template and an
        // index of -1 would make setSpan throw.
        String xData = getResources().getString(StringIds.IDS_social_achieve_win_percent);
        int index = xData.indexOf("%1$s");
        LogUtil.log(appContext, TAG, new String[] {

            "Enter setPercent  index:", "" + index
        });
        // %1$s renders the double with the same Double.toString text as "" + percent, so the span
        // length matches the number. With index 4 and 85.5, characters 4 to 8 of the result are
        // styled, as long as the placeholder is the template's first argument.
        String res = String.format(xData, percent);

        LogUtil.log(appContext, TAG, new String[] {

            "Enter setPercent  res:", "" + res
        });
        SpannableStringBuilder ssb = new SpannableStringBuilder(res);
        // The true flag makes 20 a size in dp rather than in pixels.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(20, true);
        ssb.setSpan(span, index, index + ("" + percent).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(ColorIds.bgblack)), index, index
            + ("" + percent).length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        winText.setText(ssb);
    }

    private void setTotalCal(int cal)
    {
        LogUtil.log(appContext, TAG, new String[] {

            "Enter setTotalCal  cal:", "" + cal
        });
        // The cal template receives the int directly, so its placeholder must accept an integer
        // argument.
        String xData = getString(StringIds.IDS_social_achieve_cal);
        String res = String.format(xData, cal);
        totalCalText.setText("" + res);
    }

    public static int dpToPx(Context context, float dp)
    {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 60 dp at
        // density 2.75 gives 165.5, returned as 165.
        return (int)(dp * scale + 0.5f);
    }

    private void setMedals(String medals)
    {
        int num = 0;
        LogUtil.log(appContext, TAG, new String[] {

            "Enter setMedals  medals:", "" + medals
        });
        // medals is a comma-separated list of codes and must not be null, since it is split before
        // any check.
        String[] sArray = medals.split(",");
        // An empty string splits into one empty element, so it is the length test on medals that
        // routes no medals to the else branch.
        if ((sArray != null) && (medals.length() != 0))
        {
            LogUtil.log(appContext, TAG, new String[] {

                "Enter setMedals  sArray.length:", "" + sArray.length
            });
            rewardNoneLayout.setVisibility(View.GONE);
            rewardLayout.setVisibility(View.VISIBLE);
            // Each icon is budgeted 60 dp: a width of 1080 at density 3 fits 1080 / 180 = 6, so
            // with 8 medals six icons show while the count text still reads 8. The result is then
            // capped at badgeSlots.
            int maxCount = availableWidth / dpToPx(appContext, 60);
            num = sArray.length > maxCount ? maxCount : sArray.length;
            num = num > badgeSlots ? badgeSlots : num;
            for (int i = 0; i < num; i++)
            {
                int id = 0;
                switch (sArray[i])
                {
                    case "A5":
                        id = DrawableIds.badge_5km;
                        break;
                    case "A10":
                        id = DrawableIds.badge_10km;
                        break;
                    case "A20":
                        id = DrawableIds.badge_half_marathon;
                        break;
                    case "A40":
                        id = DrawableIds.badge_full_marathon;
                        break;
                    case "A100":
                        id = DrawableIds.badge_super_marathon;
                        break;
                    case "B7":
                        id = DrawableIds.badge_7day;
                        break;
                    case "B21":
                        id = DrawableIds.badge_21day;
                        break;
                    case "B100":
                        id = DrawableIds.badge_100day;
                        break;
                    case "C10000":
                        id = DrawableIds.badge_10000step;
                        break;
                    case "C100000":
                        id = DrawableIds.badge_10w_step;
                        break;
                    case "C300000":
                        id = DrawableIds.badge_30w_step;
                        break;
                    case "C1000000":
                        id = DrawableIds.badge_100w_step;
                        break;
                }
                // An unrecognised code leaves id at 0 and its slot unchanged, yet it still uses
                // one of the num slots and counts toward the total.
                if (id != 0)
                {
                    rewardIcons[i].setVisibility(View.VISIBLE);
                    rewardIcons[i].setImageDrawable(getResources().getDrawable(id));
                }
            }
            rewardNumText.setText("" + sArray.length);
        }
        else
        {
            // With no medals, the count reads 0 and the empty-state layout replaces the icon row.
            rewardNumText.setText("0");
            rewardNoneLayout.setVisibility(View.VISIBLE);
            rewardLayout.setVisibility(View.GONE);
        }
    }

    // This method of the ProfileView interface will build and display the
    // UI
    @Override
    public void displayUserProfile()
    {
        LogUtil.log(appContext, TAG, new String[] {

            "Enter displayUserProfile"
        });
        // Binding the achievement service is what leads to a snapshot; refreshAchieveView further
        // down runs with whatever achieveData is already held.
        bindAchieveService();

        setRankClickable(false);

        hideAchieveView(false);
        sectionLayout.setOnClickListener(this);
        // get the user info from account
        BoneHelper.getInstance();
        // The account id and the parsed account profile are read again on every call;
        // currentUserId holds the account id afterwards.
        currentUserId = AccountHelper.getUserId(this);
        BoneHelper.getInstance();
        MyProfileData profileData = AppUtils.parseProfileData(AccountHelper
            .getUserInfo(this, currentUserId));
        if (isSelf)
        {
            nameText.setText(userInfo.name);
        }
        else
        {

            // For another user, an empty account nickname falls back to the cached profile name.
            if (profileData.nickName.equals("") || (profileData.nickName.length() <= 0))
            {
                nameText.setText(profile.getName());
            }
            else
            {
                nameText.setText(profileData.nickName);
            }
        }

        displayStatus(profile.getStatus());
        setHobbies(this, profile.getHobbies());

        updateSwitch();

        refreshAchieveView();

        String url = profile.getImgUrl();
        // This avatar is sized at 40 dp, smaller than the 81 dp in onResume and the 80 dp in
        // displayFriendsProfile.
        int dp = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f, appContext.getResources()
            .getDisplayMetrics());
        if (isSelf)
        {
            AvatarLoader avatarLoader = new AvatarLoader();
            avatarLoader.load(appContext, avatarView, userInfo.headImgPath);
        }
        else
        {
            if (!TextUtils.isEmpty(url))
            {

                Picasso.with(this).load(url).error(DrawableIds.list_head_120dp)
                    .placeholder(DrawableIds.list_head_120dp).transform(new CircleTransform()).resize(dp, dp).centerCrop()
                    .into(avatarView);
            }
            else
            {
                // Without a url, a local head image file is used if it exists. Any exception,
                // including one from a null path, is swallowed and the avatar keeps its current
                // image.
                if (profileData != null)
                {
                    try
                    {
                        File file = new File(profileData.localHeadPath);
                        if (file.exists())
                        {
                            Picasso.with(this).load(file).error(DrawableIds.list_head_120dp).resize(dp, dp)
                                .placeholder(DrawableIds.list_head_120dp).transform(new CircleTransform()).into(avatarView);
                        }
                    }
                    catch (Exception e)
                    {

                    }
                }
            }

        }
    }

    /** Refresh the Privacy Switch * */
    public void refreshPrivacySwitch()
    {
        // Applies only to the self profile. A stored flag string of "11111" shows the closed
        // drawable and subtracts 4 from settings; anything else shows open and adds 4. Unlike
        // onClick, nothing is sent to the sync manager.
        if (profile != null && profile.getUserType() == UserType.SELF.ordinal())
        {
            if (PreferenceUtil.getString(this, "privacySetFlags", "").equals("11111"))
            {
                friendSwitch.setBackgroundResource(DrawableIds.close);
                settings -= 4;
            }
            else
            {
                friendSwitch.setBackgroundResource(DrawableIds.open);
                settings += 4;
            }

            friendSwitch.invalidate();
        }
    }

    /** Update the Switch * */
    public void updateSwitch()
    {
        LogUtil.log(appContext, TAG, new String[] {

            "Enter setMedals  updateSwitch"
        });
        if (profile != null)
        {
            // Reads settings from the profile row rather than from the settings field, and shadows
            // that field here.
            int settings = profile.getSettings();
            BitUtil.isBitSet(settings, 1);
            boolean privacyChecked = BitUtil.isBitSet(settings, 4);
            // For the self profile, the drawable follows BitUtil.isBitSet(settings, 4); other user
            // types leave the switch unchanged.
            if (profile.getUserType() == UserType.SELF.ordinal())
            {
                friendSwitch.setBackgroundResource(privacyChecked ? DrawableIds.open : DrawableIds.close);
                friendSwitch.invalidate();
            }
            else if (profile.getUserType() == UserType.FRIEND.ordinal())
            {
                // friends have no switch to update
            }
        }
    }

    @Override
    public void displayFriendsProfile(int userType)
    {
        LogUtil.log(appContext, TAG, new String[] {

            "Enter displayFriendsProfile userType:" + userType
        });

        // Hides every achievement view, then fills title, name, hobbies and avatar from the cached
        // profile.
        hideAchieveView(true);

        setRankClickable(false);
        titleText.setText(getResources().getString(StringIds.IDS_social_information_text));
        nameText.setText(profile.getName());
        boolean showOnMyRanking = BitUtil
            .isBitSet(profile.getSettings(), 1);
        LogUtil.log(appContext, TAG, new String[] {

            "Enter displayFriendsProfile mProfile.getSettings():" + profile.getSettings()
        });
        LogUtil.log(appContext, TAG, new String[] {

            "Enter displayFriendsProfile showOnMyRanking:" + showOnMyRanking
        });
        setHobbies(this, profile.getHobbies());
        // currentUserId becomes the profile's huid as text, replacing the account id that
        // displayUserProfile stores.
        currentUserId = String.valueOf(profile.getHuId());
        int dp = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80.0f, appContext.getResources()
            .getDisplayMetrics());
        String url = profile.getImgUrl();
        if (!TextUtils.isEmpty(url))
        {
            Picasso.with(this).load(url).error(DrawableIds.list_head_120dp).placeholder(DrawableIds.list_head_120dp)
                .transform(new CircleTransform()).resize(dp, dp).centerCrop().into(avatarView);
        }
        // The relationship status is compared by ordinal, and each branch writes a log line naming
        // the action for its group of statuses.
        if (profile.getRelationShipStatus() == FriendStatus.ACCEPTED_HISTORY.ordinal()
            || profile.getRelationShipStatus() == FriendStatus.ACCEPTED.ordinal())
        {
            LogUtil.log(appContext, TAG, new String[] {

                "Enter displayFriendsProfile show delete"
            });
        }
        else if (profile.getRelationShipStatus() == FriendStatus.NA.ordinal()
            || profile.getRelationShipStatus() == FriendStatus.REQ_SENT.ordinal()
            || profile.getRelationShipStatus() == FriendStatus.REJECTED.ordinal()
            || profile.getRelationShipStatus() == FriendStatus.REJECTED_HISTORY.ordinal()
            || profile.getRelationShipStatus() == FriendStatus.DELETED.ordinal()
            || profile.getRelationShipStatus() == FriendStatus.RECOMMAND.ordinal())
        {
            LogUtil.log(appContext, TAG, new String[] {

                "Enter displayFriendsProfile show add"
            });
        }
        else if (profile.getRelationShipStatus() == FriendStatus.REQ_RECEIVED.ordinal())
        {
            LogUtil.log(appContext, TAG, new String[] {

                "Enter displayFriendsProfile show 123"
            });
        }

    }

	public void dismissProgress() {
		// Dismisses only when a helper exists and its dialog is showing, so calling it twice is
		// harmless.
		if (progressHelper != null && progressHelper.isShowing()) {
			progressHelper.dismiss();
		}
	}

    public void displayStatus(String status)
    {
        LogUtil.log(appContext, TAG, new String[] {

            "Enter displayStatus status:", status
        });
    }

    @Override
    public void onClick(View v)
    {
        // The section row opens the user info settings screen by class name.
        if (v.getId() == ViewIds.profile_section_layout)
        {
            final Intent intent = new Intent();
            intent.setClassName(appContext, "com.huawei.bone.ui.setting.UserInfoActivity");
            this.startActivity(intent);
        }
        else if (v.getId() == ViewIds.friend_request_switch)
        {
            LogUtil.logIf(true, TAG, new String[] {

                "friend_request_switch switch clicked"
            });
            // Listeners on the moment provider are told about the settings change before the new
            // flags are chosen.
            MomentDetailProvider momentDetailProvider = new MomentDetailProvider(this.getApplicationContext());
            momentDetailProvider.notifyChange("update_user_settings");

            // The new state is the opposite of the stored flag string: "11111" turns the switch
            // off and sends "01111", anything else turns it on and sends "11111". settings moves
            // by 4 in step with the switch.
            if (PreferenceUtil.getString(this, "privacySetFlags", "").equals("11111"))
            {
                friendSwitch.setBackgroundResource(DrawableIds.close);
                settings -= 4;
                SocialSyncManager.getInstance().updatePrivacyFlags(
                    this.getApplicationContext(),
                    profile.getHuId(), "01111");

            }
            else
            {
                friendSwitch.setBackgroundResource(DrawableIds.open);
                settings += 4;
                SocialSyncManager.getInstance().updatePrivacyFlags(this.getApplicationContext(), profile.getHuId(),
                    "11111");
            }
        }

    }

    public void reloadProfile(int huid)
    {
        // Reads the row for targetHuid again, not for the huid argument. The row must exist,
        // because getHobbies is called on the result without a null check.
        ProfileDbHelper dbHelper = new ProfileDbHelper(this);
        profile = dbHelper.getProfile(targetHuid);
        setHobbies(this, profile.getHobbies());

    }

    private void setHobbies(Context context, int hobbies)
    {
        // Records the hobbies value in the log.
        LogUtil.logIf(true, TAG, new String[] {

            "Enter setHobbies:" + hobbies
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request 100 returns a status edit. On RESULT_OK a progress dialog is shown and the
        // "status_done" integer, 0 if absent, goes to updateStatus for the profile's huid. Request
        // 101 is consumed without action, and any other code goes to the base class.
        if (requestCode == 100)
        {

            if (resultCode == Activity.RESULT_OK)
            {
                progressHelper.show(getResources().getString(StringIds.IDS_social_processing));

                int updatedSteps = data.getIntExtra("status_done", 0);
                socialSyncManager.updateStatus(getApplicationContext(), profile.getHuId(),
                    updatedSteps);

            }
        }
        else if (requestCode == 101)
        {

        }
        else
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // A profile reached by QR scan that never became a relationship has its cached row
        // deleted. This runs only on the pause that precedes finishing, not when another activity
        // opens on top.
        if (scanQrCodeFlag && isFinishing() && profile != null
            && profile.getRelationShipStatus() == FriendStatus.NA.ordinal())
        {
            ProfileDbHelper dbHelper = new ProfileDbHelper(this.getApplicationContext());
            dbHelper.deleteProfile(profile.getHuId());
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

    }

    /**
     * hide achieve data view
     * 
     * @param hide hide achieve data view or not
     */
    private void hideAchieveView(boolean hide)
    {
        LogUtil.log(this, TAG, new String[] {

            "Enter hideAchieveView hide:", "" + hide
        });
        // Toggles the five achievement views together; setUserLevel can hide rankLayout again
        // afterwards when the level is below 1.
        if (hide)
        {
            scoreSheetLayout.setVisibility(View.GONE);
            myCalLayout.setVisibility(View.GONE);
            myRewardLayout.setVisibility(View.GONE);
            rankBadge.setVisibility(View.GONE);
            rankLayout.setVisibility(View.GONE);
        }
        else
        {
            scoreSheetLayout.setVisibility(View.VISIBLE);
            myCalLayout.setVisibility(View.VISIBLE);
            myRewardLayout.setVisibility(View.VISIBLE);
            rankBadge.setVisibility(View.VISIBLE);
            rankLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Unbinds first, while the activity is still valid, and only then lets the base class
        // finish destruction.
        unbindAchieveService();
        super.onDestroy();
    }

}
