/*
 * Shows medals in a grid and a detail overlay from which the selected medal can be shared.
 * onCreate attaches AchieveMedalAdapter to the grid, registers clicks on the overlay parts and on
 * grid items, fills two icon maps, binds AchieveService and sets fonts. A successful
 * AchieveResponse in onResponse is reduced to its medal data and posted through handler as message
 * 0. The overlay detailLayout closes on a tap on detailContainer or on Back. The share button
 * opens AchieveMedalShareActivity with the overlay's fields when a network is available; onPause
 * unregisters this activity from the service, and onDestroy unbinds it.
 */
package com.huawei.achievement.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.achievement.AchieveDrawables;
import com.huawei.achievement.AchieveIds;
import com.huawei.achievement.AchieveLayouts;
import com.huawei.achievement.a.AchieveMedalAdapter;
import com.huawei.achievement.model.AchieveResponse;
import com.huawei.achievement.util.AchieveLog;
import com.huawei.achievement.util.AchieveUtils;
import com.huawei.achievement.service.AchieveDataListener;
import com.huawei.achievement.service.AchieveService;
import com.huawei.common.util.DateUtil;
import com.huawei.common.util.FontUtils;

import java.util.HashMap;
import java.util.Map;

public class AchieveMedalActivity extends Activity implements
        View.OnClickListener, AchieveDataListener
{
    private LinearLayout detailContainer;
    
    private GridView gridView;
    
    RelativeLayout detailLayout;
    
    ImageView shareImage;
    
    TextView shareNameText;
    
    TextView shareDescText;
    
    TextView shareButton;
    
    AchieveMedalAdapter adapter;
    
    /**
     * Both maps use the same twelve medal codes as keys, each mapped to a drawable id:
     * obtainedIcons holds the earned image and unobtainedIcons the not-yet-earned one.
     */
    Map<String, Integer> obtainedIcons = new HashMap<String, Integer>();
    
    Map<String, Integer> unobtainedIcons = new HashMap<String, Integer>();
    
    String huid = "";
    
    /**
     * Drawable id sent with the share intent; it stays 0 until something assigns it.
     */
    int medalImage;
    
    AchieveService achieveService;
    
    /**
     * Receives the medal data that onResponse posts through sendMessage.
     */
    private Handler handler = new MedalHandler(this);
    
    ServiceConnection serviceConnection = new MedalServiceConnection(this);
    
    private void sendMessage(int what, Object obj)
    {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }
    
    /**
     * Views are looked up before the adapter and listeners are attached, and the icon maps are
     * filled before the service is bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(AchieveLayouts.achieve_medal_layout);
        gridView = (GridView)findViewById(AchieveIds.medal_gridview);
        
        detailLayout = (RelativeLayout)findViewById(AchieveIds.madel_detail);
        shareImage = (ImageView)findViewById(AchieveIds.medal_share_img);
        detailContainer = (LinearLayout)findViewById(AchieveIds.madel_deta);
        shareButton = (TextView)findViewById(AchieveIds.achieve_medal_share);
        shareNameText = (TextView)findViewById(AchieveIds.medal_share_text);
        shareDescText = (TextView)findViewById(AchieveIds.achieve_medal_content);
        adapter = new AchieveMedalAdapter(this);
        adapter.initData();
        gridView.setAdapter(adapter);
        // detailLayout also gets this listener, but onClick has no branch for its id, so taps on
        // it are consumed with no effect.
        detailContainer.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        gridView.setOnItemClickListener(new MedalItemClickListener(this));
        initIconMaps();
        bindAchieveService();
        applyTypeface();
        
    }
    
    /**
     * Fills both maps with codes grouped by prefix: five A codes, three B codes and four C codes.
     * A code not listed here gets null from get.
     */
    private void initIconMaps()
    {
        obtainedIcons.put(
            "A5",
                AchieveDrawables.achieve_ic_detalis_insist_5km_obtain);
        obtainedIcons.put("A10",
            AchieveDrawables.achieve_ic_detalis_insist_10km_obtain);
        obtainedIcons.put("A20",
            AchieveDrawables.achieve_ic_detalis_insist_half_obtain);
        obtainedIcons.put("A40",
            AchieveDrawables.achieve_ic_detalis_insist_full_obtain);
        obtainedIcons.put("A100",
                AchieveDrawables.achieve_ic_detalis_insist_super_obtain);
        
        obtainedIcons.put("B7",
                AchieveDrawables.achieve_ic_detalis_insist_7d_obtain);
        obtainedIcons.put("B21",
                AchieveDrawables.achieve_ic_detalis_insist_21d_obtain);
        obtainedIcons.put("B100",
                AchieveDrawables.achieve_ic_detalis_insist_100d_obtain);
        
        obtainedIcons.put("C10000", 
                AchieveDrawables.achieve_ic_detalis_insist_10000steps_obtain);
        obtainedIcons.put("C100000",
                AchieveDrawables.achieve_ic_detalis_insist_10w_obtain);
        obtainedIcons.put("C300000",
                AchieveDrawables.achieve_ic_detalis_insist_30w_obtain);
        obtainedIcons.put("C1000000",
                AchieveDrawables.achieve_ic_detalis_insist_100_obtain);
        
        
        unobtainedIcons.put(
            "A5",
                AchieveDrawables.achieve_ic_detalis_insist_5km_obtain_no);
        unobtainedIcons.put("A10",
            AchieveDrawables.achieve_ic_detalis_insist_10km_obtain_no);
        unobtainedIcons.put("A20",
            AchieveDrawables.achieve_ic_detalis_insist_half_obtain_no);
        unobtainedIcons.put("A40",
            AchieveDrawables.achieve_ic_detalis_insist_full_obtain_no);
        unobtainedIcons.put("A100",
                AchieveDrawables.achieve_ic_detalis_insist_super_obtain_no); 
        
        unobtainedIcons.put("B7",
                AchieveDrawables.achieve_ic_detalis_insist_7d_obtain_no);
        unobtainedIcons.put("B21",
                AchieveDrawables.achieve_ic_detalis_insist_21d_obtain_no);
        unobtainedIcons.put("B100",
                AchieveDrawables.achieve_ic_detalis_insist_100d_obtain_no);
        
        unobtainedIcons.put("C10000", 
                AchieveDrawables.achieve_ic_detalis_insist_10000steps_obtain_no);
        unobtainedIcons.put("C100000",
                AchieveDrawables.achieve_ic_detalis_insist_10w_obtain_no);
        unobtainedIcons.put("C300000",
                AchieveDrawables.achieve_ic_detalis_insist_30w_obtain_no);
        unobtainedIcons.put("C1000000",
                AchieveDrawables.achieve_ic_detalis_insist_100w_obtain_no);
    }
    
    /**
     * Removes this activity from the service's observers while it is not in the foreground; the
     * binding itself remains until onDestroy.
     */
    @Override
    protected void onPause()
    {
        if (achieveService != null)
        {
            achieveService.unregisterObserver(this);
        }
        super.onPause();
    }
    
    private void bindAchieveService()
    {
        Intent intent = new Intent(this, AchieveService.class);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }
    
    private void unbindAchieveService()
    {
        if (serviceConnection != null)
        {
            unbindService(serviceConnection);
        }
    }
    
    @Override
    protected void onDestroy()
    {
        unbindAchieveService();
        super.onDestroy();
    }
    
    /**
     * Back first closes an open detail overlay and finishes the activity only when the overlay is
     * already hidden.
     */
    @Override
    public void onBackPressed()
    {
        
        if (detailLayout.getVisibility() == RelativeLayout.VISIBLE)
        {
            detailLayout.setVisibility(RelativeLayout.GONE);
        }
        else
        {
            super.onBackPressed();
        }
    }
    
    /**
     * A tap on detailContainer hides the overlay. The share button checks connectivity first and
     * shows the network error dialog instead of the share screen when offline.
     */
    @Override
    public void onClick(View v)
    {
        if (AchieveIds.madel_deta == v.getId())
        {
            detailLayout.setVisibility(RelativeLayout.GONE);
        }
        else if (AchieveIds.achieve_medal_share == v.getId())
        {
            AchieveLog.d("AchieveMedalActivity", "click shared btn");
            
            if (!DateUtil.isNetworkAvailable(this))
            {
                DialogUtils.showNetworkErrorDialog(this);
            }
            else
            {
                openShareActivity();
            }
        }
    }
    
    
    /**
     * The share screen is addressed by class name and receives huid, the drawable id in
     * medalImage, and the texts currently shown in the overlay. It therefore shares whatever the
     * overlay last displayed.
     */
    private void openShareActivity(){
        Intent intent = new Intent();
        intent.setClassName(this,"com.huawei.achievement.ui.AchieveMedalShareActivity");
        intent.putExtra("huid", getHuid());
        intent.putExtra("medal_img", medalImage);
        intent.putExtra("medal_name", shareNameText.getText().toString());
        intent.putExtra("medal_desc", shareDescText.getText().toString());
        startActivity(intent);
    }
    
    /**
     * Returns "" until the service and its user profile are both available.
     */
    final String getHuid()
    {
        return achieveService != null && achieveService.getUserProfile() != null
            ? achieveService.getUserProfile().getHuid() : "";
    }
    
    /**
     * A result code of "0" with non-null data posts getMedals() as message 0; other results are
     * dropped and requestID is not used.
     */
    @Override
    public void onResponse(int requestID, AchieveResponse achieveResponse)
    {
        if ("0".equals(achieveResponse.getResultCode()))
        {
            if (achieveResponse.getData() != null)
            {
                sendMessage(0, achieveResponse
                    .getData().getMedals());
            }
        }
    }
    
   
    
    /**
     * 分别设置方正兰亭准黑字体或 Roboto 字体
     */
    private void applyTypeface()
    {
        // Only the font needed for the current locale is loaded; it goes to the share button, both
        // overlay texts and the status bar view.
        TextView statusBar = (TextView)findViewById(AchieveIds.medal_statusbar);
        if (AchieveUtils.isChineseLocale(this))
        {
            Typeface cnTypeface = FontUtils.getTypeface(this,
                 "fonts/font_fangzhenglantingzhunhei.ttf");
            shareButton.setTypeface(cnTypeface);
            shareNameText.setTypeface(cnTypeface);
            shareDescText.setTypeface(cnTypeface);
            statusBar.setTypeface(cnTypeface);
        }
        else
        {
            Typeface enTypeface = FontUtils.getTypeface(this,
                 "fonts/Roboto-Regular.ttf");
            shareButton.setTypeface(enTypeface);
            shareNameText.setTypeface(enTypeface);
            shareDescText.setTypeface(enTypeface);
            statusBar.setTypeface(enTypeface);
        }
    }
    
}
