/*
 * Lets the user check gallery images to share, starting from the selection passed in the selected
 * and camera extras. onCreate saves the placeholder camera tile, takes a snapshot of the starting
 * selection without the camera path, and gives ImageLoadTask the adapter to fill. The buttons open
 * the folder picker (request 1007) or the preview (request 5005), or return the selection with
 * result 1001. Close and back compare the current checks against the snapshot, then either finish
 * or ask through a discard dialog. onActivityResult rebuilds the adapter after a folder choice or
 * a preview close. It also sends a new camera capture (request 1) to the preview and passes a
 * preview ok straight back to the caller. selectedImages, paths and checkedPositions are shared
 * and replaced across these handlers.
 */
package com.huawei.bone.social.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.bone.social.R;
import com.huawei.bone.social.adapter.ImageSelectAdapter;
import com.huawei.bone.social.adapter.UriCallback;
import com.huawei.common.ui.BaseTitleActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * This class is to select the required photo from the phone gallery in order
 * to share it. Select the images and preview, then press ok to go back to
 * create moments
 */

public class CustomGalleryActivity extends BaseTitleActivity implements View.OnClickListener, UriCallback
{
    
    private Button previewButton;
    
    private Button button;
    
    private Button okButton;
    
    private TextView selectCountView;
    
    GridView imageGrid;
    
    private Context context;
    
    private ImageLoadTask loadTask;
    
    ImageSelectAdapter imageAdapter;
    
    /**
     * Set through UriCallback.setCameraUri. It is read when a capture returns with request code 1
     * to get the new photo's path.
     */
    private Uri cameraUri;
    
    /**
     * Paths shown in the grid. onActivityResult replaces them from the folder result, with the
     * placeholder prepended, or from the preview's all list.
     */
    ArrayList<String> paths = new ArrayList<String>();
    
    ArrayList<String> selectedImages = new ArrayList<String>();
    
    ArrayList<String> skydrivehandleImages;
    
    /**
     * Snapshot of the starting selection, without the camera path, used by the close button to
     * detect changes.
     */
    private ArrayList<String> initialSelected = new ArrayList<String>();
    
    private ArrayList<Integer> checkedPositions = new ArrayList<Integer>();
    
    private int initialCount = 0;
    
    String albumImage;
    
    int allImageCount;
    
    private String cameraPath;
    
    String cameraPicPath;
    
    TwoButtonDialog dialog;
    
    @Override
    public void setCameraUri(Uri uri)
    {
        cameraUri = uri;
    }
    
    private void showDiscardDialog()
    {
        DialogBuilder builder = new DialogBuilder(CustomGalleryActivity.this, 2);
        builder.setMessage(R.string.IDS_social_discard_msg);
        builder.setPositiveButton(R.string.btn_discard, new DiscardListener(this));
        builder.setNegativeButton(R.string.IDS_social_cancel_message, new CancelListener(this));
        
        // Kept in a field rather than a local variable so the dialog stays reachable after this
        // method returns.
        dialog = builder.create();
        dialog.show();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;
        
        Bundle bundles = getIntent().getExtras();
        checkedPositions = bundles.getIntegerArrayList("checkedPos");
        
        cameraPath = bundles.getString("camera");
        
        selectedImages.clear();
        // The caller must supply the selected list. The clear above only empties the field's
        // initial list, which is then replaced.
        selectedImages = bundles.getStringArrayList("selected");
        
        // remove(Object) drops only the first matching entry. Example: [a, camera, b] becomes [a,
        // b], so initialCount is 2.
        if (selectedImages.contains(cameraPath))
        {
            selectedImages.remove(cameraPath);
        }
        
        initialSelected.clear();
        // Copied rather than aliased, so later reassignments of selectedImages leave the snapshot
        // unchanged.
        initialSelected.addAll(selectedImages);
        initialCount = selectedImages.size();
        imageGrid = (GridView)findViewById(R.id.PhoneImageGrid);
        button = (Button)findViewById(R.id.galleryBtn);
        previewButton = (Button)findViewById(R.id.previewBtn);
        selectCountView = (TextView)findViewById(R.id.img_select_count);
        okButton = (Button)findViewById(R.id.ok_btn);
        
        Button closeBtn = (Button)findViewById(R.id.close_btn);
        
        cameraPicPath = saveCameraPicture();
        
        imageAdapter = new ImageSelectAdapter(CustomGalleryActivity.this, selectCountView, cameraPicPath, previewButton, okButton);
        imageGrid.setOnScrollListener(new ImageGridScrollListener(context));
        // ImageLoadTask receives the adapter and the starting selection to fill the grid; onCreate
        // does not call populate itself.
        loadTask = new ImageLoadTask(CustomGalleryActivity.this, imageAdapter, selectedImages);
        loadTask.execute();
        
        previewButton.setEnabled(false);
        
        // The gray multiply filter makes the ok button look disabled as well as being disabled.
        okButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        okButton.setEnabled(false);
        
        okButton.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        button.setOnClickListener(this);
        previewButton.setOnClickListener(this);
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.custom_gallery_main;
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        if (imageAdapter != null)
        {
        }
        // Redraws the grid each time the activity returns to the foreground, so the check marks
        // match the adapter's current state.
        imageAdapter.notifyDataSetChanged();
    }
    
    /**
     * This method is fired when clicked on gallery/close/preview/ok button. According
     * to the click the result will be performed
     */
    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.galleryBtn)
        {
            selectedImages = imageAdapter.getCheckedPaths();
            int selectedCount = imageAdapter.getCheckedCount();
            Intent intent = new Intent(CustomGalleryActivity.this, ImageFolderActivity.class);
            intent.putExtra("count", selectedCount);
            intent.putExtra("albumImage", albumImage);
            intent.putExtra("all_image_count", allImageCount);
            intent.putExtra("selectedImages", selectedImages);
            // Request code 1007 is matched in onActivityResult, which rebuilds the grid for the
            // chosen folder.
            startActivityForResult(intent, 1007);
        }
        
        else if (v.getId() == R.id.previewBtn)
        {
            selectedImages = imageAdapter.getCheckedPaths();
            checkedPositions = imageAdapter.getCheckedPositions();
            
            Intent intent = new Intent(CustomGalleryActivity.this, ViewFullScreenActivity.class);
            intent.putExtra("type", "preview");
            intent.putExtra("paths", paths);
            intent.putExtra("checkedPos", checkedPositions);
            intent.putExtra("selectedImages", selectedImages);
            // The same selection list is sent under both selectedImages and previewImage.
            intent.putExtra("previewImage", selectedImages);
            intent.putExtra("index", 0);
            
            // Request code 5005 brings back the preview's ok or close outcome.
            startActivityForResult(intent, 5005);
        }
        else if (v.getId() == R.id.ok_btn)
        {
            selectedImages = imageAdapter.getCheckedPaths();
            checkedPositions = imageAdapter.getCheckedPositions();
            Intent intent = new Intent();
            intent.putExtra("type", "mainok");
            intent.putStringArrayListExtra("SelectedImages", selectedImages);
            intent.putExtra("checkedPos", checkedPositions);
            // Result 1001 with type mainok returns the selection and the checked positions to the
            // caller.
            setResult(1001, intent);
            
            finish();
        }
        else if (v.getId() == R.id.close_btn)
        {
            selectedImages = imageAdapter.getCheckedPaths();
            
            // Sorting both lists makes the equals check below ignore order. Example: starting [b,
            // a] and current [a, b] compare equal, so the activity closes without a dialog.
            Collections.sort(selectedImages);
            Collections.sort(initialSelected);
            
            // Nothing was selected at the start and nothing is selected now, so the activity
            // closes without asking.
            if (initialCount == 0 && selectedImages.size() == 0)
            {
                Intent intent = new Intent(CustomGalleryActivity.this, NewMomentActivity.class);
                intent.putExtra("type", "mainclose");
                intent.putStringArrayListExtra("SelectedImages", selectedImages);
                setResult(1001, intent);
                
                finish();
            }
            else if (initialCount == selectedImages.size() && selectedImages.equals(initialSelected))
            {
                Intent intent = new Intent(CustomGalleryActivity.this, NewMomentActivity.class);
                intent.putExtra("type", "mainclose");
                intent.putStringArrayListExtra("SelectedImages", selectedImages);
                setResult(1001, intent);
                
                finish();
            }
            else
            {
                // Any other difference in the selection needs confirmation before it is discarded.
                showDiscardDialog();
            }
        }
    }
    
    @Override
    public void onBackPressed()
    {
        
        selectedImages = imageAdapter.getCheckedPaths();
        
        // Unlike the close button, back compares only the counts. Example: starting [a] and
        // current [b] both have size 1, so the activity finishes and returns [b] without a dialog.
        if (initialCount == selectedImages.size())
        {
            Intent intent = new Intent(CustomGalleryActivity.this, NewMomentActivity.class);
            intent.putExtra("type", "mainclose");
            intent.putStringArrayListExtra("SelectedImages", selectedImages);
            setResult(1001, intent);
            
            finish();
        }
        
        else
        {
            showDiscardDialog();
        }
    }
    
    /**
     * Writes the bundled placeholder drawable as a PNG to the private file share_camera_pic, as
     * AlbumImagesActivity does. Returns its absolute path, or an empty string if the write fails.
     */
    private String saveCameraPicture()
    {
        Bitmap bitmap =
            BitmapFactory.decodeResource(getResources(), R.drawable.share_view_picture_icon_pohoto);
        String path = "";
        try
        {
            FileOutputStream fos = openFileOutput("share_camera_pic", Context.MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            path = getFileStreamPath("share_camera_pic").getAbsolutePath();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return path;
    }
    
    /**
     * Folder name from the folder picker's result, shown on the gallery button.
     */
    private String folderName;
    
    /**
     * Receiving the selected images from the folder, camera and preview pages
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Folder picker result: the grid is rebuilt from that folder's image list, and the
        // returned selection becomes the current one.
        if (requestCode == 1007 && data != null)
        {
            int totalCount;
            
            totalCount = data.getIntExtra("count", 0);
            selectedImages.clear();
            selectedImages = data.getStringArrayListExtra("selectedImages");
            folderName = data.getStringExtra("Folder");
            albumImage = data.getStringExtra("albumImage");
            allImageCount = data.getIntExtra("all_image_count", 0);
            button.setText(folderName);
            
            // A new adapter is built for the new folder instead of reusing the old one. It is
            // attached to the grid only after populate.
            imageAdapter = new ImageSelectAdapter(CustomGalleryActivity.this, selectCountView, cameraPicPath, previewButton, okButton);
            imageGrid.setOnScrollListener(new ImageGridScrollListener(context));
            
            cameraPicPath = saveCameraPicture();
            paths = data.getStringArrayListExtra("ALBUM");
            
            // Prepending the placeholder keeps the camera tile at index 0, so the adapter's
            // positions include it.
            paths.add(0, cameraPicPath);
            // The size argument is the count the folder picker reported, not the length of paths.
            imageAdapter.populate(paths, totalCount, selectedImages);
            
            imageGrid.setAdapter(imageAdapter);
            imageAdapter.notifyDataSetChanged();
        }
        
        else if (requestCode == 1)
        {
            // A camera capture that returns RESULT_OK adds the new photo to the checked paths and
            // opens the preview.
            if( resultCode == RESULT_OK )
            {
                selectedImages.clear();
                selectedImages = imageAdapter.getCheckedPaths();
                String path = cameraUri.getPath();
                selectedImages.add(path);

                checkedPositions = imageAdapter.getCheckedPositions();
                Intent intent1 = new Intent(this, ViewFullScreenActivity.class);
                intent1.putExtra("type", "preview");
                intent1.putExtra("paths", paths);
                intent1.putExtra("selectedImages", selectedImages);
                intent1.putExtra("previewImage", selectedImages);
                intent1.putExtra("checkedPos", checkedPositions);
                // The index points at the appended photo. Example: two checked images plus the
                // capture give a list of 3, so the preview opens at index 2.
                intent1.putExtra("index", (selectedImages.size() - 1));

                startActivityForResult(intent1, 5005);
            }
            
        }

        else if (requestCode == 5005 && data != null)
        {
            selectedImages.clear();
            // For either preview outcome, the preview's checked list replaces the current
            // selection.
            selectedImages = data.getStringArrayListExtra("SelectedImages");

            String cameras = data.getStringExtra("camera");

            String type = data.getStringExtra("type");

            // ok: the preview's choice is final, so the selection and the camera extra go straight
            // back to the caller with result 1001.
            if (type.equals("ok"))
            {
                Intent intent1 = new Intent(CustomGalleryActivity.this, NewMomentActivity.class);
                intent1.putExtra("type", "ok");
                intent1.putStringArrayListExtra("SelectedImages", selectedImages);
                intent1.putExtra("camera", cameras);
                setResult(1001, intent1);

                finish();
            }
            else if (type.equals("close"))
            {
                paths.clear();
                paths = data.getStringArrayListExtra("all");
                // The placeholder goes into a new list at index 0, leaving paths exactly as the
                // preview returned it.
                ArrayList<String> all = new ArrayList<String>();
                all.add(cameraPicPath);
                all.addAll(paths);
                
                imageAdapter = new ImageSelectAdapter(CustomGalleryActivity.this, selectCountView, cameraPicPath, previewButton, okButton);
                imageGrid.setOnScrollListener(new ImageGridScrollListener(context));
                // Unlike the folder case, 0 is passed as the count here.
                imageAdapter.populate(all, 0, selectedImages);
                imageGrid.setAdapter(imageAdapter);
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

}
