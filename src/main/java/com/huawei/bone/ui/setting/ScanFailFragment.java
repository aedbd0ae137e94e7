package com.huawei.bone.ui.setting;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.bone.R;

/**
 * The pairing guide's step after the scan: the band is paired, no band was found, or Bluetooth
 * could not be turned on.
 */
public class ScanFailFragment extends Fragment {

    static final int STATE_NO_DEVICE = 0;

    static final int STATE_BT_OPEN_FAILED = 1;

    static final int STATE_PAIR_SUCCESS = 2;

    private TextView stateText;

    private int state = STATE_NO_DEVICE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blite_scan_fail, container, false);
        stateText = (TextView) view.findViewById(R.id.blite_scan_fail_text);
        showState(state);
        return view;
    }

    /** Shows the step's state; before the view is made, it is shown once it is. */
    public void showState(int newState) {
        state = newState;
        if (stateText == null) {
            return;
        }
        int textId;
        switch (newState) {
            case STATE_BT_OPEN_FAILED:
                textId = R.string.blite_scan_bt_open_failed;
                break;
            case STATE_PAIR_SUCCESS:
                textId = R.string.blite_scan_pair_success;
                break;
            default:
                textId = R.string.blite_scan_no_device;
                break;
        }
        stateText.setText(textId);
    }
}
