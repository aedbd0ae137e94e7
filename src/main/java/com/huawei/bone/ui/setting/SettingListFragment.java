/*
 * Lists the band's settings screens by title and opens the one tapped. TITLES and SCREENS are
 * parallel arrays. Titles are resolved to strings when the view is made. A tap's position picks
 * the class name from SCREENS, and that name is joined to this fragment's package to start the
 * activity. A new row needs an entry at the same index in both arrays.
 */
package com.huawei.bone.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.huawei.bone.R;

/**
 * The band's settings as a list; a row opens its settings screen.
 */
public class SettingListFragment extends SettingFragment implements AdapterView.OnItemClickListener {

    /**
     * Twelve string resources, shown top to bottom; each index must match the screen at the same
     * index in SCREENS.
     */
    private static final int[] TITLES = {R.string.settings_user_info, R.string.settings_set_goal,
        R.string.settings_alarm, R.string.settings_moving_remind, R.string.settings_no_disturb,
        R.string.settings_weather_push, R.string.settings_anti_lost, R.string.settings_contact_delete,
        R.string.settings_contact_order, R.string.settings_notification_time, R.string.settings_restore_factory,
        R.string.settings_about};

    /** The screens of the rows, by class name, in the order of TITLES. */
    private static final String[] SCREENS = {"UserInfoActivity", "SetGoalActivity", "SettingAlarmActivity",
        "MovingRemindActivity", "NoDisturbSettingActivity", "WeatherPushSetActivity", "AntiLostRemind",
        "GeminiContactDeleteActivity", "GeminiContactOrderbyActivity", "NotificationTimeSetActivity",
        "RestoreFactorySettingsActivity", "AboutActivity"};

    /**
     * The empty public constructor lets the system recreate the fragment.
     */
    public SettingListFragment() {
    }

    public SettingListFragment(Activity activity) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.setting_list_fragment, container, false);
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        listView.setAdapter(new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The class name is built at run time, e.g. position 2 gives
        // com.huawei.bone.ui.setting.SettingAlarmActivity. A name that matches no declared
        // activity fails only when its row is tapped, when startActivity throws
        // ActivityNotFoundException.
        intent.setClassName(getActivity(), SettingListFragment.class.getPackage().getName() + "." + SCREENS[position]);
        startActivity(intent);
    }
}
