/*
 * Drives a screen for composing a new post from text and a limited set of pictures, then passes it
 * to MomentActionSender. imagePaths backs the picture grid. Besides real pictures, it holds a
 * placeholder "add picture" entry: a PNG written to private storage. While there is room, that
 * entry is kept at the end of the list. addImage and the two refresh helpers keep the placeholder
 * in place and update the visibility and enabled state of the ok and close buttons.
 * onActivityResult merges pictures from system pickers, the camera and a custom gallery screen
 * into imagePaths and rebuilds the grid. It then rederives uploadPaths, through ImageCacheHelper,
 * from every entry except the placeholder. uploadMoment publishes the content field together with
 * uploadPaths.
 */
package com.huawei.bone.social.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.huawei.bone.social.R;
import com.huawei.bone.social.adapter.ShareGridAdapter;
import com.huawei.bone.social.adapter.UriCallback;
import com.huawei.bone.social.manager.MomentActionSender;
import com.huawei.bone.social.util.AppUtils;
import com.huawei.bone.social.util.ImageCacheHelper;
import com.huawei.bone.social.util.UriPathResolver;
import com.huawei.common.ui.BaseTitleActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class NewMomentActivity extends BaseTitleActivity implements UriCallback {

    static final String TAG = NewMomentActivity.class.getName();

    /**
     * Absolute path of the placeholder PNG. Entries equal to it are treated as the "add picture"
     * cell, never as an image to upload.
     */
    String addPicPath;

    /**
     * Request code whose result carries a replacement list under "updated_paths".
     */
    static int UPDATE_PATHS_REQUEST = 0x03;

    /** The instance of grid view */
    private GridView gridView;

    /** The instance of button */
    Button okButton;

    /** The instance of button */
    Button closeButton;

    /** The instance of edit text */
    EditText statusEditText;

    /** The android context */
    Context context;

    /** The post content */
    String content;

    /** The instance of shared image path */
    private String sharedImagePath;

    /** The instance of launch fragment */
    int launchFragment = -1;

    /** The instance of camera uri */
    private Uri cameraUri;

    /** The instance of adapter */
    private ShareGridAdapter adapter;

    /** Length of the status text */
    int textLength;

    /** The boolean check */
    boolean isTrue = true;

    /** The list of image paths */
    ArrayList<String> imagePaths = new ArrayList<String>();

    /** The instance of checked positions */
    ArrayList<Integer> checkedPositions = new ArrayList<Integer>();

    /** The instance of selected images */
    ArrayList<String> selectedImages = new ArrayList<String>();

    /** The instance of upload paths */
    private ArrayList<String> uploadPaths = new ArrayList<String>();

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCameraUri(Uri uri) {
        // Read back when request code 1 returns RESULT_OK, so it must be set before that result
        // arrives.
        cameraUri = uri;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();
        isTrue = true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getLayoutId() {
        return R.layout.new_moment_activity;
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is used for resources, toasts, ImageCacheHelper and the launcher
        // intent.
        context = getApplicationContext();
        Intent intent = this.getIntent();
        if (intent != null) {
            // Stays -1 when the extra is absent. Only the value 2 changes what onBackPressed does.
            launchFragment = intent.getIntExtra("choose_fragemnt_key", -1);
        }
        // Obtaining view instances
        gridView = (GridView) findViewById(R.id.gridViewCustom);
        addPicPath = createAddPicPath();
        // The list starts as just the placeholder, so a size of 1 elsewhere means no picture has
        // been added yet.
        imagePaths.add(0, addPicPath);
        okButton = (Button) findViewById(R.id.okk_btn);
        closeButton = (Button) findViewById(R.id.closee_btn);
        statusEditText = (EditText) findViewById(R.id.status_edit_text);
        int moment_max_length = context.getResources().getInteger(R.integer.moment_text_length);
        // Input beyond the length in the moment_text_length resource is cut off by the filter.
        statusEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(moment_max_length) });
        closeButton.setVisibility(View.INVISIBLE);
        // Both buttons start hidden; the getPostState check below decides whether to show them.
        okButton.setVisibility(View.INVISIBLE);
        // getting the shared image from rank activity or this will be execute
        sharedImagePath = getIntent().getStringExtra("key_rank_share_img");
        // A non-empty shared image path comes with preset text, and that image becomes the first
        // picture of the post.
        if (null != sharedImagePath && !sharedImagePath.isEmpty()) {
            String sharedText = getIntent().getStringExtra("key_rank_share_text");
            statusEditText.setText(sharedText);
            // Places the cursor after the preset text.
            statusEditText.setSelection(sharedText.length());
            addPicPath = createAddPicPath();
            // Inserts the image before the placeholder, giving [shared, placeholder].
            addImage(sharedImagePath);
            // In this branch the adapter field is left unassigned; only the else branch stores it.
            gridView.setAdapter(new ShareGridAdapter(this, imagePaths, addPicPath));
            selectedImages.add(sharedImagePath);
            ImageCacheHelper imageCacheHelper = new ImageCacheHelper(context);
            uploadPaths.clear();
            String path = imageCacheHelper.getUploadPath(sharedImagePath);
            // uploadPaths starts with only the shared image's upload path.
            uploadPaths.add(path);
        } else {
            adapter = new ShareGridAdapter(this, imagePaths, addPicPath);
            gridView.setAdapter(adapter);
        }
        gridView.setOnItemClickListener(itemClickListener);

        statusEditText.addTextChangedListener(new MomentTextWatcher(this));
        // With no text and only the placeholder, getPostState returns 0, and the buttons stay
        // hidden and the ok button is disabled.
        if (getPostState() == 1) {
            okButton.setEnabled(true);
            okButton.getBackground().setColorFilter(null);
            closeButton.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.VISIBLE);
        } else {
            okButton.setEnabled(false);
            // A MULTIPLY gray filter darkens the button background; passing a null filter restores
            // it.
            okButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            closeButton.setVisibility(View.INVISIBLE);
            okButton.setVisibility(View.INVISIBLE);
        }
        okButton.setOnClickListener(new OkButtonClickListener(this));
        closeButton.setOnClickListener(new CloseButtonClickListener(this));
        // The keyboard stays hidden when the screen opens. When it appears, the window pans
        // instead of resizing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Returns 0 when there is neither text nor a picture to post, otherwise 1.
     */
    private int getPostState() {
        // Trimmed, so text made only of spaces counts as no text.
        int charCount = statusEditText.getText().toString().trim().length();
        int imageLength = imagePaths.size();
        // A list size of 1 means the list holds just the placeholder. For example, "  " with
        // [placeholder] gives 0, and "hi" with [placeholder] gives 1.
        if (charCount == 0 && imageLength == 1) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, a launch with key 2 brings LauncherActivity to the
        // front, cleared to the top, and passes 2 back.
        if (2 == launchFragment) {
            Intent intent = new Intent(context, LauncherActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("choose_fragemnt_key", 2);
            startActivity(intent);
        }
    }

    /**
     * Uploads a new post
     * 
     * @throws IOException
     *             Signals that an I/O exception of some sort has occurred.
     */
    final void uploadMoment() throws IOException {
        MomentActionSender momentSender = MomentActionSender.getInstance(context);
        // A fresh id is created on every call, so each publish is sent as a separate moment.
        long momentId = AppUtils.createMomentId();
        // Uploads a new post using MomentActionSender
        momentSender.publishMoment(content, "", uploadPaths, momentId, new UploadCallback(NewMomentActivity.this));
    }

    /**
     * Created when the instance is built, so it already exists when onCreate attaches it to the
     * grid.
     */
    private AdapterView.OnItemClickListener itemClickListener = new GridItemClickListener(this);

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent transparent_Ev) {
        // Checks only on finger down, so drags and lifts pass through untouched.
        if (transparent_Ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outBounds = new Rect();
                v.getGlobalVisibleRect(outBounds);
                // A touch outside the focused field's visible rectangle drops focus and closes the
                // keyboard.
                if (!outBounds.contains((int) transparent_Ev.getRawX(), (int) transparent_Ev.getRawY())) {
                    v.clearFocus();
                    // Hiding the soft keyboard
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // Always forwards the event, so the tap still reaches whatever view is under it.
        return super.dispatchTouchEvent(transparent_Ev);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 0 is a picker result. Either a single Uri arrives in getData or several arrive
        // in getClipData.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && null != intent) {
            Uri selectedImage = null;
            String picturePath = null;
            // Resolver by API level: below 11 uses getPathPreHoneycomb, 11 to 17 uses
            // getPathHoneycomb, and 18 and up uses the nested branches below.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                picturePath = UriPathResolver.getPathPreHoneycomb(this, intent.getData());
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                picturePath = UriPathResolver.getPathHoneycomb(this, intent.getData());
            } else {
                // This branch covers API 20 and above; levels 18 and 19 take the else branch.
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (null != intent.getData()) {
                        picturePath = UriPathResolver.getPathPostKitKat(this, intent.getData());
                    } else if (null != intent.getClipData()) {
                        ClipData mClipData = intent.getClipData();
                        // Resolves each item, builds its thumbnail and appends it. Items that
                        // throw NullPointerException are skipped.
                        for (int i = 0; i < mClipData.getItemCount(); i++) {
                            try {
                                ClipData.Item item = mClipData.getItemAt(i);
                                selectedImage = item.getUri();
                                picturePath = UriPathResolver.getPathPostKitKat(this, selectedImage);
                                // 60 dp converted to pixels at the screen density, for example 180
                                // px at density 3.0.
                                int xNail = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
                                AppUtils.createThumbnail(picturePath, xNail, xNail, true, null);
                                // Appended after the placeholder; refreshButtonsAfterImages moves
                                // the placeholder back to the end.
                                imagePaths.add(picturePath);
                                // Stops adding once the list reaches 10 entries, with the
                                // placeholder counted among them.
                                if (imagePaths.size() == 10) {
                                    Toast.makeText(context, context.getString(R.string.IDS_social_max_image_uploading), Toast.LENGTH_SHORT)
                                            .show();
                                    break;
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                        refreshButtonsAfterImages();
                    }
                } else {
                    // API 18 and 19: the single-Uri case uses getPathKitKat on 19 and
                    // getPathHoneycomb on 18.
                    if (null != intent.getData()) {
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                            picturePath = UriPathResolver.getPathKitKat(NewMomentActivity.this, intent.getData());
                        } else {
                            picturePath = UriPathResolver.getPathHoneycomb(this, intent.getData());
                        }
                    } else if (null != intent.getClipData()) {
                        ClipData mClipData = intent.getClipData();
                        // Warns before the loop when the picks plus the current entries would
                        // exceed 10; the loop still adds items until the list reaches 10.
                        if ((mClipData.getItemCount() + imagePaths.size()) > 10) {
                            Toast.makeText(context, context.getString(R.string.IDS_social_max_image_uploading), Toast.LENGTH_LONG).show();
                        }
                        for (int i = 0; i < mClipData.getItemCount(); i++) {
                            try {
                                ClipData.Item item = mClipData.getItemAt(i);
                                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                                    selectedImage = item.getUri();
                                    picturePath = UriPathResolver.getPathKitKat(NewMomentActivity.this, selectedImage);
                                } else {
                                    picturePath = UriPathResolver.getPathHoneycomb(this, item.getUri());
                                }
                                int xNail = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
                                AppUtils.createThumbnail(picturePath, xNail, xNail, true, null);
                                imagePaths.add(picturePath);
                                if (imagePaths.size() == 10) {
                                    break;
                                }
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                        refreshButtonsAfterImages();
                    }
                }

            }

            // In the single-Uri case the picture is added here. In the clip-data case the items
            // were already appended, so this check of the last resolved path only decides between
            // a new grid adapter and the format toast.
            if (picturePath != null) {
                // The suffix check is case-sensitive, so a name ending in ".JPG" gets the
                // wrong-format toast.
                if (picturePath.endsWith(".jpg") || picturePath.endsWith(".jpeg") || picturePath.endsWith(".png")) {
                    if (intent.getData() != null) {
                        addImage(picturePath);
                    }
                    gridView.setAdapter(new ShareGridAdapter(NewMomentActivity.this, imagePaths, addPicPath));
                } else {
                    Toast.makeText(context, context.getString(R.string.IDS_social_wrong_img_format), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Log.d("path----path1", cameraUri.getPath() + "");
                // Stores the path of the Uri saved by setCameraUri as the new picture.
                addImage(cameraUri.getPath());
                gridView.setAdapter(new ShareGridAdapter(NewMomentActivity.this, imagePaths, addPicPath));
                refreshButtonsAfterImages();
            }
        } else if (resultCode == 1000) {
            // Matched on result code alone, so it runs only for results that the request-0 and
            // request-1 branches did not take.
            String capturedPath = intent.getStringExtra("mPathToStoreCapturedImage");
            // Drops the first seven characters of the extra before using it as a file path.
            String path = capturedPath.substring(7);
            addImage(path);
            gridView.setAdapter(new ShareGridAdapter(NewMomentActivity.this, imagePaths, addPicPath));
            refreshButtonsAfterImages();
        } else if (requestCode == UPDATE_PATHS_REQUEST && intent != null) {
            // Replaces the whole list. From here on, imagePaths and selectedImages are the same
            // list object.
            this.imagePaths = intent.getStringArrayListExtra("updated_paths");
            selectedImages = imagePaths;

            ImageCacheHelper imageCacheHelper = new ImageCacheHelper(context);
            uploadPaths.clear();
            for (int i = 0; i < (selectedImages.size()); i++) {
                String path = selectedImages.get(i);
                path = imageCacheHelper.getUploadPath(path);
                uploadPaths.add(path);
            }

            // With 9 or more entries the placeholder is dropped. Otherwise a placeholder is
            // appended at the end.
            if (imagePaths.size() >= 9) {
                imagePaths.remove(addPicPath);
            } else {
                addPicPath = createAddPicPath();
                imagePaths.add(imagePaths.size(), addPicPath);
            }
            gridView.setAdapter(new ShareGridAdapter(NewMomentActivity.this, imagePaths, addPicPath));
            // The only place in this method that sets textLength, which the button check below
            // reads.
            textLength = statusEditText.getText().toString().length();
            refreshButtonsAfterSelection();
        } else if (requestCode == 1001 && intent != null) {
            // The custom gallery screen reports "ok", "mainok", "close" or "mainclose".
            String type = intent.getStringExtra("type");
            if (type.equals("ok") || type.equals("mainok")) {
                if (null != selectedImages) {
                    selectedImages.clear();
                    // Clearing also removes the placeholder; refreshButtonsAfterImages appends it
                    // again.
                    imagePaths.clear();
                }
                selectedImages = intent.getStringArrayListExtra("SelectedImages");
                checkedPositions = intent.getIntegerArrayListExtra("checkedPos");
                if (null != selectedImages) {
                    int size = selectedImages.size();
                    ImageCacheHelper imageCacheHelper = new ImageCacheHelper(context);
                    uploadPaths.clear();
                    for (int i = 0; i < size; i++) {
                        String path = selectedImages.get(i);
                        String path1 = imageCacheHelper.getUploadPath(path);
                        uploadPaths.add(path1);
                        imagePaths.add(path);
                        // Stops copying at 10 entries and shows the limit toast.
                        if (imagePaths.size() == 10) {
                            Toast.makeText(context, context.getString(R.string.IDS_social_max_image_uploading), Toast.LENGTH_SHORT)
                                    .show();
                            break;
                        }
                    }
                    gridView.setAdapter(new ShareGridAdapter(NewMomentActivity.this, imagePaths, addPicPath));
                    // For example, 3 selected images give [a, b, c], and the refresh turns that
                    // into [a, b, c, placeholder].
                    refreshButtonsAfterImages();
                }
            } else if (type.equals("close")) {
                // Reopens the gallery with the current entries, the placeholder included, as its
                // selection, then closes this screen.
                selectedImages = imagePaths;
                checkedPositions = intent.getIntegerArrayListExtra("checkedPos");
                Intent gintent = new Intent(NewMomentActivity.this, CustomGalleryActivity.class);
                gintent.putExtra("checkedPos", checkedPositions);
                gintent.putExtra("selected", selectedImages);
                gintent.putExtra("camera", addPicPath);
                startActivityForResult(gintent, 1001);
                finish();

            } else if (type.equals("mainclose")) {
                // Keeps the current pictures and makes selectedImages point at that same list.
                selectedImages = imagePaths;
            }
        } else if (resultCode == 7777) {
            // Takes the selection from the result, opens the gallery without waiting for a result,
            // and closes this screen.
            selectedImages = intent.getStringArrayListExtra("SelectedImages");
            checkedPositions = intent.getIntegerArrayListExtra("checkedPos");
            Intent gintent = new Intent(NewMomentActivity.this, CustomGalleryActivity.class);
            gintent.putExtra("checkedPos", checkedPositions);
            gintent.putExtra("selected", selectedImages);
            gintent.putExtra("camera", addPicPath);
            startActivity(gintent);
            finish();
        }

        // The ok button is enabled and untinted when there is any entry beyond the first or when
        // textLength is positive.
        if (imagePaths.size() > 1 || textLength > 0) {
            okButton.setEnabled(true);
            okButton.getBackground().setColorFilter(null);
        } else if (imagePaths.size() == 1 && textLength > 0) {
            okButton.setEnabled(true);
        } else if (imagePaths.size() == 1) {
            okButton.setEnabled(false);
            okButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        }
        // Runs after every branch, so uploadPaths always ends up matching imagePaths, whatever a
        // branch built.
        rebuildUploadPaths();
    }

    /**
     * Rebuilds uploadPaths from imagePaths, skipping the placeholder entry.
     */
    private void rebuildUploadPaths() {
        ImageCacheHelper imageCacheHelper = new ImageCacheHelper(context);
        uploadPaths.clear();
        for (String path : imagePaths) {
            // Every copy of the placeholder is skipped. For example, [a, b, placeholder] gives
            // [up(a), up(b)].
            if (!addPicPath.equals(path)) {
                uploadPaths.add(imageCacheHelper.getUploadPath(path));
            }
        }
    }

    /**
     * Add images to imagePaths list
     * 
     * @param picturePath
     *            The path to get local image(picturePath)
     */
    private void addImage(final String picturePath) {
        // Below 9 entries the picture goes in before the last slot. At exactly 9, the placeholder
        // is removed and the picture appended. Above 9, nothing is added.
        if (imagePaths.size() <= 9) {
            if (imagePaths.size() == 9) {
                imagePaths.remove(addPicPath);
                imagePaths.add(picturePath);

            } else {
                // Assumes the placeholder is the last entry. For example, [a, placeholder] becomes
                // [a, b, placeholder].
                this.imagePaths.add(imagePaths.size() - 1, picturePath);
                
            }
        }

    }

    /**
     * Writes the share_add_pic drawable as a PNG to a private file named
     * "share_add_pic" and returns the absolute path of that file. The path is
     * used as the "add picture" entry of the imagePaths list.
     * 
     * @return path of the written file, or an empty string if writing failed
     */
    private String createAddPicPath() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_add_pic);
        String path = "";
        FileOutputStream out;
        try {
            // Each call rewrites the same private file, so each call that succeeds returns the
            // same path.
            out = openFileOutput("share_add_pic", Context.MODE_PRIVATE);
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            File file = getFileStreamPath("share_add_pic");
            path = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Refresh buttons after take images list 
     */
    private void refreshButtonsAfterImages() {
        // At 9 entries the placeholder is dropped and ok is shown and enabled. With fewer, the
        // placeholder is moved to the end. With more than 9, this block does nothing.
        if (imagePaths.size() <= 9) {
            if (imagePaths.size() == 9) {
                imagePaths.remove(addPicPath);
                okButton.setVisibility(View.VISIBLE);
                okButton.setEnabled(true);
                okButton.getBackground().setColorFilter(null);
                closeButton.setVisibility(View.VISIBLE);
            } else {
                if (imagePaths.contains(addPicPath)) {
                    imagePaths.remove(addPicPath);
                }
                // For example, [placeholder, a, b] becomes [a, b] and then [a, b, placeholder].
                imagePaths.add(imagePaths.size(), addPicPath);
                closeButton.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.VISIBLE);
            }
        }
        // Only the placeholder is left, so there is nothing to post and both buttons are hidden.
        if (imagePaths.size() == 1) {
            closeButton.setVisibility(View.INVISIBLE);
            okButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Refresh buttons after images selection 
     */
    private void refreshButtonsAfterSelection() {
        if (imagePaths.size() <= 10) {
            // At 10 entries the placeholder is dropped and both buttons are shown.
            if (imagePaths.size() == 10) {
                imagePaths.remove(addPicPath);
                okButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
            } else {
                if (imagePaths.contains(addPicPath))
                    imagePaths.remove(addPicPath);
                // The placeholder is put back only when fewer than 9 entries remain after taking
                // it out. For example, 9 images stay without it.
                if (imagePaths.size() < 9) {
                    imagePaths.add(imagePaths.size(), addPicPath);
                }
                closeButton.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.VISIBLE);
            }
        }
        if (imagePaths.size() == 1) {
            closeButton.setVisibility(View.INVISIBLE);
            okButton.setVisibility(View.INVISIBLE);
            // With only the placeholder left, the buttons stay visible only if the trimmed text is
            // not empty.
            if (statusEditText.getText().toString().trim().length() > 0) {
                closeButton.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.VISIBLE);
                okButton.setEnabled(true);
            } else {
                closeButton.setVisibility(View.INVISIBLE);
                okButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onPause() {
        super.onPause();
    }
}
