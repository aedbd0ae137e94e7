/*
 * Find-phone guide screen: it supplies the guide layout to the base class and sets its title after
 * the base onCreate runs.
 */
package com.huawei.af500.ui;

import android.os.Bundle;

import com.huawei.af500.LayoutIds;
import com.huawei.af500.StringIds;

/**
 * 
 * 查找手机实现
 */
public class FindPhoneGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showTitle(StringIds.find_phone);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.act_findphone_guide;
    }
}
