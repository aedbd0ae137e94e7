/*
 * Robolectric tests of the database helper's per-user data. They cover the current user id, the
 * user info row with its defaults and alias fields, the sport target and the goal derived from it,
 * and login state and service token from the user config row. They also cover user info JSON,
 * ordered contact entries and sleep totals keyed by row id. Each test works under its own user id,
 * and where a read depends on the current user the test first sets it with resetUserIDFromDB.
 */
package com.huawei.bone.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.huawei.k.SportGoal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BOneDBUtilTest {

    private Context context;

    @Before
    public void setUp() {
        // Each test gets the application context anew from Robolectric.
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void userInfoIsStoredAndReadBackForTheLoggedInUser() {
        // The id set here is the one that reads with no user argument, such as getUnitType,
        // resolve against.
        BOneDBUtil.resetUserIDFromDB(context, "u1");
        assertEquals("u1", BOneDBUtil.getUserIDFromDB(context));

        UserInfoTable fresh = BOneDBUtil.getUserInfoTable(context, "u1");
        // A row id of -1 marks a table that has not been stored yet, and its height comes back as
        // the default, 170.
        assertEquals(-1, fresh.rowId);
        assertEquals(170, fresh.height);
        fresh.height = 182;
        fresh.nickname = "ann";
        assertTrue(BOneDBUtil.setUserInfoTable(context, fresh));

        UserInfoTable stored = BOneDBUtil.getUserInfoTable(context, "u1");
        // Once set, the same user's table comes back with a positive row id, which shows an insert
        // happened rather than a second default.
        assertTrue(stored.rowId > 0);
        assertEquals(182, stored.height);
        assertEquals("ann", stored.nickname);
        assertEquals(1, BOneDBUtil.getUnitType(context));
    }

    @Test
    public void aValueSetUnderAScreensNameIsReadUnderTheStoredOne() {
        UserInfoTable table = BOneDBUtil.getUserInfoTable(context, "u2");
        // heightCm and nickName are alias fields. Values set under them are stored under height
        // and nickname, as the reads below show.
        assertEquals(170, table.heightCm);
        table.heightCm = 158;
        table.nickName = "bo";
        BOneDBUtil.setUserInfoTable(context, table);

        UserInfoTable stored = BOneDBUtil.getUserInfoTable(context, "u2");
        assertEquals(158, stored.height);
        assertEquals("bo", stored.nickname);
        // The stored row's dataFlag comes back equal to its row id.
        assertEquals(stored.rowId, stored.dataFlag);

        // A later change under the stored name wins over the alias read with it.
        stored.height = 160;
        // height is set to 160 while heightCm still holds 158 from the read; the read below
        // returns 160 under heightCm.
        BOneDBUtil.setUserInfoTable(context, stored);
        assertEquals(160, BOneDBUtil.getUserInfoTable(context, "u2").heightCm);
    }

    @Test
    public void sportGoalFollowsTheTargetType() {
        BOneDBUtil.resetUserIDFromDB(context, "u3");
        // No sport target has been stored for u3 yet, so there is no goal.
        assertNull(BOneDBUtil.getSportGoal(context));

        SportTargetTable target = BOneDBUtil.getSportTargetTable(context, "u3");
        // With targetType 1 the goal follows targetSteps. Its calories come back as 300, a value
        // this test never set.
        target.targetType = 1;
        target.targetSteps = 9000;
        BOneDBUtil.setSportTargetTable(context, target);
        SportGoal steps = BOneDBUtil.getSportGoal(context);
        assertEquals(9000, steps.steps);
        assertEquals(300, steps.calories);

        SportTargetTable stored = BOneDBUtil.getSportTargetTable(context, "u3");
        // goalType 0 with 200 calories makes the goal follow calories instead, and steps then come
        // back as 6000.
        stored.goalType = 0;
        stored.calories = 200;
        BOneDBUtil.setSportTargetTable(context, stored);
        SportGoal calories = BOneDBUtil.getSportGoal(context);
        assertEquals(200, calories.calories);
        assertEquals(6000, calories.steps);
    }

    @Test
    public void loginStateComesFromTheUsersConfigRow() {
        BOneDBUtil.resetUserIDFromDB(context, "u4");
        // The user has no config row yet, so login state reads false.
        assertFalse(BOneDBUtil.getLoginState(context));

        UserConfigTable config = new UserConfigTable();
        config.userId = "u4";
        config.loggedIn = true;
        config.serviceToken = "st";
        assertTrue(new UserConfigDao(context).insert(config) > 0);
        // Setting the helper's config table to null makes the next reads come from the row
        // inserted above.
        BOneDBUtil.setmUserConfigTable(null);

        assertTrue(BOneDBUtil.getLoginState(context));
        assertEquals("st", BOneDBUtil.getServiceToken(context));
    }

    @Test
    public void userInfoJsonNeedsItsRequiredFieldsAndRoundTrips() {
        // JSON holding only gender and weight lacks required fields, so the parser gives null
        // rather than a partial table.
        assertNull(BOneDBUtil.parseUserInfoTable("{\"gender\":1,\"weight\":60}"));

        UserInfoTable table = BOneDBUtil.getUserInfoTable(context, "u5");
        table.description = "runs";
        // A table is turned into JSON and parsed back, so fields like description must survive
        // both directions.
        UserInfoTable parsed = BOneDBUtil.parseUserInfoTable(
                BOneDBUtil.parseUserInfoJson(table).toString());
        assertNotNull(parsed);
        assertEquals("runs", parsed.description);
        assertEquals(table.gender, parsed.gender);
    }

    @Test
    public void geminiContactsKeepTheirOrderAndAreDeleted() {
        GeminiContactEntry second = new GeminiContactEntry();
        second.setName("b");
        second.setOrderIndex(2);
        GeminiContactEntry first = new GeminiContactEntry();
        first.setName("a");
        first.setOrderIndex(1);
        // The entries go in out of order: index 2 first, then index 1.
        assertTrue(BOneDBUtil.insertGeminiContactTable(context, second));
        assertTrue(BOneDBUtil.insertGeminiContactTable(context, first));

        // Reading back sorts by orderIndex, so "a" with index 1 comes first.
        assertEquals("a", BOneDBUtil.getGeminiContactTable(context).get(0).getName());
        // The insert filled in first's id, and the delete reports one row removed, leaving one
        // entry.
        assertEquals(1, BOneDBUtil.deleteGeminiContactTable(context, first.getId()));
        assertEquals(1, BOneDBUtil.getGeminiContactTable(context).size());
    }

    @Test
    public void aSleepTotalKeyedUnderItsAliasIsUpdated() {
        SleepTotalTable totals = new SleepTotalTable(context);
        SleepData night = new SleepData();
        night.userId = "u9";
        night.date = "20260102";
        night.totalSleep = 400;
        totals.updateSleepTotal(night);

        SleepData edited = new SleepData();
        // The edit carries the stored row's id under id and the same user and date, so the update
        // must change that row. A second row for the night would break the 420 read below.
        edited.id = night.rowId;
        edited.userId = "u9";
        edited.date = "20260102";
        edited.totalSleep = 420;
        totals.updateSleepTotal(edited);

        assertEquals(420, totals.query("u9", "20260102").totalSleep);
    }
}
