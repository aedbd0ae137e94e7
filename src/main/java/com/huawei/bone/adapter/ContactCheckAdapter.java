/*
 * Binds GeminiContactEntry values into contact_check_item rows and draws each check box from a
 * static map keyed by list position. The constructor resets that map and fills it with false for
 * every index, so whichever adapter was built last owns it. The screen changes entries through
 * getCheckStates and redraws; the adapter only reads them.
 */
package com.huawei.bone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.db.GeminiContactEntry;

import java.util.HashMap;
import java.util.List;

/**
 * The band's contacts with a check box each, for choosing the ones to delete. The check states
 * are kept by list position in one map shared by the screen; a new adapter starts with all
 * unchecked.
 */
public class ContactCheckAdapter extends BaseAdapter {

    /**
     * Static, so shared by every instance and outliving any one screen; keyed by position, not by
     * contact.
     */
    private static final HashMap<Integer, Boolean> CHECK_STATES = new HashMap<Integer, Boolean>();

    private final Context context;

    private final List<GeminiContactEntry> entries;

    public ContactCheckAdapter(Context context, List<GeminiContactEntry> entries) {
        this.context = context;
        this.entries = entries;
        // Clearing before filling drops indexes beyond the new list's size: going from 5 contacts
        // to 3 leaves only keys 0 to 2.
        CHECK_STATES.clear();
        for (int i = 0; i < entries.size(); i++) {
            CHECK_STATES.put(i, false);
        }
    }

    /**
     * Returns the live map, not a copy, so the caller's puts change what the next getView draws.
     */
    public static HashMap<Integer, Boolean> getCheckStates() {
        return CHECK_STATES;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.contact_check_item, parent, false);
        GeminiContactEntry entry = entries.get(position);
        ((TextView) view.findViewById(R.id.contact_check_name)).setText(entry.getName());
        ((TextView) view.findViewById(R.id.contact_check_number)).setText(entry.getNumber());
        ImageView photo = (ImageView) view.findViewById(R.id.contact_check_photo);
        if (entry.getPhoto() != null) {
            photo.setImageBitmap(entry.getPhoto());
        } else {
            // Without a photo the default avatar is set, so a recycled row never shows the
            // previous contact's picture.
            photo.setImageResource(R.drawable.sns_avatar_default);
        }
        // A position missing from the map is drawn as unchecked.
        Boolean checked = CHECK_STATES.get(position);
        ((CheckBox) view.findViewById(R.id.contact_check_box)).setChecked(checked != null && checked);
        return view;
    }
}
