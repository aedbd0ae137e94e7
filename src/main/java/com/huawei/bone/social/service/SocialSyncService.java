package com.huawei.bone.social.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.account.AccountHelper;
import com.huawei.bone.helper.BoneHelper;
import com.huawei.bone.social.db.MomentsDbHelper;
import com.huawei.bone.social.provider.MomentDetailProvider;
import com.huawei.bone.social.provider.MomentsUri;
import com.huawei.bone.social.util.AppUtils;
import com.huawei.bone.social.util.FileUtils;
import com.huawei.bone.social.util.ImageCacheHelper;
import com.huawei.bone.social.util.MomentEventType;
import com.huawei.bone.social.util.PreferenceUtil;
import com.huawei.bone.social.util.SocialServer;
import com.huawei.common.util.LogUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Service to handle the task of synchronising the data.
 * Mainly offline data
 */
public class SocialSyncService extends IntentService {

	MomentsDbHelper dbHelper;

	public SocialSyncService() {
		super("SocialSyncService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		dbHelper = new MomentsDbHelper(this);
		// the picture uploads (FileUtils) use the server address read here
		SocialServer.getBaseUrl(this);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		//Get the type of sync
		String syncType = intent.getStringExtra("SYNC_TYPE");
		LogUtil.log(this, "SocialSyncService", "syncType "+syncType);
		Log.i("Testing", "syncType "+syncType);
		if(syncType == null) {
			syncType = "RETRY_SYNC_ALL";
		}

		switch (syncType) {
		case "CLEANUP_POST":
			dbHelper.cleanupPosts();
			break;

		case "CLEANUP_OFFLINE_POST":
			long before24Hours = AppUtils.nowSeconds() - (24 * 60 * 60);
			dbHelper.cleanupOfflinePosts(before24Hours);
			break;

		case "RETRY_SYNC_ALL":
			boolean networkAvailable = AppUtils.isNetworkAvailable(this);
			if(networkAvailable) {
				//nothing is synced here
			}
			break;

		case "RETRY_SYNC_FORCED":
			networkAvailable = AppUtils.isNetworkAvailable(this);
			if(networkAvailable) {
				//Call sync moment
				syncDirtyPosts();
			}
			
			break;
			
		case "SYNC_COMMENT":
				syncComment(intent);
			break;
			
		case "SYNC_LIKE":
				syncLike(intent);
			break;
		case "SYNC_MOMENT":
			//Sync the moment by id
			LogUtil.log("Testing",  "service started to sync the moment in the background");
			Log.i("Testing", "service started to sync the moment in the background");
			PreferenceUtil.putPreference(getApplicationContext(), "IS_SYNCHING", true);
			syncMomentById(intent);
			break;
		}
	}

	/**
	 * Sync all dirty posts
	 */
	private void syncDirtyPosts() {
		Cursor dirtyPosts = queryDirtyPosts();
		if(dirtyPosts != null && dirtyPosts.getCount() > 0) {
			LogUtil.log("SocialSyncService", "Has dirty Posts.");
			syncDirtyCursor(dirtyPosts);
		}else {
			LogUtil.log("SocialSyncService", "No dirty Posts.");
		}
	}


	/**
	 * Perform query for all dirty posts
	 * @return cursor with all posts
	 */
	private Cursor queryDirtyPosts() {
		return dbHelper.getDirtyPosts();
	}

	/**
	 * Sync rows from cursor
	 * @param cursor cursor of dirty posts
	 */
	private void syncDirtyCursor(Cursor cursor) {
		if(cursor != null && cursor.getCount() > 0) {
			while(cursor.moveToNext()){
				long postId = cursor.getLong(cursor.getColumnIndex("actId"));
				LogUtil.log("SocialSyncService", " dirty post id :"+postId);
				Intent actIntent = new Intent();
				actIntent.putExtra("MOMENT_ID", postId);
				String postType = cursor.getString(cursor.getColumnIndex("type"));
							
				if(!TextUtils.isEmpty(postType)) {
					if(postType.equalsIgnoreCase(MomentEventType.POST_MOMENTS.toString())) {
						//Sync moment
						syncMomentById(actIntent);
					}else if(postType.equalsIgnoreCase(MomentEventType.EVENT_LIKE.toString()) ||
							postType.equalsIgnoreCase(MomentEventType.EVENT_DISLIKE.toString())) {
						//Sync like
						syncLike(actIntent);
					} else if (postType.equalsIgnoreCase(MomentEventType.EVENT_COMMENT.toString())){
						//Sync comment
						syncComment(actIntent);
					}
				}
				
			}
		}
	}

	/**
	 * Sync the moment with specific id
	 */
	private void syncMomentById(Intent intent) {

		LogUtil.log("Testing",  "calling START of syncMomentById");
		long postId = intent.getLongExtra("MOMENT_ID", 0);
		if( postId < 0) {
			ArrayList<String> arrayImages = new ArrayList<String>();



			//get the values from db
			Uri postUri = MomentsUri.postUri.buildUpon()
									.appendQueryParameter("post_id", String.valueOf(postId)).build();
			Cursor cursor = getContentResolver().query(postUri, null, null, null, null);

			LogUtil.log("Testing",  "Moment cursor :"+cursor.getCount());
			//get the url from Image Table
			Uri imageUri = MomentsUri.imagesUri.buildUpon()
												.appendQueryParameter("post_id", String.valueOf(postId)).build();
			Cursor imageCursor = getContentResolver().query(imageUri, null, null, null, null);

			LogUtil.log("Testing",  "Image cursor :"+imageCursor.getCount());
			if(imageCursor != null && imageCursor.getCount() > 0) {
				try {
					LogUtil.log("Testing",  "Image cursor is not null and having some value");

					//get the user access token
					BoneHelper.prepare();
					String userToken = AccountHelper.getAccessToken(this);

					while(imageCursor.moveToNext()) {

						//extract the images path
						String imagePath = imageCursor.getString(imageCursor.getColumnIndex("value"));
						boolean isDirtyImage = false;
						if( imageCursor.getInt(imageCursor.getColumnIndex("dirty")) == 1) {
							//upload the image
							isDirtyImage = true;

						}


						//check for null or empty
						if(!isDirtyImage || isDirtyImage && (TextUtils.isEmpty(imagePath) || imagePath.startsWith("http"))) {

							arrayImages.add(imagePath);
							LogUtil.log("Testing",  "adding the url :"+imagePath);
						}else if(isDirtyImage){
							String url = uploadImageToServer(imagePath, userToken);

							LogUtil.log("Testing", "Adding the url :"+imagePath);

							if(url != null)
								arrayImages.add(url);
						}

					}



					if(arrayImages.size() == imageCursor.getCount()) {

						//images array is ready now publish the moment

						if(cursor != null && cursor.moveToFirst()) {
							LogUtil.log("Testing",  "All the images are added properly  ");

							String postMessage = cursor.getString(cursor.getColumnIndex("value"));

							long tstamp = cursor.getLong(cursor.getColumnIndex("postedon"));

							long actId = cursor.getLong(cursor.getColumnIndex("actId"));

							Bundle bundle = new Bundle();
							bundle.putLong("post_id", actId);
							bundle.putBoolean("from_sync_service", true);
							new MomentDetailProvider(this).publishMoment(postMessage,
									"", arrayImages, tstamp, new PostCompleteCallback(this, actId), bundle);
						}

					} else {
						// a picture could not be uploaded: the moment waits for the retry
						scheduleRetry();
					}

				} catch (Exception e) {
					LogUtil.log("Testing",  "error in connection "+e.getMessage());
					PreferenceUtil.putPreference(getApplicationContext(), "IS_SYNCHING", false);
				}finally{

					imageCursor.close();
					cursor.close();

				}

			}else {

				//no images, so send the moment data to the server

				if(cursor != null && cursor.moveToFirst()) {
					String moment = cursor.getString(cursor.getColumnIndex("value"));
					long tstamp = cursor.getLong(cursor.getColumnIndex("postedon"));
					long actId = cursor.getLong(cursor.getColumnIndex("actId"));
					cursor.close();
					Bundle bundle = new Bundle();
					bundle.putLong("post_id", actId);
					bundle.putBoolean("from_sync_service", true);
					MomentDetailProvider momentDetailProvider = new MomentDetailProvider(this);
					if(moment != null){
						momentDetailProvider.publishMoment(moment.trim(), "", arrayImages, tstamp,
								new PostFallbackCallback(this, actId), bundle);
					}
				}

			}

			
		}
	}


	/**
	 * A moment that could not be sent is sent again when the retry alarm goes off
	 * (RetryAlarmReceiver, with RETRY_SYNC_FORCED), a minute from now.
	 */
	final void scheduleRetry() {
		Context app = getApplicationContext();
		Intent retry = new Intent(app, RetryAlarmReceiver.class).putExtra("SYNC_TYPE", "RETRY_SYNC_FORCED");
		PendingIntent pending = PendingIntent.getBroadcast(app, 0, retry,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		long at = System.currentTimeMillis() + 60 * 1000;
		((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, at, pending);
		PreferenceUtil.putPreference(app, "key_last_alarm_set_time", at);
	}

	final void updateMomentStatus(Context context, long actId, int updateStatus) {
		LogUtil.log("Testing", "START of updateMomentStatus   ");
		{
			ContentValues cv = new ContentValues();
			cv.put("dirty", updateStatus);
			String where = "actId = " + actId;
			int value = context.getContentResolver().update(MomentsUri.momentStatusUri, cv, where, null);
			
			LogUtil.log("SocialSyncService", "SocialSyncService : updated moment status :"+value);

		}
	}

	/**
	 * Sync like for the appropriate post
	 * @param intent intent carrying the like id
	 */
	private void syncLike(Intent intent) {



		long likeId = intent.getLongExtra("MOMENT_ID", 0);
		LogUtil.log("SocialSyncService", "moment Id :"+likeId);
		if(likeId < 0) {

			//get the post details from likes and send the request
			Uri likeUri = MomentsUri.postUri.buildUpon()
					.appendQueryParameter("post_id", String.valueOf(likeId)).build();
			Cursor cursor = getContentResolver().query(likeUri, null, null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				//get the post id
				long postId = cursor.getLong(cursor.getColumnIndex("actParentId"));
				LogUtil.log("SocialSyncService", "postId :"+postId);
				String likeStatus = cursor.getString(cursor.getColumnIndex("type"));
				long like_date = cursor.getLong(cursor.getColumnIndex("postedon"));
				if(!TextUtils.isEmpty(likeStatus)) {
					int isLike = likeStatus.equalsIgnoreCase(MomentEventType.EVENT_DISLIKE.toString()) ? 0 : 1;
					MomentDetailProvider detailProvider = new MomentDetailProvider(this);
					Bundle bundle = new Bundle();
					bundle.putLong("parent_id", likeId);
					bundle.putBoolean("from_sync_service", true);
					detailProvider.sendLike(postId, isLike, like_date, null,  bundle);
				}
			}


			if(cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Sync the comment for the correspondind post
	 * @param intent intent carrying the comment id
	 */
	private void syncComment(Intent intent) {

		long commentId = intent.getLongExtra("MOMENT_ID", 0);

		if(commentId < 0) {

			//get the comment details and send the request
			Uri commentUri = MomentsUri.postUri.buildUpon()
					.appendQueryParameter("post_id", String.valueOf(commentId)).build();
			Cursor cursor = getContentResolver().query(commentUri, null, null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				//get the post id
				long postId = cursor.getLong(cursor.getColumnIndex("actParentId"));
				long comment_date = cursor.getLong(cursor.getColumnIndex("postedon"));
				String comment = cursor.getString(cursor.getColumnIndex("value"));

				MomentDetailProvider detailProvider = new MomentDetailProvider(this);
				Bundle bundle = new Bundle();
				bundle.putLong("post_id", commentId);
				bundle.putBoolean("from_sync_service", true);
				detailProvider.sendComment(postId, comment, comment_date , null,  bundle);
			}

			if(cursor != null) {
				cursor.close();
			}
		}

	}


	/**
	 * Upload image to server and update database with the url
	 * @param image local image path
	 * @param userToken user access token
	 * @return uploaded image url, or null
	 */
	private String uploadImageToServer(String image, String userToken) {
		LogUtil.log("Testing", "START of uploadImageToServer with "+image);
		//upload the image to server
		String resultURL = FileUtils.uploadFile(new File(image), userToken);
		if(resultURL != null) {
			//update the corresponding url in image table

			dbHelper.updateImageUrl(image, resultURL);
			ImageCacheHelper cacheHelper = new ImageCacheHelper(this);
			cacheHelper.deleteCachedImage(image);
		}

		LogUtil.log("Testing", "Completion of uploadImageToServer   ");
		return resultURL;
	}



	
}
