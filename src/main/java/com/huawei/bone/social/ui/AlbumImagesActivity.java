/*
 * Shows the images of one album folder as a checkable grid, starting from the ALBUM, Folder and
 * imageList extras. onCreate writes a placeholder picture to private storage and puts its path at
 * the head of the album list. It then hands that list and the earlier selection to
 * ImageSelectAdapter, which from then on owns the checked state, the count view and the enabled
 * state of the preview and ok buttons. onClick reads the adapter's checked paths or positions on
 * each press. It then opens NewMomentActivity, the folder picker or the full-screen preview, or
 * asks through a dialog whether to discard.
 */
package com.huawei.bone.social.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.bone.social.R;
import com.huawei.bone.social.adapter.ImageSelectAdapter;
import com.huawei.common.ui.BaseTitleActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 *this activity used to select moments pictures from local album
 */
public class AlbumImagesActivity extends BaseTitleActivity implements View.OnClickListener
{   
    private Button previewButton;
    private Button closeButton;
    private Button galleryButton;
    private GridView imageGrid;
    private TextView selectCountView;   
    private ImageSelectAdapter imageAdapter;   
    private Button okButton;   
    private String cameraPicPath;
    private String folderName;   
    /**
     * Paths of the chosen folder's images. onCreate inserts the placeholder at index 0, so every
     * position the adapter reports counts the placeholder as position 0.
     */
    ArrayList<String> albumPaths = new ArrayList<String>();
    ArrayList<String> selectedImages = new ArrayList<String>();
    private ArrayList<Integer> checkedPositions = new ArrayList<Integer>();
    /**
     * Selection that arrived in the imageList extra. onClick overwrites it with the adapter's
     * current checked paths before forwarding it.
     */
    private ArrayList<String> imageList = new ArrayList<String>();
    
    
    @Override
    protected int getLayoutId() {
        return R.layout.album_image_grid_layout;
    }
   
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        Bundle bundles = getIntent().getExtras();
        // The launching intent must supply ALBUM. An empty list still produces a grid that holds
        // only the placeholder.
        albumPaths = bundles.getStringArrayList("ALBUM");        
        folderName = bundles.getString("Folder");
        imageList = bundles.getStringArrayList("imageList");
        
        imageGrid = (GridView) findViewById(R.id.PhoneImageGrid);
        okButton = (Button) findViewById(R.id.ok_btn);
        closeButton=(Button)findViewById(R.id.close_btn);
        galleryButton = (Button) findViewById(R.id.galleryBtn);
        previewButton=(Button)findViewById(R.id.previewBtn);
        selectCountView = (TextView) findViewById(R.id.img_select_count);
        
        // Must run before the adapter is built, because both the adapter and the list need the
        // saved placeholder path.
        cameraPicPath=saveCameraPicture();
        
        imageAdapter = new ImageSelectAdapter(AlbumImagesActivity.this,selectCountView,cameraPicPath,previewButton,okButton);
        imageGrid.setOnScrollListener(new AlbumScrollListener(AlbumImagesActivity.this));
        // Example: five folder images become six entries, and populate below receives 6 as the
        // size.
        albumPaths.add(0, cameraPicPath);
        imageGrid.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();

        // Both buttons start disabled. The adapter was handed both, so it enables them for the
        // prior selection and changes their state as images are checked.
        previewButton.setEnabled(false);
        okButton.setEnabled(false);
        // Gives the adapter the list, its length and the earlier selection. From this point the
        // adapter tracks which entries are checked.
        imageAdapter.populate(albumPaths, albumPaths.size(), imageList);

        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Read after populate, so it holds the earlier selection as the adapter restored it.
        selectedImages=imageAdapter.getCheckedPaths();

        galleryButton.setText(folderName);
        galleryButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);

    }

   

    @Override
    public void onClick(View v)
    {
        if(v.getId()==R.id.ok_btn)
        {
            // Read again here because the checks can change after onCreate.
            selectedImages=imageAdapter.getCheckedPaths();
            
            Intent intent=new Intent(AlbumImagesActivity.this, NewMomentActivity.class);
            intent.putStringArrayListExtra("SelectedImages", selectedImages);
            // The same intent is set as this activity's result and is also used to open
            // NewMomentActivity before this activity finishes.
            setResult(1001,intent);
            startActivity(intent);
            finish();
        }
        else if(v.getId()==R.id.close_btn)
        {
            showDiscardDialog();            
        }
        else if(v.getId()==R.id.galleryBtn)
        {
            imageList = imageAdapter.getCheckedPaths();
            // The folder picker receives the selection and its count as two separate extras.
            int selectedCount = imageAdapter.getCheckedCount();
            Intent intent = new Intent(AlbumImagesActivity.this,ImageFolderActivity.class);
            intent.putExtra("count", selectedCount);
            intent.putExtra("selectedImages", imageList);
            startActivity(intent);    
    
        }
        
        else if(v.getId()==R.id.previewBtn)
        {
            imageList = imageAdapter.getCheckedPaths();
            checkedPositions=imageAdapter.getCheckedPositions();
            
            Intent intent=new Intent(AlbumImagesActivity.this,ViewFullScreenActivity.class);
            intent.putExtra("type", "preview");
            // The full list, placeholder included, is sent so that the checked positions index
            // into the same list the grid shows.
            intent.putExtra("paths", albumPaths);
            intent.putExtra("checkedPos", checkedPositions);
            intent.putExtra("selectedImages", imageList);
            // The preview starts at the first entry.
            intent.putExtra("index", 0);
            startActivity(intent);
        }
    }

    
    /** 
    *MethodName: saveCameraPicture  
    *Function:   This method is used to save the camera picture in local device 
    *Return:     the absolute path of the saved picture, or an empty string on failure
    **/  
    
    private String saveCameraPicture()
    {
        // The placeholder is a bundled drawable written to a private app file, so it can be
        // referred to by path like the album images.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_view_picture_icon_pohoto);  
        String path = "";
        try
        {
            // MODE_PRIVATE replaces any earlier file of this name, so each call overwrites the
            // same file.
            FileOutputStream fos = openFileOutput("share_camera_pic",Context.MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.PNG,100,fos);
            fos.flush();
            fos.close();
            // The path is set only after the write completes, so an IOException leaves the
            // returned path empty.
            path = getFileStreamPath("share_camera_pic").getAbsolutePath();
        }
            catch(IOException e)
        {
            e.printStackTrace();
        }
        return path;
    }
    
    /** 
    *MethodName: showDiscardDialog  
    *Function:   This method displays the discard dialog
    **/  
    
    private void showDiscardDialog()
    {
        LayoutInflater li = LayoutInflater.from(this);
        // Inflates the shared dialog layout; its discard section is switched on below.
        View discard = li.inflate(R.layout.user_profile_dialog_fragment, null);
        AlertDialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        dialog = builder.create();
        dialog.setView(discard);
        LinearLayout discardLL = (LinearLayout) discard.findViewById(R.id.custom_gallery_discard_ll);
        discardLL.setVisibility(View.VISIBLE);
        Button okBtn = (Button) discard.findViewById(R.id.custom_ok_btn);
        Button cancelBtn = (Button) discard.findViewById(R.id.custom_cancel_btn);

        // The cancel listener receives the dialog itself, while the ok listener receives only the
        // activity.
        cancelBtn.setOnClickListener(new CancelDialogListener(this,dialog));
                
        OkDialogListener listener = new OkDialogListener(this);
        okBtn.setOnClickListener(listener);

        // Touching outside the dialog also dismisses it.
        dialog.setCanceledOnTouchOutside(true);
        if (!dialog.isShowing())
        {
            dialog.show();
        }
    }

}
