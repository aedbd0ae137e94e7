package com.huawei.bone.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.bone.R;
import com.huawei.bone.ui.setting.SelectDeviceActivity;
import com.huawei.common.ui.BaseTitleActivity;

/**
 * Introduces the AF500 when it is chosen as the device; "Next" makes it the chosen device and goes on
 * to the AF500's own screens.
 */
public class AF500IntroduceActivity extends BaseTitleActivity implements View.OnClickListener
{
    private boolean isStartupGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        isStartupGuide = getIntent().getBooleanExtra("isStartupGuide", false);
        findViewById(R.id.af500_introduce_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        SelectDeviceActivity.resetIfDeviceChanged(this);
        SelectDeviceActivity.resetDeviceSelection(this);
        Intent intent = new Intent();
        intent.setClassName(this, "com.huawei.af500.ui.SettingActivity");
        intent.putExtra("isStartupGuide", isStartupGuide);
        startActivity(intent);
        finish();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.af500_introduce_bone_app;
    }
}
