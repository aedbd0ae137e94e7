/*
 * Backs a list of twelve medals: KEYS fixes their order, and OBTAINED and UNOBTAINED hold each
 * position's picture in won and not-won form. initData loads names and texts from string arrays,
 * and setMedals turns a comma-separated key list into the set of won keys. getView shows a
 * position's name with the picture above it, picked by whether its key is in that set.
 */
package com.huawei.achievement.a;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.achievement.AchieveArrays;
import com.huawei.achievement.AchieveDrawables;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The medal wall: the twelve medals in their fixed order, each shown with its picture in colour
 * once won and in grey before, and its name.
 */
public class AchieveMedalAdapter extends BaseAdapter {

    /**
     * Position i of the adapter is KEYS[i]. Both picture arrays must keep the same length and
     * order, since getView indexes all three with one position.
     */
    static final String[] KEYS = {"A5", "A10", "A20", "A40", "A100", "B7", "B21", "B100", "C10000",
        "C100000", "C300000", "C1000000"};

    private static final int[] OBTAINED = {
        AchieveDrawables.achieve_ic_detalis_insist_5km_obtain, AchieveDrawables.achieve_ic_detalis_insist_10km_obtain,
        AchieveDrawables.achieve_ic_detalis_insist_half_obtain, AchieveDrawables.achieve_ic_detalis_insist_full_obtain,
        AchieveDrawables.achieve_ic_detalis_insist_super_obtain, AchieveDrawables.achieve_ic_detalis_insist_7d_obtain,
        AchieveDrawables.achieve_ic_detalis_insist_21d_obtain, AchieveDrawables.achieve_ic_detalis_insist_100d_obtain,
        AchieveDrawables.achieve_ic_detalis_insist_10000steps_obtain, AchieveDrawables.achieve_ic_detalis_insist_10w_obtain,
        AchieveDrawables.achieve_ic_detalis_insist_30w_obtain, AchieveDrawables.achieve_ic_detalis_insist_100_obtain};

    private static final int[] UNOBTAINED = {
        AchieveDrawables.achieve_ic_detalis_insist_5km_obtain_no, AchieveDrawables.achieve_ic_detalis_insist_10km_obtain_no,
        AchieveDrawables.achieve_ic_detalis_insist_half_obtain_no, AchieveDrawables.achieve_ic_detalis_insist_full_obtain_no,
        AchieveDrawables.achieve_ic_detalis_insist_super_obtain_no, AchieveDrawables.achieve_ic_detalis_insist_7d_obtain_no,
        AchieveDrawables.achieve_ic_detalis_insist_21d_obtain_no, AchieveDrawables.achieve_ic_detalis_insist_100d_obtain_no,
        AchieveDrawables.achieve_ic_detalis_insist_10000steps_obtain_no, AchieveDrawables.achieve_ic_detalis_insist_10w_obtain_no,
        AchieveDrawables.achieve_ic_detalis_insist_30w_obtain_no, AchieveDrawables.achieve_ic_detalis_insist_100w_obtain_no};

    private final Context context;

    private String[] names = new String[0];

    private String[] contents = new String[0];

    /**
     * Keys of won medals. Only setMedals fills it, so until it is called every medal shows its
     * not-won picture.
     */
    private final Set<String> obtained = new HashSet<String>();

    public AchieveMedalAdapter(Context context) {
        this.context = context;
    }

    /** Loads the medals' names and texts. */
    public void initData() {
        names = context.getResources().getStringArray(AchieveArrays.achieve_medal);
        contents = context.getResources().getStringArray(AchieveArrays.achieve_medal_content);
    }

    /** The medals won, as their keys separated by commas, such as "A5,B7". */
    public void setMedals(String medals) {
        // Clears first, so each call replaces the won set rather than adding to it. For example, "
        // A5, ,B7" splits into " A5", " " and "B7"; the blank piece is skipped and the set becomes
        // A5 and B7. Null leaves the set empty, and keys not in KEYS are kept but never match a
        // position.
        obtained.clear();
        if (medals != null) {
            for (String key : medals.split(",")) {
                if (key.trim().length() > 0) {
                    obtained.add(key.trim());
                }
            }
        }
    }

    public String getKey(int position) {
        return KEYS[position];
    }

    public boolean isObtained(int position) {
        return obtained.contains(KEYS[position]);
    }

    public String getName(int position) {
        // Falls back to the key when the name array is shorter than KEYS, as before initData, when
        // names is empty.
        return position < names.length ? names[position] : KEYS[position];
    }

    public String getContent(int position) {
        return position < contents.length ? contents[position] : "";
    }

    @Override
    public int getCount() {
        return KEYS.length;
    }

    @Override
    public Object getItem(int position) {
        return KEYS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setText(getName(position));
        view.setCompoundDrawablesWithIntrinsicBounds(0,
                isObtained(position) ? OBTAINED[position] : UNOBTAINED[position], 0, 0);
        return view;
    }

    /**
     * Does a linear, case-sensitive search of the twelve keys, so "a5" is not known.
     */
    static boolean isKnownKey(String key) {
        return Arrays.asList(KEYS).contains(key);
    }
}
