/*
 * Lets the user pick an image folder and returns that folder's image paths to the calling
 * activity. onCreate reads the caller's selection state from the launching intent's extras and
 * starts a FolderLoadTask that fills the folders list shared with ImageFolderAdapter. A tap on a
 * row queries MediaStore's external images: all of them for the gallery entry, or only those whose
 * bucket display name equals the row's name. Both queries sort newest first. The paths go back
 * through setResult along with the caller's own extras, echoed unchanged, before the activity
 * finishes.
 */
package com.huawei.bone.social.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.huawei.bone.social.R;
import com.huawei.bone.social.adapter.ImageFolderAdapter;
import com.huawei.common.ui.BaseTitleActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Displays list of folders available in gallery
 */
public class ImageFolderActivity extends BaseTitleActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    Button backButton;

    ListView listView;

    ImageFolderAdapter folderAdapter;

    /**
     * The adapter and FolderLoadTask hold this same instance, so the task fills it in place and
     * onItemClick can index it by list position.
     */
    List<FolderInfo> folders;

    FolderLoadTask folderLoadTask;

    FolderInfo selectedFolder;

    /*
     * Count of Images selected
     */
    private int selectedCount;

    /**
     * Localized label of the entry that stands for all images; onItemClick compares the tapped
     * folder name with it to choose the unfiltered query.
     */
    String galleryName;

    String albumImage;

    /**
     * Received from the caller; only the gallery branch of onItemClick recomputes it from the
     * number of paths found.
     */
    int allImageCount;

    private ArrayList<String> selectedImages;

    private ArrayList<String> albumImagePaths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the adapter and task so that both receive the same list instance.
        folders = new ArrayList<FolderInfo>();
        selectedImages = new ArrayList<String>();
        galleryName = getResources().getString(R.string.IDS_social_str_gallery);
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras, since getExtras() is used without a check; the
        // empty list made above is replaced by whatever list the caller sent.
        selectedImages = extras.getStringArrayList("selectedImages");
        selectedCount = extras.getInt("count");
        allImageCount = extras.getInt("all_image_count");
        albumImage = extras.getString("albumImage");
        listView = (ListView) findViewById(R.id.list);
        backButton = (Button) findViewById(R.id.back_btn);

        folderAdapter = new ImageFolderAdapter(this, R.layout.image_folder, folders);
        folderLoadTask = new FolderLoadTask(this, folderAdapter, folders);
        folderLoadTask.execute();
        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.folder_list;
    }

    /**
     * The tapped row's name decides the query, and both branches finish with result code 1007 and
     * the same set of extras.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String selectedItem = folders.get(position).getName();
        if (selectedItem.equals(galleryName)) {
            try {
                albumImagePaths = new ArrayList<String>();
                final Uri STORE_IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                final String[] projection = {
                    MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN
                };
                // Only the file path and date columns are fetched, and sorting by DATE_TAKEN DESC
                // puts the most recent photo first in the returned list.
                Cursor imagecursor = getContentResolver().query(STORE_IMAGES, projection, null,
                        null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
                if (null != imagecursor) {
                    int idx = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    while (imagecursor.moveToNext()) {
                        String absolutePathOfImage = imagecursor.getString(idx);
                        // Skips rows whose path is null or empty, whose file no longer exists, or
                        // whose file is zero bytes, so stale MediaStore rows are left out of the
                        // result.
                        if (absolutePathOfImage != null
                                && !absolutePathOfImage.isEmpty()
                                && new File(absolutePathOfImage).exists()
                                && new File(absolutePathOfImage).length() != 0) {
                            albumImagePaths.add(absolutePathOfImage);
                        }
                    }
                }
                imagecursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The total becomes the count of paths that passed the filter; for example, 120 rows
            // with 3 missing files gives 117.
            allImageCount = albumImagePaths.size();
            Intent i = new Intent();
            i.putExtra("Folder", selectedItem);
            i.putExtra("count", selectedCount);
            i.putExtra("selectedImages", selectedImages);
            i.putExtra("all_image_count", allImageCount);
            i.putExtra("albumImage", albumImage);
            i.putStringArrayListExtra("ALBUM", albumImagePaths);
            // The caller has to match result code 1007 to read the Folder and ALBUM extras.
            setResult(1007, i);
            finish();
        } else {
            try {
                albumImagePaths = new ArrayList<String>();
                final Uri STORE_IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // The folder name is bound as a selection argument rather than concatenated into
                // the clause, so names with quotes still match.
                final String condition = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";

                Cursor imagecursor = getContentResolver().query(STORE_IMAGES, null, condition,
                        new String[] {
                            selectedItem
                        }, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
                if (null != imagecursor) {
                    int idx = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    while (imagecursor.moveToNext()) {
                        String absolutePathOfImage = imagecursor.getString(idx);
                        // Only the length is checked here; File.length() also returns 0 for a file
                        // that does not exist, so such paths are dropped as well.
                        if (new File(absolutePathOfImage).length() != 0) {
                            albumImagePaths.add(absolutePathOfImage);
                        }
                    }
                }
                imagecursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent i = new Intent();
            i.putExtra("Folder", selectedItem);
            i.putExtra("count", selectedCount);
            // In this branch the caller's total is passed back unchanged rather than recounted.
            i.putExtra("all_image_count", allImageCount);
            i.putExtra("albumImage", albumImage);
            i.putExtra("selectedImages", selectedImages);
            i.putStringArrayListExtra("ALBUM", albumImagePaths);
            setResult(1007, i);
            finish();
        }
    }

    /**
     * Returns how many MediaStore images are in the bucket with the given display name, or 0 when
     * the query finds none or throws.
     */
    final int getImageCount(String selectedItem) {
        try {
            final Uri STORE_IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            final String condition = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
            Cursor imagecursor = getContentResolver().query(STORE_IMAGES, null, condition, new String[] {
                selectedItem
            }, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
            if (null != imagecursor && imagecursor.getCount() > 0) {
                int count = imagecursor.getCount();
                imagecursor.close();
                return count;
            }
            imagecursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }
}
