/*
 * Lists four fixed packages, building an entry for each from PackageManager data (icon, label,
 * version) and launching the tapped one. The list is rebuilt in every onResume, so a package
 * installed or removed while the screen was away shows up when it returns. The loaders pass their
 * results through shared fields (appInfo, icon, label, versionName) rather than return values, so
 * buildAppEntry has to run all three before reading those fields. onDestroy drops the list and
 * view references.
 */
package com.huawei.bone.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.huawei.bone.R;
import com.huawei.bone.adapter.AppEntry;
import com.huawei.bone.adapter.AppListAdapter;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.common.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Application List Activity
 */
public class ApplicationListActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener {

    /**
     * label of AppEntry
     */
    private String label;

    /**
     * versionName of AppEntry
     */
    private String versionName;

    /**
     * drawable of AppEntry
     */
    private Drawable icon;

    /**
     * ListView
     */
    private ListView listView;

    /**
     * ApplicationInfo
     */
    private ApplicationInfo appInfo;

    /**
     * PackageManager
     */
    private PackageManager packageManager;

    /**
     * List<AppEntry>
     */
    private List<AppEntry> appDataList;

    /**
     * List<String>
     */
    private List<String> packageNames = null;

    /**
     * AppEntry
     */
    private AppEntry currentEntry;

    /**
     * context
     */
    private Context context;

    /**
     * The four package name fields are assigned only in loadApplications.
     */
    private String bonePackage;

    private String dsPackage;

    private String appMarketPackage;

    private String gameBoxPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug("ApplicationListActivity", new String[]{"onCreate()"});
        context = this;

        // The manager must be set here because onResume calls the loaders, and they dereference
        // it; the lifecycle runs onCreate before onResume.
        packageManager = getPackageManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.debug("ApplicationListActivity", new String[]{"onResume()"});

        loadApplications();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.debug("ApplicationListActivity", new String[]{"onStart()"});
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.debug("ApplicationListActivity", new String[]{"onStop()"});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.debug("ApplicationListActivity", new String[]{"onDestroy()"});
        appDataList = null;
        packageNames = null;
        listView = null;
    }

    /**
     * loadApplications
     */
    public void loadApplications() {

        // Each call creates fresh lists and a fresh adapter, replacing whatever the previous
        // resume set up.
        listView = (ListView) findViewById(R.id.application_listView);
        appDataList = new ArrayList<AppEntry>();
        packageNames = new ArrayList<String>();

        bonePackage = "com.huawei.bone";
        dsPackage = "com.huawei.android.ds";

        appMarketPackage = "com.huawei.appmarket";
        gameBoxPackage = "com.huawei.gamebox";

        packageNames.add(bonePackage);
        packageNames.add(dsPackage);
        packageNames.add(appMarketPackage);
        packageNames.add(gameBoxPackage);

        // Insertion order fixes row positions, and onItemClick uses the clicked position as an
        // index into appDataList, so the rows must follow this order.
        for (int i = 0; i < packageNames.size(); i++) {
            currentEntry = buildAppEntry(packageNames.get(i));
            appDataList.add(currentEntry);
        }

        LogUtil.debug("========123=========", new String[]{"mApplicationDatas size = " + appDataList.size()});
        listView.setAdapter(new AppListAdapter(this, appDataList));
        listView.setOnItemClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_application_list;
    }

    /**
     * The parameter holds a single package name. A missing package still yields an entry: the
     * default activity icon, the package name as label, and a null version. For example, an
     * uninstalled "com.huawei.gamebox" still appears, labelled with its package name. The list
     * therefore always has four entries.
     */
    private AppEntry buildAppEntry(String packageNames) {
        loadIcon(packageNames);
        loadLabel(packageNames);
        loadVersion(packageNames);

        currentEntry = new AppEntry();
        currentEntry.setLabel(label);
        currentEntry.setVersion(versionName);
        currentEntry.setIcon(icon);
        currentEntry.setPackageName(packageNames);
        return currentEntry;
    }

    /**
     * loadIcon.
     */
    public void loadIcon(String packageNames) {
        try {
            // The application info is looked up separately here and again in loadLabel. Each
            // loader stands alone and does not reuse the other's result.
            appInfo = packageManager.getApplicationInfo(packageNames, 0);
            icon = appInfo.loadIcon(packageManager);

        } catch (PackageManager.NameNotFoundException e) {
            // Every failure path overwrites the shared field. Otherwise the previous package's
            // icon, label or version would carry over into this entry.
            icon = packageManager.getDefaultActivityIcon();
            LogUtil.error(true, "ApplicationListActivity", new String[]{"Exception e = " + e.getMessage()});
        }
    }

    /**
     * loadLabel.
     */
    public void loadLabel(String packageNames) {
        try {
            appInfo = packageManager.getApplicationInfo(packageNames, 0);
            label = appInfo.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            label = packageNames;
            LogUtil.error(true, "ApplicationListActivity", new String[]{"Exception e = " + e.getMessage()});
        }
    }

    /**
     * loadVersion.
     */
    public void loadVersion(String packageNames) {
        try {
            versionName = packageManager.getPackageInfo(packageNames, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = null;
            LogUtil.error(true, "ApplicationListActivity", new String[]{"Exception e = " + e.getMessage()});
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // For a package that is not installed or has no launcher activity, the launch intent
            // is null. startActivity then throws, and the catch shows the install prompt toast
            // instead.
            Intent intent = getPackageManager().getLaunchIntentForPackage(appDataList.get(position).packageName);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(
                    context,
                    context.getResources().getString(R.string.settings_app_please_install_this_application),
                    Toast.LENGTH_LONG).show();
        }
    }
}
