/*
 * Full-screen activity that shows the current start page picture from StartPageManager. A skip
 * label counts down from showSeconds, or from 3 when that is not positive. When there is no data
 * or the picture cannot be decoded, it finishes at once with RESULT_OK. openWebActivity opens the
 * page's linkUrl with request code 10, and the result for that code ends this activity. The back
 * key is swallowed, and the activity registers itself with StartPageRegistry once its layout is
 * set up.
 */
package com.huawei.startpage.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.startpage.R;
import com.huawei.startpage.StartPageItem;
import com.huawei.startpage.StartPageManager;
import com.huawei.startpage.StartPageLog;
import com.huawei.startpage.service.StartPageRegistry;

import java.lang.reflect.Field;
import java.util.List;

public class StartPageActivity extends Activity {

    private final int messageSkip = 1;
    private final int messageTimeout = 2;
    private final int delayMillis = 1000;
    /**
     * Null means there is nothing to show, and onCreate then finishes at once.
     */
    StartPageItem startPageData;
    CountDownTask skipTimer;
    Handler handler = new SkipHandler(this);
    private Context appContext;
    private ImageView adImage;
    private TextView skipText;
    private FrameLayout rootLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Holds the status bar height in pixels from getStatusBarHeight; it stays 0 when the
        // reflective lookup fails.
        int statusBarId = 0;
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 4.4及以上设置状态栏半透明
        if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        statusBarId = StartPageActivity.getStatusBarHeight(this);
        rootLayout = new FrameLayout(this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setId(android.R.id.primary);
        ImageView barView = new ImageView(this);
        barView.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        statusBarId));
        barView.setBackgroundColor(getResources().getColor(R.color.status_bar_bg));

        // Inflated with no parent, so addView supplies its match-parent layout parameters.
        View startPage = LayoutInflater.from(this).inflate(R.layout.startpage_main_layout, null);
        startPage.setFitsSystemWindows(true);
        rootLayout.addView(startPage,
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        setContentView(rootLayout);

        appContext = this.getApplicationContext();
        initData();
        if (startPageData != null) {
            showAd();
        } else {
            //没有数据，直接结束
            finishWithResult();
        }
        //注册当前Activity
        StartPageRegistry.getInstance().register(this);

    }

    public void initData() {
        this.startPageData = StartPageManager.getInstance().getStartPageData();
        StartPageLog.log("D", "StartPageActivity", "initData() mStartPageData = " +
                (startPageData == null ? "NULL" : startPageData.toString()));
    }

    public void showAd() {
        adImage = (ImageView) findViewById(R.id.img_startpage_ad);
        // The screen size is the target size passed to decodeBitmap.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        Bitmap pageBitmap = StartPageLog.decodeBitmap(startPageData.picPath, screenWidth,
                screenHeight);
        if (pageBitmap != null) {
            BitmapDrawable bd = new BitmapDrawable(pageBitmap);
            adImage.setImageDrawable(bd);
            //图片绑定点击事件
            adImage.setOnClickListener(new AdClickListener(this));
            //SKIP绑定点击事件
            skipText = (TextView) findViewById(R.id.tv_delay_time_skip);
            skipText.setOnClickListener(new SkipClickListener(this));
            // 设置广告停留时常
            int delayTime = 3;
            // A value of 0 or less falls back to 3 seconds; for example, 0 gives 3 and 5 gives 5.
            if (startPageData.showSeconds <= 0) {
                delayTime = 3;
            } else {
                delayTime = startPageData.showSeconds;
            }
            // The label shows the starting count before the countdown thread runs.
            updateSkipText(delayTime);
            skipTimer = new CountDownTask(this, delayTime);
            // prepare is called on this thread before the task starts on its own thread.
            skipTimer.prepare();
            new Thread(skipTimer).start();
        } else {
            //图片不能显示，直接返回
            finishWithResult();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 10 matches the request in openWebActivity. The activity finishes whatever result
        // code the web page returns.
        if (requestCode == 10) {
            finishWithResult();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 打开网页
     */
    final void openWebActivity() {
        StartPageLog.log("D", "StartPageActivity", "entryWebActivity");

        Intent intent = new Intent();
        // An explicit component in this app's package, chosen by class name.
        intent.setClassName(appContext, "com.huawei.messagecenter.ui.WebViewActivity");
        //当前的系统有没有界面来响应Intent中的ComponentName
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        StartPageLog.log("D", "StartPageActivity", "list size :" + list.size());

        // When nothing resolves the component, no page opens and the ad stays on screen.
        if (list.size() > 0) {
            intent.putExtra("url", startPageData.linkUrl);
            startActivityForResult(intent, 10);
        }
    }

    /**
     * Reads the status_bar_height resource id by reflection on the internal R$dimen class, then
     * converts it to pixels with getDimensionPixelSize. Any failure along the way is logged, and
     * the method returns 0.
     */
    private static int getStatusBarHeight(Context context) {
        int statusBarId = 0;
        try {
            // 获取状态栏高度的资源id
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarId = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            StartPageLog.log("E", "StartPageActivity", "getStatusBarHeight Exception" + e.getMessage());
        }
        return statusBarId;
    }

    private void updateSkipText(int seconds) {
        String originText = appContext.getResources().getString(R.string.startpage_skip);
        // The skip string is a format pattern that receives the remaining seconds, for example 3.
        String newText = String.format(originText, seconds);
        // skipText is assigned only in showAd, after the picture decodes, so it can still be null
        // here.
        if (skipText != null) {
            skipText.setText(newText);
        }
    }

    final void finishWithResult() {
        // Every exit path in this activity reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        finish();
    }

    //接收back键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the event, so back neither finishes this activity nor reaches
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
