/*
 * Lets the user crop an image, passed in by file path, to a fixed 13:5 frame and writes the crop
 * out as a JPEG. onCreate sets up the crop view, the confirm and back buttons and a progress
 * dialog that the user cannot dismiss. The confirm and back actions live in separate listener
 * classes that receive this activity. saveBitmapToTempFile writes a given bitmap to one fixed file
 * name and then asks the media scanner to index it.
 */
package com.huawei.bone.social.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.account.AccountHelper;
import com.huawei.bone.helper.BoneHelper;
import com.huawei.bone.social.Layouts;
import com.huawei.bone.social.ViewIds;
import com.huawei.bone.social.provider.ProviderHelper;
import com.huawei.bone.social.util.AppUtils;
import com.huawei.bone.social.util.imagecrop.view.ImageCropView;

import java.io.File;
import java.io.FileOutputStream;

public class MomentsImageCropActivity extends Activity {
	
	ImageCropView cropView;
	ProfileImageHelper progressDialog;
	ImageLoader imageLoader;
	private String imagePath,userId;
	String savedImagePath;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requesting window feature for avoiding ActionBar and TitleBar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Layouts.activity_crop);
		imageLoader = ProviderHelper.getInstance().getImageLoader(this);
		BoneHelper.getInstance();
		userId = AccountHelper.getUserId(this);
		// get ImageCropView Object and set the Aspect Ratio Parameter
		cropView = (ImageCropView) findViewById(ViewIds.image);
		// The 13:5 ratio fixes the crop frame's shape: a frame 1300 pixels wide is 500 pixels
		// high.
		cropView.setAspectRatio(13, 5);
		// load local Image Path and set to ImageCropView
		loadImagePath();
		// setting UI parameters and its reference 
		ImageButton pickBtn = (ImageButton) findViewById(ViewIds.pick_img);
		ImageButton backButton = (ImageButton)findViewById(ViewIds.backButton);
		// performing button click action 
		pickBtn.setOnClickListener(new CropConfirmClickListener(this));
		backButton.setOnClickListener(new CropBackClickListener(this));
		progressDialog = AppUtils.createProgressDialog(this);
		progressDialog.setDismissible(false);
	}

	/**
	 * Requires the starting intent to carry an "image_path" extra, as MyMomentsActivity.startCrop
	 * supplies. getExtras() returns null when no extras were set, and this call then throws.
	 */
	private void loadImagePath() {
		// get the Selected Image Path.
		imagePath = getIntent().getExtras().getString("image_path");
		// set valid image path to ImageCropView instance 
		cropView.setImageFilePath(imagePath);
	}

	/**
	 * saveBitmapToTempFile returns this field. If an exception is caught, the method returns
	 * whatever value the field held at that point.
	 */
	File tempFile = null;

	public File saveBitmapToTempFile(Bitmap croppedImage) {
		FileOutputStream bosSuperSmall = null;
		try {

			ContextWrapper cw = new ContextWrapper(getApplicationContext());
			// path to /data/data/yourapp/imageDir
			File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
			File mypath = new File(directory, "");
			String img = "IMG_crop_temp.jpg";
			String tempPath = "." + mypath;
			tempFile = new File(tempPath, img);
			bosSuperSmall = new FileOutputStream(tempFile);
			croppedImage.compress(Bitmap.CompressFormat.JPEG, 100,
					bosSuperSmall);
			// The scan runs asynchronously, and CropScanCompletedListener is called with the
			// scanned path and URI when it finishes.
			MediaScannerConnection.scanFile(this, new String[] { tempFile
					.getAbsolutePath() }, null,
					new CropScanCompletedListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bosSuperSmall != null) {
				try {
					bosSuperSmall.flush();
					bosSuperSmall.close();
				} catch (Exception e) {
				}
			}
		}
		return tempFile;
	}

}
