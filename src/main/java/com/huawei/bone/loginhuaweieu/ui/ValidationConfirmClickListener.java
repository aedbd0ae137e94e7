package com.huawei.bone.loginhuaweieu.ui;

import android.text.TextUtils;
import android.view.View;

import com.huawei.bone.R;

/**
 * OK on the code screen: the typed code is checked; an empty one is refused at once.
 */
class ValidationConfirmClickListener implements View.OnClickListener {
    private final LoginCommonActivity activity;

    ValidationConfirmClickListener(LoginCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String code = activity.validationInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            activity.errorTipView.setText(R.string.eu_verification_code_empty);
            activity.errorTipView.setVisibility(View.VISIBLE);
            return;
        }
        activity.errorTipView.setVisibility(View.GONE);
        activity.requestValidation(code);
    }
}
