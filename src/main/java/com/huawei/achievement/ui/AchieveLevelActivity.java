/*
 * Shows the user's current level, how much distance remains to the next level, and a portrait in
 * the header. onCreate inflates the layout, caches its views, binds AchieveService, loads the
 * portrait and sets fonts. A successful AchieveResponse reaching onResponse is reduced to its
 * total distance and posted through handler as message 0, rather than applied to views directly.
 * updateLevel places a distance in one of five tiers split at 10, 50, 100 and 200, and fills the
 * title, the next-level name, the badge and the remaining-distance text. getHuid reads the user id
 * from the bound service and falls back to an empty string while achieveService is unset.
 */
package com.huawei.achievement.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.achievement.AchieveDrawables;
import com.huawei.achievement.AchieveIds;
import com.huawei.achievement.AchieveLayouts;
import com.huawei.achievement.AchieveResources;
import com.huawei.achievement.model.AchieveResponse;
import com.huawei.achievement.util.AchieveImageUtil;
import com.huawei.achievement.util.AchieveLog;
import com.huawei.achievement.util.AchieveUtils;
import com.huawei.achievement.service.AchieveDataListener;
import com.huawei.achievement.service.AchieveService;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.UserInfoTable;
import com.huawei.common.util.FontUtils;

public class AchieveLevelActivity extends Activity implements AchieveDataListener
{
    
    static String TAG = "AchieveGradeActivity";
    
    AchieveService achieveService;
    
    private RelativeLayout headLayout;
    
    private ImageView headImage;
    
    private TextView levelTitle;
    
    private TextView levelImage;
    
    private TextView desc1;
    
    private TextView desc2;
    
    private TextView desc3;
    
    private TextView desc5;
    
    private TextView levelName;
    
    private TextView titleText;
    
    /**
     * Built with a reference to this activity; onResponse reaches the UI only through messages
     * that sendMessage queues here.
     */
    private Handler handler = new LevelHandler(this);
    
    /**
     * Used by both bindService and unbindService; it is created with the field, so the same
     * instance serves the whole activity life.
     */
    ServiceConnection serviceConnection = new LevelServiceConnection(this);
    
    /**
     * Message.obtain takes a recycled Message from the shared pool; what carries the message kind
     * and obj the payload, for example what 0 with a Double distance from onResponse.
     */
    private void sendMessage(int what, Object obj)
    {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }
    
    /**
     * Every view field is looked up first, because refreshHeadIcon, applyTypeface and later
     * updateLevel dereference them without null checks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(AchieveLayouts.achieve_level_layout);
        levelTitle = (TextView)findViewById(AchieveIds.achieve_level_currentlevel);
        titleText = (TextView)findViewById(AchieveIds.achieve_level_2_title_level);
        levelImage = (TextView)findViewById(AchieveIds.achieve_level_currentImge);
        headImage = (ImageView)findViewById(AchieveIds.achieve_grade_img);
        headLayout = (RelativeLayout)findViewById(AchieveIds.achieve_grade_img_rlayout);
        
        desc1 = (TextView)findViewById(AchieveIds.achieve_level_two_desc_1);
        desc2 = (TextView)findViewById(AchieveIds.achieve_level_two_desc_2);
        desc3 = (TextView)findViewById(AchieveIds.achieve_level_two_desc_3);
        
        levelName = (TextView)findViewById(AchieveIds.achieve_level_two_desc_4);
        desc5 = (TextView)findViewById(AchieveIds.achieve_level_two_desc_5);
        bindAchieveService();
        // Runs right after bindService returns, and binding callbacks arrive later on the main
        // thread. So getHuid here sees achieveService only if it was already set; otherwise the
        // user is looked up with an empty huid.
        refreshHeadIcon();
        applyTypeface();        
    }
    
    
    
    /**
     * Picks the tier whose threshold the distance first falls below, sets sum to that threshold
     * minus distance, and writes sum into desc2. Example: distance 37.5 falls in the below-50
     * tier, so sum is 12.5 and desc2 reads 12.5. Distance 40 gives sum 10, which is formatted as
     * 10.0 and shown as 10. Negative input lands in the first tier with a sum above 10.
     */
    final void updateLevel(double distance)
    {
        // 距下一等级还差的数值
        double sum = 0;
        
        // Thresholds are exclusive upper bounds: a distance of exactly 10 already counts as the
        // second tier, with sum 40.
        if (distance < 10)
        {
            sum = 10 - distance;
            levelTitle.setText(getResources().getString(AchieveResources.achieve_level_1_title_textview));
            levelName.setText(getResources().getString(AchieveResources.achieve_level_2_title_textview));
            
            levelImage.setBackgroundResource(AchieveDrawables.achieve_rank_head_level1); 
        }
        else if (distance < 50)
        {
            sum = 50 - distance;
            levelTitle.setText(getResources().getString(AchieveResources.achieve_level_2_title_textview));
            levelName.setText(getResources().getString(AchieveResources.achieve_level_3_title_textview));
            levelImage.setBackgroundResource(AchieveDrawables.achieve_rank_head_level); 
            
        }
        else if (distance < 100)
        {
            sum = 100 - distance;
            
            levelTitle.setText(getResources().getString(AchieveResources.achieve_level_3_title_textview));
            levelName.setText(getResources().getString(AchieveResources.achieve_level_4_title_textview));
            levelImage.setBackgroundResource(AchieveDrawables.achieve_rank_head_level3); 
            
        }
        else if (distance < 200)
        {
            sum = 200 - distance;
            //获取等级的标题
            levelTitle.setText(getResources().getString(AchieveResources.achieve_level_4_title_textview));
            levelName.setText(getResources().getString(AchieveResources.achieve_level_5_title_textview));
            //获取等级的icon
            levelImage.setBackgroundResource(AchieveDrawables.achieve_rank_head_level4); 
        }
        else
        {        	
            // At 200 or more there is no next level, so sum stays 0 and desc1 and desc2 are
            // hidden. desc3, levelName and desc5 receive fixed tier-five strings by resource id
            // through setText(int).
            levelTitle.setText(getResources().getString(AchieveResources.achieve_level_5_title_textview));
            levelImage.setBackgroundResource(AchieveDrawables.achieve_rank_head_level5); 
            desc1.setVisibility(TextView.GONE);
            desc2.setVisibility(TextView.GONE);
            desc3.setText(AchieveResources.achieve_msg_tip_l1_pre);
            levelName.setText(AchieveResources.achieve_level_5_title_textview); 
            desc5.setText(AchieveResources.achieve_level_5_two_desc_suff);
        }
        
        // Keeps one decimal place; Double.valueOf boxes sum for the varargs format call.
        String distanceText = String.format("%.1f", Double.valueOf(sum));
        
        // Drops a trailing .0 so whole values show as integers, e.g. 10.0 becomes 10 while 12.5 is
        // kept. This runs in every tier, including the last, where the hidden desc2 gets 0.
        desc2.setText(distanceText.replace(".0", ""));
    }
    
    /**
     * Releases the binding made in onCreate, so each created activity binds once and unbinds once.
     */
    @Override
    protected void onDestroy()
    {
        unbindAchieveService();
        super.onDestroy();
    }
    
    private void bindAchieveService()
    {
        Intent intent = new Intent(this, AchieveService.class);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }
    
    /**
     * Android's unbindService throws IllegalArgumentException for a connection that is not
     * currently bound, so this must pair with the bindService call in onCreate.
     */
    private void unbindAchieveService()
    {
        if (serviceConnection != null)
        {
            unbindService(serviceConnection);
        }
    }
    
    /**
     * Ignores a null response, any result code other than "0", and a response without data.
     * Otherwise it boxes the total distance and queues it as message 0. requestID is not
     * consulted, so every successful response is treated alike.
     */
    @Override
    public void onResponse(int requestID, AchieveResponse achieveResponse)
    {
        if (achieveResponse != null && "0".equals(achieveResponse.getResultCode()))
        {
            if (achieveResponse.getData() != null)
            {
                sendMessage(0, Double.valueOf(achieveResponse.getData()
                    .getTotalDistance()));
            }
        }
    }
    

    /**
     * Returns "" when the service is unset or has no profile; getUserProfile is called twice, once
     * for the check and once for the value.
     */
    final String getHuid()
    {
        return achieveService != null && achieveService.getUserProfile() != null
            ? achieveService.getUserProfile().getHuid() : "";
    }
    
    
    
    /**
     * Looks up the stored user record by huid and shows its portrait on the white circle
     * background. A missing record, a null or empty portrait, or a bitmap that fails to load all
     * clear the image and restore the default rank-head background.
     */
    final void refreshHeadIcon()
    {
        UserInfoTable userInfoTable = BOneDBUtil.getUserInfoTable(this, getHuid());
        
        AchieveLog.d(TAG, "refreshHeadIcon() userInfoTable=" + userInfoTable + " huid=" + getHuid());
        if (userInfoTable == null || userInfoTable.portrait == null
            || "".equals(userInfoTable.portrait))
        {
            headImage.setImageBitmap(null);
            headLayout.setBackgroundResource(AchieveDrawables.achieve_level_rank_head);
            return;
        }
        
        AchieveLog.d(TAG, "refreshHeadIcon() userInfoTable.portrait=" + userInfoTable.portrait);
        
        // getBitmap is given the stored portrait string; a null result is handled the same way as
        // having no portrait at all.
        Bitmap bmp = AchieveImageUtil.getBitmap(this, userInfoTable.portrait);
        if (bmp != null)
        {
            headImage.setImageBitmap(bmp);
            headLayout.setBackgroundResource(AchieveDrawables.achieve_white_cycle);
        }
        else
        {
            headImage.setImageBitmap(null);
            headLayout.setBackgroundResource(AchieveDrawables.achieve_level_rank_head);
        }
    }
    
    /**
     * Loads the Chinese font and Roboto once, then gives each text view one of them depending on
     * AchieveUtils.isChineseLocale.
     */
    private void applyTypeface()
    {
        Typeface cnTypeface = FontUtils.getTypeface(this,
            "fonts/font_fangzhenglantingzhunhei.ttf");
        Typeface enTypeface = FontUtils.getTypeface(this, "fonts/Roboto-Regular.ttf");
        
        TextView tex_grade = (TextView) findViewById(AchieveIds.achieve_grade_text);
        TextView tex_grade_txw = (TextView) findViewById(AchieveIds.achieve_grade_txw);
        TextView achieve_level_1 = (TextView) findViewById(AchieveIds.achieve_level_1_content_textView);
        TextView achieve_level_2 = (TextView) findViewById(AchieveIds.achieve_level_2_title_level);
        TextView achieve_level_2_2 = (TextView) findViewById(AchieveIds.achieve_level_2_content_textView);
        TextView tex_grade_ttx = (TextView) findViewById(AchieveIds.achieve_grade_ttx);
        TextView achieve_level_3 = (TextView) findViewById(AchieveIds.achieve_level_3_content_textView);
        TextView tex_grade_tetx = (TextView) findViewById(AchieveIds.achieve_grade_tetx);
        TextView achieve_level_4 = (TextView) findViewById(AchieveIds.achieve_level_4_content_textView);
        TextView tex_grade_etx = (TextView) findViewById(AchieveIds.achieve_grade_etx);
        TextView achieve_level_5 = (TextView) findViewById(AchieveIds.achieve_level_5_content_textView);
        TextView tex_grade_etiwe = (TextView) findViewById(AchieveIds.achieve_grade_etiwe);
        if (AchieveUtils.isChineseLocale(this))
        {   
            tex_grade_txw.setTypeface(cnTypeface);            
            achieve_level_1.setTypeface(cnTypeface);         
            achieve_level_2.setTypeface(cnTypeface);
            achieve_level_2_2.setTypeface(cnTypeface);
            
            tex_grade_ttx.setTypeface(cnTypeface);
            achieve_level_3.setTypeface(cnTypeface);
            tex_grade_tetx.setTypeface(cnTypeface);
            achieve_level_4.setTypeface(cnTypeface);
            tex_grade_etx.setTypeface(cnTypeface);
            achieve_level_5.setTypeface(cnTypeface);
            tex_grade_etiwe.setTypeface(cnTypeface);  
            
            tex_grade.setTypeface(cnTypeface);
            levelTitle.setTypeface(cnTypeface);
            titleText.setTypeface(cnTypeface);
            desc1.setTypeface(cnTypeface);
            // desc2 holds the numeric remaining distance, so it gets Roboto even in the Chinese
            // locale.
            desc2.setTypeface(enTypeface);
            desc3.setTypeface(cnTypeface);
            levelName.setTypeface(cnTypeface);
            desc5.setTypeface(cnTypeface);
            
            
        }
        else
        {
            tex_grade_txw.setTypeface(enTypeface);           
            achieve_level_1.setTypeface(enTypeface);
            achieve_level_2.setTypeface(enTypeface);
            achieve_level_2_2.setTypeface(enTypeface);  
            
            tex_grade_ttx.setTypeface(enTypeface);
            achieve_level_3.setTypeface(enTypeface);
            tex_grade_tetx.setTypeface(enTypeface);
            achieve_level_4.setTypeface(enTypeface);
            tex_grade_etx.setTypeface(enTypeface);
            achieve_level_5.setTypeface(enTypeface);
            tex_grade_etiwe.setTypeface(enTypeface);
            
            // tex_grade keeps the Chinese font in both branches.
            tex_grade.setTypeface(cnTypeface);
            levelTitle.setTypeface(enTypeface);
            titleText.setTypeface(enTypeface);
            desc1.setTypeface(enTypeface);
            desc2.setTypeface(enTypeface);
            desc3.setTypeface(enTypeface);
            levelName.setTypeface(enTypeface);
            desc5.setTypeface(enTypeface);
                  
        }
    }    
}
