/*
 * Reads an int extra from its launching intent and, depending on its value, hosts a ranking or
 * moments fragment, forwards to HomeActivity, or closes. onCreate adds the chosen fragment under a
 * tag and sets the matching title. onNewIntent looks up the moments fragment by its tag and shows
 * it if it exists, adding a new one only when it doesn't. On first run the activity also seeds a
 * stored privacy flag string. onResume initializes the AccountManager singleton every time the
 * screen comes back.
 */
package com.huawei.bone.social.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.huawei.bone.social.R;
import com.huawei.bone.social.util.AccountManager;
import com.huawei.bone.social.util.PreferenceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.sns.ui.HomeActivity;

public class LauncherActivity extends BaseTitleActivity {

    private static final String TAG = LauncherActivity.class.getSimpleName();

    /**
     * Holds the preference value as read in onCreate; it stays empty on the run that seeds the
     * preference.
     */
    public String privacyFlags;

    private TextView titleView;

    /**
     * The default 1 is overwritten by any non-null intent, and a missing extra yields -1, which
     * falls through to finish().
     */
    private int fragmentType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log(true, TAG, new String[] {"Enter onCreate"});
        titleView = (TextView) findViewById(R.id.launcher_title_tv);

        Intent intent = getIntent();
        if (intent != null) {
            fragmentType = intent.getIntExtra("choose_fragemnt_key", -1);
        }
        // When the layout has no such container, onCreate skips the branch choice entirely.
        if (findViewById(R.id.social_rank_container) != null) {
            if (1 == fragmentType) {
                RankingFragment rankingFragment = new RankingFragment();
                // The fragment receives the launcher's full extras, so any other keys the caller
                // set also reach it.
                rankingFragment.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.social_rank_container, rankingFragment, "ranking")
                        .commit();
                titleView.setText(R.string.IDS_social_ranking_tab);
            } else if (2 == fragmentType) {
                MomentsFragment momentsFragment = new MomentsFragment();
                momentsFragment.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.social_rank_container, momentsFragment, "moments")
                        .commit();
                titleView.setText(R.string.IDS_social_moments);
            } else if (3 == fragmentType) {
                Intent targetIntent = new Intent();
                targetIntent.setClass(this, HomeActivity.class);
                startActivity(targetIntent);
                // Type 3 only forwards to HomeActivity and takes this activity off the back stack.
                finish();
            } else {
                finish();
            }
        }
        privacyFlags = PreferenceUtil.getString(this, "privacySetFlags", "");
        // The value is written only when nothing is stored, so a value saved later under this key
        // is kept.
        if (privacyFlags.isEmpty()) {
            PreferenceUtil.putString(this, "privacySetFlags", "11111");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            fragmentType = intent.getIntExtra("choose_fragemnt_key", -1);
        }
        // Unlike onCreate, a missing container finishes the activity here, and only type 2 is
        // handled; other types leave the hosted fragment as it is.
        if (findViewById(R.id.social_rank_container) != null) {
            if (2 == fragmentType) {
                // The tag given when the fragment was first added lets this reuse it instead of
                // stacking a second moments fragment.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("moments");
                if (fragment != null) {
                    getSupportFragmentManager().beginTransaction().show(fragment).commit();
                } else {
                    MomentsFragment momentsFragment = new MomentsFragment();
                    momentsFragment.setArguments(getIntent().getExtras());
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.social_rank_container, momentsFragment, "moments").commit();
                    titleView.setText(R.string.IDS_social_moments);
                }
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_social_home;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the account singleton is re-initialized with the application
        // context each time the screen returns.
        AccountManager.getInstance().init(getApplicationContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

}
