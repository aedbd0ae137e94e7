package com.huawei.bone.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.account.AccountHelper;
import com.huawei.bone.Host;
import com.huawei.bone.db.DeviceSportDatasDao;
import com.huawei.bone.db.HealthRecordDao;
import com.huawei.bone.db.MotionPath;
import com.huawei.bone.db.MotionRecord;
import com.huawei.bone.db.MotionRecordDao;
import com.huawei.bone.db.SleepData;
import com.huawei.bone.db.SportData;
import com.huawei.bone.ui.login.SignInTest;
import com.huawei.common.util.DeviceUtil;
import com.huawei.healthcloud.cardui.amap.utils.SportDataOperateHelper;
import com.huawei.healthcloud.dataengine.android.proto.util.MotionTimeLineUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import server.LocalServers;

/**
 * The band data's sync with the health cloud replacement (stubs/server): the tracks of
 * SynCloudService and the band days of UploadDataService go up and come
 * back, each once, to the same account signed in on a second phone (a new token, no local rows).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private LocalServers servers;

    /** How far the app's clock moves on each round of a wait for the cloud's answers (its delays run). */
    public static final Duration TICK = Duration.ofMillis(100);

    /** Starts the replacement servers with the data file's text and signs user u1 in (a token of u1's account). */
    public static LocalServers start(String json) throws Exception {
        LocalServers servers = LocalServers.start(json);
        Host.signIn("u1", "u1.phone1");
        return servers;
    }

    @Before
    public void setUp() throws Exception {
        servers = start("{}");
        DeviceUtil.setCloudSwitch(app, true);
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    private void sync() {
        ServiceController<SynCloudService> controller = Robolectric.buildService(SynCloudService.class).create();
        controller.get().onStartCommand(new Intent(app, SynCloudService.class), 0, 1);
    }

    @Test
    public void tracksGoUpAndComeBackOnceAfterTheLocalRowsAreCleared() throws Exception {
        File picture = new File(app.getFilesDir(), "track.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        long[] made = {1700000000000L, 1700003600000L};
        for (long creatTime : made) {
            MotionPath path = SportDataOperateHelper.getMotionPath(app, new java.util.TreeMap<Long, double[]>(), "u1",
                    creatTime, creatTime + 60000, "800", "258", 1000, 60, "50", 0, 0, 0);
            path.setPathImage(creatTime == made[0] ? picture.getPath() : null);
            SportDataOperateHelper.saveSportData(app, path);
        }
        final MotionRecordDao dao = new MotionRecordDao(app);
        sync();
        Host.waitUntil(TICK, () -> {
            for (MotionRecord row : dao.queryAll("u1")) {
                if (row.getUpdateCount() == 0) {
                    return false;
                }
            }
            return true;
        });
        // The picture's upload cannot sign its request here (its keys do not decrypt): the track
        // goes up without it.
        assertEquals(null, MotionTimeLineUtil.parseMotionPathArray(dao.queryByCreatTime(made[0]).getPathData())[0].getPathImage());

        // The same account on a second phone: a new token, none of the first phone's rows.
        Host.signIn("u1", "u1.phone2");
        dao.deleteAll();
        sync();
        Host.waitUntil(TICK, () -> dao.queryAll("u1").size() == 2);
        List<Long> back = new ArrayList<Long>();
        for (MotionRecord row : dao.queryAll("u1")) {
            back.add(row.getCreatTime());
        }
        assertEquals(2, back.size());
        assertTrue(back.toString(), back.contains(made[0]) && back.contains(made[1]));
    }

    private void upload() throws Exception {
        final ServiceController<UploadDataService> run =
                Robolectric.buildService(UploadDataService.class, new Intent()).create().startCommand(0, 1);
        Host.waitUntil(TICK, () -> shadowOf(run.get()).isStoppedBySelf());
    }

    /** The account signs in on the phone through the account server's stand-in: a new token each time. */
    private String signIn(String account) {
        AccountHelper.sendCode(account);
        AccountHelper.checkCode(app, account, SignInTest.sentCode(account));
        Host.signIn(AccountHelper.getUserId(app), AccountHelper.getAccessToken(app));
        return AccountHelper.getUserId(app);
    }

    @Test
    public void bandDaysGoUpAndComeBackOnceOnTheAccountsSecondPhone() throws Exception {
        String me = signIn("15550007777");
        String firstToken = AccountHelper.getAccessToken(app);
        SportData day = new SportData();
        day.userId = me;
        day.date = "20261214";
        day.steps = 4321;
        final DeviceSportDatasDao sportDao = new DeviceSportDatasDao(app);
        sportDao.updateSportData(day);
        SleepData night = new SleepData();
        night.userId = me;
        night.date = "20261214";
        night.deepSleep = 120;
        final HealthRecordDao sleepDao = new HealthRecordDao(app);
        sleepDao.updateRecord(night);

        upload();
        sportDao.deleteSportDatas(me);
        sleepDao.deleteRecords(me);
        assertEquals(me, signIn("15550007777"));
        assertTrue(!firstToken.equals(AccountHelper.getAccessToken(app)));
        upload();
        assertEquals(1, sportDao.getSportDatas(me).size());
        assertEquals(4321, sportDao.query(me, "20261214").steps);
        assertEquals(1, sleepDao.getRecords(me).size());
        assertEquals(120, sleepDao.query(me, "20261214").deepSleep);
    }
}
