/*
 * Feeds a ListView with country rows, each showing one entry's name and dialing number.
 * setCountryList swaps in a whole new list, as a search does, and the view redraws.
 */
package com.huawei.bone.loginhuaweieu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.loginhuaweieu.model.CountryEntry;

import java.util.List;

/**
 * The country list's rows: name and dialing number.
 */
public class CountryAdapter extends BaseAdapter {
    private final Context context;

    /**
     * Not final, because each search replaces it, and it may be null, which getCount treats as
     * empty.
     */
    private List<CountryEntry> countryList;

    public CountryAdapter(Context context, List<CountryEntry> countryList) {
        this.context = context;
        this.countryList = countryList;
    }

    public void setCountryList(List<CountryEntry> countryList) {
        this.countryList = countryList;
        // Without this call the list view would keep showing the old rows and the old count.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return countryList == null ? 0 : countryList.size();
    }

    @Override
    public CountryEntry getItem(int position) {
        // Unlike getCount, this needs a non-null list and a position below getCount.
        return countryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list hands one over and inflates a new one only
        // otherwise; attachToRoot is false because the ListView adds the row itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.eu_country_item_bone_app, parent, false);
        CountryEntry entry = countryList.get(position);
        ((TextView) view.findViewById(R.id.eu_country_item_name)).setText(entry.getName());
        ((TextView) view.findViewById(R.id.eu_country_item_number)).setText(entry.getNumber());
        return view;
    }
}
