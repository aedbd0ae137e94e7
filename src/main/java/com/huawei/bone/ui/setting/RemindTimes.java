package com.huawei.bone.ui.setting;

import android.widget.TextView;

/**
 * Reads the moving reminder's values back from the texts that show them (their tags hold the
 * stored form).
 */
final class RemindTimes {

    private RemindTimes() {
    }

    /** The hour of an "HH:mm" time: "08:00" gives 8; no time gives 0. */
    static int hourOf(TextView timeText) {
        Object tag = timeText.getTag();
        String time = tag != null ? tag.toString() : timeText.getText().toString();
        if (time.length() < 2) {
            return 0;
        }
        return Integer.parseInt(time.substring(0, 2));
    }

    /** The interval in minutes shown by the interval text. */
    static int intervalOf(TextView intervalText) {
        Object tag = intervalText.getTag();
        return Integer.parseInt(tag != null ? tag.toString() : intervalText.getText().toString());
    }
}
