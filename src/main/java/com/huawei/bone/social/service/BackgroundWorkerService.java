/*
 * Runs one-off background tasks on an IntentService worker thread, chosen by an integer under the
 * bundle_task extra. The first intent handled by a service instance sets up the Picasso singleton
 * with a disk-cached OkHttp downloader and a custom memory cache, using mContext as the marker
 * that setup is done. Task 100 wipes local social data, account and caches, then clears the
 * clear-data-required preference; task 109 installs default SDK objects.
 */
package com.huawei.bone.social.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.huawei.account.AccountHelper;
import com.huawei.bone.sdk.DefaultSocialApi;
import com.huawei.bone.sdk.SocialConfig;
import com.huawei.bone.social.cache.SocialCacheCleaner;
import com.huawei.bone.social.db.ImageDao;
import com.huawei.bone.social.db.MomentsDbHelper;
import com.huawei.bone.social.db.PostDao;
import com.huawei.bone.social.util.AccountManager;
import com.huawei.bone.social.util.AppUtils;
import com.huawei.bone.social.util.PicassoMemoryCache;
import com.huawei.btsocialshare.BtSDKSocialApi;
import com.huawei.common.util.LogUtil;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * This IntentService apply for intent queue processing. 
 * Starts when the reauest first comes and stops after processing the last request
 */
public class BackgroundWorkerService extends IntentService {

	private static final String TAG = BackgroundWorkerService.class.getSimpleName();

	private Context mContext = null;

	@Override
	public void onCreate() {
		LogUtil.log(true, TAG,"BackgroundWorkService ===>>onCreate");
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		LogUtil.log(true, TAG,"BackgroundWorkService ===>>onStart");
		super.onStart(intent, startId);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.log(true, TAG,"BackgroundWorkService ===>>onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Creates the service with the given worker thread name.
	 * @param name Used to name the worker thread, important only for debugging.
	 */
	public BackgroundWorkerService(String name) {
		super(name);

	}


	/**
	 * Constructor of the class.
	 */
	public BackgroundWorkerService() {
		// The platform instantiates a declared service through this no-argument constructor; it
		// fixes the worker thread name.
		super("social-BackgroundWorkerService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		LogUtil.log(mContext, TAG, "BackgroundWorkService start");
		// mContext stays set for the life of this instance, so Picasso is configured once per
		// service instance, not once per intent.
		if(mContext==null) {
			LogUtil.log(true, TAG, "mContext == null");
			mContext = getApplicationContext();

			//Init Picasso resources with a 50 MB disk cache
			try {
				Picasso.Builder b = new Picasso.Builder(this);
				// 52428800 bytes is 50 × 1024 × 1024, the 50 MB disk cache named above, kept in
				// the app's image cache directory.
				b.downloader(new OkHttpDownloader(new File(AppUtils.getImageCacheDir(mContext)), 52428800L));
				PicassoMemoryCache memoryCache = new PicassoMemoryCache(getApplicationContext());
				b.memoryCache(memoryCache);
				Picasso.setSingletonInstance(b.build());
			} catch (Exception e) {
				LogUtil.log("Testing", e.toString());
			}
		}

		Bundle extras = intent.getExtras();

		if (extras == null){
			LogUtil.log(true, TAG, "task == null");
		}
		else {

			// A missing key reads as 0 and is treated as no task; values other than 100 and 109
			// match no case and do nothing.
			int work = extras.getInt("bundle_task", 0);
			if ( work == 0) {
				LogUtil.log(true, TAG, "work == 0");
			}else {

				LogUtil.log(true, TAG, "BackgroundWorkService work:" + work);
				switch (work)
				{

				case 100: //clear all data on logout
					LogUtil.log(mContext, TAG, "BackgroundWorkService TASK_CLEAR_ALL_ON_LOGOUT !!!");
					clearData();

					break;

				case 109: //init the SDK instances
					// Each object is set only while its static field is null, so repeating task
					// 109 keeps any configuration already installed.
					if(AccountHelper.instance == null)
					{
						AccountHelper.setConfig(new SocialConfig());
					}
					if(BtSDKSocialApi.btSocialApi == null)
					{
						BtSDKSocialApi.setBtSocialApi(new DefaultSocialApi());
					}
					break;
				}
			}
		}


	}

	private void clearData() {
		LogUtil.log(true, TAG,"Enter clearData");
		long startTime = System.currentTimeMillis();
		new PostDao(getApplicationContext()).clearAll();
		new ImageDao(getApplicationContext()).clearAll();
		new MomentsDbHelper(getApplicationContext()).clearAll();
		AccountManager.getInstance().clearAccount();
		SocialCacheCleaner.getInstance().clearCache();
		LogUtil.log(true, TAG,"Time taken to clean up :" + (System.currentTimeMillis() - startTime));

		// The flag is written only after every clear step returns, so an exception midway leaves
		// it unchanged; commit writes it synchronously.
		SharedPreferences socialSharedPrefs = getApplicationContext().getSharedPreferences("com.huawei.bone.social.preferences", Context.MODE_PRIVATE);
		socialSharedPrefs.edit().putBoolean("com.huawei.bone.social.cleardatarequired", false).commit();
	}

	@Override
	public void onDestroy() {

		LogUtil.log(mContext, TAG,"BackgroundWorkService ===>>onDestroy");
		super.onDestroy();
	}
}
