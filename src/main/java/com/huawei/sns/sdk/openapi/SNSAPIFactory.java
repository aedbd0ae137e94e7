package com.huawei.sns.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <br>本类负责创建并获取SNS SDK的API对象接口<br>
 * <br>Class for Create and get SNS SDK API Interface.<br>
 */
public final class SNSAPIFactory {

	private static final String                   LOG_TAG     = "SNS_API";

	private static SNSAPIFactory          instance    = new SNSAPIFactory();

	private AtomicBoolean               isInit      = new AtomicBoolean(false);

	private Context                       mContext;
	private SNSOpenImpl                 mSNSOpenImpl;

	private String                        appID;
	private int                           apiLevel;     // read from the SNS content provider; 0 if unavailable.

	private SNSAPIFactory() {
	}

	/**
	 *
	 * check if the factory has been initialed
	 */
	boolean isInit() {
		return isInit.get();
	}

	/**
	 *
	 * Check whether support Unabridgeed APIs or not.
	 */
	boolean isSupportAPILevel() {
		return (apiLevel >= 1);
	}

	/**
	 *
	 * Get the single instance
	 */
	public static SNSAPIFactory getInstance() {
		return instance;
	}

	/**
	 * SNSAPIFactory init Function<br>
	 * Init SNS SDK instance in memory, it's the first setup step before
	 * {@link #createSNSAPI}.<br> <br>
	 *
	 * @param context
	 *            the {@code Context} of application
	 *
	 * @return 0 on success or if already initialized, 1 if the permission is missing.
	 * @throws IllegalArgumentException
	 *             context argument is null.
	 */
	public int init (Context context) {
		if (context == null) {
			throw new IllegalArgumentException("Null argument context.");
		}

		if (context.checkCallingOrSelfPermission(SDKConst.SNS_SDK_ACCESS_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
			return 1;
		}

		if (isInit.getAndSet(true) == true) {
			return 0;
		}

		mContext = context.getApplicationContext();
		appID = mContext.getPackageName();

		// query the api level from the SNS content provider
		Uri uri = Uri.parse("content://com.huawei.android.sns.sdk/apilevel");
		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(uri, null, null, null, null);

			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();

				int apiLevelIndex = cursor.getColumnIndex("apilevel");
				if (apiLevelIndex >= 0) {
					apiLevel = cursor.getInt(apiLevelIndex);
				} else{
					String []columnNames = cursor.getColumnNames();
					if (columnNames != null && columnNames.length > 0) {
						StringBuilder sbBuilder = new StringBuilder();
						for (String tmp : columnNames) {
							sbBuilder.append(tmp + ";");
						}

						Log.i(LOG_TAG, "Warning! check hwsns sdk api leavel,get unkonw cursor has column names:" + sbBuilder.toString());
					} else {
						Log.i(LOG_TAG, "Warning! check hwsns sdk api leavel,(column names is null or it size == 0)");
					}
				}

			} else {
				Log.i(LOG_TAG, "Warning! check hwsns sdk api leavel,(cursor is null or it size == 0)");
			}

		} catch (Exception exe) {
			Log.d(LOG_TAG, "get apilevel from cursor exception", exe);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		Log.d(LOG_TAG, "apiLevel:" + apiLevel);

		// init the SNSOpenImpl and connect aidl service
		mSNSOpenImpl = new SNSOpenImpl(mContext, appID);
		mSNSOpenImpl.connect();

		return 0;
	}


	/**
	 * Create a Open API.<br>
	 * <p> After create a sns API, client could directly use API to make action
	 *
	 * @param context
	 *            the {@code Context} of application
	 *
	 * @return An API object implements {@code ISNSOpenAPI} Interface or null
	 * @see #init(Context)
	 */
	public ISNSOpenAPI createSNSAPI(Context context, int appVersion) {
		if (context == null || mSNSOpenImpl == null || appVersion < 0) return null;

		return new SNSOpenAPI(context, mSNSOpenImpl, appVersion, appID);
	}

	/**
	 * Destory Function<br>
	 *
	 * <p>Destory SNS SDK instance, it's the last call function.
	 *
	 */
	public void destory() {
		if (mSNSOpenImpl != null) {
			mSNSOpenImpl.destory();
		}
	}


	/**
	 * SNS SDK version
	 *
	 * @return sdk version
	 */
	public int getSDKVersion() {
		return 1;
	}

}
