/*
 * Services screen listing a header row and a MyFitnessPal row. The row's status text reads as
 * logged in only when SyncSwitchHelper reports a login and BOneUtil reports a network connection.
 * onCreate builds the rows, sets the adapter and registers a locale-change receiver, which
 * onDestroy unregisters. updateMyfitnessSyncUI recomputes the status and notifies the adapter,
 * both in onResume and when MyfitnesspalSettingActivity returns with request code 1.
 */
package com.huawei.bone.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.accessory.AccessoryAdapter;
import com.huawei.bone.accessory.AccessoryItem;
import com.huawei.bone.thirdpartyheath.MyfitnesspalSettingActivity;
import com.huawei.bone.thirdpartyheath.SyncSwitchHelper;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.ui.BaseTitleActivity;

import java.util.ArrayList;

public class ServicesActivity extends BaseTitleActivity {
	private static final String TAG = "ServicesActivity";

	/**
	 * Rows in display order: the header is added first, then the MyFitnessPal row with id 1.
	 */
	ArrayList<AccessoryItem> items = new ArrayList();

	/**
	 * Stays null until onCreate creates the adapter, which is why updateMyfitnessSyncUI checks it
	 * before notifying.
	 */
	private AccessoryAdapter adapter = null;

	private Context context = null;
	ListView servicesList;
	/**
	 * Both the click listener and the locale receiver are built during field initialisation with
	 * this activity.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ServicesItemClickListener(this);
	private BroadcastReceiver localeReceiver = new LocaleChangedReceiver(this);

	/**
	 * Looks up the row by id rather than by position. If no row has id 1, it logs an error and
	 * changes nothing.
	 */
	private void updateMyfitnessSyncUI() {
		Log.d(TAG, "updateItemMyfitnessSynUI() enter");
		AccessoryItem myfitnessItem = null;
		int i = 0;
		int imax = items.size();
		for (i = 0; i < imax; ++i) {
			AccessoryItem item = items.get(i);
			if (1 == item.id) {
				myfitnessItem = item;
				break;
			}
		}
		if (null == myfitnessItem) {
			Log.e(TAG, "updateItemMyfitnessSynUI() error, item=null");
			return;
		}
		SyncSwitchHelper myfitnessSwitch = new SyncSwitchHelper(context);
		boolean isMyfitnessLogin = myfitnessSwitch.isLoggedIn();
		boolean isNetworkConnected = BOneUtil.isNetworkConnected(context);
		Log.d(TAG, "updateItemMyfitnessSynUI() isMyfitnessLogin=" + isMyfitnessLogin + ", isNetworkConnected="
				+ isNetworkConnected);
		// For example, logged in but offline gives the logout string. The status is login only
		// when both checks are true.
		if (isMyfitnessLogin && isNetworkConnected) {
			myfitnessItem.status = context.getString(R.string.myfitnesspal_login);
		} else {
			myfitnessItem.status = context.getString(R.string.myfitnesspal_logout);
		}
		// notifyDataSetChanged makes the list redraw with the updated status string.
		if (null != adapter) {
			adapter.notifyDataSetChanged();
		}

		Log.d(TAG, "updateItemMyfitnessSynUI() leave");
	}

	/**
	 * A null item is logged and dropped, so items never holds null.
	 */
	private void addAccessory(AccessoryItem accessory) {
		if (accessory != null) {
			this.items.add(accessory);
		} else {
			Log.e("ServicesActivity", "addAccessoryt()  == null");
		}
	}

	// Opens the MyFitnessPal settings; the result refreshes the list
	void startMyfitnesspalSetting() {
		// Request code 1 must match the 0x1 case in onActivityResult, or the status is not
		// refreshed on return.
		startActivityForResult(new Intent(this, MyfitnesspalSettingActivity.class), 1);
	}

	@Override
	protected int getActivityLayout() {
		return R.layout.setting_services;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult() requestCode=" + requestCode + ", resultCode=" + resultCode);
		switch (requestCode) {
		// Any other request code is ignored.
		case 0x1:
			this.updateMyfitnessSyncUI();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate()");
		this.servicesList = ((ListView) findViewById(R.id.list_services_first));
		this.context = this;
		Log.d("ServicesActivity", "initListView() enter");
		// Type 0 marks this as the header row, and it has only a header string.
		AccessoryItem deviceblu = new AccessoryItem();
		deviceblu.header = context.getString(R.string.myfitnesspal_connect);
		deviceblu.type = 0;
		addAccessory(deviceblu);

		new AccessoryItem();
		AccessoryItem myfitnesspal = new AccessoryItem();
		myfitnesspal.title = context.getString(R.string.myfitnesspal_with);
		myfitnesspal.id = 1;
		myfitnesspal.type = 1;
		myfitnesspal.iconRes = R.drawable.settings_list_direction;
		View view = null;
		TextView image = null;
		LayoutInflater layoutInflate = LayoutInflater.from(getApplicationContext());
		view = layoutInflate.inflate(R.layout.setting_main_list_item, null);
		image = (TextView) view.findViewById(R.id.tip);
		image.getBackground().setAlpha(0);
		SyncSwitchHelper myfitnessSwitch = new SyncSwitchHelper(context);
		boolean isLogin = myfitnessSwitch.isLoggedIn();
		Log.d(TAG, "isMyfitnesslogin=" + isLogin);
		// Uses the same login-and-network rule as updateMyfitnessSyncUI, so the first display
		// matches later refreshes.
		if (isLogin && BOneUtil.isNetworkConnected(context)) {
			myfitnesspal.status = context.getString(R.string.myfitnesspal_login);
		} else {
			myfitnesspal.status = context.getString(R.string.myfitnesspal_logout);
		}
		addAccessory(myfitnesspal);
		// The adapter is built after both rows are added, so the list shows them from the start.
		adapter = new AccessoryAdapter(this, items);
		servicesList.setAdapter(this.adapter);

		this.servicesList.setOnItemClickListener(this.itemClickListener);
		Log.d("ServicesActivity", "initListView() leave");

		// Listens for ACTION_LOCALE_CHANGED while the activity exists. The registration is on this
		// activity's context.
		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
		this.context.registerReceiver(this.localeReceiver, intentFilter);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here pairs with the registration in onCreate. Without it, the receiver
		// would stay registered after the activity is destroyed.
		this.context.unregisterReceiver(this.localeReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume()");
		// Recomputes the status every time the screen comes to the foreground, so login or network
		// changes made elsewhere show up.
		this.updateMyfitnessSyncUI();
	}
}
