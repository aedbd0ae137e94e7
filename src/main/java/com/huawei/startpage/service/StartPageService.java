/*
 * Android service that keeps a local database of start pages in step with a server, along with
 * their cached pictures. onStartCommand stores the URL from the start intent and starts a
 * ServiceRequestTask on a new thread. updateDatabase calls getPageDataWrapper, which posts the
 * device's state to that URL, parses the JSON reply and downloads each added page's picture into
 * the app data folder. updateDatabase then deletes the removed ids and their picture files, and
 * after that inserts the added items. removeExpiredStartPages separately prunes rows whose time
 * window no longer contains the current time.
 */
package com.huawei.startpage.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.huawei.startpage.StartPageDataWrapper;
import com.huawei.startpage.StartPageItem;
import com.huawei.startpage.StartPageLog;
import com.huawei.startpage.StartPageLoader;
import com.huawei.startpage.HttpHelper;
import com.huawei.startpage.StartPageParser;
import com.huawei.startpage.db.StartPageDbHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class StartPageService extends Service {

    //加载广告页数据时，不允许进行多余的请求
    boolean requestInProgress = false;
    /**
     * Application context, set in onCreate; it is used for the database helpers and the HTTP post.
     */
    Context context;
    public final String TAG = "StartPageService";
    Handler handler = new ServiceHandler(this);
    private boolean enabled = true;
    private StartPageLoader dataLoader;

    /**
     * Overwritten by every start intent that has an intent, even one that starts no request.
     * getPageDataWrapper reads it on the worker thread.
     */
    private String startPageUrl;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        dataLoader = new StartPageLoader(context);
        StartPageLog.log("D", TAG, "onCreate");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        StartPageLog.log("D", TAG, "onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent returns START_NOT_STICKY without calling super, and no request is started.
        int result = Service.START_NOT_STICKY;

        if (intent != null) {
            startPageUrl = intent.getStringExtra("extra_startpage_url");
            // A request starts only when none is flagged as in progress and the URL is non-empty.
            // Starting one is the only work this method does off the main thread.
            if (!requestInProgress && !TextUtils.isEmpty(startPageUrl)) {
                StartPageLog.log("D", TAG, "onStartCommand mStrUrl:" + startPageUrl);
                new Thread(new ServiceRequestTask(this)).start();
            }
            // For a non-null intent, the return value comes from the superclass.
            result = super.onStartCommand(intent, flags, startId);
        }

        return result;
    }


    /**
     * 更新数据库，先删除老版本数据，再添加新版本数据.
     */
    final void updateDatabase() {
        StartPageLog.log("D", TAG, "entry updateDB");
        // 更新数据库中广告数据源，并缓存预览图到本地
        StartPageDbHelper dbHelper = new StartPageDbHelper(this.context);
        // 从服务端获取更新的广告数据
        StartPageDataWrapper startPageDataWrapper = this.getPageDataWrapper();
        StartPageLog.log("D", TAG, "startPageDataWrapper:" + (startPageDataWrapper == null
                ? "NULL" : startPageDataWrapper.toString()));
        // Null means the reply was empty, could not be parsed, or at least one picture download
        // failed. In each case the database and the picture files are left untouched.
        if (startPageDataWrapper != null) {
            // 删除数据库中需要删除的版本，包括图片
            int deletedNum = startPageDataWrapper.getAllDeletedStartPageIds().size();
            StartPageLog.log("D", TAG, "startPageDataWrapper.getAllDeletedStartPageIds():" +
                    startPageDataWrapper.getAllDeletedStartPageIds().toString());
            for (int i = 0; i < deletedNum; i++) {
                int id = startPageDataWrapper.getDeletedStartPageId(i);
                dbHelper.deleteStartPage(id);
                //get the pic path
                String picFile = getApplicationInfo().dataDir + "/startpage_pic/" + id + ".png";
                StartPageLog.deleteFile(picFile);
            }
            // 向数据库中插入新的版本
            int addedNum = startPageDataWrapper.getAllAddedStartPages().size();
            StartPageLog.log("D", TAG, "startPageDataWrapper.getAllAddedStartPages():" +
                    startPageDataWrapper.getAllAddedStartPages().toString());
            for (int i = 0; i < addedNum; i++) {
                dbHelper.insertStartPage(startPageDataWrapper.getAddedStartPage(i));
            }
            // 关闭数据库
            dbHelper.close();
        }
        StartPageLog.log("D", TAG, "exit updateDB");
    }

    /**
     * 发送请求给服务端，拿到版本数据.
     */
    private StartPageDataWrapper getPageDataWrapper() {
        StartPageLog.log("D", TAG, "entry getPageDataWrapper");
        StartPageDataWrapper result = null;

        // The newest timestamp among stored items, or 0 when the database is empty.
        long maxTimestamp = getMaxTimestamp();
        // A resolution bucket from 1 to 4, computed by getDeviceResolutionValue.
        int resolution = getDeviceResolutionValue();
        int appType = getAppType();
        long ts = StartPageLog.getRequestTimestamp();

        //HttpPost请求参数
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("timestamp", String.valueOf(maxTimestamp)));
        params.add(new BasicNameValuePair("resolution", String.valueOf(resolution)));
        params.add(new BasicNameValuePair("appType", String.valueOf(appType)));
        params.add(new BasicNameValuePair("ts", String.valueOf(ts)));
        params.add(new BasicNameValuePair("appId", "appId"));

        StartPageLog.log("D", TAG, "HttpPost request url:" + startPageUrl + "\n params:" + params.toString());
        // The reply is the raw JSON text; a null or empty reply skips parsing, and this method
        // then returns null.
        String startPageJsons = HttpHelper.post(context, startPageUrl, params);

        StartPageLog.log("D", TAG, "HttpPost result:" + (startPageJsons == null
                ? "null" : startPageJsons));
        if (!TextUtils.isEmpty(startPageJsons)) {
            // 解析版本数据
            result = StartPageParser.parse(startPageJsons);
            if (result != null) {
                List<StartPageItem> startPageItems = result.getAllAddedStartPages();
                // Pictures are fetched one at a time in list order. The first failure returns
                // null, so the items parsed from this reply are not applied.
                for (int i = 0; i < startPageItems.size(); i++) {
                    String picUrl = startPageItems.get(i).picUrl;
                    StartPageItem item = startPageItems.get(i);
                    // the app's own data folder (/data/data/com.huawei.bone on the phone)
                    String startPicPath = getApplicationInfo().dataDir + "/startpage_pic/" + item.id + ".png";
                    StartPageLog.log("D", TAG, "download and save pic>> url:" + picUrl + "  picPath:" + startPicPath);
                    //下载并缓存图片到本地,如果有任何一张失败了，当次请求就全部请求不到
                    boolean picOK = HttpHelper.downloadPicture(picUrl, startPicPath);
                    if (!picOK) {
                        StartPageLog.log("D", TAG, "download and save pic fail:[startpage id="
                                + item.id + "]");
                        return null;
                    } else {
                        //设置图片的本地缓存路径
                        result.getAddedStartPage(i).picPath = startPicPath;
                        StartPageLog.log("D", TAG, "download and save pic ok:[startpage id="
                                + item.id + "]");
                    }
                }
            }
        }
        StartPageLog.log("D", TAG, "exit getPageDataWrapper");

        return result;
    }

    /*
     * 查询本地数据库中获取广告最大版本值
     */
    private long getMaxTimestamp() {
        // 创建数据库对象
        StartPageDbHelper db = new StartPageDbHelper(context);
        List<StartPageItem> allItems = db.getAllStartPages();
        long max = 0;
        // Keeps the largest timestamp seen; for stored timestamps 5, 12 and 9 the result is 12.
        for (StartPageItem item : allItems) {
            max = Math.max(item.timestamp, max);
        }
        // 关闭数据库
        db.close();
        return max;
    }

    /**
     * Maps the display width in pixels to a bucket: above 1080 gives 4, 721 to 1080 gives 3, 541
     * to 720 gives 2, and 540 or less gives 1. For example, 1080 gives 3 and 1440 gives 4. Every
     * branch overwrites the initial 4.
     */
    private int getDeviceResolutionValue() {
        StartPageLog.log("D", TAG, "entry getDeviceResolutionValue");
        int retValue = 4;
        // 获取屏幕分辨率
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).
                getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        StartPageLog.log("D", TAG, "getDevicesInfo() widthPixels = " + displayMetrics.widthPixels);
        StartPageLog.log("D", TAG, "getDevicesInfo() heightPixels = " + displayMetrics.heightPixels);
        int deviceWidth = displayMetrics.widthPixels;
        if (deviceWidth > 1080) { //TODO 可以抽象可配置
            retValue = 4;
        } else if (deviceWidth > 720) {
            retValue = 3;
        } else if (deviceWidth > 540) {
            retValue = 2;
        } else {
            retValue = 1;
        }
        StartPageLog.log("D", TAG, "exit getDeviceResolutionValue,retValue:" + retValue);
        return retValue;
    }

    /*
     * 请求参数中appType的取值为2
     */
    private int getAppType() {
        return 2;
    }

    /**
     * The caller owns db and must close it afterwards. A row is kept only while begin <= now <
     * end; otherwise both the row and the file at its picPath are deleted.
     */
    final void removeExpiredStartPages(StartPageDbHelper db) {
        //删掉不在时间阶段内的广告页
        List<StartPageItem> allStartPageItem = db.getAllStartPages();
        // A null or empty list does nothing.
        if (allStartPageItem != null && allStartPageItem.size() > 0) {
            for (int i = 0; i < allStartPageItem.size(); i++) {
                StartPageItem startItem = allStartPageItem.get(i);
                long beginDateTime = StartPageLog.parseDateTime(startItem.beginTime);
                long endDateTime = StartPageLog.parseDateTime(startItem.endTime);
                long currentDataTime = StartPageLog.getCurrentDateTime();
                StartPageLog.log("D", TAG, "-------->service:beginDateTime:" + beginDateTime + "  "
                        + "endDateTime:" + endDateTime + "  currentDataTime:" + currentDataTime);
                // The end time is exclusive. With begin 100 and end 200, a current time of 99 or
                // 200 deletes the row, and 100 keeps it.
                if (currentDataTime < beginDateTime || currentDataTime >= endDateTime) {
                    db.deleteStartPage(startItem.id);
                    StartPageLog.deleteFile(startItem.picPath);
                }
            }
        }
    }
}
