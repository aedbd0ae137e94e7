package com.huawei.healthcloud.cardui.amap.voice;

public interface IVoiceContentConstructor
{
    /**
     * VoicePlayer hands the returned object unchanged to IVoiceEngine.playVoice.
     */
    Object constructContent(int contentId, Object parameter);

    void destroy();
}
