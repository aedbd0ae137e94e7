/*
 * Handles taps on the services list: the tapped row's item is read from the adapter, and an
 * AccessoryItem with id 1 opens its settings through startMyfitnesspalSetting.
 */
package com.huawei.bone.ui.setting;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.bone.accessory.AccessoryItem;

/**
 * Opens the tapped service's settings; the MyFitnessPal row has id 1.
 */
class ServicesItemClickListener implements AdapterView.OnItemClickListener {

    private final ServicesActivity activity;

    ServicesItemClickListener(ServicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // instanceof also rejects a null item; rows that fail either check do nothing.
        if (item instanceof AccessoryItem && ((AccessoryItem) item).id == 1) {
            activity.startMyfitnesspalSetting();
        }
    }
}
