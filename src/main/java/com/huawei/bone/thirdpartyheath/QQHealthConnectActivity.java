/*
 * Screen that starts a QQ login to connect QQ Health. onCreate creates one QQLoginManager with
 * connectListener and an ID read through ConfigUtil, and the connect button calls startLogin. On
 * success the listener opens QQHealthDisconnectDialog and closes this screen; on failure it only
 * closes; if there is no account it starts the login again. The handler maps message 0 to success
 * and 1 to the no-account path, on the thread that built the activity. At most one progress dialog
 * exists at a time, and onDestroy drops queued messages and closes it.
 */
package com.huawei.bone.thirdpartyheath;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.huawei.bone.R;
import com.huawei.bone.ui.login.AuthListener;
import com.huawei.bone.ui.login.QQLoginManager;
import com.huawei.common.util.ConfigUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.common.view.CustomDialog;
import com.huawei.common.view.CustomDialogBuilder;
import com.huawei.common.view.DialogType;
import com.huawei.healthcloud.ICloudOperationResult;

/**
 * openQQHealthConnectActivity
 *
 */
public class QQHealthConnectActivity extends BaseTitleActivity {

	Context context;

	private Button connectButton;
	/**
	 * Null whenever no progress dialog is shown. showWaitingDialog and closeLoadDataDialog keep
	 * this rule.
	 */
	private CustomDialog loadingDialog = null;
	/**
	 * Only the first call creates the manager; later calls with another listener are ignored.
	 * context must already be set, because ConfigUtil reads it.
	 */
	public void initLoginManager(Activity activity, AuthListener listener) {
		if (loginManager == null) {
			loginManager = new QQLoginManager(activity, listener,ConfigUtil.getValue(context, "F6F5D40C9CCCDC805DF2A13AD1BC5941Ze1b+5b2dPv1Cxu2QVGnBJ8zOtiizLp8onSjhERlV6w="));
		}
	}

	/**
	 * Does nothing until initLoginManager has run.
	 */
	public void startLogin() {
		if (loginManager != null) {
			loginManager.login();
		}
	}

	QQLoginManager loginManager = null;

	private AuthListener connectListener = new AuthListener() {

		public void onAuthSucess() {
			LogUtil.debug(context, "QQHealthConnectActivity", new String[] { "CloudOperationFactory.onAuthSucess." });
			// If this callback runs on a thread without a Looper, one is prepared for that thread
			// before the activity work.
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			Intent disconnectIntent = new Intent(context, QQHealthDisconnectDialog.class);
			startActivity(disconnectIntent);
			finish();
		}

		public void onAuthFailed(int error_code) {
			LogUtil.error(true, "QQHealthConnectActivity", new String[] { "CloudOperationFactory.onAuthFailed." });
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			finish();
		}

		// Falls back to a fresh login, which reports through this same listener again.
		public void onAccountNull() {
			LogUtil.debug(context, "QQHealthConnectActivity", new String[] { "CloudOperationFactory.onAccountNull." });
			startLogin();
		}

	};

	/**
	 * Created without a Looper argument, so it delivers on the thread that constructs the
	 * activity, which is the main thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int messageID = msg.what;
			switch (messageID) {
			case 0:
				connectListener.onAuthSucess();
				break;
			case 1:
				connectListener.onAccountNull();
				break;
			default:
				break;
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initLoginManager, which passes context to ConfigUtil.
		context = getBaseContext();
		// prepare the QQ login
		initLoginManager(QQHealthConnectActivity.this, connectListener);

		connectButton = (Button) findViewById(R.id.qqhealthConnectButton);
		connectButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startLogin();
			}
		});
	}

	@Override
	protected void onResume() {
		LogUtil.debug(context, "QQHealthConnectActivity", new String[] { "QQHealthActivity onResume" });
		super.onResume();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.qq_health_connect_activity;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.debug(context, "QQHealthConnectActivity", new String[] { "QQHealthActivity onDestroy" });
		// Drops queued messages so the listener cannot start activities after this screen is gone.
		handler.removeCallbacksAndMessages(null);
		closeLoadDataDialog();
	}
	/**
	 * show dialog
	 */
	final void showWaitingDialog() {
		LogUtil.debug(context, "QQHealthConnectActivity", new String[]{"showWaitingDialog: mLoadDataDialog = " + loadingDialog});
		// An existing dialog is kept rather than stacked with a second one.
		if (loadingDialog != null) {
			LogUtil.debug(context, "QQHealthConnectActivity", new String[]{"showWaitingDialog: mLoadDataDialog = " + loadingDialog});
		} else {
			// A finishing activity gets no new dialog.
			if (isFinishing()) {
				LogUtil.debug(context, "QQHealthConnectActivity", new String[]{"showWaitingDialog: isFinishing..."});
			} else {
				loadingDialog = new CustomDialogBuilder(this).setMessage(R.string.login_server).setType(DialogType.PROGRESS).setCancelable(false).create();
				loadingDialog.show();
			}
		}
	}
	/**
	 * close dialog
	 */
	final void closeLoadDataDialog() {
		LogUtil.debug(context, "QQHealthConnectActivity", new String[]{"closeLoadDataDialog: mLoadDataDialog = " + loadingDialog});
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			// Reset so a later showWaitingDialog can create a fresh dialog.
			loadingDialog = null;
		}
	}

	public void getUserName(ICloudOperationResult<String> callback) {
		LogUtil.debug(context, "QQHealthConnectActivity", new String[]{"getUserName"});
		new GetUserNameTask(this, callback).execute(new Void[0]);
	}

}
