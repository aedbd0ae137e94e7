package com.huawei.datadevicedata.datatypes;

/**
 * How the band shows a prompt, one switch each, in the order given: vibrate, ring, light,
 * screen on, repeat, show the icon, show the title, show the text.
 */
public class PromptSwitches {

    private final boolean[] switches;

    public PromptSwitches(boolean vibrate, boolean ring, boolean light, boolean screenOn, boolean repeat,
            boolean icon, boolean title, boolean text) {
        this.switches = new boolean[]{vibrate, ring, light, screenOn, repeat, icon, title, text};
    }

    /** The switch at this place of the constructor's order. */
    public boolean isOn(int index) {
        return switches[index];
    }
}
