/*
 * Exposes the moments database through content URIs under one authority: a static UriMatcher turns
 * each path into an integer code, and each method switches on that code to pick a MomentsDbHelper
 * call, building a fresh helper per call and keeping no state of its own. Query cursors are
 * registered on MomentsUri.momentsUri, and every write that changes rows notifies that same URI,
 * so open cursors learn of changes made through any path.
 */
package com.huawei.bone.social.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.huawei.bone.social.db.MomentsDbHelper;
import com.huawei.common.util.LogUtil;

/**
 * 
 * Content provider for moments.
 * 
 */
public class SocialProvider extends ContentProvider {

	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	
	static {
        // The codes are not in path order, and every switch below relies on these exact numbers
        // (comments is 6, images is 3), so renumbering means changing every case label.
        uriMatcher.addURI("com.huawei.bone.activities", "posts", 1);
        uriMatcher.addURI("com.huawei.bone.activities", "postsid", 2);
        uriMatcher.addURI("com.huawei.bone.activities", "comments", 6);
        uriMatcher.addURI("com.huawei.bone.activities", "likes", 4);
        uriMatcher.addURI("com.huawei.bone.activities", "iamins", 5);
        uriMatcher.addURI("com.huawei.bone.activities", "images", 3);
        uriMatcher.addURI("com.huawei.bone.activities", "imagesid", 7);
        uriMatcher.addURI("com.huawei.bone.activities", "replyto", 8);
        uriMatcher.addURI("com.huawei.bone.activities", "mymoments", 9);
	}
	
	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	@Nullable
	public Cursor query(@NonNull Uri uri, String[] projection,
						String selection, String[] selectionArgs,
						String sortOrder) {
		Cursor cursor =null;
		MomentsDbHelper dbHelper = new MomentsDbHelper(getContext());
		// Id-based paths read the id from the post_id query parameter, not from a path segment:
		// for example, .../comments?post_id=42 passes "42" to getComments, and a missing parameter
		// is passed on as null.
		switch (uriMatcher.match(uri)){
			case 1: //posts
				cursor = dbHelper.getPosts();
				break;
			case 2: //postsid
				cursor = dbHelper.getPostById(uri.getQueryParameter("post_id")); 
				break;
			case 6: //comments
				cursor = dbHelper.getComments(uri.getQueryParameter("post_id"));
				break;
			case 4: //likes
				cursor = dbHelper.getLikes(uri.getQueryParameter("post_id"));
				break;
			case 5: //iamins
				uri.getQueryParameter("post_id");
				break;
			case 3: //images
				cursor = dbHelper.getImages(uri.getQueryParameter("post_id"));
				break;
			case 7: //imagesid
				cursor = dbHelper.getImagesById(uri.getQueryParameter("post_id"));
				break;
			case 9: //mymoments
				LogUtil.log("TESTING",  "POST_MY_MOMENTS");
				// mymoments ignores projection and selectionArgs and hands the raw selection
				// string to the helper.
				cursor = dbHelper.getMyMoments(selection);
				break;
			// Unlike the write methods, which return a sentinel for an unknown path, query fails
			// here.
			default:
				throw new IllegalArgumentException();
		}
		if(cursor != null)
			cursor.setNotificationUri(getContext().getContentResolver(), MomentsUri.momentsUri);
		
		return cursor;
	}

	@Override
	@Nullable
	public String getType(@NonNull Uri uri) {
		return null;
	}

	@Override
	@Nullable
	public Uri insert(@NonNull Uri uri, ContentValues values) {
		Uri insertedUri = null;
		long returnValue = -1;
		MomentsDbHelper dbHelper = new MomentsDbHelper(getContext());
		// Four paths share insertMoment, so the helper sees only the values, not which path was
		// used; other paths leave returnValue at -1.
		switch (uriMatcher.match(uri)){
			case 1: //posts
				returnValue = dbHelper.insertMoment(values);
				break;
			case 6: //comments
				returnValue = dbHelper.insertMoment(values);
				break;
			case 4: //likes
				returnValue = dbHelper.insertMoment(values);
				break;
			case 8: //replyto
				returnValue = dbHelper.insertMoment(values); 
				break;

			default:
				break;
		}
		// Only a positive row id counts as success: id 12 on .../posts yields .../posts/12, while
		// -1 gives null and no notification.
		if(returnValue > 0){
			getContext().getContentResolver().notifyChange(MomentsUri.momentsUri, null, false);
			insertedUri = Uri.withAppendedPath(uri, String.valueOf(returnValue));
		}
		return insertedUri;
	}

	
	@Override
	public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {

		// -1 marks an unmatched path; the helper's long count is narrowed to int.
		int insertedCount = -1;
		MomentsDbHelper dbHelper = new MomentsDbHelper(getContext());
		switch (uriMatcher.match(uri)){
			case 1: //posts
				insertedCount = (int) dbHelper.bulkInsertMoments(values);
				break;
			case 6: //comments
				insertedCount = (int) dbHelper.bulkInsertMoments(values);
				break;
			case 8: //replyto
				insertedCount = (int) dbHelper.bulkInsertMoments(values);
				break;
			case 9: //mymoments
				insertedCount = (int) dbHelper.bulkInsertMyMoments(values);
				break;
			default:
				break;
		}
		
		if(insertedCount > 0)
			getContext().getContentResolver().notifyChange(MomentsUri.momentsUri, null, false);

		return insertedCount;
	}

	@Override
	public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
		// Only the likes path deletes; every other path returns -1 without touching the database.
		int deletedCount = -1;
		MomentsDbHelper dbHelper = new MomentsDbHelper(getContext());
		switch (uriMatcher.match(uri)){
			case 4: //likes
				deletedCount = dbHelper.deleteLikes(selection, selectionArgs);
				break;

			default:
				break;
		}
		if(deletedCount > 0)
			getContext().getContentResolver().notifyChange(MomentsUri.momentsUri, null, false);
		return deletedCount;
	}

	@Override
	public int update(@NonNull Uri uri, ContentValues values, String selection,
					  String[] selectionArgs) {
		// Here an unmatched path reports 0 rather than -1.
		int updateValue = 0;
		MomentsDbHelper dbHelper = new MomentsDbHelper(getContext());

		switch (uriMatcher.match(uri)){
			case 1: //posts
				updateValue = dbHelper.updatePosts(values, selection, selectionArgs);
				break;
			case 6: //comments
				updateValue = dbHelper.updateComments(values, selection, selectionArgs);
				break;
			case 4: //likes
				updateValue = dbHelper.updateLikes(values, selection, selectionArgs);
				break;

			default:
				break;
		}
		// Observers are told to requery only when rows actually changed.
		if(updateValue > 0)
			getContext().getContentResolver().notifyChange(MomentsUri.momentsUri, null, false);
		return updateValue;
	}
	
}
