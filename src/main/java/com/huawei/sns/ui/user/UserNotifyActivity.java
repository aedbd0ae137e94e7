/*
 * Hosts a single fragment under the tag userNotifyFragmentTag in fragment_container, reusing any
 * instance the fragment manager already holds and adding it only when it is not yet added. The
 * notification flag is read on create and on every new intent, and when set, back also opens
 * HomeActivity on its message tab.
 */
package com.huawei.sns.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.huawei.android.sns.R;
import com.huawei.sns.ui.HomeActivity;
import com.huawei.sns.ui.common.SNSBaseFragmentActivity;
import com.huawei.sns.util.log.SnsLog;

public class UserNotifyActivity extends SNSBaseFragmentActivity
{
  protected boolean openedFromNotification = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sns_search_list_activity);

    handleIntent(getIntent());

    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    String fragmentTag = "userNotifyFragmentTag";
    // A fragment restored with the activity is found by its tag, so it is not created or added
    // twice.
    Fragment fragment = fm.findFragmentByTag(fragmentTag);
    if (fragment == null)
    {
      fragment = CountryTable.newInstance();
    }

    if (!fragment.isAdded())
    {
      ft.add(R.id.fragment_container, fragment, fragmentTag);
    }
    ft.show(fragment).commitAllowingStateLoss();
  }

  @Override
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    handleIntent(intent);
  }

  private void handleIntent(Intent intent) {
    try {
      if ((intent != null) && (intent.hasExtra("activity_open_from_notification_flag")))
        openedFromNotification = intent.getBooleanExtra("activity_open_from_notification_flag", false);
    }
    catch (Exception e) {
      SnsLog.logError(UserNotifyActivity.class.getSimpleName(), e.getMessage(), e, false);
    }
  }

  @Override
  public void onBackPressed()
  {
    // The default back handling runs first here and HomeActivity is started afterwards, the
    // reverse of the order in UserDetailActivity.
    super.onBackPressed();

    if (openedFromNotification) {
      Intent intent = new Intent(this, HomeActivity.class);
      intent.putExtra("messageTab", true);
      // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP
      intent.setFlags(67108864);
      startActivity(intent);
    }
  }
}
