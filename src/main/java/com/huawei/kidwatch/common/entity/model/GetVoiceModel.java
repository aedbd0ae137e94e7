/*
 * Pairs an integer device code with one VoiceContent message.
 */
package com.huawei.kidwatch.common.entity.model;

public class GetVoiceModel extends BaseEntityModel {

    public int deviceCode = 0;

    /**
     * Created up front so that toString can call chatMessage.toString directly; assigning null
     * here would make toString throw.
     */
    public VoiceContent chatMessage = new VoiceContent();

    @Override
    public String toString() {
        return "GetVoiceModel{" + "deviceCode=" + deviceCode + ", chatMessage=" + chatMessage.toString()
                + '}';
    }
}
