package com.huawei.bone.ui.setting;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.bone.R;

/**
 * The B3 pairing guide's page when its scan found no band: a hint, and the guide's button goes on
 * to the band's own guide.
 */
public class ScanNoDeviceFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blite_scan_no_device, container, false);
    }
}
