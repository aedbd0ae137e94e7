package com.huawei.bone.protocol;

import android.content.Context;

import java.util.ArrayList;

/**
 * Packs a text for the band's display into command frames. Each character becomes an 18-byte
 * cell: the marker -3, its UTF-16 code (two bytes, high first) and 15 bytes kept for its glyph.
 * A frame holds up to CELLS_PER_FRAME cells between a 5-byte header (command, frame number,
 * frame count, payload length high and low) and a 1-byte checksum (the sum of the payload).
 */
public class TextFrameEncoder {

    static final byte MARKER = -3;

    static final int CELL_SIZE = 18;

    static final int CELLS_PER_FRAME = 4;

    private static final byte COMMAND = 0x1C;

    public TextFrameEncoder(Context context) {
    }

    public ArrayList<byte[]> encode(String text) {
        ArrayList<byte[]> frames = new ArrayList<byte[]>();
        String value = text == null ? "" : text;
        int count = (value.length() + CELLS_PER_FRAME - 1) / CELLS_PER_FRAME;
        for (int f = 0; f < count; f++) {
            int start = f * CELLS_PER_FRAME;
            int end = Math.min(value.length(), start + CELLS_PER_FRAME);
            int payload = (end - start) * CELL_SIZE;
            byte[] frame = new byte[5 + payload + 1];
            frame[0] = COMMAND;
            frame[1] = (byte) f;
            frame[2] = (byte) count;
            frame[3] = (byte) (payload >> 8);
            frame[4] = (byte) payload;
            int pos = 5;
            int sum = 0;
            for (int i = start; i < end; i++) {
                char c = value.charAt(i);
                frame[pos] = MARKER;
                frame[pos + 1] = (byte) (c >> 8);
                frame[pos + 2] = (byte) c;
                for (int k = 0; k < 3; k++) {
                    sum += frame[pos + k];
                }
                pos += CELL_SIZE;
            }
            frame[pos] = (byte) sum;
            frames.add(frame);
        }
        return frames;
    }
}
