/*
 * Runs a runtime permission request for other code and closes once the answer arrives. onCreate
 * takes the permissions and request code from the intent extras and passes them to
 * PermissionRequester. onRequestPermissionsResult gives the code and grant results to
 * PermissionResultHandler, then finishes. The code is saved across a restore so the prompt is not
 * sent twice.
 */
package com.huawei.sns.ui.permissions;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.sns.ui.common.SNSBaseFragmentActivity;

public final class PermissionsActivity extends SNSBaseFragmentActivity {
    private int requestCode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 means nothing was requested yet. A restored state carries the code saved in
        // onSaveInstanceState, which skips the request below.
        requestCode = savedInstanceState != null ? savedInstanceState.getInt("request_code", -1) : -1;
        // Only request on first start, not after a restore
        if (requestCode == -1) {
            Intent intent = getIntent();
            if (intent != null) {
                Bundle extra = intent.getExtras();
                if (extra != null) {
                    String[] requestedPermissions = extra.getStringArray("requested_permissions");
                    // A missing key reads as 0, not -1, so even then a later restore does not
                    // request again.
                    requestCode = extra.getInt("request_code");
                    PermissionRequester.request(this, requestCode, requestedPermissions);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("request_code", requestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        this.requestCode = requestCode;
        PermissionResultHandler.getInstance(this).onResult(this.requestCode, grantResults);
        finish();
    }

}
