/*
 * Runs the store's tasks on the test thread by calling onPostExecute on what StoreTaskFactory
 * returns. The provider is a HealthDataProvider subclass registered under the provider authority,
 * so every save and load goes through a real ContentResolver. Helpers build sport, sleep and
 * heart-rate records under type keys, pair each type with a device product, and collect outcomes
 * as strings in results or as the loaded map. The first test walks the full path: it inserts an
 * authority row, the init task reads it into the share and read maps, then saves are followed by a
 * span load and a most-recent load. The other tests cover chunked bulk inserts, grouping by
 * product, failure codes, and refusal by HealthDataStore.
 */
package com.huawei.healthcloud.healthdatastore.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.net.Uri;

import com.huawei.health.provider.HealthDataProvider;
import com.huawei.healthcloud.healthdata.datatypes.DataDuration;
import com.huawei.healthcloud.healthdata.datatypes.DataProduct;
import com.huawei.healthcloud.healthdata.datatypes.DataRawHealthData;
import com.huawei.healthcloud.healthdata.datatypes.DataRawHealthDatas;
import com.huawei.healthcloud.healthdata.datatypes.DataRawHeartRateData;
import com.huawei.healthcloud.healthdata.datatypes.DataRawSleepData;
import com.huawei.healthcloud.healthdata.datatypes.DataRawSportData;
import com.huawei.healthcloud.healthdatastore.callback.IInitDataStoreResultCallback;
import com.huawei.healthcloud.healthdatastore.callback.ILoadMostRecentHealthDataResultCallback;
import com.huawei.healthcloud.healthdatastore.callback.ILoadVariableHealthDataResultCallback;
import com.huawei.healthcloud.healthdatastore.callback.ISaveHealthDataResultCallback;
import com.huawei.healthcloud.healthdatastore.constant.HealthOpenContactTable;
import com.huawei.healthcloud.healthdatastore.datastore.HealthDataStore;
import com.huawei.healthcloud.healthdatastore.factory.StoreTaskFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The health-data store's jobs against the health app's provider (its stand-in): an app's
 * authority is read, records are saved in chunks and read back grouped by app and device, with
 * their start times; without the genuine health app the store itself refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthStoreTaskTest {
    private static final int APP_ID = 12;

    /** The provider, counting the rows of each bulk insert. */
    public static class CountingProvider extends HealthDataProvider {
        /**
         * Static so the list is shared between the provider instance Robolectric builds and the
         * test; since it outlives each test, setUp clears it.
         */
        static final List<Integer> bulkSizes = new ArrayList<>();

        @Override
        public int bulkInsert(Uri uri, ContentValues[] values) {
            bulkSizes.add(values.length);
            // Counts first, then passes the rows to the real provider so they are stored and can
            // be loaded back.
            return super.bulkInsert(uri, values);
        }
    }

    /**
     * Outcome strings in call order, such as init, save or save failed 0; assertions compare its
     * toString with a list literal.
     */
    private final List<String> results = new ArrayList<>();

    /** Tells what it was told into the results. */
    private class Told implements IInitDataStoreResultCallback, ISaveHealthDataResultCallback {
        private final String what;

        Told(String what) {
            this.what = what;
        }

        @Override
        public void onSuccess() {
            results.add(what);
        }

        @Override
        public void onFailure(int errorCode) {
            results.add(what + " failed " + errorCode);
        }
    }
    /**
     * Set only by a successful load; load resets it to null first, so a null after a load means
     * the success callback did not run.
     */
    private HashMap<Integer, ArrayList<DataRawHealthDatas>> loaded;
    private HealthDataProvider provider;

    @Before
    public void setUp() {
        CountingProvider.bulkSizes.clear();
        // Registered under this authority so the tasks' ContentResolver calls are answered by this
        // counting provider.
        provider = Robolectric.buildContentProvider(CountingProvider.class)
                .create("com.huawei.healthcloud.health.provider").get();
    }

    @After
    public void tearDown() {
        provider.shutdown();
    }

    /**
     * Sets the start time on any record type and returns the same object typed as its subclass, so
     * it can be used inside the other builders.
     */
    private static <T extends DataRawHealthData> T at(T record, long start) {
        record.setStart_time(start);
        return record;
    }

    private static DataRawSportData sport(long start, int steps) {
        DataRawSportData d = at(new DataRawSportData(), start);
        d.setSteps(steps);
        d.setDurition(60);
        // Distance is half the steps by integer division: 120 steps give 60, and 81 would give 40.
        d.setDistance(steps / 2);
        return d;
    }

    private static DataProduct product(int id) {
        DataProduct p = new DataProduct();
        p.setProductId(id);
        // The MAC ends with the product id, so id 7 gives 00:11:22:33:44:7, which the load test
        // expects back as the group's device name.
        p.setDeviceMac("00:11:22:33:44:" + id);
        return p;
    }

    /**
     * Saves one type's records with a product registered for that same type, which meets the save
     * task's product-per-type check. The outcome lands in results as save, or as save failed with
     * a code.
     */
    private void save(int type, List<?> records, int productId) {
        HashMap<Integer, Object> datas = new HashMap<>();
        // Records go in as an ArrayList<Object> under the type key; nothing here checks that they
        // match the type, which wrongRecordTypeFailsTheSave relies on.
        datas.put(type, new ArrayList<Object>(records));
        HashMap<Integer, DataProduct> products = new HashMap<>();
        products.put(type, product(productId));
        StoreTaskFactory.getSaveDataTask(RuntimeEnvironment.getApplication(), APP_ID, datas, products,
                new Told("save")).onPostExecute();
    }

    /**
     * Requests every listed type over the same span, whose bounds are passed as text such as
     * "1000" and "1800".
     */
    private void load(String from, String to, int... types) {
        HashMap<Integer, DataDuration> durations = new HashMap<>();
        for (int type : types) {
            DataDuration span = new DataDuration();
            span.setStartTimeSpan(from);
            span.setEndTimeSpan(to);
            durations.put(type, span);
        }
        loaded = null;
        StoreTaskFactory.getVariableDataTask(RuntimeEnvironment.getApplication(), APP_ID, durations,
                new ILoadVariableHealthDataResultCallback() {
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

    /**
     * Fails the test unless the group holds exactly one record, then returns that record.
     */
    private static DataRawHealthData only(DataRawHealthDatas group) {
        assertEquals(1, group.getRawHealthDatas().size());
        return group.getRawHealthDatas().get(0);
    }

    @Test
    public void stepsSleepAndHeartRateAreSavedAndLoadedWithTheAppsAuthority() {
        // the health app's authorization screen grants this app sport, sleep and heart rate
        ContentValues app = new ContentValues();
        app.put("app_id", APP_ID);
        app.put("app_name", "Bone");
        app.put("authority_sport", 2);
        app.put("authority_sleep", 2);
        app.put("authority_heart_rate", 2);
        RuntimeEnvironment.getApplication().getContentResolver().insert(HealthOpenContactTable.getApiURI("authority"), app);
        // The init task fills these two caller-owned maps from the authority row; the test checks
        // one entry in each.
        HashMap<Integer, Integer> share = new HashMap<>();
        HashMap<Integer, Integer> read = new HashMap<>();
        StoreTaskFactory.getInitStoreTask(RuntimeEnvironment.getApplication(), APP_ID, new Told("init"), share, read)
                .onPostExecute();
        assertEquals(Integer.valueOf(3), share.get(2));
        assertEquals(Integer.valueOf(4), read.get(7));

        // Two sport records from product 7 at times 1000 and 2000. The later one falls outside the
        // load span below, and it is the one the most-recent load returns.
        save(2, Arrays.asList(sport(1000, 120), sport(2000, 80)), 7);
        DataRawSleepData sleep = at(new DataRawSleepData(), 1200);
        sleep.setDurition(480);
        sleep.setSleep_type((byte) 1);
        save(3, Arrays.asList(sleep), 7);
        DataRawHeartRateData heart = at(new DataRawHeartRateData(), 1300);
        heart.setHeartRate((short) 72);
        save(7, Arrays.asList(heart), 7);
        assertEquals("[init, save, save, save]", results.toString());

        // The span 1000 to 1800 takes the sport record at 1000, the sleep at 1200 and the heart
        // rate at 1300, but not the sport at 2000. So each type's single group holds exactly one
        // record.
        load("1000", "1800", 2, 3, 7);
        DataRawHealthDatas steps = loaded.get(2).get(0);
        // The app name comes from the authority row inserted at the start, and the device name
        // from the product's MAC.
        assertEquals("Bone", steps.getAppName());
        assertEquals("00:11:22:33:44:7", steps.getDeviceName());
        DataRawSportData first = (DataRawSportData) only(steps);
        assertEquals(1000, first.getStart_time());
        assertEquals(120, first.getSteps());
        DataRawSleepData night = (DataRawSleepData) only(loaded.get(3).get(0));
        assertEquals(1200, night.getStart_time());
        assertEquals(480, night.getDurition());
        assertEquals(72, ((DataRawHeartRateData) only(loaded.get(7).get(0))).getHeartRate());

        final HashMap<Integer, DataRawHealthDatas> recent = new HashMap<>();
        // Only type 2 is requested; of the sport records at 1000 and 2000, the one at 2000 comes
        // back alone.
        StoreTaskFactory.getMostRecentDataTask(RuntimeEnvironment.getApplication(), APP_ID,
                new ArrayList<>(Arrays.asList(2)), new ILoadMostRecentHealthDataResultCallback() {
                    @Override
                    public void onSuccess(HashMap<Integer, DataRawHealthDatas> map) {
                        recent.putAll(map);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                    }
                }).onPostExecute();
        assertEquals(2000, only(recent.get(2)).getStart_time());
    }

    @Test
    public void recordsAreGroupedByDeviceAndLargeSavesGoInChunksOfTwoThousand() {
        ArrayList<Object> many = new ArrayList<>();
        // 4500 records with start times 0 to 4499 and steps equal to the index.
        for (int i = 0; i < 4500; i++) {
            many.add(sport(i, i));
        }
        save(2, many, 7);
        // One more sport record from product 9, starting at 1500, inside the first batch's time
        // range, so the two groups can only be told apart by product.
        save(2, Arrays.asList(sport(1500, 40)), 9);
        // The 4500-row save reaches the provider as 2000 + 2000 + 500, and the one-record save as
        // a single insert of 1.
        assertEquals("[2000, 2000, 500, 1]", CountingProvider.bulkSizes.toString());
        load("0", "9999", 2);
        ArrayList<DataRawHealthDatas> groups = loaded.get(2);
        // One group per product: 4500 records for product 7 and 1 for product 9.
        assertEquals(2, groups.size());
        for (DataRawHealthDatas group : groups) {
            assertEquals(group.getProductId() == 7 ? 4500 : 1, group.getRawHealthDatas().size());
        }
    }

    @Test
    public void saveWithoutProductForEachTypeReportsNothing() {
        HashMap<Integer, Object> datas = new HashMap<>();
        ArrayList<Object> list = new ArrayList<>();
        list.add(sport(1, 1));
        datas.put(2, list);
        // The callback is null, so the test passes only if the task returns without throwing and
        // no bulk insert took place.
        new SaveDataTask(RuntimeEnvironment.getApplication(), APP_ID, datas, new HashMap<Integer, DataProduct>(),
                null).onPostExecute();
        assertTrue(CountingProvider.bulkSizes.isEmpty());
    }

    @Test
    public void saveWithoutProductForItsTypeFails() {
        HashMap<Integer, Object> datas = new HashMap<>();
        datas.put(2, new ArrayList<Object>(Arrays.asList(sport(1, 1))));
        new SaveDataTask(RuntimeEnvironment.getApplication(), APP_ID, datas, new HashMap<Integer, DataProduct>(),
                new Told("save")).onPostExecute();
        // The same missing product with a callback reports failure code 0.
        assertEquals("[save failed 0]", results.toString());
    }

    @Test
    public void wrongRecordTypeFailsTheSave() {
        // A String under the sport type fails the save with code 0 instead of being stored.
        save(2, Arrays.asList("not a sport record"), 7);
        assertEquals("[save failed 0]", results.toString());
    }

    @Test
    public void emptySpanOrUnknownTypeLoadsNothing() {
        save(2, Arrays.asList(sport(5000, 10)), 7);
        // The only record starts at 5000, outside 0 to 100, so onFailure runs with code 0. Type 6
        // has nothing saved and fails the same way in the next load.
        load("0", "100", 2);
        assertNull(loaded);
        load("0", "9999", 6);
        assertNull(loaded);
        assertEquals("[save, load failed 0, load failed 0]", results.toString());
    }

    @Test
    public void withoutTheGenuineHealthAppTheStoreRefuses() {
        // Built directly on the test application, not through the factory. Init and even the save
        // given empty maps both report code 2, and destoryHealthDataStore adds nothing to results.
        HealthDataStore store = new HealthDataStore(RuntimeEnvironment.getApplication());
        store.initHealthDataStore(APP_ID, new Told("init"));
        store.saveHealthData(new HashMap<Integer, Object>(), new HashMap<Integer, DataProduct>(), new Told("save"));
        store.destoryHealthDataStore();
        assertEquals("[init failed 2, save failed 2]", results.toString());
    }
}
