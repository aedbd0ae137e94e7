/*
 * Full-screen image picker page. A ViewPager shows either all paths or only the selected ones,
 * with a checkbox for the current image, a selected count and OK and close buttons. onCreate
 * copies the paths, selection, checked positions and camera image from the intent and builds
 * checkedMap, which maps pager positions to their checked state. refreshSelectionState redraws the
 * checkbox, count and OK button from currentIndex, checkedMap, selectedCount and previewImages.
 * Back, OK and close all finish with result code 5005 and the previewImages list, and the type
 * extra tells OK apart from the two close paths.
 */
package com.huawei.bone.social.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.bone.social.LayoutIds;
import com.huawei.bone.social.ViewIds;
import com.huawei.common.ui.BaseTitleActivity;

import java.util.ArrayList;

public class ViewFullScreenActivity extends BaseTitleActivity implements View.OnClickListener {

    TextView selectText;

    /**
     * Number shown in selectCountText; onCreate sets it to the size of the incoming selection.
     */
    int selectedCount = 0;

    // hold how many images check to select.

    int maxCount = 9;

    // paths of all the images.

    ArrayList<String> allPaths;

    // paths of selected images.

    ArrayList<String> selectedImages;

    // paths of preview images.

    ArrayList<String> previewImages;

    // index of current image.

    int currentIndex;

    CheckBox itemCheckBox;

    TextView selectCountText;

    RelativeLayout headerLayout;

    boolean panelShown = true;

    TextView countText;

    RelativeLayout bottomPanel;

    Button okButton;

    Button closeButton;

    ViewPager viewPager;

    private String cameraImage;

    // context

    Context context;

    // type: all or preview

    String type;

    // positions of checked images.

    ArrayList<Integer> checkedPositions;

    private FullScreenImageAdapter adapter;

    /**
     * Maps pager position to checked flag; positions never put in the map read as unchecked
     * through get(position, false).
     */
    SparseBooleanArray checkedMap;

    /**
     * first step: create the activity.
     * 
     * @param savedInstanceState Data information of the previous page
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These lists are replaced by the intent extras below, so the intent must supply
        // selectedImages, previewImage and checkedPos.
        checkedPositions = new ArrayList<>();
        selectedImages = new ArrayList<>();
        previewImages = new ArrayList<>();
        context = this;
        checkedMap = new SparseBooleanArray(10);
        // initialize all controls.
        countText = (TextView) findViewById(ViewIds.count);
        viewPager = (ViewPager) findViewById(ViewIds.pager);
        selectText = (TextView) findViewById(ViewIds.select_tv);
        selectCountText = (TextView) findViewById(ViewIds.img_select_count);
        itemCheckBox = (CheckBox) findViewById(ViewIds.itemCheckBox);
        okButton = (Button) findViewById(ViewIds.ok_btn);
        closeButton = (Button) findViewById(ViewIds.close_btn);
        // With saving disabled, the framework does not restore the box after recreation; its
        // checked state comes only from checkedMap.
        itemCheckBox.setSaveEnabled(false);
        headerLayout = (RelativeLayout) findViewById(ViewIds.header_ll);
        bottomPanel = (RelativeLayout) findViewById(ViewIds.bottomPanel);
        // get paths from other activities to show.
        Bundle bundle = getIntent().getExtras();
        type = bundle.getString("type");

        allPaths = bundle.getStringArrayList("paths");

        selectedImages = bundle.getStringArrayList("selectedImages");
        previewImages = bundle.getStringArrayList("previewImage");

        checkedPositions = bundle.getIntegerArrayList("checkedPos");

        cameraImage = bundle.getString("cameraImg");

        // The OK button starts enabled only when the incoming selection is non-empty. The gray
        // MULTIPLY filter dims the disabled button, and a null filter clears it.
        // refreshSelectionState later bases the same choice on previewImages instead.
        if (selectedImages.size() > 0) {
            okButton.getBackground().setColorFilter(null);
            okButton.setEnabled(true);
        } else {
            okButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            okButton.setEnabled(false);
        }

        if (type.equals("all")) {
            this.selectedCount = selectedImages.size();
            selectText.setVisibility(View.VISIBLE);
            selectCountText.setVisibility(View.VISIBLE);
            this.currentIndex = bundle.getInt("index");

            selectCountText.setText(String.valueOf(selectedCount));

            // Marks each position whose path is in the selection. With paths [a, b, c, d] and
            // selection [b, d], positions 1 and 3 become true and the count shows 2.
            for (int i = 0; i < allPaths.size(); i++) {
                if (selectedImages.contains(allPaths.get(i))) {
                    checkedMap.put(i, true);
                }
            }

            adapter = new FullScreenImageAdapter(this, this, allPaths);
            itemCheckBox.setTag(currentIndex);
            selectCountText.setTag(currentIndex);
            itemCheckBox.setOnClickListener(checkClickListener);

        } else if (type.equals("preview")) {
            this.selectedCount = selectedImages.size();
            selectText.setVisibility(View.VISIBLE);
            selectCountText.setVisibility(View.VISIBLE);
            selectCountText.setText(String.valueOf(selectedCount));
            this.currentIndex = bundle.getInt("index");

            // In preview the pager holds only the selected paths, so every position starts
            // checked.
            for (int i = 0; i < selectedImages.size(); i++) {
                checkedMap.put(i, true);
            }

            adapter = new FullScreenImageAdapter(this, this, selectedImages);
            itemCheckBox.setTag(currentIndex);
            selectCountText.setTag(currentIndex);
            itemCheckBox.setOnClickListener(checkClickListener);
        }

        viewPager.setAdapter(adapter);

        // Set after the adapter is chosen. A type other than all or preview leaves adapter null
        // and checkedMap empty, so the box starts unchecked.
        itemCheckBox.setChecked(checkedMap.get(currentIndex, false));

        selectCountText.setText(String.valueOf(selectedCount));

        viewPager.setCurrentItem(currentIndex);
        viewPager.setOnPageChangeListener(pageListener);
        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

    }

    // click listener for checkboxes

    View.OnClickListener checkClickListener = new CheckBoxClickListener(this);

    ViewPager.OnPageChangeListener pageListener = new FullScreenPageChangeListener(this);

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("type", "close");
        intent.putStringArrayListExtra("SelectedImages", previewImages);
        intent.putExtra("all", allPaths);
        intent.putExtra("camera", cameraImage);
        setResult(5005, intent);
        finish();
    }

    /**
     * last: returns to activity.
     */
    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * return layout id of this activity.
     */
    @Override
    protected int getLayoutId() {
        return LayoutIds.full_image_activity;
    }

    /**
     * Reads currentIndex, checkedMap and selectedCount as they stand, so callers must update them
     * first. The OK button is enabled exactly when previewImages is non-empty.
     */
    final void refreshSelectionState() {
        itemCheckBox.setChecked(checkedMap.get(currentIndex, false));
        selectCountText.setText(String.valueOf(selectedCount));

        if (previewImages.size() > 0) {
            okButton.getBackground().setColorFilter(null);
            okButton.setEnabled(true);
        } else if (previewImages.size() == 0) {
            okButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            okButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {

        // OK returns the preview list and camera image with type ok but no all-paths list. Close
        // returns the same extras as the back key, type close plus all paths.
        if (v.getId() == ViewIds.ok_btn) {
            Intent intent = new Intent();
            intent.putExtra("type", "ok");
            intent.putStringArrayListExtra("SelectedImages", previewImages);
            intent.putExtra("camera", cameraImage);
            setResult(5005, intent);
            finish();
        } else if (v.getId() == ViewIds.close_btn) {
            Intent intent = new Intent();
            intent.putExtra("type", "close");
            intent.putStringArrayListExtra("SelectedImages", previewImages);
            intent.putExtra("all", allPaths);
            intent.putExtra("camera", cameraImage);
            setResult(5005, intent);
            finish();
        }

    }

}
