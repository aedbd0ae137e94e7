/*
 * Activity that, when started with TOKEN_EXPIRE set to true, shows a session-timeout dialog that
 * cannot be cancelled. Its single OK button is handled by ExpireDialogOkListener, which receives
 * this activity and the EXCEPTION_FROM_K1 flag. Without that extra nothing is shown, and the
 * lifecycle overrides only call super.
 */
package com.huawei.bone.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.bone.R;
import com.huawei.common.util.LogUtil;
import com.huawei.common.view.CustomDialog;
import com.huawei.common.view.CustomDialogBuilder;

public class TokenExpireDialog extends Activity
{
	private static final String TAG = "TokenExpireDialog";

	Context hostContext;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		hostContext = this;

		Intent in = getIntent();
		// With no intent there are no extras to read, so creation stops here.
		if (null == in)
		{
			return;
		}
		boolean isK1 = getIntent().getBooleanExtra("EXCEPTION_FROM_K1", false);

		boolean isTokenExpire = in.getBooleanExtra("TOKEN_EXPIRE", false);

		LogUtil.infoWithContext(hostContext, TAG, new String[]{"isTokenExpire = " + isTokenExpire + ",mLoginGotoKone=" + isK1});
		if (isTokenExpire)
		{
			// 创建登录过期弹出框
			CustomDialog tokenOverDialog = new CustomDialogBuilder(hostContext)
					.setTitle(R.string.service_area_notice_title)
					.setMessage(R.string.login_session_have_timeout)
					.setPositiveButton(R.string.settings_button_ok,
							new ExpireDialogOkListener(TokenExpireDialog.this, isK1))
					.create();

			// Blocking both outside touches and the back key leaves the OK button as the only way
			// to close the dialog.
			tokenOverDialog.setCanceledOnTouchOutside(false);
			tokenOverDialog.setCancelable(false);
			tokenOverDialog.show();
		}

	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

}
