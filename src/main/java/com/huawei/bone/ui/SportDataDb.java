package com.huawei.bone.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.bone.R;
import com.huawei.bone.view.BandMainView;
import com.huawei.messagecenter.ui.MessageCenterList;

/**
 * The home page as the band user sees it: the band's day (steps, sleep, heart rate).
 */
public class SportDataDb extends MobileSportDb
{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        BandMainView view = (BandMainView) inflater.inflate(R.layout.main_home_fragment_bone_app, container, false);
        // The home page opens on the band's sport page (type 0).
        view.initView(0);
        // The message center's messages stand below the band's day.
        return new MessageCenterList(getActivity()).below(view);
    }
}
