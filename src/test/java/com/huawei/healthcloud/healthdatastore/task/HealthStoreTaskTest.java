package com.huawei.healthcloud.healthdatastore.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.huawei.healthcloud.healthdata.datatypes.DataDuration;
import com.huawei.healthcloud.healthdata.datatypes.DataProduct;
import com.huawei.healthcloud.healthdata.datatypes.DataRawHealthDatas;
import com.huawei.healthcloud.healthdata.datatypes.DataRawSportData;
import com.huawei.healthcloud.healthdatastore.callback.ILoadVariableHealthDataResultCallback;
import com.huawei.healthcloud.healthdatastore.callback.ISaveHealthDataResultCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The health-data store's tasks against a health provider kept in SQLite: records are saved in
 * chunks and read back grouped by app and device.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthStoreTaskTest {
    private static final int APP_ID = 12;

    /** The health platform's provider as the tasks see it, kept in an in-memory SQLite database. */
    public static class SqliteHealthProvider extends ContentProvider {
        static final List<Integer> bulkSizes = new ArrayList<>();
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE sport (app_id INTEGER, device_id INTEGER, device_mac TEXT, start_time INTEGER,"
                    + " sport_duration INTEGER, sport_steps INTEGER, sport_type INTEGER, sport_calorie INTEGER,"
                    + " sport_distance INTEGER)");
            return true;
        }

        @Override
        public int bulkInsert(Uri uri, ContentValues[] values) {
            bulkSizes.add(values.length);
            for (ContentValues v : values) {
                db.insert(uri.getLastPathSegment(), null, v);
            }
            return values.length;
        }

        /** As the platform does: projection holds the time span, selection the app id. */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return db.rawQuery("SELECT *, 'steps app' AS app_name, 'band ' || device_id AS device_name FROM "
                    + uri.getLastPathSegment() + " WHERE app_id = ? AND start_time BETWEEN ? AND ?"
                    + " ORDER BY start_time", new String[]{selection, projection[0], projection[1]});
        }

        @Override
        public void shutdown() {
            db.close();
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private SqliteHealthProvider provider;
    private final List<String> results = new ArrayList<>();
    private HashMap<Integer, ArrayList<DataRawHealthDatas>> loaded;

    @Before
    public void setUp() {
        SqliteHealthProvider.bulkSizes.clear();
        provider = Robolectric.buildContentProvider(SqliteHealthProvider.class)
                .create("com.huawei.healthcloud.health.provider").get();
    }

    @After
    public void tearDown() {
        provider.shutdown();
    }

    private static DataRawSportData sport(long start, int steps) {
        DataRawSportData d = new DataRawSportData();
        d.setStart_time(start);
        d.setSteps(steps);
        d.setDurition(60);
        d.setDistance(steps / 2);
        return d;
    }

    private static DataProduct product(int id) {
        DataProduct p = new DataProduct();
        p.setProductId(id);
        p.setDeviceMac("00:11:22:33:44:" + id);
        return p;
    }

    private void save(ArrayList<Object> records, int productId) {
        HashMap<Integer, Object> datas = new HashMap<>();
        datas.put(2, records);
        HashMap<Integer, DataProduct> products = new HashMap<>();
        products.put(2, product(productId));
        new SaveDataTask(RuntimeEnvironment.getApplication(), APP_ID, datas, products, saveCallback()).onPostExecute();
    }

    private ISaveHealthDataResultCallback saveCallback() {
        return new ISaveHealthDataResultCallback() {
            @Override
            public void onSuccess() {
                results.add("saved");
            }

            @Override
            public void onFailure(int errorCode) {
                results.add("save failed " + errorCode);
            }
        };
    }

    private void load(int type, String from, String to) {
        DataDuration span = new DataDuration();
        span.setStartTimeSpan(from);
        span.setEndTimeSpan(to);
        HashMap<Integer, DataDuration> durations = new HashMap<>();
        durations.put(type, span);
        new VariableDataTask(RuntimeEnvironment.getApplication(), APP_ID, durations, new ILoadVariableHealthDataResultCallback() {
            @Override
            public void onSuccess(HashMap<Integer, ArrayList<DataRawHealthDatas>> map) {
                loaded = map;
            }

            @Override
            public void onFailure(int errorCode) {
                results.add("load failed " + errorCode);
            }
        }).onPostExecute();
    }

    @Test
    public void savedSportIsReadBackGroupedByDevice() {
        ArrayList<Object> band7 = new ArrayList<>();
        band7.add(sport(1000, 120));
        band7.add(sport(2000, 80));
        save(band7, 7);
        ArrayList<Object> band9 = new ArrayList<>();
        band9.add(sport(1500, 40));
        save(band9, 9);
        assertEquals("[saved, saved]", results.toString());

        load(2, "1000", "1800");
        ArrayList<DataRawHealthDatas> groups = loaded.get(2);
        assertEquals(2, groups.size());
        for (DataRawHealthDatas group : groups) {
            assertEquals(APP_ID, group.getAppId());
            assertEquals("band " + group.getProductId(), group.getDeviceName());
            assertEquals(1, group.getRawHealthDatas().size());
            DataRawSportData record = (DataRawSportData) group.getRawHealthDatas().get(0);
            assertEquals(group.getProductId() == 7 ? 120 : 40, record.getSteps());
        }
    }

    @Test
    public void largeSavesGoInChunksOfTwoThousand() {
        ArrayList<Object> many = new ArrayList<>();
        for (int i = 0; i < 4500; i++) {
            many.add(sport(i, i));
        }
        save(many, 7);
        assertEquals("[2000, 2000, 500]", SqliteHealthProvider.bulkSizes.toString());
        load(2, "0", "9999");
        assertEquals(4500, loaded.get(2).get(0).getRawHealthDatas().size());
    }

    @Test
    public void saveWithoutProductForEachTypeReportsNothing() {
        HashMap<Integer, Object> datas = new HashMap<>();
        ArrayList<Object> list = new ArrayList<>();
        list.add(sport(1, 1));
        datas.put(2, list);
        new SaveDataTask(RuntimeEnvironment.getApplication(), APP_ID, datas, new HashMap<Integer, DataProduct>(),
                saveCallback()).onPostExecute();
        assertTrue(results.isEmpty());
        assertTrue(SqliteHealthProvider.bulkSizes.isEmpty());
    }

    @Test
    public void wrongRecordTypeFailsTheSave() {
        ArrayList<Object> wrong = new ArrayList<>();
        wrong.add("not a sport record");
        save(wrong, 7);
        assertEquals("[save failed 0]", results.toString());
    }

    @Test
    public void emptySpanOrUnknownTypeLoadsNothing() {
        ArrayList<Object> band7 = new ArrayList<>();
        band7.add(sport(5000, 10));
        save(band7, 7);
        load(2, "0", "100");
        assertNull(loaded);
        load(6, "0", "9999");
        assertNull(loaded);
        assertEquals("[saved, load failed 0, load failed 0]", results.toString());
    }
}
