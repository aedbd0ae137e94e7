/*
 * Shows a modal pop-up for an AchieveMessage passed as the serializable "message" extra. Type 1 is
 * a rank level notice built from colored text spans, and any other type is a medal notice found by
 * category and level. onCreate calls loadMessage, which finishes at once if there is no message.
 * Otherwise it binds the views, attaches a ButtonClickListener carrying the "huid" extra, applies
 * fonts, and builds the medal maps before refreshContent reads them. The back key is overridden so
 * it does not close the pop-up.
 */
package com.huawei.achievement.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.achievement.AchieveArrays;
import com.huawei.achievement.AchieveDrawables;
import com.huawei.achievement.AchieveIds;
import com.huawei.achievement.AchieveLayouts;
import com.huawei.achievement.AchieveResources;
import com.huawei.achievement.model.AchieveMessage;
import com.huawei.achievement.model.MedalInfo;
import com.huawei.achievement.util.AchieveUtils;
import com.huawei.common.util.FontUtils;

import java.util.HashMap;
import java.util.Map;

public class AchieveMessageDialog extends Activity {
    private ScrollView scrollView;
    private ImageView medalImage;
    private TextView medalNameText;
    private TextView medalDescText;
    private TextView actionButton;
    private TextView titleText;
    private TextView contentText;
    private ImageView levelImage;

    /**
     * Set once in loadMessage and read by refreshContent for its type, level and category.
     */
    AchieveMessage message;

    /**
     * Keys are a category letter plus a threshold number, such as "B21". Values hold the
     * obtained-medal drawable with its name and dialog description.
     */
    Map<String, MedalInfo> medalInfoMap;

    /**
     * Uses the same twelve keys as medalInfoMap, each mapped to the entry at the matching index of
     * the achieve_medal_content array.
     */
    Map<String, String> medalContentMap;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(AchieveLayouts.achieve_message_dialog);
        loadMessage();
    }

    private void loadMessage() {
        // The else branch is needed because finish() does not return from this method; without it
        // a null message would reach the view code below.
        message = (AchieveMessage) getIntent().getSerializableExtra("message");
        if (message == null) {
            finish();
        } else {
            scrollView = (ScrollView) findViewById(AchieveIds.d_sview);
            medalImage = (ImageView) this.findViewById(AchieveIds.d_img);
            medalNameText = (TextView) this.findViewById(AchieveIds.d_text1);
            medalDescText = (TextView) this.findViewById(AchieveIds.d_text2);
            actionButton = (TextView) this.findViewById(AchieveIds.d_btn);
            titleText = (TextView) this.findViewById(AchieveIds.d_text_title);
            contentText = (TextView) this.findViewById(AchieveIds.d_text_content);
            levelImage = (ImageView) this.findViewById(AchieveIds.d_img_level);
            String mHuid = getIntent().getStringExtra("huid");
            actionButton.setOnClickListener(new ButtonClickListener(this, mHuid));
            applyFonts();
            // This order matters: refreshContent looks up medalInfoMap, so the maps must be built
            // first.
            initMedalMaps();
            refreshContent();
        }
    }


    private void initMedalMaps() {
        medalInfoMap = new HashMap<>();
        // Keys are tied to array positions 0 to 11 in the order listed below. Both arrays need at
        // least twelve entries, or an ArrayIndexOutOfBoundsException is thrown, and reordering a
        // resource array shifts every medal's text.
        String[] medalName = getResources().getStringArray(AchieveArrays.achieve_medal);
        String[] medalDesc = getResources().getStringArray(AchieveArrays.achieve_medal_dialog_desc);
        medalInfoMap.put("A5", new MedalInfo(AchieveDrawables.achieve_ic_detalis_insist_5km_obtain, medalName[0], medalDesc[0]));
        medalInfoMap.put("A10", new MedalInfo(AchieveDrawables.achieve_ic_detalis_insist_10km_obtain, medalName[1], medalDesc[1]));
        medalInfoMap.put("A20", new MedalInfo(AchieveDrawables.achieve_ic_detalis_insist_half_obtain, medalName[2], medalDesc[2]));
        medalInfoMap.put("A40", new MedalInfo(AchieveDrawables.achieve_ic_detalis_insist_full_obtain, medalName[3], medalDesc[3]));
        medalInfoMap.put("A100", new MedalInfo(AchieveDrawables.achieve_ic_detalis_insist_super_obtain, medalName[4], medalDesc[4]));
        medalInfoMap.put("B7", new MedalInfo(AchieveDrawables.achieve_ic_detalis_insist_7d_obtain, medalName[5], medalDesc[5]));
        medalInfoMap.put("B21", new MedalInfo(AchieveDrawables.achieve_ic_detalis_insist_21d_obtain, medalName[6], medalDesc[6]));
        medalInfoMap.put("B100", new MedalInfo(AchieveDrawables.achieve_ic_detalis_insist_100d_obtain, medalName[7], medalDesc[7]));
        medalInfoMap.put("C10000", new MedalInfo(AchieveDrawables.achieve_ic_detalis_insist_10000steps_obtain, medalName[8], medalDesc[8]));
        medalInfoMap.put("C100000", new MedalInfo(AchieveDrawables.achieve_ic_detalis_insist_10w_obtain, medalName[9], medalDesc[9]));
        medalInfoMap.put("C300000", new MedalInfo(AchieveDrawables.achieve_ic_detalis_insist_30w_obtain, medalName[10], medalDesc[10]));
        medalInfoMap.put("C1000000", new MedalInfo(AchieveDrawables.achieve_ic_detalis_insist_100_obtain, medalName[11], medalDesc[11]));

        medalContentMap = new HashMap<>();
        String[] contents = getResources().getStringArray(AchieveArrays.achieve_medal_content);
        medalContentMap.put("A5", contents[0]);
        medalContentMap.put("A10", contents[1]);
        medalContentMap.put("A20", contents[2]);
        medalContentMap.put("A40", contents[3]);
        medalContentMap.put("A100", contents[4]);
        medalContentMap.put("B7", contents[5]);
        medalContentMap.put("B21", contents[6]);
        medalContentMap.put("B100", contents[7]);
        medalContentMap.put("C10000", contents[8]);
        medalContentMap.put("C100000", contents[9]);
        medalContentMap.put("C300000", contents[10]);
        medalContentMap.put("C1000000", contents[11]);
    }

    private void refreshContent() {
        // A type 1 message hides the medal scroll area and shows the title, content and level
        // image, with the rank button label. Every other type takes the medal branch.
        if (message.getType() == 1) {
            scrollView.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
            contentText.setVisibility(View.VISIBLE);
            actionButton.setText(AchieveResources.achieve_msg_title_btn);
            levelImage.setVisibility(View.VISIBLE);
            // Level 1 closes the pop-up without showing it. Levels 2 to 5 each set their own rank
            // image and text, and any other level leaves the content text empty.
            if (message.getLevel() == 1) {
                finish();
            } else if (message.getLevel() == 2) {
                levelImage.setImageResource(AchieveDrawables.achieve_rank_level2);
                // Each level appends three spans: a lead-in in #A6000000 (black at alpha 0xA6),
                // the highlighted tip in #ffee3e00, and the level title followed by "!".
                contentText.append(colorText(getString(AchieveResources.achieve_msg_tip_l2_pre), Color.parseColor("#A6000000")));
                contentText.append(colorText(getString(AchieveResources.achieve_msg_tip_l2), Color.parseColor("#ffee3e00")));
                contentText.append(colorText(getString(AchieveResources.achieve_level_2_title_textview), Color.parseColor("#A6000000")) + "!");
            } else if (message.getLevel() == 3) {
                levelImage.setImageResource(AchieveDrawables.achieve_rank_level3);
                contentText.append(colorText(getString(AchieveResources.achieve_msg_tip_l3_pre), Color.parseColor("#A6000000")));
                contentText.append(colorText(getString(AchieveResources.achieve_msg_tip_l3), Color.parseColor("#ffee3e00")));
                contentText.append(colorText(getString(AchieveResources.achieve_level_3_title_textview), Color.parseColor("#A6000000")) + "!");
            } else if (message.getLevel() == 4) {
                levelImage.setImageResource(AchieveDrawables.achieve_rank_level4);
                contentText.append(colorText(getString(AchieveResources.achieve_msg_tip_l4_pre), Color.parseColor("#A6000000")));
                contentText.append(colorText(getString(AchieveResources.achieve_msg_tip_l4), Color.parseColor("#ffee3e00")));
                contentText.append(colorText(getString(AchieveResources.achieve_level_4_title_textview), Color.parseColor("#A6000000")) + "!");
            } else if (message.getLevel() == 5) {
                levelImage.setImageResource(AchieveDrawables.achieve_rank_level5);
                contentText.append(colorText(getString(AchieveResources.achieve_msg_tip_l5_pre), Color.parseColor("#A6000000")));
                contentText.append(colorText(getString(AchieveResources.achieve_msg_tip_l5), Color.parseColor("#ffee3e00")));
                contentText.append(colorText(getString(AchieveResources.achieve_level_5_title_textview), Color.parseColor("#A6000000")) + "!");
            }
        } else {
            scrollView.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
            contentText.setVisibility(View.GONE);
            actionButton.setText(AchieveResources.achieve_medal_dialog_text);
            levelImage.setVisibility(View.GONE);
            // key is category plus level, e.g. "A5" or "C10000"
            MedalInfo info = medalInfoMap.get(message.getCategory() + message.getLevel());
            if (info == null) {
                finish();
            } else {
                medalImage.setImageResource(info.getImageResId());
                medalNameText.setText(info.getName());
                medalDescText.setText(info.getDesc());
            }
        }
    }

    /**
     * The span covers the whole string from 0 to its length. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
     * later inserted at either edge out of the color, so each appended part keeps only its own
     * color.
     */
    private SpannableString colorText(String msg, int color) {
        SpannableString sp = new SpannableString(msg);
        sp.setSpan(new ForegroundColorSpan(color), 0, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Both typefaces are loaded before the language check, but only one is applied. medalNameText
     * is not in either list, so it keeps the layout's typeface.
     */
    private void applyFonts() {
        Typeface zty = FontUtils.loadTypeface(this, "fonts/font_fangzhenglantingzhunhei.ttf");
        Typeface enty = FontUtils.loadTypeface(this, "fonts/Roboto-Regular.ttf");
        if (AchieveUtils.isChineseLanguage(this)) {
            titleText.setTypeface(zty);
            medalDescText.setTypeface(zty);
            actionButton.setTypeface(zty);
            titleText.setTypeface(zty);
            contentText.setTypeface(zty);
        } else {
            titleText.setTypeface(enty);
            medalDescText.setTypeface(enty);
            actionButton.setTypeface(enty);
            titleText.setTypeface(enty);
            contentText.setTypeface(enty);
        }
    }

    /**
     * Because super is not called, pressing back neither finishes nor changes the activity. It
     * closes only through the finish() calls in loadMessage and refreshContent, or through
     * whatever the button listener does.
     */
    @Override
    public void onBackPressed() {
        // 禁止返回键
    }
}
