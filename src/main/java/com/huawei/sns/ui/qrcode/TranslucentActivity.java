/*
 * A base screen with no title bar, which switches to an immersive status bar when StatusBarUtil
 * reports support.
 */
package com.huawei.sns.ui.qrcode;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.huawei.sns.util.StatusBarUtil;

public class TranslucentActivity extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature only takes effect before content is set, so it runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        applyImmersiveStatusBar();
    }

    private void applyImmersiveStatusBar() {
        if (StatusBarUtil.isImmersiveSupported()) {
            StatusBarUtil.applyImmersive(this);
        }
    }
}
