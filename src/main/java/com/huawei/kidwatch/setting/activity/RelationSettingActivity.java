/*
 * Collects a relation picture, a nickname and the watch's device code, and sends them with the
 * stored phone number to BindUserServiceProvider to bind the watch. initView sends taps on the
 * head picture to SelectPictrueActivity and taps on the bind button to onClick; onResume reads the
 * picture chosen there back from preferences and looks it up in RELATIONS. When the bind succeeds,
 * onResponse records the device code and the main manager flag, starts a device sync on a
 * background thread, opens KoneGuideActivity with the go-home extra and closes this screen.
 */
package com.huawei.kidwatch.setting.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.huawei.kidwatch.R;
import com.huawei.kidwatch.common.device.NotificationStore;
import com.huawei.kidwatch.common.entity.BindUserServiceProvider;
import com.huawei.kidwatch.common.entity.CurrentDeviceInfo;
import com.huawei.kidwatch.common.entity.KidWatchManager;
import com.huawei.kidwatch.common.entity.ResponseListener;
import com.huawei.kidwatch.common.entity.WatchInfo;
import com.huawei.kidwatch.common.entity.model.BaseEntityModel;
import com.huawei.kidwatch.common.entity.model.BindDeviceIOEntityModel;
import com.huawei.kidwatch.common.lib.utils.PreferenceUtil;
import com.huawei.kidwatch.common.lib.utils.SharedPreferenceUtil;
import com.huawei.kidwatch.common.lib.utils.ToastUtils;
import com.huawei.kidwatch.common.ui.base.KidWatchBaseActivity;
import com.huawei.kidwatch.guide.activity.KoneGuideActivity;
import com.huawei.kidwatch.menu.activity.SelectPictrueActivity;

/**
 * The last step of binding a watch: who the user is to the child (a picture, chosen on
 * SelectPictrueActivity, and a name) and the code the watch shows. The kids' watch server binds
 * the watch to the user (the first user becomes its main manager); the watch then becomes the
 * current one and the kids' watch home opens.
 */
public class RelationSettingActivity extends KidWatchBaseActivity implements View.OnClickListener, ResponseListener {

    /** The relation pictures of SelectPictrueActivity, their art and their names, in the same order. */
    static final int[][] RELATIONS = {
        {R.id.menu_img_sister_on, R.drawable.kw_pic_relation_sister, R.string.kw_relation_sister},
        {R.id.menu_img_mother_on, R.drawable.kw_pic_relation_mother, R.string.kw_relation_mother},
        {R.id.menu_img_gm_on, R.drawable.kw_pic_relation_gm, R.string.kw_relation_grandmother},
        {R.id.menu_img_father_on, R.drawable.kw_pic_relation_father, R.string.kw_relation_father},
        {R.id.menu_img_brother_on, R.drawable.kw_pic_relation_brother, R.string.kw_relation_brother},
        {R.id.menu_img_gf_on, R.drawable.kw_pic_relation_gf, R.string.kw_relation_grandfather}};

    ImageView headView;

    EditText nicknameView;

    EditText deviceCodeView;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_relation_setting);
        headView = (ImageView) findViewById(R.id.relation_img_head);
        nicknameView = (EditText) findViewById(R.id.relation_et_nickname);
        deviceCodeView = (EditText) findViewById(R.id.relation_et_devicecode);
        headView.setOnClickListener(this);
        findViewById(R.id.relation_btn_bind).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The picture chosen on SelectPictrueActivity, and its name unless the user typed one.
        if (!PreferenceUtil.getBoolean(this, "isselectImg")) {
            return;
        }
        // The chosen picture's view id, compared with the first column of RELATIONS; the default 0
        // is never a resource id, so then nothing changes.
        int chosen = PreferenceUtil.getInt(this, "selectedimg", 0);
        // Each row is {view id, drawable, name string}; for example, when chosen is
        // R.id.menu_img_mother_on the head shows kw_pic_relation_mother and an empty nickname
        // becomes kw_relation_mother.
        for (int[] relation : RELATIONS) {
            if (relation[0] == chosen) {
                headView.setImageResource(relation[1]);
                // A nickname the user typed is kept; only an empty field takes the relation's
                // name.
                if (TextUtils.isEmpty(nicknameView.getText())) {
                    nicknameView.setText(relation[2]);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The head picture opens the picture chooser; any other click is the bind button, the only
        // other view given this listener.
        if (v.getId() == R.id.relation_img_head) {
            startActivity(new Intent(this, SelectPictrueActivity.class));
            return;
        }
        // Both values are trimmed, so a field holding only spaces counts as empty.
        String nickname = nicknameView.getText().toString().trim();
        String code = deviceCodeView.getText().toString().trim();
        // With either field empty nothing is sent: the focus goes to the nickname if it is empty,
        // otherwise to the device code.
        if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(code)) {
            (TextUtils.isEmpty(nickname) ? nicknameView : deviceCodeView).requestFocus();
            return;
        }
        BindDeviceIOEntityModel model = new BindDeviceIOEntityModel();
        model.deviceCode = code;
        model.nickname = nickname;
        // The number the user gave on SetPhoneNumActivity, read from the same preference key.
        model.phoneNum = PreferenceUtil.getString(this, "sharedpreferences_phone_number");
        // This activity is the listener, so the answer comes back to onResponse.
        BindUserServiceProvider.getService(this).bindDevice(model, this);
    }

    @Override
    public void onResponse(BaseEntityModel response) {
        BindDeviceIOEntityModel model = (BindDeviceIOEntityModel) response;
        // On failure the server's retMsg is shown, or the error text when retMsg is empty; for
        // KidWatchManager.ACCOUNT_EXPIRED no message is shown here.
        if (model.retCode != 0) {
            if (model.retCode != KidWatchManager.ACCOUNT_EXPIRED) {
                ToastUtils.show(this, TextUtils.isEmpty(model.retMsg) ? model.error : model.retMsg);
            }
            return;
        }
        WatchInfo.setDeviceCode(model.deviceCode);
        // A server type of "1" makes this user the watch's main manager; any other value, null
        // included, clears the flag.
        CurrentDeviceInfo.setMainManager("1".equals(model.type));
        SharedPreferenceUtil.putString(this, "sharedpreferences_watch_device_code", model.deviceCode);
        PreferenceUtil.putBoolean(this, "sharedpreferences_watch_kid_isbinded", true);
        // Read on this thread before the sync thread starts; the thread is given the application
        // context rather than the activity, which finishes straight after.
        final String userId = PreferenceUtil.getString(this, "huawei_huid");
        new Thread(new Runnable() {
            @Override
            public void run() {
                NotificationStore.syncDevices(getApplicationContext(), userId, null);
            }
        }).start();
        // The guide screen is started with the go-home extra set, and finish takes this binding
        // step off the back stack.
        Intent home = new Intent(this, KoneGuideActivity.class);
        home.putExtra("extra_bone_to_kone_gohome", true);
        startActivity(home);
        finish();
    }
}
