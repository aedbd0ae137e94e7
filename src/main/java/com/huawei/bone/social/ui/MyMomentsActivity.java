/*
 * Shows the moments of the user whose id arrives as the "huid" intent extra, under a header with
 * that user's name, profile image and background image. The background can be changed by picking a
 * gallery image or taking a photo, chosen in showImageDialog. onActivityResult turns the picked or
 * captured image into a file path and sends it to MomentsImageCropActivity. When the crop comes
 * back, its path is decoded with EXIF rotation, shown, saved under the "bg_wall_key" preference
 * and uploaded. refreshProfile runs on every resume and prefers that saved local file over the
 * profile's background URL.
 */
package com.huawei.bone.social.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.huawei.account.AccountHelper;
import com.huawei.bone.helper.BoneHelper;
import com.huawei.bone.social.Drawables;
import com.huawei.bone.social.Layouts;
import com.huawei.bone.social.ViewIds;
import com.huawei.bone.social.db.ProfileDbHelper;
import com.huawei.bone.social.db.SocialUserProfileTable;
import com.huawei.bone.social.model.MyMoments;
import com.huawei.bone.social.provider.MomentDetailProvider;
import com.huawei.bone.social.provider.ProviderHelper;
import com.huawei.bone.social.util.AppUtils;
import com.huawei.bone.social.util.BitmapUtils;
import com.huawei.bone.social.util.CustomNetworkImageView;
import com.huawei.bone.social.util.FileUtils;
import com.huawei.bone.social.util.MyProfileData;
import com.huawei.bone.social.util.OnLoadMoreListener;
import com.huawei.bone.social.util.PreferenceUtil;
import com.huawei.bone.social.util.UriPathResolver;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyMomentsActivity extends Activity {

    ListView listView;
    CustomNetworkImageView profileBackgroundView = null;
    int headerHeight;
    MyMomentsAdapter adapter;
    ImageLoader imageLoader;
    Uri imageUri;
    /**
     * The three request codes are distinct so that onActivityResult can tell gallery, camera and
     * crop results apart.
     */
    final int cameraRequestCode = 1;
    final int galleryRequestCode = 0;
    final int cropRequestCode = 2;
    private long huid;
    private SocialUserProfileTable userProfileTable;
    private ProfileDbHelper socialDbHelper;
    private long momentsOffset = 0;
    private long momentsCursor = 0;
    private int pageOffset;
    boolean isFirstLoad;
    ArrayList<MyMoments> moments = new ArrayList<MyMoments>();
    private int pageSize = 30;
    private Boolean refreshing = false;
    /**
     * lastMomentTime and pageNumber start at 0 and 1 and are passed to each fetchMoments call.
     */
    private long lastMomentTime = 0;
    private int pageNumber = 1;
    private OnLoadMoreListener loadMoreListener = new MyMomentsLoadMoreListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_my_moments);
        // Long.valueOf throws NumberFormatException when the extra is missing or not a decimal
        // number, so the starting intent must supply it.
        huid = Long.valueOf(getIntent().getStringExtra("huid"));
        imageLoader = ProviderHelper.getInstance().getImageLoader(this);
        listView = (ListView)findViewById(ViewIds.listview);
        moments = new ArrayList<MyMoments>();
        pageOffset = 0;
        isFirstLoad = true;
        
        socialDbHelper = new ProfileDbHelper(this);
        // refreshProfile later reads the name and the image URLs from this row.
        userProfileTable = socialDbHelper.getProfile(String.valueOf(huid));
        
        loadMoments();

        adapter = new MyMomentsAdapter(moments, this);

        ViewGroup header = (ViewGroup)getLayoutInflater().inflate(Layouts.my_moments_background_layout, listView, false);
        // The header is added before setAdapter, which older Android versions require. Passing
        // false makes it non-selectable.
        listView.addHeaderView(header, null, false);
        listView.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so a background just saved after cropping is
        // already in preferences when this reloads the header.
        refreshProfile();
    }

	public void refreshProfile() {
		TextView name = (TextView) findViewById(ViewIds.profile_name);
		name.setText(userProfileTable.getName());
		CustomNetworkImageView profileImage = (CustomNetworkImageView) findViewById(ViewIds.profile_image);
		profileImage.setDefaultImageResId(Drawables.list_head_120dp);
		profileBackgroundView = (CustomNetworkImageView) findViewById(ViewIds.profile_background);
		profileBackgroundView.setOnClickListener(new BackgroundClickListener(this));
		// A non-empty "bg_wall_key" value means a locally chosen background exists, and it wins
		// over the server URL.
		if (PreferenceUtil.getString(MyMomentsActivity.this, "bg_wall_key", "").length() > 0){
			profileBackgroundView.setLocalImageBitmap(decodeRotatedBitmap(PreferenceUtil.getString(this, "bg_wall_key", "")));
		}else{
			profileBackgroundView.setImageUrl(userProfileTable.getBgImgUrl(), imageLoader);
		}
		
		BoneHelper.getInstance(); 
		String userID = AccountHelper.getUserId(this);
		BoneHelper.getInstance(); 
		MyProfileData profileData = AppUtils.parseProfile(AccountHelper.getUserData(MyMomentsActivity.this, userID));
		// Only when viewing one's own moments does the image come from the account's data rather
		// than from the stored profile row.
		if (String.valueOf(huid).equals(userID)) {
			// the own profile image may be a local file instead of a url
			if (!profileData.imageUrl.contains("http")) {
				Bitmap bitmap = loadLocalBitmap(profileData.imageUrl);
				if (bitmap != null) {
					profileImage.setLocalImageBitmap(bitmap);
				}
			} else {
				profileImage.setImageUrl(profileData.imageUrl, imageLoader);
			}
		} else
			profileImage.setImageUrl(userProfileTable.getImgUrl(), imageLoader);

	}
    /**
     * Returns null for a null url or when loading fails. Otherwise the loaded bitmap is passed
     * through BitmapUtils.toProfileBitmap.
     */
    public Bitmap loadLocalBitmap(String url) {
        Bitmap bitmap = null;

        if(url != null) {
            bitmap = LocalBitmapLoader.load(this, url);

            if(bitmap != null) {
                bitmap = BitmapUtils.toProfileBitmap(bitmap);
            }
        }

        return bitmap;
    }
    
    final void loadMoments(){
        MomentDetailProvider provider = new MomentDetailProvider(this);
        // Results arrive through MomentsResponseCallback, which receives this activity.
        provider.fetchMoments(huid, new MomentsResponseCallback(this), lastMomentTime, pageNumber);
    }
	
	/**
	 * Builds a prefix such as "JPEG_" plus a yyyyMMdd_HHmmss stamp plus "_". createTempFile
	 * appends random digits and ".jpg" in the public Pictures directory, and throws IOException if
	 * the file cannot be created.
	 */
	final File createImageFile() throws IOException {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File storageDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

		File image = File.createTempFile(imageFileName, /* prefix */
		".jpg", /* suffix */
		storageDir /* directory */
				);
		return image;
	}

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String selectedImagePath = null;
        // The gallery branch does not check resultCode, only that data exists.
        if(requestCode == galleryRequestCode && data != null) {
	            	// The path lookup depends on the platform level. Below 11 it uses
	            	// getPathLegacy, 11 to 18 use getPathHoneycomb, 19 uses getPathKitKat, and 20
	            	// and above use getPathLatest. From 18 on, the lookup runs only when
	            	// data.getData() is non-null.
	            	if (Build.VERSION.SDK_INT <11){
	     	   			selectedImagePath =UriPathResolver.getPathLegacy(this, data.getData());
         			
         		 }else if (Build.VERSION.SDK_INT < 18){
         		 
         			selectedImagePath =UriPathResolver.getPathHoneycomb(this, data.getData());
         		 }else if(Build.VERSION.SDK_INT == 19 || Build.VERSION.SDK_INT == 18){
         			 
         			 if (data.getData() != null) {
        			      if (Build.VERSION.SDK_INT == 19){
         			    	  selectedImagePath = UriPathResolver
         					 .getPathKitKat(this, data.getData());
	                   }else{
	                	   selectedImagePath =UriPathResolver.getPathHoneycomb(this, data.getData());
	                   }
                       }
                        
         		 }else {
                	 if (data.getData() != null) {
		    		      
		                    	selectedImagePath = UriPathResolver
		                                 .getPathLatest(this, data.getData());}
            		 
            		 }
	            	
                    startCrop(selectedImagePath);
        }

        else if(requestCode == cameraRequestCode && resultCode == RESULT_OK && imageUri != null) {

            // imageUri is set before the camera request starts. Its path is the file the camera
            // wrote.
            selectedImagePath = imageUri.getPath();
            startCrop(selectedImagePath);
        }

        else if (requestCode == cropRequestCode && data != null) {
            // The crop result carries a file path under the "bitmap" key. It is shown at once and
            // saved to preferences so later resumes keep showing it, and it is then uploaded in
            // the background.
            String photoPath = data.getStringExtra("bitmap");
            profileBackgroundView.setLocalImageBitmap(decodeRotatedBitmap(photoPath));
	                PreferenceUtil.putString(MyMomentsActivity.this, "bg_wall_key",
	                        photoPath);
			new BackgroundUploadTask(this, photoPath).execute("");
        }
    }

	private Bitmap decodeRotatedBitmap(String photoPath) {
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		// A sample size of 1 decodes at full resolution.
		bmOptions.inSampleSize = 1;
		Bitmap bitmap = BitmapFactory.decodeFile(photoPath, bmOptions);
		// Returns null when the file cannot be decoded.
		if (bitmap == null) {
			return null;
		}

		try {
			ExifInterface exif = new ExifInterface(photoPath);
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			int rotate = 0;
			// Only the three pure rotations are mapped. Any other orientation value leaves rotate
			// at 0 and the image unchanged.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;

			}
			if (rotate != 0) {
				int w = bitmap.getWidth();
				int h = bitmap.getHeight();

				// Setting pre rotate
				Matrix mtx = new Matrix();
				mtx.preRotate(rotate);

				// Rotating Bitmap
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, false);
			}
			// The copy yields a mutable ARGB_8888 bitmap. If reading EXIF fails, this step is
			// skipped and the decoded bitmap is returned unrotated.
			bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		} catch (IOException e) {
		}
		return bitmap;
	}

    private void startCrop(String selectedImagePath) {
        Intent intent = new Intent(MyMomentsActivity.this,
                MomentsImageCropActivity.class);
        // The key must match the "image_path" extra that MomentsImageCropActivity.loadImagePath
        // reads. The result returns to onActivityResult under cropRequestCode.
        intent.putExtra("image_path", selectedImagePath);
        MyMomentsActivity.this.startActivityForResult(intent,
                cropRequestCode);
     
    }

    final void showImageDialog(){
		LayoutInflater li = LayoutInflater.from(this);
		View promptsView = li.inflate(Layouts.user_profile_dialog_fragment, null);

		AlertDialog alertDialog = new AlertDialog.Builder(
			this).create();
		alertDialog.setView(promptsView);
		LinearLayout	imageLayout = (LinearLayout) promptsView
				.findViewById(ViewIds.my_moment_image_dialog_layout);
		imageLayout.setVisibility(View.VISIBLE);
		TextView galleryText = (TextView) promptsView
				.findViewById(ViewIds.id_my_moment_gallery_text);
		TextView cameraText = (TextView) promptsView
				.findViewById(ViewIds.id_my_moment_camera_text);

		// Both option listeners receive the dialog as well as this activity.
		galleryText.setOnClickListener(new GalleryOptionClickListener(this, alertDialog));

		cameraText.setOnClickListener(new CameraOptionClickListener(this, alertDialog));

		alertDialog.setCanceledOnTouchOutside(true);
		// Cancelling by a touch outside the dialog is reported to ImageDialogCancelListener.
		alertDialog.setOnCancelListener(new ImageDialogCancelListener(this));
		if (!alertDialog.isShowing()) {

			alertDialog.show();
		}
	
}

	/**
	 * Copies the image into a per-user location keyed by huid and uploads the copy. If the first
	 * copy gives a null or empty path, it copies once more and uploads only if that succeeds. The
	 * returned path may still be null or empty.
	 */
	final String resolveCachedPath(String selectedImage) {
		String selectedImagePath = null;
		File file =new File(selectedImage);
			selectedImagePath = FileUtils.copyImageForUser(file, String.valueOf(huid));
			if (null != selectedImagePath && selectedImagePath.length() > 0) {
				uploadBackground(selectedImagePath);

			} else {
				// retry once when the first attempt gave no path
				selectedImagePath = FileUtils.copyImageForUser(file, String.valueOf(huid));
				if (null != selectedImagePath && selectedImagePath.length() > 0) {
					uploadBackground(selectedImagePath);

				}
			}
		
		return selectedImagePath;
	}
	
	private void uploadBackground(final String path) {
		MomentDetailProvider momentProvider = new MomentDetailProvider(
				this);
		// The upload outcome goes to BackgroundUploadCallback.
		momentProvider.uploadBackgroundImage(Long.valueOf(huid).longValue(), path, new BackgroundUploadCallback(this));
	}
}
