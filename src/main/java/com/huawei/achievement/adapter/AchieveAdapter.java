/*
 * Shows a list of AchieveResult items as TextViews. setData swaps in the list, and getView writes
 * a line of date, description and signed points for KakaRecord items. It then applies the typeface
 * for the device language, which the caller supplies through the two setters.
 */
package com.huawei.achievement.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.achievement.model.AchieveResult;
import com.huawei.achievement.model.KakaRecord;
import com.huawei.achievement.util.AchieveUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The kaka records: each row shows the date, what the points were for and the points (+ or -),
 * in the Chinese or the other typeface after the language.
 */
public class AchieveAdapter extends BaseAdapter {

    private final Context context;

    private List<AchieveResult> data = new ArrayList<AchieveResult>();

    private Typeface chineseTypeface;

    private Typeface englishTypeface;

    public AchieveAdapter(Context context) {
        this.context = context;
    }

    public void setChineseTypeface(Typeface typeface) {
        this.chineseTypeface = typeface;
    }

    public void setEnglishTypeface(Typeface typeface) {
        this.englishTypeface = typeface;
    }

    public void setData(List<AchieveResult> data) {
        // Null is replaced by an empty list so getCount and getView never see null. The list
        // itself is kept, not copied, so the caller's later changes show once the adapter is
        // refreshed.
        this.data = data == null ? new ArrayList<AchieveResult>() : data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        AchieveResult item = data.get(position);
        if (item instanceof KakaRecord) {
            KakaRecord record = (KakaRecord) item;
            String date = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(record.getTime()));
            // Non-negative points get a plus sign and negative ones keep their own minus: 5 shows
            // "+5", 0 shows "+0" and -3 shows "-3".
            view.setText(date + "  " + record.getDescription() + "  " + (record.getKaka() >= 0 ? "+" : "")
                    + record.getKaka());
        }
        Typeface typeface = AchieveUtils.isChinese(context) ? chineseTypeface : englishTypeface;
        // A missing typeface leaves the view's current one, so setting only one of the two
        // typefaces styles that language alone.
        if (typeface != null) {
            view.setTypeface(typeface);
        }
        return view;
    }
}
