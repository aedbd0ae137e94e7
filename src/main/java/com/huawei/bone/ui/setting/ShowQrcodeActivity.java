/*
 * Shows a QR code image whose file path arrives in the "qrcodeimagepath" intent extra. The path is
 * displayed with the external storage root replaced by /sdcard. A blank path or an undecodable
 * file shows a failure toast. If the path is missing or no storage directory is reported, the
 * screen stays empty with no toast. The other lifecycle methods only log, except onDestroy, which
 * recycles the decoded bitmap and runs ActivityCleaner.
 */
package com.huawei.bone.ui.setting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.util.ActivityCleaner;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.common.util.FileUtils;
import com.huawei.common.util.LogUtil;

import java.io.File;

public class ShowQrcodeActivity extends BaseTitleActivity {
	private Bitmap qrcodeBitmap = null;
	private ImageView qrcodeView = null;
	private TextView pathView = null;
	String imagePath = null;
	private final static String TAG = "ShowQrcodeActivity";
	private String formatPath = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogUtil.info(TAG, new String[] { "onCreate()" });

		imagePath = super.getIntent().getStringExtra("qrcodeimagepath");

		LogUtil.info(TAG, new String[] { "onCreate() mQrcodeImagePath = "
				+ imagePath });

		if (imagePath != null) {
			String targetDir = File.separator + "sdcard";
			LogUtil.info(TAG, new String[] { " ============= Environment.getExternalStorageDirectory() ="
					+ FileUtils.getExternalStorageDirectory() });
			if (FileUtils.getExternalStorageDirectory() != null) {
				// Show the path with /sdcard in place of the storage root
				String sourceDir = FileUtils.getExternalStorageDirectory().toString();
				// replaceAll treats sourceDir as a regular expression and replaces every match.
				// For example, "/storage/emulated/0/qr.png" with root "/storage/emulated/0"
				// becomes "/sdcard/qr.png".
				this.formatPath = imagePath.replaceAll(sourceDir, targetDir);

				LogUtil.info(TAG, new String[] { "onCreate() mQrcodeImagePath="
						+ imagePath });
				LogUtil.info(TAG, new String[] { "onCreate() mQrcodeFormatPath="
						+ this.formatPath });

				// A null path was filtered out above, so this catches only the empty string.
				if (TextUtils.isEmpty(imagePath)) {
					LogUtil.error(
									TAG,
									new String[] { "onCreate() error, TextUtils.isEmpty(mQrcodeImagePath)=true" });
					showLoadFailedToast();
				} else {
					// decodeFile gives null when the file is missing, unreadable or not an image.
					this.qrcodeBitmap = BitmapFactory.decodeFile(imagePath);
					if (this.qrcodeBitmap == null) {
						LogUtil.error(TAG,
										new String[] { "onCreate() error, Bitmap is null..."
										});
						showLoadFailedToast();
					} else {
						this.qrcodeView = ((ImageView) findViewById(R.id.img_qrcode));
						this.pathView = ((TextView) findViewById(R.id.img_qrcode_path));

						this.qrcodeView.setImageBitmap(this.qrcodeBitmap);

						this.pathView.setText(getString(R.string.settings_qr_image_qrcode_path, this.formatPath));

						// The click listener is attached only after a bitmap has been shown.
						this.qrcodeView
								.setOnClickListener(new QrcodeClickListener(
										this));
					}

				}
			}

		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		LogUtil.info(TAG, new String[] { "onStart()" });
	}

	@Override
	protected void onResume() {
		super.onResume();

		LogUtil.info(TAG, new String[] { "onResume()" });
	}

	@Override
	protected void onPause() {
		super.onPause();

		LogUtil.info(TAG, new String[] { "onPause()" });
	}

	@Override
	protected void onStop() {
		super.onStop();

		LogUtil.info(TAG, new String[] { "onStop()" });
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		LogUtil.info(TAG, new String[] { "onDestroy()" });

		// Only a bitmap that was actually decoded is recycled, releasing its pixel memory.
		if (this.qrcodeBitmap != null) {
			this.qrcodeBitmap.recycle();
		}

		ActivityCleaner.clean(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.show_qrcode_fragment;
	}

	private void showLoadFailedToast() {
		int toastId = R.string.settings_qr_get_image_failed;
		BOneUtil.showToast(this, toastId, 0);
	}
}
