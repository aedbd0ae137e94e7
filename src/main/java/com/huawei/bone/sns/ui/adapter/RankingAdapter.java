/*
 * Shows persons as a numbered ranking, one text row each, where the order of the given list alone
 * sets each place.
 */
package com.huawei.bone.sns.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.bone.sns.model.PersonDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The ranking: place and nickname of each person, best first.
 */
public class RankingAdapter extends BaseAdapter {

    private final Context context;

    /**
     * Empty until setPersons is called, so the ranking shows no rows at first.
     */
    private List<PersonDataModel> persons = new ArrayList<PersonDataModel>();

    public RankingAdapter(Context context) {
        this.context = context;
    }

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
        // Reuses a recycled TextView row when the list offers one, otherwise makes a new one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        PersonDataModel person = persons.get(position);
        String nick = person.mProfile == null || person.mProfile.nick == null ? "" : person.mProfile.nick;
        // Places count from 1: position 0 shows as "1. " followed by the nickname, or by nothing
        // when the profile or nick is missing.
        row.setText((position + 1) + ". " + nick);
        return row;
    }
}
