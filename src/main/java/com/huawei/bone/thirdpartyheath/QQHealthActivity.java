/*
 * Shows the linked QQ Health profile and offers two actions: open the QQ Health web page in the QQ
 * app, or start disconnecting. onCreate reads the stored QQHealthTable. If a row exists, its
 * nickname and head image URL are used; otherwise the name is empty and the avatar comes from the
 * app user's own profile. The static instance field holds the latest created screen, so
 * QQHealthDisconnectDialog can close it after unlinking. The open button checks the network,
 * builds an mqqapi forward URL and starts it only when the check on the next branch allows it;
 * otherwise it shows a toast.
 */
package com.huawei.bone.thirdpartyheath;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.QQHealthDataBaseAdapter;
import com.huawei.bone.db.QQHealthTable;
import com.huawei.bone.encode.ByteEncoder;
import com.huawei.bone.social.ui.AvatarLoader;
import com.huawei.bone.sns.model.UserBasicInfo;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;

import java.io.UnsupportedEncodingException;

/**
 * QQ Health Activity
 * open QQ Fitness website
 */
public class QQHealthActivity extends BaseTitleActivity {

	Context context;

	private Button openButton;

	private Button disconnectButton;

	private ImageView headImage;

	private TextView nameText;

	/**
	 * Assigned in onCreate. QQHealthDisconnectDialog calls finish on it after a disconnect.
	 */
	protected static QQHealthActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.debug(context, "QQHealthActivity", new String[] { "QQHealthActivity OnCreate" });
		instance = this;
		context = getBaseContext();
		String username = "";
		QQHealthDataBaseAdapter qqHealthDataBaseAdapter = null;
		QQHealthTable qqHealthTable = null;
		qqHealthDataBaseAdapter = new QQHealthDataBaseAdapter(context);
		qqHealthTable = qqHealthDataBaseAdapter.getQQHealthTable();
		LogUtil.debug(context, "QQHealthActivity", new String[] { "get qqHealthTable=" + qqHealthTable });
		if (qqHealthTable != null) {
			LogUtil.debug(context, "QQHealthActivity", new String[] { "get qqHealthTable=" + qqHealthTable.toString() });
			username = qqHealthTable.nickName;
		} else {
			username = "";
		}
		// Loaded on every create but only used when no QQ Health row exists.
		UserBasicInfo mBoneUserBasicInfo = BOneUtil.converUserInfoTableToUserBasicInfo(
				BOneDBUtil.getUserInfoTable(context, BOneDBUtil.getUserIDFromDB(context)));
		headImage = (ImageView) findViewById(R.id.qq_health_head_img);
		nameText = (TextView) findViewById(R.id.qq_health_name);
		nameText.setText(username);
		// The avatar source follows the same choice as the name: the QQ Health row first, the
		// user's own head icon otherwise.
		if (qqHealthTable != null) {
			new AvatarLoader().loadAvatar(context, headImage, qqHealthTable.headImageUrl);
		} else {
			new AvatarLoader().loadAvatar(context, headImage,mBoneUserBasicInfo.user_head_icon_url);
		}
		openButton = (Button) findViewById(R.id.OpenQQHealthButton);
		disconnectButton = (Button) findViewById(R.id.DisconnectQQHealthButton);
		openButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				openQqHealthPage();
			}
		});
		disconnectButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openDisconnectDialog(context);
			}
		});
	}

	@Override
	protected void onResume() {
		LogUtil.debug(context, "QQHealthActivity", new String[] { "QQHealthActivity onResume" });
		super.onResume();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.qq_health_activity;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.debug(context, "QQHealthActivity", new String[] { "QQHealthActivity onDestroy" });
	}

	/**
	 * start the QQHealth Page.
	 */
	public void openQqHealthPage() {
		if (!BOneUtil.isNetworkConnected(context)) {
			LogUtil.debug(context, "QQHealthActivity", new String[] { "Network is not Connected " });
			BOneUtil.showToast(context, R.string.prompt_no_network_connection, Toast.LENGTH_LONG);
		} else {
			// Empty by default. If the charset lookup throws, the catch only logs and the code
			// continues.
			byte[] wsUrlArray = new byte[0];
			try {
				wsUrlArray = "http://jiankang.qq.com/?_wv=2163715&_bid=233".getBytes("UTF8");
			} catch (UnsupportedEncodingException e) {
				LogUtil.error(true, "QQHealthActivity", new String[] { "Exception e = " + e.getMessage() });
			}
			String ws_url = "mqqapi://forward/url?src_type=web&version=1&url_prefix="
					+ ByteEncoder.encode(wsUrlArray, 0, "http://jiankang.qq.com/?_wv=2163715&_bid=233".length());
			boolean isAppInstaller = com.tencent.open.d.s.b(context);
			// This branch decides between launching the mqqapi intent and showing the no-QQ-app
			// toast.
			if (isAppInstaller) {
				LogUtil.debug(context, "QQHealthActivity", new String[] { "open url from qq app." });
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ws_url)));
			} else {
				LogUtil.debug(context, "QQHealthActivity", new String[] { "system not qq app" });
				BOneUtil.showToast(context, R.string.prompt_no_qq_app, Toast.LENGTH_LONG);
			}
		}

	}

	/**
	 * Open the disconnect dialog
	 */
	public void openDisconnectDialog(Context context) {
		Intent disconnectIntent = new Intent(context, QQHealthDisconnectDialog.class);
		// The dialog activity is started in a new task.
		disconnectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(disconnectIntent);
	}
}
