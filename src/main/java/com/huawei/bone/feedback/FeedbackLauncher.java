package com.huawei.bone.feedback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.huawei.bone.R;

/**
 * Opens a feedback message about the app in the user's mail app, addressed to the feedback
 * address of the app's resources.
 */
public final class FeedbackLauncher {

    private FeedbackLauncher() {
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + activity.getString(R.string.feedback_mail_address)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_mail_subject));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.feedback_no_mail_app, Toast.LENGTH_SHORT).show();
        }
    }
}
