/*
 * Stand-in for the band maker's camera-mode command (com.fenda.hwbracelet.mode): the band is a
 * device that is not rebuilt here. encode() gives the bytes that turn the band's remote shutter on
 * (1) or off (0).
 */
package com.fenda.hwbracelet.mode;

import com.fenda.hwbracelet.protocol.BraceletMessage;
import com.fenda.hwbracelet.protocol.CommandType;

public class CameraModeMessage {

    private final boolean enter;

    public CameraModeMessage(boolean enter) {
        this.enter = enter;
    }

    public byte[] encode() {
        return new BraceletMessage(CommandType.CAMERA_MODE, new byte[] {(byte) (enter ? 1 : 0)}).getBytes();
    }
}
