/*
 * Shows the settings screen for linking a third-party fitness account and keeps its link state in
 * the "third_party_syn_table" rows served by ThirdpartyHeathDataProvide. onCreate copies the
 * newest table row into the SyncRecordStore singleton and builds the API client. onResume then
 * rebuilds the two-item list from that store and chooses which of the connect or disconnect
 * buttons to show. Tapping connect fills in the client's fields and either starts authorization or
 * opens a store page, and the authorization result returns through onActivityResult with request
 * code 1. The static helpers take the activity as a parameter, and saveAuthInfoDB adds the tokens
 * from a result bundle as a new row.
 */
package com.huawei.bone.thirdpartyheath;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.c.a.b.c;
import com.c.a.b.f;
import com.c.a.b.g;
import com.c.a.b.j;
import com.c.a.b.k;
import com.c.a.b.l;
import com.c.a.b.m;
import com.c.a.b.q;
import com.c.a.b.t;
import com.c.b.a.a;
import com.c.b.a.d;
import com.huawei.bone.R;
import com.huawei.bone.adapter.AccessoryAdapter;
import com.huawei.bone.adapter.AccessoryItem;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.util.DateUtil;
import com.huawei.common.ui.BaseActivity;
import com.huawei.common.view.AlertDialogBuilder;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MyfitnesspalSettingActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Only gates the extra log lines in onResume.
	 */
	static final Boolean DEBUG = true;
	String TAG = "MyfitnesspalSettingActivity";

	private final String platformName = "myfitnesspal";
	private ListView listView;
	Context context = null;
	private Button connectButton = null;
	private Button disconnectButton = null;
	private AccessoryAdapter accessoryAdapter = null;
	private ArrayList<AccessoryItem> accessoryList = new ArrayList<AccessoryItem>();
	/**
	 * Built in onCreate; onClick sets its fields before every connect attempt, and
	 * onActivityResult reads them back (api.h, api.g, api.f, api.i), so a connect tap must come
	 * before a request-code-1 result.
	 */
	private k apiClient = null;
	SyncSwitchHelper syncSwitch = new SyncSwitchHelper(this);

	/**
	 * Given to the client as api.i in onClick; the RESULT_CANCELED branch of onActivityResult
	 * reports through api.i.
	 */
	final f authListener = new AuthResultListener(this);

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" and reformats it as "yyyy/MM/dd HH:mm", dropping the seconds
	 * and turning dashes into slashes. Null input returns null, and an unparseable string prints
	 * the stack trace and also returns null; onResume then shows no last-synced text.
	 */
	private static String convertDateFormat(String input) {
		if (null == input) {
			return null;
		}
		SimpleDateFormat formator = new SimpleDateFormat("yyyy/MM/dd HH:mm",
				Locale.ENGLISH);
		SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.ENGLISH);
		String output = null;
		try {
			Date dt = parser.parse(input);
			output = formator.format(dt);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return output;
	}

	// Clears the cached sync record for the given row id.
	static void resetSyncRecord(int id) {
		// Blank strings go into every text field, so in onResume convertDateFormat("") fails to
		// parse, returns null, and the last-synced line disappears.
		SyncRecordStore.getInstance().setRecord(id, "", "", "", "", "", "");
	}

	private void addAccessory(AccessoryItem item) {
		// Null items are logged and skipped, so the list never holds a null entry.
		if (null != item) {
			accessoryList.add(item);
		} else {
			Log.e(TAG, "addAccessoryt() item== null");
		}
	}

	static void deleteSyncRecord(MyfitnesspalSettingActivity activity, int id) {
		// The numeric id appended to the URI matches the provider's single-row pattern, so only
		// that row is deleted.
		activity.getContentResolver().delete(
				Uri.parse("content://com.bone.thirdpartyheath/third_party_syn_table/" + id),
				null, null);
	}

	// Stores the tokens returned by the authorization in the sync table.
	static void saveAuthInfoDB(MyfitnesspalSettingActivity activity, Bundle bundle) {
		// A null bundle writes nothing.
		if (bundle != null) {
			String accessToken = bundle.getString("access_token");
			String refreshToken = bundle.getString("refresh_token");
			String userId = BOneUtil.getUserID(activity);
			String curTime = DateUtil.convertTime(DateUtil.formatDate(new Date(
					System.currentTimeMillis())));
			Log.d(activity.TAG, "saveAuthInfoDB() userid=" + userId
					+ ", curtime=" + curTime);
			try {
				// Each call inserts a new row and never updates one; loadSyncRecord keeps the
				// highest-id row, so the newest tokens win over older rows.
				Uri uri = Uri.parse("content://com.bone.thirdpartyheath/third_party_syn_table");
				ContentResolver resolver = activity.getContentResolver();
				ContentValues values = new ContentValues();
				values.put("type", "myfitnesspal");
				values.put("userid", userId);
				values.put("last_sync_time", curTime);
				values.put("accesstoken", accessToken);
				values.put("refreshtoken", refreshToken);
				values.put("reserved", "0");
				resolver.insert(uri, values);
				// Runs only after a successful insert, because an exception skips straight to the
				// catch.
				activity.printUserInfo();
			} catch (Exception e) {
				Log.e(activity.TAG, "saveAuthInfoDB() Exception=" + e);
			}
		}
	}

	/**
	 * Logs every row in ascending id order; the token columns are read by loadSyncRecord but are
	 * not logged here.
	 */
	final void printUserInfo() {
		String type;
		String userid;
		String last_sync_time;
		String reserved;

		Uri uri = Uri.parse("content://com.bone.thirdpartyheath/third_party_syn_table");
		Cursor cursor = getContentResolver().query(uri, null, null, null,
				"id asc");
		while (cursor.moveToNext()) {
			type = cursor.getString(cursor.getColumnIndex("type"));
			userid = cursor.getString(cursor.getColumnIndex("userid"));
			last_sync_time = cursor.getString(cursor
					.getColumnIndex("last_sync_time"));
			reserved = cursor.getString(cursor.getColumnIndex("reserved"));

			Log.d(TAG, "printfUserInfo() type=" + type + ", userid=" + userid
					+ ", last_sync_time=" + last_sync_time
					+ ", reserved=" + reserved);
		}
		cursor.close();
	}

	// Loads the last row of the sync table into the shared sync record.
	static void loadSyncRecord(MyfitnesspalSettingActivity activity) {
		// Every row overwrites the locals in ascending id order, so only the last (highest id) row
		// reaches the store. An empty table stores id 0 with all strings null. The query goes
		// through activity.context, so onCreate must set context before calling this.
		String type = null;
		Uri uri = Uri.parse("content://com.bone.thirdpartyheath/third_party_syn_table");
		Cursor cursor = activity.context.getContentResolver().query(uri, null,
				null, null, "id asc");
		String reserved = null;
		String accessToken = null;
		String lastSyncTime = null;
		String userId = null;
		int id = 0;
		String refreshToken = null;
		while (cursor.moveToNext()) {
			id = cursor.getInt(cursor.getColumnIndex("id"));
			type = cursor.getString(cursor.getColumnIndex("type"));
			userId = cursor.getString(cursor.getColumnIndex("userid"));
			lastSyncTime = cursor.getString(cursor
					.getColumnIndex("last_sync_time"));
			accessToken = cursor.getString(cursor.getColumnIndex("accesstoken"));
			refreshToken = cursor.getString(cursor
					.getColumnIndex("refreshtoken"));
			reserved = cursor.getString(cursor.getColumnIndex("reserved"));
		}
		SyncRecordStore.getInstance().setRecord(id, type, userId, lastSyncTime,
				accessToken, refreshToken, reserved);
		cursor.close();
	}

	@Override
	protected int getActivityLayout() {
		return R.layout.setting_myfitnesspal_layout;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The second check compares the request code against api.h, which onClick sets to 1, so
		// both conditions require a connect tap to have configured the client first.
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult() requestCode=" + requestCode
				+ ", resultCode=" + resultCode + ", intent=" + data);
		a.a("MFP Example onActivityResult with requestCode %s", requestCode);
		if (1 == requestCode) {
			k api = apiClient;
			a.a("auth callback: req = %s, result = %s", requestCode, resultCode);
			if (requestCode == api.h) {
				switch (resultCode) {
				case Activity.RESULT_OK: {
					// The result's data URI is turned into a bundle by d.a, and its "error" key
					// picks the path. "service_disabled" retries with a dialog, and
					// "access_denied" goes to api.b. Any other error goes to api.a as
					// "error:description" or as the bare error, for example "invalid_scope" with
					// description "bad" becomes "invalid_scope:bad". No error at all passes the
					// whole bundle to api.a.
					Bundle value = d.a(data.getData());
					String error = value.getString("error");
					if (error != null) {
						if (error.equals("service_disabled")) {
							a.a("Hosted auth currently disabled. Retrying dialog auth...");

							Context context = api.g;
							CookieSyncManager.createInstance(context);
							l listener = new l(api);
							Bundle params = new Bundle();
							// The dialog is built and shown only when the check returns 0
							// (granted); otherwise t.a is called with an error title and message.
							int perm = context
									.checkCallingOrSelfPermission("android.permission.INTERNET");
							if (perm != 0) {
								t.a(context, "Error",
										"Application requires permission to access the Internet");
							} else {
								new g(context, "authorize", api.f, params,
										listener).show();
							}
						} else {
							if (error.equals("access_denied")) {
								api.b(value);
							} else {
								String desc = value.getString("error_description");
								api.a(desc != null ? error + ":" + desc : error);
							}
						}
					} else {
						api.a(value);
					}
					break;
				}
				case Activity.RESULT_CANCELED: {
					// With data, a j built from the intent's "error", "error_code" (default -1)
					// and "failing_url" is handed to the listener. Without data, api.b(null) runs
					// instead.
					if (data != null) {
						String error = data.getStringExtra("error");
						a.a("Login failed: " + error);
						api.i.a(new j(data.getStringExtra("error"), data
								.getIntExtra("error_code", -1), data
								.getStringExtra("failing_url")));
					} else {
						api.b(null);
					}
					break;
				}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myfitnesspal_connect:
			Log.d(TAG, "onClick() id=connect");
			// Offline taps show a toast and leave the client untouched.
			if (!BOneUtil.isNetworkConnected(context)) {
				BOneUtil.showToast(context, R.string.login_no_network,
						Toast.LENGTH_SHORT);
				break;
			}

			Log.d(TAG, "startMyfitnesspalConnect() ");
			k api = apiClient;
			q scope = q.Diary;
			m type = m.Token;
			f listener = authListener;
			a.a("authorize");
			// Three fields are cleared, and context, request code 1, the request object and the
			// listener are set before api.a(this). onActivityResult relies on api.h and api.g set
			// here.
			api.c = null;
			api.d = null;
			api.e = null;
			api.g = this;
			api.h = 1;
			api.f = new c(api.a_3, api.b, scope, type);
			api.i = listener;
			// When api.a(this) returns false, the app opens a store page instead of authorizing.
			if (!api.a(this)) {
				new com.c.a.b.d();
				String str = new String("http://www.amazon.com/Calorie-Counter-Diet-Tracker-MyFitnessPal/dp/B004H6WTJI");
				String source = api.a_3;
				String medium = api.b;
				String content = api.f.a_3;
				// On other manufacturers, the market scheme is used if t.a(this, ...) returns
				// true, and the web store URL otherwise.
				if (!Build.MANUFACTURER.contains("Amazon")) {
					String package_name = "market://details?id=com.myfitnesspal.android&referrer=%s";
					if (t.a(this, package_name)) {
						str = package_name;
					} else {
						str = "https://play.google.com/store/apps/details?id=com.myfitnesspal.android&referrer=%s";

					}

				}

				Bundle b = new Bundle();
				b.putString("utm_campaign", "mfpconnect");
				b.putString("utm_source", source);
				b.putString("utm_medium", medium == null ? "" : medium);
				b.putString("utm_content", content);
				// The "%s" slot receives the URL-encoded UTM bundle as the referrer; the first URL
				// has no placeholder, so String.format leaves it unchanged.
				str = String.format(str,
						URLEncoder.encode(d.a(b)));
				a.a("app not on device, using download URL %s", str);
				startActivity(new Intent("android.intent.action.VIEW")
						.addFlags(268435456).setData(Uri.parse(str)));
			}
			break;
		case R.id.myfitnesspal_disconnect:
			Log.d(TAG, "onClick() id=disconnect");
			// The dialog cannot be dismissed by back or outside taps, so the user must choose one
			// of the two buttons, each of which receives this activity.
			AlertDialogBuilder builder = new AlertDialogBuilder(context)
					.setTitle(R.string.myfitnesspal_discondialog_title).setMessage(
							R.string.myfitnesspal_discondialog_content);
			builder.cancelable = false;
			builder.setNegativeButton(R.string.myfitnesspal_discondialog_no,
					new DisconnectCancelListener(this)).setPositiveButton(
					R.string.myfitnesspal_discondialog_yes,
					new DisconnectConfirmListener(this)).create().show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate()");
		context = this;
		// Runs after context is assigned because loadSyncRecord queries through activity.context.
		loadSyncRecord(this);
		apiClient = new k(("MFP_CLIENT_ID"));
		listView = (ListView) findViewById(R.id.myfitness_setting_listview);
		accessoryAdapter = new AccessoryAdapter(this, accessoryList);
		listView.setAdapter(accessoryAdapter);
		connectButton = (Button) findViewById(R.id.myfitnesspal_connect);
		connectButton.setOnClickListener(this);
		disconnectButton = (Button) findViewById(R.id.myfitnesspal_disconnect);
		disconnectButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy()");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "onPause()");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume()");
		// The list is rebuilt on every resume so that returning from authorization or the
		// disconnect dialog shows the current store values.
		if (!this.accessoryList.isEmpty()) {
			if (DEBUG) {
				Log.d(TAG, "initListView() mListAccessoryt.clear()");
			}
			this.accessoryList.clear();
		}
		if (DEBUG) {
			Log.d(TAG, "initMyfitnesstView() enter");
		}
		AccessoryItem connectNotice = new AccessoryItem();
		connectNotice.content = context
				.getString(R.string.myfitnesspal_connect_notice);
		connectNotice.itemStyle = 0;
		addAccessory(connectNotice);
		AccessoryItem autoSync = new AccessoryItem();
		autoSync.title = context.getString(R.string.myfitnesspal_auto_sync);
		// Reads the store filled by loadSyncRecord, so the text reflects the newest row as of
		// onCreate or a later store update.
		String timeString = convertDateFormat(SyncRecordStore.getInstance().lastSyncTime);
		if ((null != timeString) && !TextUtils.isEmpty(timeString)) {
			autoSync.content = new StringBuilder(String.valueOf(
					getString(R.string.last_synced)).toString()).append(
					timeString).toString();
		}
		autoSync.viewType = 1;
		boolean syncSwitchStatus = syncSwitch.isSyncEnabled();
		if (DEBUG) {
			Log.d(TAG,
					"getMyfitnessSyncSwitch: enabled = " + syncSwitchStatus);
		}
		autoSync.checked = syncSwitchStatus;
		autoSync.checkedListener = new SyncSwitchListener(this);
		addAccessory(autoSync);
		boolean isNetWorkConnected = BOneUtil.isNetworkConnected(context);
		// Disconnect shows only when the sync helper reports connected and the network is up;
		// while offline, even a linked account shows the connect button.
		if (syncSwitch.isConnected() && isNetWorkConnected) { // mfp connected
			this.connectButton.setVisibility(View.GONE);
			this.disconnectButton.setVisibility(View.VISIBLE);
		} else { // mfp unconnected
			this.connectButton.setVisibility(View.VISIBLE);
			this.disconnectButton.setVisibility(View.GONE);
		}
		if (DEBUG) {
			Log.d(TAG, "initMyfitnesstView() leave");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d(TAG, "onStart()");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d(TAG, "onStop()");
	}
}
