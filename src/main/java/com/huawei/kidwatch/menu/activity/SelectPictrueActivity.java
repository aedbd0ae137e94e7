/*
 * Lets the user pick one of six relationship pictures: a click clears every highlight, highlights
 * the clicked picture, saves its view ID under "selectedimg", sets "isselectImg" to true in
 * preferences, then closes the screen. bindViews must run after setContentView so the image
 * lookups find the layout's views. The cancel image gets its own listener rather than onClick.
 */
package com.huawei.kidwatch.menu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.huawei.kidwatch.common.lib.utils.PreferenceUtils;
import com.huawei.kidwatch.menu.R;

public class SelectPictrueActivity extends Activity implements View.OnClickListener {

    //定义图标ID的集合
    private int[] relationImageIds =
            new int[]{R.id.menu_img_sister_on, R.id.menu_img_mother_on, R.id.menu_img_gm_on,
                    R.id.menu_img_father_on, R.id.menu_img_brother_on, R.id.menu_img_gf_on};

    //爷爷
    private ImageView grandfatherImage;

    //父亲
    private ImageView fatherImage;
    //兄弟
    private ImageView brotherImage;
    //奶奶
    private ImageView grandmotherImage;
    //母亲图片
    private ImageView motherImage;
    //姐姐图片
    private ImageView sisterImage;
    //取消按钮
    private ImageView cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_select_headcion_pictrue);
        bindViews();
    }

    private void bindViews() {
        sisterImage = (ImageView) findViewById(R.id.menu_img_sister_on);

        motherImage = (ImageView) findViewById(R.id.menu_img_mother_on);

        grandmotherImage = (ImageView) findViewById(R.id.menu_img_gm_on);

        fatherImage = (ImageView) findViewById(R.id.menu_img_father_on);

        brotherImage = (ImageView) findViewById(R.id.menu_img_brother_on);

        grandfatherImage = (ImageView) findViewById(R.id.menu_img_gf_on);

        cancelButton = (ImageView) findViewById(R.id.menu_pic_cancle);
        cancelButton.setOnClickListener(new SelectPictrueCancelListener(this));
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Clearing first leaves at most one picture highlighted.
        clearSelection();
        // 保存选中的图标ID
        PreferenceUtils.putInt(this, "selectedimg", viewId);

        // 设置当前选中图标的选中背景
        if (viewId == R.id.menu_img_sister_on) {
            sisterImage.setBackgroundResource(R.drawable.kw_pic_relation_mid_selected);
        } else if (viewId == R.id.menu_img_mother_on) {
            motherImage.setBackgroundResource(R.drawable.kw_pic_relation_mid_selected);
        } else if (viewId == R.id.menu_img_gm_on) {
            grandmotherImage.setBackgroundResource(R.drawable.kw_pic_relation_mid_selected);
        } else if (viewId == R.id.menu_img_brother_on) {
            brotherImage.setBackgroundResource(R.drawable.kw_pic_relation_mid_selected);
        } else if (viewId == R.id.menu_img_father_on) {
            fatherImage.setBackgroundResource(R.drawable.kw_pic_relation_mid_selected);
        } else if (viewId == R.id.menu_img_gf_on) {
            grandfatherImage.setBackgroundResource(R.drawable.kw_pic_relation_mid_selected);
        }

        // 设置是否选中照片
        PreferenceUtils.putBoolean(this, "isselectImg", true);
        // A view ID outside the six is still saved and the flag still set, only no picture is
        // highlighted; the screen closes either way.
        finish();
    }

    /**
     * View.setBackground needs API 16, so the lint check for newer calls is suppressed here.
     */
    @SuppressLint("NewApi")
    private void clearSelection() {
        for (int i = 0; i < relationImageIds.length; i++) {
            ((ImageView) findViewById(relationImageIds[i])).setBackground(null);
        }
    }

}
