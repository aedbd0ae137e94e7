package com.huawei.healthcloud.utils;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import com.huawei.bone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Burnt calories told as food: small amounts without the "about" prefix, each band by its food,
 * and from 800 on as grams of fat; text that is no whole number read as 0.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void caloriesAreToldAsFoodByBand() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String about = res.getString(R.string.data_sport_energy_info_value_equal);
        assertEquals(res.getString(R.string.data_sport_energy_info_value_00), Utils.caloriesToFood(res, 5));
        assertEquals(about + res.getString(R.string.data_sport_energy_info_value_01), Utils.caloriesToFood(res, 6));
        assertEquals(about + res.getString(R.string.data_sport_energy_info_value_20), Utils.caloriesToFood(res, 799));
        assertEquals(about + String.format(res.getString(R.string.data_sport_energy_info_value_21), 125.0f),
                Utils.caloriesToFood(res, 1000));
    }

    @Test
    public void decimalTextReadsAsZero() {
        assertEquals(0, Utils.getFloatValue("1.5"));
    }
}
