package com.huawei.bone.adapter;

import android.graphics.drawable.Drawable;

/**
 * A row of the application list: an app's label, version, icon and package.
 */
public class AppEntry
{
    public String label;

    public String version;

    public Drawable icon;

    public String packageName;

    public void setLabel(String label)
    {
        this.label = label;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public void setIcon(Drawable icon)
    {
        this.icon = icon;
    }

    public void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }
}
