/*
 * Shows one person's profile and activity statistics from a PersonDataModel passed in the
 * PERSON_DATA extra, and lets the user follow or unfollow that person. onCreate binds the views
 * and reads the model. Each onResume fills the views from the model again, records the
 * relationship type, and works out a 0–5 star sport strength from average daily calories. The
 * follow button either asks for confirmation and then unfollows, or follows at once through
 * PersonManager, with a network check first in both cases. Result code 1 is set on every
 * follow-button press, and on Back when the relationship type differs from the one recorded at the
 * latest resume.
 */
package com.huawei.bone.sns.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenda.hwbracelet.util.Logger;
import com.huawei.bone.sns.IdRes;
import com.huawei.bone.sns.LayoutRes;
import com.huawei.bone.sns.StringRes;
import com.huawei.bone.sns.manager.PersonManager;
import com.huawei.bone.sns.http.NetUtil;
import com.huawei.bone.sns.logic.ImageLoader;
import com.huawei.bone.sns.model.PersonDataModel;
import com.huawei.bone.sns.model.UserData;
import com.huawei.bone.sns.ui.base.BaseActivity;
import com.huawei.bone.sns.ui.base.ConfirmDialog;
import com.huawei.bone.sns.ui.base.TitleBar;
import com.huawei.bone.sns.ui.base.ToastHelper;

import java.text.DecimalFormat;

public class SNS_PersonDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Application context set in onCreate. It is used for the network checks and for the
     * PersonManager and UserData calls.
     */
    Context context;
    private ImageView headImage;
    private TextView nickView;
    private TextView levelView;
    private TextView sportView;
    private TextView standardCountView;
    private TextView continuousStandardView;
    private TextView lastWeekSportView;
    private TextView highestDayRecordView;
    Button followButton;
    /**
     * Relationship type captured in onResume. onKeyDown compares against it to decide whether Back
     * reports a change.
     */
    private int lastRelationshipType;
    private ImageView starFirst;
    private ImageView starSecond;
    private ImageView starThird;
    private ImageView starForth;
    private ImageView starFifth;
    private ConfirmDialog confirmDialog;
    /**
     * Person shown on this screen, read from the PERSON_DATA extra. When it is null, onResume
     * fills no views and a follow-button press only sets the result.
     */
    PersonDataModel personData;
    private final String TAG = "com.huawei.bone.sns.ui.SNS_PersonDetailActivity";
    private ImageLoader imageLoader = new ImageLoader();
    /**
     * True when the relationship type is 1 or 3; it is recomputed on each onResume.
     */
    boolean isFriend = false;

    /**
     * Stops following the given person, or shows a toast when there is no network.
     */
    static void cancelFollow(SNS_PersonDetailActivity activity, String personId) {
        // A request is made only when the network is available. In that case PersonManager
        // unfollows personId with an UnfollowListener bound to the given activity and the method
        // returns early. Otherwise only a no-network toast is shown.
        int index = 0;
        if (NetUtil.isNetworkAvailable(activity.context)) {
            String[] huids = {personId};
            for (; index < huids.length; index++) {
                String log = "huids " + index + " : " + huids[index];
            }
            PersonManager.getInstance(activity.context).unfollow(activity.context, personId, new UnfollowListener(activity));
            return;
        }
        ToastHelper.show(activity, StringRes.prompt_no_network_connection);
    }

    @Override
    public final int getLayoutId() {
        return LayoutRes.sns_person_detail;
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view return here, before the setResult at the end.
        if (v != this.followButton) {
            return;
        }
        if (this.personData != null) {
            // Types 2 and 3 are the ones onResume labels as cancel follow. For them a press asks
            // for confirmation through CancelFollowListener; every other type follows straight
            // away.
            if (this.personData.mRelationshipInfor.relationshipType == 2 || this.personData.mRelationshipInfor.relationshipType == 3) {
                this.confirmDialog.show(getString(StringRes.sns_group_dialog_message_cancel_follow), getString(StringRes.sns_system_dialog_caption), getString(StringRes.sns_button_text_ok), getString(StringRes.sns_button_text_cancel), new CancelFollowListener(this));
            } else {
                // The progress indicator is shown before the network check, and the no-network
                // path dismisses it at once.
                showProgress();
                String personId = this.personData.mProfile.id;
                if (NetUtil.isNetworkAvailable(this.context)) {
                    String log = "personId :" + personId;
                    PersonManager.getInstance(this.context).follow(this.context, personId, new FollowListener(this));
                } else {
                    ToastHelper.show(this, StringRes.prompt_no_network_connection);
                    dismissProgress();
                }
            }
        }
        // Reached on every follow-button press, even when personData is null or no request was
        // sent, so the caller always sees result code 1 after a press.
        setResult(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getApplicationContext();
        new TitleBar(this, 1).setTitle(getString(StringRes.sns_friend_detail));
        this.headImage = (ImageView) findViewById(IdRes.person_detail_head_img);
        this.nickView = (TextView) findViewById(IdRes.person_detail_nick_tv);
        this.levelView = (TextView) findViewById(IdRes.person_detail_level_tv);
        this.sportView = (TextView) findViewById(IdRes.person_detail_sport_tv);
        this.starFirst = (ImageView) findViewById(IdRes.person_detail_sport_strength_frist_star);
        this.starSecond = (ImageView) findViewById(IdRes.person_detail_sport_strength_second_star);
        this.starThird = (ImageView) findViewById(IdRes.person_detail_sport_strength_third_star);
        this.starForth = (ImageView) findViewById(IdRes.person_detail_sport_strength_forth_star);
        this.starFifth = (ImageView) findViewById(IdRes.person_detail_sport_strength_fifth_star);
        this.standardCountView = (TextView) findViewById(IdRes.person_detail_number_of_standard_tv);
        this.continuousStandardView = (TextView) findViewById(IdRes.person_detail_number_of_continuous_standard_tv);
        this.lastWeekSportView = (TextView) findViewById(IdRes.person_detail_last_week_amount_of_sport_tv);
        this.highestDayRecordView = (TextView) findViewById(IdRes.person_detail_highest_single_day_record_tv);
        this.headImage = (ImageView) findViewById(IdRes.person_detail_head_img);
        this.followButton = (Button) findViewById(IdRes.person_detail_follow_btn);
        this.followButton.setOnClickListener(this);
        this.confirmDialog = new ConfirmDialog(this);
        // Null if the extra is missing. Every later use checks personData first.
        this.personData = (PersonDataModel) getIntent().getSerializableExtra("PERSON_DATA");
        String str = this.TAG;
        new StringBuilder("mPerson : ").append(this.personData);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String str = this.TAG;
        new StringBuilder("onKeyDown keyCode:").append(keyCode);
        switch (keyCode) {
            // Key code 4 is KEYCODE_BACK. Result 1 with the original intent is set only when
            // personData exists and its relationship type differs from lastRelationshipType. In
            // every case the event still goes on to super.onKeyDown.
            case 4:
                if (!(this.personData == null || this.lastRelationshipType == this.personData.mRelationshipInfor.relationshipType)) {
                    setResult(1, getIntent());
                    break;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.personData != null) {
            // The snapshot is retaken on every resume, so a change made while the screen is shown
            // is measured against the value at the latest resume.
            this.lastRelationshipType = this.personData.mRelationshipInfor.relationshipType;
            if (this.personData.mRelationshipInfor.relationshipType == 1 || this.personData.mRelationshipInfor.relationshipType == 3) {
                this.isFriend = true;
            } else {
                this.isFriend = false;
            }
        }
        PersonDataModel person = this.personData;
        // Skipped when totalDays is 0, which would otherwise divide by zero, and when there is no
        // person.
        if (!(person == null || person.mRunAchievement.totalDays == 0)) {
            Logger.info(this.TAG, "updateFriendSportStrength()total_calories=" + person.mRunAchievement.total_calories + "totalDays=" + person.mRunAchievement.totalDays);
            // average kilocalories per day mapped to 0..5 stars
            int nstar = (person.mRunAchievement.total_calories / 1000) / person.mRunAchievement.totalDays;
            // Both divisions are integer divisions. For example, total_calories of 3,000,000 over
            // 10 days gives 3000 / 10 = 300, which falls in 280–349 and yields 4 stars. A value of
            // 350 or more gives 5 stars, and anything below 70 gives 0.
            if (nstar >= 350) {
                nstar = 5;
            } else if (nstar >= 280 && nstar < 350) {
                nstar = 4;
            } else if (nstar >= 210 && nstar < 280) {
                nstar = 3;
            } else if (nstar >= 140 && nstar < 210) {
                nstar = 2;
            } else if (nstar >= 70 && nstar < 140) {
                nstar = 1;
            } else {
                nstar = 0;
            }
            Logger.info(this.TAG, "updateFriendSportStrength()nstar=" + nstar);
            // Stars are only switched to VISIBLE (0) here and never hidden, so 0 stars leaves all
            // five as the layout set them.
            switch (nstar) {
                case 1:
                    this.starFirst.setVisibility(0);
                    break;
                case 2:
                    this.starFirst.setVisibility(0);
                    this.starSecond.setVisibility(0);
                    break;
                case 3:
                    this.starFirst.setVisibility(0);
                    this.starSecond.setVisibility(0);
                    this.starThird.setVisibility(0);
                    break;
                case 4:
                    this.starFirst.setVisibility(0);
                    this.starSecond.setVisibility(0);
                    this.starThird.setVisibility(0);
                    this.starForth.setVisibility(0);
                    break;
                case 5:
                    this.starFirst.setVisibility(0);
                    this.starSecond.setVisibility(0);
                    this.starThird.setVisibility(0);
                    this.starForth.setVisibility(0);
                    this.starFifth.setVisibility(0);
                    break;
            }
        }
        person = this.personData;
        if (person != null) {
            String nick = person.mProfile.nick;
            String sex;
            // Gender 1 selects the male string; any other value selects the female string. The
            // label reads nick ( sex ), and String.valueOf turns a null nick into "null".
            if (person.mProfile.gender == 1) {
                sex = getString(StringRes.sns_male);
            } else {
                sex = getString(StringRes.sns_female);
            }
            nick = new StringBuilder(String.valueOf(nick)).append(" ( ").append(sex).append(" ) ").toString();
            this.nickView.setText(nick);
            this.levelView.setText(person.mHonorInfor.level);
            int totalDays = person.mRunAchievement.totalDays;
            // Distance is divided by 1000 and formatted to two decimals, so 12340 becomes "12.34".
            // The km unit is appended later.
            nick = new DecimalFormat("0.00").format(((float) person.mRunAchievement.total_distance) / 1000.0f);
            // At 1000 or more, calories are divided by 1000 and shown with the kilo unit, so 2500
            // becomes "2.5". Below that, the raw count is shown with the plain unit.
            if (person.mRunAchievement.total_calories >= 1000) {
                sex = new StringBuilder(String.valueOf(String.valueOf(((float) person.mRunAchievement.total_calories) / 1000.0f))).append(getResources().getString(StringRes.sns_kilo_calories)).toString();
            } else {
                sex = new StringBuilder(String.valueOf(String.valueOf(person.mRunAchievement.total_calories))).append(getResources().getString(StringRes.sns_calories)).toString();
            }
            // The summary reads: the cumulative label, the day count and day unit, then calories,
            // steps and distance, separated by " , ".
            sex = new StringBuilder(String.valueOf(getResources().getString(StringRes.sns_cumulative))).append(totalDays).append(getResources().getString(StringRes.sns_day)).append(" , ").append(sex).append(" , ").append(person.mRunAchievement.total_steps).append(getResources().getString(StringRes.sns_steps)).append(" , ").append(nick).append(getResources().getString(StringRes.sns_km)).toString();
            this.sportView.setText(sex);
            this.standardCountView.setText(String.valueOf(person.mRunAchievement.total_compliance_number));
            this.continuousStandardView.setText(String.valueOf(person.mRunAchievement.continuous_compliance_number));
            DecimalFormat df = new DecimalFormat("0.00");
            String last_week_Distance = df.format(((float) person.mRunAchievement.last_week_distance) / 1000.0f);
            String highest_single_day_distance = df.format(((float) person.mRunAchievement.highest_single_day_distance) / 1000.0f);
            // With zero steps, only "0" and the step unit appear. Otherwise the step count is
            // followed by the amount-to text and the distance, converted as above.
            if (person.mRunAchievement.last_week_steps == 0) {
                this.lastWeekSportView.setText(new StringBuilder(String.valueOf(String.valueOf(person.mRunAchievement.last_week_steps))).append(getString(StringRes.sns_steps)).toString());
            } else {
                this.lastWeekSportView.setText(new StringBuilder(String.valueOf(String.valueOf(person.mRunAchievement.last_week_steps))).append(getString(StringRes.sns_steps)).append(getString(StringRes.sns_amount_to)).append(last_week_Distance).append(getString(StringRes.sns_distanceunit)).toString());
            }
            // Same rule as the last-week line, applied to the best single day.
            if (person.mRunAchievement.highest_single_day_steps == 0) {
                this.highestDayRecordView.setText(String.valueOf(person.mRunAchievement.highest_single_day_steps) + getString(StringRes.sns_steps));
            } else {
                this.highestDayRecordView.setText(new StringBuilder(String.valueOf(String.valueOf(person.mRunAchievement.highest_single_day_steps))).append(getString(StringRes.sns_steps)).append(getString(StringRes.sns_amount_to)).append(highest_single_day_distance).append(getString(StringRes.sns_distanceunit)).toString());
            }
            this.imageLoader.load(this, this.headImage, person.mProfile.user_head_icon_url);
            // Compares the signed-in user's id with the shown person's id, calling equals on the
            // user id, so that id must not be null. On one's own profile the button is hidden (8
            // is GONE). Otherwise it is labelled cancel follow for types 2 and 3, follow for other
            // types, and made visible.
            if (UserData.GetInstance(this.context).getUserBasicInfo().id.equals(person.mProfile.id)) {
                this.followButton.setVisibility(8);
            } else {
                if (person.mRelationshipInfor.relationshipType == 2 || person.mRelationshipInfor.relationshipType == 3) {
                    this.followButton.setText(StringRes.sns_cancel_follow);
                } else {
                    this.followButton.setText(StringRes.sns_follow);
                }
                this.followButton.setVisibility(0);
            }
        }
        NetUtil.isNetworkAvailable(this);
    }
}
