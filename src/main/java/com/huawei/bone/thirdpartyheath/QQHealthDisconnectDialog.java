/*
 * Activity styled as a dialog that confirms unlinking QQ Health. Cancel only finishes it.
 * Disconnect deletes the local QQ Health row, asks the cloud operation to disconnect with results
 * only logged, logs out through LoginManager with disconnectListener, then finishes both itself
 * and the QQHealthActivity held in its static instance. On auth success, disconnectListener
 * deletes the stored row if one is still present.
 */
package com.huawei.bone.thirdpartyheath;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.huawei.bone.R;
import com.huawei.bone.db.QQHealthDataBaseAdapter;
import com.huawei.bone.db.QQHealthTable;
import com.huawei.bone.provider.CloudProvider;
import com.huawei.bone.ui.login.AuthListener;
import com.huawei.bone.ui.login.LoginManager;
import com.huawei.bone.util.ActivityCleaner;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseActivity;
import com.huawei.bone.provider.ICloudOperationResult;

/**
 * QQHealthDisconnectDialog
 * QQHealthDisconnectDialog activity
 */
public class QQHealthDisconnectDialog extends BaseActivity  implements View.OnClickListener  {

	Context context = null;

	Button disconnectButton;

	Button cancelButton;

	LoginManager loginHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity itself rather than a base context, because onClick casts context to
		// Activity for loginHelper.init.
		context = this;
		LogUtil.debug(context, "QQHealthDisconnectDialog", new String[]{"onCreate()"});
		loginHelper = new LoginManager(context);
		this.setContentView(R.layout.qq_health_disconnect_dialog);
		cancelButton = (Button) findViewById(R.id.qqhealthCancelButton);
		cancelButton.setOnClickListener(this);
		disconnectButton = (Button) findViewById(R.id.qqhealthDisconnectButton);
		disconnectButton.setOnClickListener(this);
	}


	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.debug(context, "QQHealthDisconnectDialog", new String[]{"onStart()"});
	}


	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.debug(context, "QQHealthDisconnectDialog", new String[]{"onResume()"});
	}


	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.debug(context, "QQHealthDisconnectDialog", new String[]{"onPause()"});
	}


	@Override
	protected void onStop() {
		super.onStop();
		LogUtil.debug(context, "QQHealthDisconnectDialog", new String[]{"onStop()"});
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.debug(context, "QQHealthDisconnectDialog", new String[]{"onDestroy()"});
		ActivityCleaner.clean(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qqhealthCancelButton:
			LogUtil.debug(context, "QQHealthDisconnectDialog", new String[]{"qqhealth CancelButton click"});
			finish();
			break;

		case R.id.qqhealthDisconnectButton:
			LogUtil.debug(context, "QQHealthDisconnectDialog", new String[]{"qqhealth DisconnectButton click"});

			QQHealthDataBaseAdapter qqHealthDataBaseAdapter = new QQHealthDataBaseAdapter(context);

			// The local row is removed at once, without waiting for the cloud result. A cloud
			// failure is only logged, so the row stays deleted.
			qqHealthDataBaseAdapter.deleteQQHealthTable();
			CloudProvider.getCloudOperation(getApplicationContext(), "QQHealthDisconnectDialog")
					.disconnectQQHealth(new ICloudOperationResult<Integer>() {

				@Override
				public void onSuccess(Integer result) {
					LogUtil.debug(context, "QQHealthDisconnectDialog", new String[]{"result = " + result});
				}

				@Override
				public void onFailed(int errorCode) {
					LogUtil.debug(context, "QQHealthDisconnectDialog", new String[]{"error = " + errorCode});
				}
			});
			if (loginHelper != null) {
				// init registers disconnectListener and must run before logout.
				loginHelper.init((Activity)context, disconnectListener);
				loginHelper.logout();
			}
			finish();
			// Closes the profile screen as well, using the static reference QQHealthActivity set
			// in its onCreate.
			QQHealthActivity.instance.finish();
			break;
			default:
				break;
		}
	}

	private AuthListener disconnectListener = new AuthListener() {

		@Override
		public void onAuthSucess() {
			//DB Adapter create
			QQHealthDataBaseAdapter qqHealthDataBaseAdapter = new QQHealthDataBaseAdapter(context);
			//clear the stored QQ Health profile
			QQHealthTable qqHealthTable = qqHealthDataBaseAdapter.getQQHealthTable();
			// The delete runs only when a row is still present.
			if (qqHealthTable != null) {
				qqHealthDataBaseAdapter.deleteQQHealthTable();
			}
		}

		@Override
		public void onAuthFailed(int error_code) {
			LogUtil.debug(context, "QQHealthDisconnectDialog", new String[]{"onAuthFailed: error_code = " + error_code});
		}

		@Override
		public void onAccountNull() {
			LogUtil.debug(context, "QQHealthDisconnectDialog", new String[]{"onAccountNull: "});
		}
	};
}
