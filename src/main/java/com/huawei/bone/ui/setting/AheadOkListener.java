/*
 * When OK is tapped in the lead time dialog, the first wheel's text is read from the activity's
 * picker and written into the lead time view. The minute unit is shown or hidden to match, then
 * the prompt is refreshed and the dialog closed.
 */
package com.huawei.bone.ui.setting;

import android.content.DialogInterface;
import android.view.View;

import com.huawei.bone.R;

/**
 * Takes the picked lead time of the smart alarm; 0 minutes shows the "close" label without a unit.
 */
class AheadOkListener implements DialogInterface.OnClickListener {

    private final SmartAlarmClockActivity activity;

    AheadOkListener(SmartAlarmClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String minutes = activity.aheadPicker.getFirstText();
        // The picked value is compared as text, so only an exact "0" takes the close label.
        if ("0".equals(minutes)) {
            activity.aheadTimeView.setText(activity.getString(R.string.settings_close));
            activity.aheadUnitView.setVisibility(View.GONE);
        } else {
            activity.aheadTimeView.setText(minutes);
            activity.aheadUnitView.setVisibility(View.VISIBLE);
        }
        // This runs after the label and unit are set, so the prompt is refreshed once the new lead
        // time is on screen.
        activity.updatePrompt();
        dialog.dismiss();
    }
}
