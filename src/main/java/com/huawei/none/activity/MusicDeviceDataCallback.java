package com.huawei.none.activity;

import com.huawei.datadevicedata.datatypes.DeviceDataCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The headset's reports: its song list (the titles, one a line, UTF-8) is kept, and a lost
 * connection forgets it; either way the screen shows it again.
 */
class MusicDeviceDataCallback implements DeviceDataCallback {

    private final N1MusicManagementActivity activity;

    MusicDeviceDataCallback(N1MusicManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataReceived(int dataType, byte[] data) {
        List<String> songs = new ArrayList<String>();
        for (String line : new String(data, java.nio.charset.Charset.forName("UTF-8")).split("\n")) {
            if (!line.trim().isEmpty()) {
                songs.add(line.trim());
            }
        }
        activity.musicConfig.setHeadsetInfo(songs);
        activity.handler.sendEmptyMessage(MusicHandler.MSG_HEADSET_CHANGED);
    }

    @Override
    public void onConnectionState(int state) {
        if (state != 2) {
            activity.musicConfig.setHeadsetInfo(null);
            activity.handler.sendEmptyMessage(MusicHandler.MSG_HEADSET_CHANGED);
        }
    }
}
