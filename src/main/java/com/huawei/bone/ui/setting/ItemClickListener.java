/*
 * One listener with two modes, fixed by the constructor used: exactly one of the two activity
 * fields is non-null. With the legal-information activity it opens a page by the tapped position.
 * Otherwise it reads the tapped row's AccessoryItem and switches on its id to call a static opener
 * of SettingMainActivity, passing the hosting activity.
 */
package com.huawei.bone.ui.setting;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.bone.accessory.AccessoryItem;
import com.huawei.common.ui.BaseActivity;

/**
 * Opens what a tapped row stands for, on the settings home and the main screen's left drawer (by
 * the row's id, from the screen that shows the rows) or on the legal information list (by its position).
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {

    /** The bundled page of each fixed legal row, in the order of titleResIds. */
    private static final String[] LEGAL_FILE_NAMES = {"hw_privacy", "huawei_terms", "huawei_privacy_notice",
        "open_source_license", "cookies", "user_agreement"};

    /**
     * Set only by the public constructor; null in legal mode, where openSettingItem is never
     * reached.
     */
    private final BaseActivity mainActivity;

    /**
     * Non-null only in legal mode, and that alone selects the position-based path in onItemClick.
     */
    private final SettingLegalInformationActivity legalActivity;

    public ItemClickListener(BaseActivity activity) {
        this.mainActivity = activity;
        this.legalActivity = null;
    }

    ItemClickListener(SettingLegalInformationActivity activity) {
        this.mainActivity = null;
        this.legalActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (legalActivity != null) {
            openLegalItem(position);
        } else {
            // Rows whose item is not an AccessoryItem, null included, fail the instanceof check
            // and are ignored.
            Object item = parent.getItemAtPosition(position);
            if (item instanceof AccessoryItem) {
                openSettingItem(((AccessoryItem) item).id);
            }
        }
    }

    private void openLegalItem(int position) {
        // Positions 0 to 5 open the bundled page and the title at the same index of titleResIds,
        // so position 3 opens "open_source_license". Any position of 6 or more opens the notice
        // for the activity's device type.
        if (position < LEGAL_FILE_NAMES.length) {
            legalActivity.openInformationDetail(legalActivity, LEGAL_FILE_NAMES[position],
                    legalActivity.titleResIds[position]);
        } else {
            legalActivity.openDevicesNoticeDetail(legalActivity,
                    legalActivity.getNoticeFileName(legalActivity.deviceType), legalActivity.notice);
        }
    }

    /** Row ids as SettingMainActivity gives them. */
    private void openSettingItem(int itemId) {
        // Only ids 0 to 7, 12, 13 and 100 act. Any other id, such as 8 to 11 or a negative one,
        // falls to default and does nothing.
        switch (itemId) {
            case 0:
                SettingMainActivity.startDeviceSetting(mainActivity);
                break;
            case 1:
                SettingMainActivity.preHandleNewDevice(mainActivity);
                break;
            case 2:
                SettingMainActivity.openUserInfo(mainActivity);
                break;
            case 3:
                SettingMainActivity.openSetGoal(mainActivity);
                break;
            case 4:
                SettingMainActivity.openHelp(mainActivity);
                break;
            case 5:
                SettingMainActivity.openAbout(mainActivity);
                break;
            case 6:
                SettingMainActivity.preHandleCloudSync(mainActivity);
                break;
            case 7:
                SettingMainActivity.openFanForum(mainActivity);
                break;
            case 12:
                SettingMainActivity.openJawboneUp(mainActivity);
                break;
            case 13:
                SettingMainActivity.preHandleServices(mainActivity);
                break;
            case 100:
                SettingMainActivity.openFeedback(mainActivity);
                break;
            default:
                break;
        }
    }
}
