/*
 * Adapts a list of persons to rows, each built anew as a vertical layout with the nickname and,
 * when present, the self-description. setPersons swaps the backing list and refreshes the view.
 * Mode only decides whether a row is tagged with its position.
 */
package com.huawei.bone.sns.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.bone.sns.model.PersonDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Persons, one row each: the nickname and what they say about themselves. Mode 2 is the list of new
 * friends; other modes list persons found.
 */
public class PersonAdapter extends BaseAdapter {

    private final Context context;

    private final int mode;

    /**
     * Starts empty, so getCount is 0 before setPersons is called.
     */
    private List<PersonDataModel> persons = new ArrayList<PersonDataModel>();

    public PersonAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    /** The list shown; the adapter keeps this same list. */
    public void setPersons(List<PersonDataModel> persons) {
        this.persons = persons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public Object getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonDataModel person = persons.get(position);
        // convertView is not reused: every call makes a fresh row.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // 12 dp of padding turned into pixels; at density 2.0 this is 24 px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        TextView name = new TextView(context);
        // A missing profile or nickname shows as an empty line rather than failing.
        name.setText(person.mProfile == null || person.mProfile.nick == null ? "" : person.mProfile.nick);
        row.addView(name);
        if (person.mProfile != null && person.mProfile.descroption != null) {
            TextView about = new TextView(context);
            about.setText(person.mProfile.descroption);
            row.addView(about);
        }
        // In mode 2 the row carries its position, for example Integer 3 for the fourth row; in
        // other modes the tag is cleared.
        row.setTag(mode == 2 ? Integer.valueOf(position) : null);
        return row;
    }
}
