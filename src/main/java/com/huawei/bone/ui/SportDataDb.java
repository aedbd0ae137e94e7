package com.huawei.bone.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.bone.R;

/**
 * The home page as the band user sees it: the band's day (steps, sleep, heart rate).
 */
public class SportDataDb extends MobileSportDb
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.main_home_fragment_bone_app, container, false);
    }
}
