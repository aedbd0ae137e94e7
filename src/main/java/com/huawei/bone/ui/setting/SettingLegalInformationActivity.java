/*
 * Lists the legal documents in a ListView and adds a software-notice entry only for some device
 * types. The rows come from the titles in titleResIds with the generic notice title removed. A
 * formatted notice, named after the selected device or the K1 kids watch, is then appended for
 * device types 1, 4 and 5. getNoticeFileName maps those same types to notice file names, and the
 * two open methods start InformationDetailActivity with the file and title as extras.
 */
package com.huawei.bone.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.huawei.bone.R;
import com.huawei.bone.useragreement.InformationDetailActivity;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.common.util.DeviceUtil;
import com.huawei.kidwatch.common.lib.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingLegalInformationActivity extends BaseTitleActivity {
	Context context;
	int deviceType;
	String notice;
	private List<String> items;
	private ListView listView;
	/**
	 * Array order sets row order. setting_software_notice is listed here but taken out again by
	 * initItems.
	 */
	int[] titleResIds = { R.string.hw_privacy, R.string.huawei_terms_title,
			R.string.huawei_privacy_notice,
			R.string.setting_open_source_license, R.string.setting_cookies,
			R.string.setting_user_agreement, R.string.setting_software_notice };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;

		this.deviceType = DeviceUtil.getDeviceType(this.context);
		// Only the value 5 changes anything, and the default 0 leaves the detected type as it is.
		int kidsWatchK1DeviceType = PreferenceUtil.getInt(this.context,
				"k1_device_type", 0);
		this.notice = String.format(this.context.getResources().getString(
				R.string.setting_software_notice),
				new Object[] { BOneUtil.getSelectDeviceTypeName(this.context) });
		// A stored K1 value overrides both the device type and the name used in the notice.
		if (5 == kidsWatchK1DeviceType) {
			this.deviceType = 5;
			String kidsWatchName = this.context.getResources().getString(
					R.string.kids_watch_name_k1);
			this.notice = String.format(
					this.context.getResources().getString(
							R.string.setting_software_notice),
					new Object[] { kidsWatchName });
		}
		this.listView = ((ListView) findViewById(R.id.info_detail_list));
		// initItems must create the list before addNoticeItem appends the notice at its end. The
		// adapter then wraps that same list.
		initItems();
		addNoticeItem();
		ArrayAdapter adapter = new ArrayAdapter(this,
				R.layout.legal_info_item_layout,
				R.id.setting_legal_info_item_text, this.items);
		this.listView.setAdapter(adapter);

		this.listView.setOnItemClickListener(new ItemClickListener(this));
	}

	private void addNoticeItem() {
		if ((!isNoticeDevice(this.deviceType)) || (this.items == null)) {
			return;
		}
		this.items.add(this.notice);
	}

	private boolean isNoticeDevice(int deviceType) {
		// These are the same three types that getNoticeFileName knows.
		if ((deviceType == 1) || (deviceType == 4) || (5 == deviceType)) {
			return true;
		}
		return false;
	}

	/**
	 * Any type other than 1, 4 or 5 leaves the name null.
	 */
	final String getNoticeFileName(int deviceType) {
		String noticeFileName = null;
		switch (deviceType) {
		case 1:
			noticeFileName = "Open_Source_Software_Notice_00.02.01";
			break;
		case 4:
			noticeFileName = "Open_Source_Software_Notice_00.00.01";
			break;
		case 5:
			noticeFileName = "Open_Source_Software_Notice_01.00.01";
		}

		return noticeFileName;
	}

	private void initItems() {
		this.items = new ArrayList();
		for (int i = 0; i < this.titleResIds.length; i++) {
			this.items.add(getResources().getString(this.titleResIds[i]));
		}
		// The software notice is added separately, only for devices that have one
		List list = this.items;
		String str = getResources().getString(
				R.string.setting_software_notice);
		// remove(Object) deletes the first string equal to the unformatted notice title. The
		// formatted notice added later differs from it and stays.
		list.remove(str);
	}

	void openInformationDetail(Context context, String fileName,
			int titleId) {
		Intent intent = new Intent(context, InformationDetailActivity.class);
		intent.putExtra("information file", fileName);
		intent.putExtra("information title", titleId);
		context.startActivity(intent);
	}

	void openDevicesNoticeDetail(Context context, String fileName,
			String title) {
		Intent intent = new Intent(context, InformationDetailActivity.class);
		// Unlike openInformationDetail, "information title" here holds a String rather than a
		// resource id, and the extra flag marks a device notice.
		intent.putExtra("information title(Devices Notice)", true);
		intent.putExtra("information file", fileName);
		intent.putExtra("information title", title);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.legal_info_layout;
	}
}
