/*
 * Each test fills a UserProfile, converts it with UserInfoTableAdapter for user id "42", and
 * compares the resulting UserInfoTable fields. Derived units are checked against UnitConverter's
 * own result, not fixed numbers, so the tests hold however those conversions round.
 */
package com.huawei.healthcloud.model.adapter;

import static org.junit.Assert.assertEquals;

import com.huawei.bone.db.UserInfoTable;
import com.huawei.bone.util.UnitConverter;
import com.huawei.healthcloud.model.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A cloud user profile becomes the local user row: the value in the user's own unit is kept, the
 * other unit derived, and missing or bad values get their defaults.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTableAdapterTest {

    @Test
    public void metricProfileKeepsCentimetresAndKilograms() {
        UserProfile p = new UserProfile();
        p.setName("Li");
        p.setBirthday("19851224");
        p.setGender(0);
        p.setHeight(175);
        p.setWeight(70);
        // Client setting 0 gives unitSet 0: centimetres and kilograms are kept as given, and
        // inches and pounds are derived.
        p.setClientSet(0);
        UserInfoTable t = new UserInfoTableAdapter(p, "42").getUserInfoTable();
        assertEquals("42", t.userId);
        assertEquals("Li", t.name);
        // The birthday text 19851224 is stored as the same digits in an int.
        assertEquals(19851224, t.birthday);
        assertEquals(0, t.gender);
        assertEquals(175, t.heightCm);
        assertEquals(UnitConverter.cmToInch(175), t.heightInch);
        assertEquals(70, t.weightKg);
        assertEquals(UnitConverter.kgToLb(70f), t.weightLb);
        assertEquals(0, t.unitSet);
    }

    @Test
    public void imperialProfileWithGapsGetsDefaults() {
        UserProfile p = new UserProfile();
        // Gender 7 comes back as 1; no name, birthday, height or weight is set, so every one of
        // those falls to its default.
        p.setGender(7);
        p.setClientSet(1);
        UserInfoTable t = new UserInfoTableAdapter(p, "42").getUserInfoTable();
        assertEquals(19900801, t.birthday);
        assertEquals(1, t.gender);
        // Under client setting 1 the defaults are in inches and pounds, 67 and 132, and the
        // centimetre and kilogram fields are derived from them.
        assertEquals(67, t.heightInch);
        assertEquals(UnitConverter.inchToCm(67), t.heightCm);
        assertEquals(132, t.weightLb);
        assertEquals(UnitConverter.lbToKg(132), t.weightKg);
        assertEquals(1, t.unitSet);
    }
}
