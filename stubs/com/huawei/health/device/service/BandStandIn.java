/*
 * Stand-in for the band at the far end of the band link (a device, not rebuilt here): it takes
 * every frame the app sends, keeps it while on the link, and answers each frame as the band does.
 */

package com.huawei.health.device.service;

import android.os.Handler;
import android.os.Looper;

import com.huawei.sdk.api.DeviceApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A band on the link. A frame is header 0xAA, command, payload length, payload and the low byte of
 * the sum of the bytes before; the band answers 0xAA, the command with bit 7 set, length 1, a
 * status (0 taken, 1 a frame whose length or checksum is wrong) and the checksum; the version request
 * (command 2) it answers with its type and version (VERSION) in place of the status. Data that is
 * no frame (a firmware packet) is kept and not answered.
 */
public class BandStandIn implements BandManager.Link {

    /** The band's Bluetooth address, as a scan finds it. */
    public static final String ADDRESS = "00:1A:11:00:00:B0";

    /** The band's name, as the band library keeps it and the band advertises it. */
    public static final String NAME = "AF500";

    /** The band's type and firmware version (1.0.5), as it answers the version request. */
    public static final byte[] VERSION = {4, 1, 0, 5};

    private static volatile BandStandIn onLink;

    private final List<byte[]> received = new CopyOnWriteArrayList<byte[]>();

    private final List<Serializable> days = new CopyOnWriteArrayList<Serializable>();

    /** Puts a band on the link and connects it (link state 2). */
    public static BandStandIn connect() {
        BandStandIn band = new BandStandIn();
        BandManager.setLink(band);
        onLink = band;
        BandManager.setConnectionState(BandDevice.STATE_CONNECTED);
        return band;
    }

    /** The band on the link, null when none is. */
    public static BandStandIn onLink() {
        BandStandIn band = onLink;
        return BandManager.hasLink() ? band : null;
    }

    /** The days the band holds, its SDK's day records (SportDetailData, SleepDetailData): none until given. */
    public List<Serializable> days() {
        return days;
    }

    /** The band leaves: the link is down (state 0) and has no band, the band's SDK reports it lost; what it received is forgotten. */
    public void disconnect() {
        received.clear();
        BandManager.setLink(null);
        onLink = null;
        BandManager.setConnectionState(0);
        DeviceApi.linkLost();
    }

    /** Everything that reached the band while on the link, frames and firmware packets, in order. */
    public List<byte[]> received() {
        return new ArrayList<byte[]>(received);
    }

    /** The payloads of the frames of one command that reached the band, in order. */
    public List<byte[]> payloads(int command) {
        List<byte[]> payloads = new ArrayList<byte[]>();
        for (byte[] frame : received) {
            if (frame.length > 3 && (frame[0] & 0xff) == 0xAA && (frame[1] & 0xff) == command) {
                byte[] payload = new byte[frame.length - 4];
                System.arraycopy(frame, 3, payload, 0, payload.length);
                payloads.add(payload);
            }
        }
        return payloads;
    }

    /** The phone asks to connect: two seconds later, as a band's link takes, it is connected (state 2) if still on the link. */
    @Override
    public void open() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (onLink == BandStandIn.this && BandManager.getConnectionState() != BandDevice.STATE_CONNECTED) {
                    BandManager.setConnectionState(BandDevice.STATE_CONNECTED);
                }
            }
        }, 2000);
    }

    @Override
    public void write(byte[] data) {
        received.add(data.clone());
        if (data.length < 4 || (data[0] & 0xff) != 0xAA) {
            return;
        }
        int sum = 0;
        for (int i = 0; i < data.length - 1; i++) {
            sum += data[i] & 0xff;
        }
        boolean whole = (data[2] & 0xff) == data.length - 4 && (byte) sum == data[data.length - 1];
        int command = (data[1] & 0xff) | 0x80;
        byte[] payload = whole && command == 0x82 ? VERSION : new byte[] {(byte) (whole ? 0 : 1)};
        byte[] answer = new byte[payload.length + 4];
        answer[0] = (byte) 0xAA;
        answer[1] = (byte) command;
        answer[2] = (byte) payload.length;
        System.arraycopy(payload, 0, answer, 3, payload.length);
        for (int i = 0; i < answer.length - 1; i++) {
            answer[answer.length - 1] += answer[i];
        }
        BandManager.receive(answer);
    }
}
