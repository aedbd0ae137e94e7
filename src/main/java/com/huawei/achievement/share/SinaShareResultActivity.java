/*
 * An activity that receives the result of a share and reports it to the user. On create it logs
 * the incoming intent and, if one is present, hands it to ShareResultParser with itself as the
 * response callback. It then posts message 1 to its handler whether or not an intent arrived. The
 * SDK callback method a turns the response into a toast or a log line. The lifecycle overrides
 * only add logging around the superclass calls.
 */
package com.huawei.achievement.share;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.huawei.achievement.AchieveResources;
import com.huawei.achievement.util.AchieveLog;

public class SinaShareResultActivity extends Activity implements
        com.sina.weibo.sdk.api.share.f
{
    private Handler handler = new ShareResultHandler(this);
    
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AchieveLog.debug("SinaShareResultActivity", "onCreate");
        Intent intent = getIntent();
        String intentString = intent == null ? "null" : intent.toString();
        AchieveLog.debug("SinaShareResultActivity", "intent:" + intentString);
        if (intent != null)
        {
            ShareResultParser parse = new ShareResultParser(this);
            parse.handleResponse(intent, this);
        }
        // This message is sent even when the intent was null, so the handler's work always follows
        // the parse attempt.
        this.handler.sendEmptyMessage(1);
    }
    
    protected void onResume()
    {
        AchieveLog.debug("SinaShareResultActivity", "onResume");
        super.onResume();
    }
    
    protected void onStart()
    {
        AchieveLog.debug("SinaShareResultActivity", "onStart");
        super.onStart();
    }
    
    protected void onPause()
    {
        AchieveLog.debug("SinaShareResultActivity", "onPause");
        super.onPause();
    }
    
    protected void onStop()
    {
        AchieveLog.debug("SinaShareResultActivity", "onStop");
        super.onStop();
    }
    
    protected void onDestroy()
    {
        AchieveLog.debug("SinaShareResultActivity", "onDestroy");
        super.onDestroy();
    }
    
    /**
     * This method is package-private and final, so other classes in this package, such as the
     * handler, can finish the activity without subclass overrides.
     */
    final void closeActivity()
    {
        finish();
    }
    
    @Override
    public void a(com.sina.weibo.sdk.api.share.c baseResponse)
    {
        Resources resources = getResources();
        // Switches on the response's b field: 0 shows the success string and 1 shows the cancel
        // string, each as a long toast. 2 only logs the failure string followed by a full-width
        // colon and the response's c field. Any other value does nothing.
        switch (baseResponse.b)
        {
            case 0:
                Toast.makeText(
                        this,
                        resources.getString(AchieveResources.achieve_shared_success),
                        Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(this,
                        resources.getString(AchieveResources.achieve_shared_cancel),
                        Toast.LENGTH_LONG).show();
                break;
            case 2:
                AchieveLog.debug("SinaShareResultActivity",
                        "SinaShareResultActivity WeiboHandler Response "
                                + resources.getString(AchieveResources.achieve_shared_fail)
                                + "\uff1a" + baseResponse.c);
        }
    }
}
