/*
 * Plain JUnit tests of the text encoder. "Wake up" is 7 characters, which split into one frame of
 * four cells and one of three. Each frame has a 5-byte header, 18 bytes per cell and 1 trailing
 * byte. Empty or null text gives no frames.
 */
package com.huawei.bone.protocol;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;

public class TextFrameEncoderTest {

    @Test
    public void eachCharacterTakesOneMarkedCellAndFramesHoldFourCells() {
        // The constructor argument is null; encoding these strings works without it.
        ArrayList<byte[]> frames = new TextFrameEncoder(null).encode("Wake up");
        assertEquals(2, frames.size());
        byte[] first = frames.get(0);
        // 5 + 4 * 18 + 1 = 78 bytes for the first frame, which holds four of the seven characters.
        assertEquals(5 + 4 * 18 + 1, first.length);
        assertEquals(0, first[1]);
        assertEquals(2, first[2]);
        assertEquals(72, first[4]);
        // Each cell starts with the marker -3; the first cell starts at offset 5 and the next 18
        // bytes later.
        assertEquals(-3, first[5]);
        assertEquals('W', first[7]);
        assertEquals(-3, first[5 + 18]);
        // The remaining three characters give 5 + 3 * 18 + 1 = 60 bytes.
        assertEquals(5 + 3 * 18 + 1, frames.get(1).length);
    }

    @Test
    public void noTextGivesNoFrame() {
        assertEquals(0, new TextFrameEncoder(null).encode("").size());
        assertEquals(0, new TextFrameEncoder(null).encode(null).size());
    }
}
