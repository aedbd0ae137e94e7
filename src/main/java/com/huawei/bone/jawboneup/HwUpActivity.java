package com.huawei.bone.jawboneup;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.common.ui.BaseTitleActivity;

/**
 * Stand-in for the UP service screen: the UP sign-in is an outside service this build does not
 * include, so the screen only tells so and, while a link is stored, lets the user remove it.
 */
public class HwUpActivity extends BaseTitleActivity implements View.OnClickListener {

    private JawboneUpHelper helper;

    @Override
    protected int getLayoutId() {
        return R.layout.hw_up_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new JawboneUpHelper(this);
        ((TextView) findViewById(R.id.hw_up_state)).setText(
                helper.isLoggedIn() ? R.string.hw_up_linked : R.string.hw_up_unavailable);
        Button button = (Button) findViewById(R.id.hw_up_logout);
        button.setText(R.string.up_logout);
        button.setVisibility(helper.isLoggedIn() ? View.VISIBLE : View.GONE);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        helper.logout();
        setResult(RESULT_OK);
        finish();
    }
}
