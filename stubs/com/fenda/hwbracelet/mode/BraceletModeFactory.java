/*
 * Stand-in for the band maker's mode commands (com.fenda.hwbracelet.mode): the band is a device that
 * is not rebuilt here. create() gives the command that switches the band into its DFU (firmware
 * upgrade) mode.
 */
package com.fenda.hwbracelet.mode;

import com.fenda.hwbracelet.protocol.BraceletMessage;
import com.fenda.hwbracelet.protocol.CommandType;

public final class BraceletModeFactory {

    private BraceletModeFactory() {
    }

    public static BraceletMessage create() {
        return new BraceletMessage(CommandType.ENTER_DFU);
    }
}
