package com.huawei.bone.ui.setting;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.bone.accessory.AccessoryItem;

/**
 * Opens what a tapped row stands for, on the settings home (by the row's id) or on the legal
 * information list (by its position).
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    /** The bundled page of each fixed legal row, in the order of titleResIds. */
    private static final String[] LEGAL_FILE_NAMES = {"hw_privacy", "huawei_terms", "huawei_privacy_notice",
        "open_source_license", "cookies", "user_agreement"};

    private final SettingMainActivity mainActivity;

    private final SettingLegalInformationActivity legalActivity;

    ItemClickListener(SettingMainActivity activity) {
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
            Object item = parent.getItemAtPosition(position);
            if (item instanceof AccessoryItem) {
                openSettingItem(((AccessoryItem) item).id);
            }
        }
    }

    private void openLegalItem(int position) {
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
        switch (itemId) {
            case 0:
                mainActivity.startDeviceSetting();
                break;
            case 1:
                mainActivity.preHandleNewDevice();
                break;
            case 2:
                mainActivity.openUserInfo();
                break;
            case 3:
                mainActivity.openSetGoal();
                break;
            case 4:
                mainActivity.openHelp();
                break;
            case 5:
                mainActivity.openAbout();
                break;
            case 6:
                mainActivity.preHandleCloudSync();
                break;
            case 7:
                mainActivity.openFanForum();
                break;
            case 12:
                mainActivity.openJawboneUp();
                break;
            case 13:
                mainActivity.preHandleServices();
                break;
            case 100:
                mainActivity.openFeedback();
                break;
            default:
                break;
        }
    }
}
