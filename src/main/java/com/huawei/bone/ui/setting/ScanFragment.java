/*
 * Shows the pairing guide's scan step: a status line and a list of the Bluetooth devices found so
 * far. Found devices arrive through showMessage and are kept in devices, with duplicate addresses
 * dropped. Each device is also added to the adapter in the same order, so one list position
 * indexes both. A state or device that arrives before the view exists is stored and applied in
 * onCreateView. A tap hands the device to BLiteGuideActivity, which pairs with it or connects to
 * it depending on the device type.
 */
package com.huawei.bone.ui.setting;

import android.app.Fragment;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.bone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pairing guide's scan step: what the scan is doing (its state) and the bands it found. A
 * tap on a band pairs with it (B3, type 6) or connects to it (the others).
 */
public class ScanFragment extends Fragment {

    static final int STATE_SCANNING = 0;

    static final int STATE_CONNECTING = 1;

    static final int STATE_PAIR_FAILED = 2;

    static final int STATE_BT_CLOSED = 3;

    /**
     * Holds the found devices in display order; it outlives the view, so onCreateView can rebuild
     * the adapter from it.
     */
    private final List<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();

    private ArrayAdapter<String> adapter;

    private TextView stateText;

    private int state = STATE_SCANNING;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blite_scan, container, false);
        stateText = (TextView) view.findViewById(R.id.blite_scan_state_text);
        ListView list = (ListView) view.findViewById(R.id.blite_scan_device_list);
        // The adapter is rebuilt from devices each time the view is made, which keeps row i equal
        // to devices.get(i); the click handler relies on that.
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        for (BluetoothDevice device : devices) {
            adapter.add(nameOf(device));
        }
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                onDeviceClick(devices.get(position));
            }
        });
        showState(state);
        return view;
    }

    /** Shows the scan's state; before the view is made, it is shown once it is. */
    public void showState(int newState) {
        state = newState;
        if (stateText == null) {
            return;
        }
        int textId;
        switch (newState) {
            case STATE_CONNECTING:
                textId = R.string.blite_scan_connecting;
                break;
            case STATE_PAIR_FAILED:
                textId = R.string.blite_scan_pair_failed;
                break;
            case STATE_BT_CLOSED:
                textId = R.string.blite_scan_bt_closed;
                break;
            // Any other value, STATE_SCANNING (0) among them, shows the scanning text.
            default:
                textId = R.string.blite_scan_scanning;
                break;
        }
        stateText.setText(textId);
    }

    /** A band the scan found (the message's obj): listed once. */
    public void showMessage(Message msg) {
        // A message whose obj is not a BluetoothDevice, null included, is ignored.
        if (!(msg.obj instanceof BluetoothDevice)) {
            return;
        }
        BluetoothDevice device = (BluetoothDevice) msg.obj;
        // Duplicates are matched by hardware address, so a device the scan reports again is not
        // listed twice; the check walks the whole list each time.
        for (BluetoothDevice known : devices) {
            if (known.getAddress().equals(device.getAddress())) {
                return;
            }
        }
        devices.add(device);
        // Before the view exists the adapter is null; the device is still stored and gets its row
        // when onCreateView fills the adapter.
        if (adapter != null) {
            adapter.add(nameOf(device));
        }
    }

    final void onDeviceClick(BluetoothDevice device) {
        BLiteGuideActivity activity = (BLiteGuideActivity) getActivity();
        // getActivity returns null once the fragment is detached, so a late tap does nothing.
        if (activity == null) {
            return;
        }
        // Device type 6 pairs with the tapped device; every other type connects to it directly.
        if (6 == BLiteGuideActivity.deviceType) {
            activity.pairDevice(device);
        } else {
            activity.connectDevice(device);
        }
    }

    private static String nameOf(BluetoothDevice device) {
        String name = device.getName();
        // A device with a null or empty name is listed by its address instead.
        return name == null || name.isEmpty() ? device.getAddress() : name;
    }
}
