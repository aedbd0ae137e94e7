package com.huawei.bone.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.bone.R;
import com.huawei.bone.accessory.AccessoryAdapter;
import com.huawei.bone.accessory.AccessoryItem;
import com.huawei.bone.feedback.FeedbackLauncher;
import com.huawei.bone.jawboneup.HwUpActivity;
import com.huawei.bone.sync.LastSyncUtil;
import com.huawei.bone.ui.setting.AboutActivity;
import com.huawei.bone.ui.setting.PhoneStepListener;
import com.huawei.bone.ui.setting.ReplaceDeviceActivity;
import com.huawei.bone.ui.setting.SelectDeviceActivity;
import com.huawei.bone.ui.setting.ServicesActivity;
import com.huawei.bone.ui.setting.SetGoalActivity;
import com.huawei.bone.ui.setting.SettingActivity;
import com.huawei.bone.ui.setting.SettingFragment;
import com.huawei.bone.ui.setting.UserInfoActivity;
import com.huawei.bone.util.BOneUtil;

import java.util.ArrayList;

/**
 * The main screen's left drawer: the settings menu, with the rows of the settings home (row ids as
 * it gives them): the band (its settings) or else the phone's step counter, setting up a band, UP,
 * the user's info and goal, feedback, the services and about. The rows are read again each time
 * the drawer shows.
 */
public class SportDataSyncDb extends SettingFragment implements AdapterView.OnItemClickListener
{
    private final ArrayList<AccessoryItem> items = new ArrayList<AccessoryItem>();

    private AccessoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ListView list = (ListView) inflater.inflate(R.layout.main_left_menu_bone_app, container, false);
        adapter = new AccessoryAdapter(getActivity(), items);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        return list;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        fillItems(getActivity());
        adapter.notifyDataSetChanged();
    }

    private void fillItems(Context context)
    {
        items.clear();
        items.add(header(context, R.string.settings_access));
        if (BOneUtil.getSelectDevice(context))
        {
            int type = BOneUtil.getSelectDeviceType(context);
            if (type == 0 || type == 1 || type == 99)
            {
                AccessoryItem device = row(context, 0, type == 0 ? R.string.talk_band_name_b1
                        : type == 1 ? R.string.talk_band_name_b2 : R.string.color_band_name);
                String lastSync = LastSyncUtil.getLastSyncTime(context);
                device.summary = TextUtils.isEmpty(lastSync) ? null : context.getString(R.string.last_synced) + lastSync;
                device.iconRes = type == 99 ? R.drawable.settings_device_af500 : R.drawable.settings_device_b1;
                items.add(device);
            }
        }
        else
        {
            AccessoryItem phoneStep = row(context, 8, R.string.phone_step_counter);
            phoneStep.arrowRes = 0;
            phoneStep.checked = BOneUtil.isPhoneStepCounterEnabled(context);
            phoneStep.listener = new PhoneStepListener(context);
            items.add(phoneStep);
        }
        AccessoryItem setUp = row(context, 1, R.string.settings_set_up_device);
        setUp.iconRes = R.drawable.settings_device_plu;
        items.add(setUp);
        items.add(header(context, R.string.up_with));
        items.add(row(context, 12, R.string.main_up_open));
        items.add(header(context, R.string.settings_general));
        items.add(row(context, 2, R.string.settings_user_info));
        items.add(row(context, 3, R.string.settings_set_goal));
        items.add(row(context, 100, R.string.setting_list_crash));
        items.add(row(context, 13, R.string.settings_services));
        items.add(row(context, 5, R.string.settings_about));
    }

    private static AccessoryItem header(Context context, int titleRes)
    {
        AccessoryItem item = new AccessoryItem();
        item.header = context.getString(titleRes);
        return item;
    }

    private static AccessoryItem row(Context context, int id, int titleRes)
    {
        AccessoryItem item = new AccessoryItem();
        item.id = id;
        item.type = 1;
        item.title = context.getString(titleRes);
        item.arrowRes = R.drawable.settings_list_direction;
        return item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Context context = getActivity();
        Class<?> screen = null;
        switch (items.get(position).id)
        {
            case 0:
                screen = BOneUtil.getSelectDeviceType(context) == 99 ? com.huawei.af500.ui.SettingActivity.class
                        : SettingActivity.class;
                break;
            case 1:
                screen = BOneUtil.getSelectDevice(context) ? ReplaceDeviceActivity.class : SelectDeviceActivity.class;
                break;
            case 12:
                screen = HwUpActivity.class;
                break;
            case 2:
                screen = UserInfoActivity.class;
                break;
            case 3:
                screen = SetGoalActivity.class;
                break;
            case 100:
                openFeedback();
                break;
            case 13:
                screen = ServicesActivity.class;
                break;
            case 5:
                // Opening About clears the tip of a new version.
                BOneUtil.setNewVersionTip(context, false);
                screen = AboutActivity.class;
                break;
            default:
                break;
        }
        if (screen != null)
        {
            startActivity(new Intent(context, screen));
        }
    }

    /** In Chinese the app's own feedback, else the feedback page (the second one in simplified Chinese). */
    private void openFeedback()
    {
        if (BOneUtil.isChinese(getActivity()))
        {
            FeedbackLauncher.launch(getActivity());
        }
        else
        {
            String[] urls = getResources().getStringArray(R.array.feedback_url);
            if (urls.length != 0)
            {
                String url = BOneUtil.isChineseSimplified(getActivity()) && urls.length >= 2 ? urls[1] : urls[0];
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }
    }
}
