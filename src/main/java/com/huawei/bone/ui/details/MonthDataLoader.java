package com.huawei.bone.ui.details;

import android.content.Context;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.DeviceSportDatasDao;
import com.huawei.bone.db.HealthRecordDao;
import com.huawei.bone.provider.SleepData;
import com.huawei.bone.provider.SportData;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Reads one month of the user's data, day by day, from the local store: sleep (type 1) or sport
 * (type 2). The days that have data are handed to the callback, in date order.
 *
 * @param <T> SleepData or SportData
 */
class MonthDataLoader<T>
{
    private final Context context;

    private final int type;

    int year;

    int month;

    MonthDataCallback callback;

    MonthDataLoader(Context context, int year, int month, int type)
    {
        this.context = context;
        this.year = year;
        this.month = month;
        this.type = type;
    }

    /**
     * @param month 1 for January
     */
    ArrayList<Object> load(int year, int month)
    {
        this.year = year;
        this.month = month;
        String userId = BOneDBUtil.getUserIDFromDB(context);
        ArrayList<Object> list = new ArrayList<Object>();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++)
        {
            String date = String.format(Locale.ENGLISH, "%04d%02d%02d", year, month, day);
            Object row = type == 1 ? new HealthRecordDao(context).query(userId, date)
                    : new DeviceSportDatasDao(context).query(userId, date);
            if (row != null)
            {
                list.add(type == 1 ? copy(row, new SleepData()) : ((SportData) copy(row, new SportData())).sumKinds());
            }
        }
        if (callback != null)
        {
            callback.onDataLoaded(type, list);
        }
        return list;
    }

    /** The screens read the provider's types, which are the store's rows under another name. */
    static Object copy(Object from, Object to)
    {
        for (Field field : from.getClass().getFields())
        {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers()))
            {
                try
                {
                    field.set(to, field.get(from));
                }
                catch (IllegalAccessException e)
                {
                    throw new IllegalStateException(e);
                }
            }
        }
        return to;
    }
}
