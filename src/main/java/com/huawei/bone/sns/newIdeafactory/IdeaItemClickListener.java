/*
 * Maps a tapped row to the screen it opens by its type. Any type other than 1 or 2 does nothing.
 */
package com.huawei.bone.sns.newIdeafactory;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.bone.sns.bohe.BoheLoseWeight;
import com.huawei.bone.sns.ui.SNS_MainActivity;

/**
 * Opens what an idea factory row stands for: the friends (type 1, entered from the factory) or the
 * weight-loss service (type 2).
 */
class IdeaItemClickListener implements AdapterView.OnItemClickListener {

    private final NewIdeaFactoryActivity activity;

    IdeaItemClickListener(NewIdeaFactoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the activity's factoryItems, so that list must hold the same rows,
        // in the same order, as the adapter shows.
        FactoryItem item = activity.factoryItems.get(position);
        if (item.getType() == 1) {
            Intent intent = new Intent(activity, SNS_MainActivity.class);
            // The extras tell the friends screen it was entered from here. They also pass whether
            // the user is logged in, as read from the activity at the moment of the tap.
            intent.putExtra("com.huawei.sns.formNewIdeaFactory", SNS_MainActivity.TYPE_ONE);
            intent.putExtra("com.huawei.sns.EXTRA_IS_LOGIN", activity.isLoggedIn());
            activity.startActivity(intent);
        } else if (item.getType() == 2) {
            activity.startActivity(new Intent(activity, BoheLoseWeight.class));
        }
    }
}
