/*
 * Copies the trimmed text into NewMomentActivity.content, uploads, and finishes the screen. An
 * IOException shows a network toast and keeps the screen open.
 */
package com.huawei.bone.social.ui;

import android.view.View;
import android.widget.Toast;

import com.huawei.bone.social.R;

import java.io.IOException;

/**
 * Posts the new moment with its text and pictures, and closes the screen.
 */
class OkButtonClickListener implements View.OnClickListener {

    private final NewMomentActivity activity;

    OkButtonClickListener(NewMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.content = activity.statusEditText.getText().toString().trim();
        // Disabled during the upload so a second tap cannot post twice; it is re-enabled only on
        // IOException, so the user can retry.
        activity.okButton.setEnabled(false);
        try {
            activity.uploadMoment();
        } catch (IOException e) {
            Toast.makeText(activity, R.string.connect_network, Toast.LENGTH_SHORT).show();
            activity.okButton.setEnabled(true);
            return;
        }
        activity.finish();
    }
}
