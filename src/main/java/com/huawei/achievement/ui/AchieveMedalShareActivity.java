/*
 * Builds a shareable medal card from intent extras, filling in the medal image, name and
 * description, and also the user's head image and name when a "huid" extra is present. It then
 * sets the share region's height from the screen width and opens a ShareDialog right away, with a
 * ShareActionListener built on this activity. Last, it picks one typeface by UI language and
 * applies it to all five text views.
 */
package com.huawei.achievement.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.achievement.AchieveDimens;
import com.huawei.achievement.AchieveIds;
import com.huawei.achievement.AchieveLayouts;
import com.huawei.achievement.share.ShareDialog;
import com.huawei.achievement.util.AchieveImageUtil;
import com.huawei.achievement.util.AchieveLog;
import com.huawei.achievement.util.AchieveUtils;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.UserInfoTable;
import com.huawei.common.util.FontUtils;

public class AchieveMedalShareActivity extends Activity {
    /**
     * Root layout of the share card. It is assigned in onCreate and keeps package access.
     */
    RelativeLayout shareLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AchieveLayouts.achieve_medal_share_2);
        shareLayout = (RelativeLayout) findViewById(AchieveIds.madel_share_rlayout);
        TextView textView1 = (TextView) findViewById(AchieveIds.medal_share_nick);//昵称
        ImageView imgHead = (ImageView) findViewById(AchieveIds.medal_share_head);//头像
        ImageView imgMedal = (ImageView) findViewById(AchieveIds.medal_share_img);//勋章
        TextView textView = (TextView) findViewById(AchieveIds.medal_share_text);
        TextView content = (TextView) findViewById(AchieveIds.achieve_medal_content);
        Intent intent = getIntent();
        String id = intent.getStringExtra("huid");
        // Defaults to 0 when the "medal_img" extra is absent. The value is passed straight to
        // setImageResource.
        int img = intent.getIntExtra("medal_img", 0);
        String name = intent.getStringExtra("medal_name");
        String medalContent = intent.getStringExtra("medal_desc");
        imgMedal.setImageResource(img);
        textView.setText(name);
        content.setText(medalContent);
        if (!TextUtils.isEmpty(id)) {
            UserInfoTable info = BOneDBUtil.getUserInfoTable(this, id);
            // The head image is replaced only when the path is non-empty and the bitmap loads.
            // Otherwise the layout's default image stays.
            if (info.headImagePath != null && !"".equals(info.headImagePath)) {
                Bitmap bitmap = AchieveImageUtil.loadImage(this, info.headImagePath);
                if (bitmap != null) {
                    imgHead.setImageBitmap(bitmap);
                }
            }
            // Prefers the nickname and falls back to userName when the nickname is empty.
            if (!info.nickName.equals("") && info.nickName.length() > 0) {
                textView1.setText(info.nickName);
            } else {
                textView1.setText(info.userName);
            }
        }
        float density = getResources().getDisplayMetrics().density;
        int w = getResources().getDisplayMetrics().widthPixels;
        // getDimension returns pixels as a float, and the cast truncates. For example, widthPixels
        // 1080 with a 16dp margin at density 3 gives 48px, so h = 1080 - 96 = 984.
        int h = (int) (w - getResources().getDimension(AchieveDimens.medal_share_margin_left) * 2);
        AchieveLog.log("AchieveMedalShareActivity", "density=" + density + " h=" + h);

        RelativeLayout shareWrapper = (RelativeLayout) findViewById(AchieveIds.medal_share_region);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shareWrapper.getLayoutParams();
        params.height = h;
        shareWrapper.setLayoutParams(params);
        // The dialog opens during onCreate, so the share choices appear as soon as the card does.
        // The font setup below still runs on the same views afterwards.
        showShareDialog();
        TextView textView2 = (TextView) findViewById(AchieveIds.medal_share_title);
        TextView textView3 = (TextView) findViewById(AchieveIds.medal_share_from);
        // Chinese locales get the bundled Chinese font asset and all others get Roboto. Both
        // branches set the same five views.
        if (AchieveUtils.isChineseLanguage(this)) {
            Typeface type = FontUtils.loadTypeface(this, "fonts/font_fangzhenglantingzhunhei.ttf");
            textView2.setTypeface(type);
            textView3.setTypeface(type);
            textView1.setTypeface(type);
            textView.setTypeface(type);
            content.setTypeface(type);

        } else {
            Typeface type = FontUtils.loadTypeface(this, "fonts/Roboto-Regular.ttf");
            textView2.setTypeface(type);
            textView3.setTypeface(type);
            textView1.setTypeface(type);
            textView.setTypeface(type);
            content.setTypeface(type);
        }
    }

    private void showShareDialog() {
        ShareDialog dialog = new ShareDialog(this);
        dialog.setShareListener(new ShareActionListener(this));
        dialog.show();
    }

}
