/*
 * Shows either a contact match page or a guide page in one fragment container, picked by whether
 * the user agreed to phone digest upload and the contact cache for the current user reports a
 * match. Intent extras are read first so that either fragment is built with the launch origin and
 * home tab type. After the page is shown, a binding check is posted for 100 ms later if the cache
 * has no binding info. Permission results go to a registered ContactFragment, and the back key may
 * open the home screen before the activity finishes.
 */
package com.huawei.sns.ui.contact;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.contact.ContactCache;
import com.huawei.sns.storage.preference.UserPreferenceStore;
import com.huawei.sns.ui.HomeActivity;
import com.huawei.sns.ui.common.SNSBaseFragmentActivity;
import com.huawei.sns.util.log.LogUtil;

public class ContactMatchActivity extends SNSBaseFragmentActivity
{
    private Fragment currentFragment = null;

    /**
     * Launch origin, left empty when the extra is absent; onKeyDown compares it with the
     * first-open marker.
     */
    private String fromWhere = "";

    /**
     * Home tab type, 0 when the extra is absent; passed to both fragments and forwarded to
     * HomeActivity on back.
     */
    private int homeTableType = 0;

    /**
     * Stays null until setPermissionListener is called; permission results that arrive before then
     * are dropped.
     */
    private ContactFragment permissionListener;

    public void setPermissionListener(ContactFragment listener) {
        this.permissionListener = listener;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before showMatchFragment, because both newInstance calls read fromWhere and
        // homeTableType.
        readIntentExtras();
        setContentView(R.layout.sns_contact_activity);
        showMatchFragment();
        checkAccountBinding();
    }

    private void readIntentExtras()
    {
        Intent intent = getIntent();
        if (intent != null)
            try
            {
                // The hasExtra checks keep the defaults for missing extras; if reading throws, the
                // error is logged and any value already read is kept.
                if (intent.hasExtra("keyOpenContactMatchFromWhere"))
                    this.fromWhere = intent.getStringExtra("keyOpenContactMatchFromWhere");
                if (intent.hasExtra("keyHomeTableType"))
                    this.homeTableType = intent.getIntExtra("keyHomeTableType", 0);
            }
            catch (Exception e)
            {
                LogUtil.error("ContactMatchActivity", e.getMessage(), e, false);
            }
    }

    private void showMatchFragment()
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String tag;
        // The match page is shown only once the user agreed to the digest upload and contacts are matched.
        if ((isDigestAgreed()) && (ContactCache.getInstance(AccountManager.getInstance().getUserId()).isMatched()))
        {
            String matchTag = "contactMatchFragmentTag";
            // Looking the fragment up by tag reuses one the FragmentManager restored after
            // recreation instead of building a second one.
            this.currentFragment = fragmentManager.findFragmentByTag("contactMatchFragmentTag");
            if (this.currentFragment == null)
            {
                this.currentFragment = ContactMatchFragment.newInstance(this.fromWhere, this.homeTableType);
                tag = matchTag;
            }
            else
            {
                tag = matchTag;
            }
        }
        else
        {
            tag = "pageGuideFragmentTag";
            this.currentFragment = fragmentManager.findFragmentByTag(tag);
            if (this.currentFragment== null)
                this.currentFragment = PageGuideFragment.newInstance(this.fromWhere, this.homeTableType);
        }
        // Only a newly created fragment is not yet added, so only that one is added under its tag;
        // a restored one is just shown.
        if (!this.currentFragment.isAdded())
            transaction.add(R.id.fragment_container, currentFragment, tag);
        // commitAllowingStateLoss lets the commit go ahead even after state was saved, at the cost
        // of the transaction possibly not being restored.
        transaction.show(currentFragment).commitAllowingStateLoss();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (this.permissionListener != null)
            this.permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void checkAccountBinding()
    {
        long userId = AccountManager.getInstance().getUserId();
        // The Handler is created on the thread running onCreate, so ContactBindingCheck runs on
        // that looper 100 ms later, and only when no binding info is cached.
        if (ContactCache.getInstance(userId).getBindingInfo() == null)
            new Handler().postDelayed(new ContactBindingCheck( this, userId), 100L);
    }

    private boolean isDigestAgreed()
    {
        return UserPreferenceStore.getInstance(AccountManager.getInstance().getUserId()).getBoolean("agree_upload_phone_digest", false);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            // Only a first-open launch with the digest agreed reopens HomeActivity on the saved
            // tab; every other back press just finishes.
            if (("openContactMatchFromFirstOpen".equals(this.fromWhere)) && (isDigestAgreed()))
            {
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("keyHomeTableType", this.homeTableType);
                startActivity(intent);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
