/*
 * Dispatches a tap on a services row to the ServicesActivity method for the row's type. The
 * listener holds no state of its own.
 */
package com.huawei.bone.sns.newIdeafactory;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the service of a row by its type: 2 MyFitnessPal, 3 WeChat, 4 QQ health, 5 Alipay,
 * 6 HealthKit.
 */
class ServiceItemClickListener implements AdapterView.OnItemClickListener {

    private final ServicesActivity activity;

    ServiceItemClickListener(ServicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is looked up in activity.serviceItems, which must match the adapter's rows.
        // For example, a row of type 4 calls openQqHealthActivity.
        switch (activity.serviceItems.get(position).getType()) {
            case 2:
                activity.openMyFitnessActivity();
                break;
            case 3:
                activity.openWeChatPublicActivity();
                break;
            case 4:
                activity.openQqHealthActivity();
                break;
            case 5:
                activity.openAlipayActivity();
                break;
            case 6:
                activity.openHealthKitActivity();
                break;
            // Any type outside 2 to 6 is ignored.
            default:
                break;
        }
    }
}
