package com.huawei.bone.service;

import com.huawei.datadevicedata.datatypes.MsgImage;
import com.huawei.datadevicedata.datatypes.MsgText;

import java.util.ArrayList;

/**
 * A notification waiting to be sent to the band: its type, icons and texts, and whether it
 * was sent.
 */
class PromptMessage {

    private final int type;

    private final ArrayList<MsgImage> images;

    private final ArrayList<MsgText> texts;

    private boolean promptFlag;

    PromptMessage(int type, ArrayList<MsgImage> images, ArrayList<MsgText> texts, boolean promptFlag) {
        this.type = type;
        this.images = images;
        this.texts = texts;
        this.promptFlag = promptFlag;
    }

    int getType() {
        return type;
    }

    ArrayList<MsgImage> getImages() {
        return images;
    }

    ArrayList<MsgText> getTexts() {
        return texts;
    }

    boolean isPromptFlag() {
        return promptFlag;
    }

    void setPromptFlag(boolean promptFlag) {
        this.promptFlag = promptFlag;
    }
}
