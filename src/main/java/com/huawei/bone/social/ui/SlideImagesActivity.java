/*
 * Full-screen pager over image paths passed in the intent, with back and delete buttons, a count
 * text and two panels. onCreate picks the local or server pager adapter from the type extra and
 * opens at the given index, with a shared page-change listener. onBackPressed hands the path list
 * back to the caller with result code 3.
 */
package com.huawei.bone.social.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.bone.social.LayoutIds;
import com.huawei.bone.social.ViewIds;

import java.util.ArrayList;

public class SlideImagesActivity extends Activity {

    final static private String TAG = SlideImagesActivity.class.getSimpleName();

    private ImageButton backButton;

    private ImageButton deleteButton;

    ViewPager viewPager;

    LocalImagePagerAdapter adapter;

    private ServerImagePagerAdapter serverAdapter;

    RelativeLayout topPanel;

    RelativeLayout bottomPanel;

    boolean panelsVisible = true;

    TextView countText;

    TwoButtonDialog helper;

    ArrayList<String> paths;

    /**
     * Shows the local or server images passed in the intent.
     * 
     * @param savedInstanceState
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.page_viewer_activity);

        backButton = (ImageButton) findViewById(ViewIds.backButton);
        deleteButton = (ImageButton) findViewById(ViewIds.deleteButton);
        topPanel = (RelativeLayout) findViewById(ViewIds.topPanel);
        bottomPanel = (RelativeLayout) findViewById(ViewIds.bottomPanel);

        backButton.setOnClickListener(new BackButtonClickListener(this));

        deleteButton.setOnClickListener(new DeleteButtonClickListener(this));

        countText = (TextView) findViewById(ViewIds.count);
        viewPager = (ViewPager) findViewById(ViewIds.pager);

        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras with type, paths and index. Any type other than local or
        // server leaves the pager without an adapter or page listener.
        String type = bundle.getString("type");
        paths = bundle.getStringArrayList("paths");
        int index = bundle.getInt("index");

        if (type.equals("local")) {
            viewPager.setVisibility(View.VISIBLE);
            adapter = new LocalImagePagerAdapter(this, this, paths);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(index);
            viewPager.setOnPageChangeListener(pageChangeListener);

        } else if (type.equals("server")) {
            // Server images get no delete action, so the delete button is removed from the layout.
            deleteButton.setVisibility(View.GONE);
            serverAdapter = new ServerImagePagerAdapter(this, this, paths);
            viewPager.setAdapter(serverAdapter);
            viewPager.setCurrentItem(index);
            viewPager.setOnPageChangeListener(pageChangeListener);
        }
    }

    ViewPager.OnPageChangeListener pageChangeListener = new SlidePageChangeListener(this);

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // paths is the same list object that was given to the local adapter, so the caller
        // receives that list as it stands after any changes made through it.
        intent.putExtra("updated_paths", paths);
        setResult(3, intent);
        finish();
    }
}
