/*
 * Serves one SQLite table through a content provider with two URI forms: the whole table (match 1)
 * and a single row given by a numeric id appended to the path (match 2). Single-row operations
 * build "id=<n>" and AND it with any non-blank caller selection. Insert accepts only the table
 * form. Delete, update and insert throw IllegalArgumentException for unmatched URIs, while query
 * returns null. onCreate creates the database helper, and each call opens the database through it.
 */
package com.huawei.bone.thirdpartyheath;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import java.util.Arrays;

public class ThirdpartyHeathDataProvide extends ContentProvider {

	private final String TAG = "ThirdpartyHeathDataProvide";
	ThirdpartyHeathDbHelper dbHelper;

	private static final UriMatcher URI_MATCHER = new UriMatcher(
			UriMatcher.NO_MATCH);

	static {
		URI_MATCHER.addURI("com.bone.thirdpartyheath", "third_party_syn_table", 1);
		// The "#" wildcard matches only digits, so a non-numeric last segment gets no match.
		URI_MATCHER.addURI("com.bone.thirdpartyheath", "third_party_syn_table/#", 2);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int i = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (URI_MATCHER.match(uri)) {
		case 1:
			i = db.delete("third_party_syn_table", selection, selectionArgs);
			break;
		case 2:
			// parseId reads the last path segment. For ".../third_party_syn_table/7" with
			// selection "type=?", the where clause becomes "id=7 and (type=?)"; the parentheses
			// keep an OR in the caller's clause inside the id filter.
			long id = ContentUris.parseId(uri);
			String where = "id=" + id;
			if ((selection != null) && (!"".equals(selection.trim()))) {
				where = where + " and (" + selection + ")";
			}
			i = db.delete("third_party_syn_table", where, selectionArgs);

			break;

		default:
			throw new IllegalArgumentException("this is not usefull uri");

		}
		// Zero affected rows is only logged; the caller still receives 0.
		if (i == 0) {
			Log.e(TAG, "delete() error, arg0=" + uri + ", arg1=" + selection + ", arg2="
					+ Arrays.toString(selectionArgs));
		}
		// 返回的是受影响的行数
		return i;
	}

	@Override
	public String getType(Uri uri) {
		// 返回类型和URI相关
		String url = null;
		// URIs that match neither pattern fall through and return null.
		switch (URI_MATCHER.match(uri)) {
		case 1:
			url = "vnd.android.cursor.dir/users";
			break;
		case 2:
			url = "vnd.android.cursor.item/user";
			break;

		}
		return url;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// uri相当于是一个访问资源的定位符

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Uri newUri = null;
		long newId;
		switch (URI_MATCHER.match(uri)) {
		case 1:
			newId = db.insert("third_party_syn_table", null, values);
			// insert方法会返回id
			newUri = ContentUris.withAppendedId(uri, newId);
			// db.insert returns -1 on failure; that case is logged, and the returned URI then ends
			// in -1.
			if (-1 == newId) {
				Log.e(TAG, "insert() error, uri=" + uri + ", values=" + values);
			}
			break;
		default:
			throw new IllegalArgumentException("this is not usefull uri");

		}
		return newUri;
	}

	@Override
	public boolean onCreate() {
		// Only the helper is created here; the database itself is opened lazily by the
		// get*Database calls.
		dbHelper = new ThirdpartyHeathDbHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		switch (URI_MATCHER.match(uri)) {
		case 1:
			cursor = db.query("third_party_syn_table", projection, selection, selectionArgs, null, null,
					sortOrder);
			break;
		case 2:
			long id = ContentUris.parseId(uri);
			String where = "id=" + id;
			if ((selection != null) && (!"".equals(selection.trim()))) {
				where = where + " and (" + selection + ")";
			}
			cursor = db.query("third_party_syn_table", projection, where, selectionArgs, null, null,
					sortOrder);

			break;

		}

		// An unmatched URI leaves cursor null, so callers receive null and not an exception.
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int rows = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Log.d(TAG, "MATCHER.match(uri)" + URI_MATCHER.match(uri));
		switch (URI_MATCHER.match(uri)) {
		case 1:
			rows = db.update("third_party_syn_table", values, selection, selectionArgs);
			break;

		case 2:
			long id = ContentUris.parseId(uri);
			String where = "id=" + id;
			if ((selection != null) && (!"".equals(selection.trim()))) {
				where = where + " and (" + selection + ")";
			}
			rows = db.update("third_party_syn_table", values, where, selectionArgs);
			break;

		default:
			throw new IllegalArgumentException("this is not usefull uri");

		}
		// Zero rows is logged, not thrown; this also covers an id that matches no row.
		if (rows == 0) {
			Log.e(TAG, "update() error, uri=" + uri + ", values=" + values + ", selection="
					+ selection + ", selectionArgs=" + selectionArgs);
		}

		return rows;
	}

}
