/*
 * Activity opened by the DFU dialog's Next button; layout id 0.
 */
package com.huawei.af500.baseband;

import com.huawei.af500.ui.BaseActivity;

public class ST_UpgradeActivity extends BaseActivity {

	@Override
	protected int getLayoutId() {
		return 0;
	}

}
