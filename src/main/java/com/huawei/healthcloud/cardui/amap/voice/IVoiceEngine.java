/*
 * Plays content built by an IVoiceContentConstructor and releases playback resources.
 */
package com.huawei.healthcloud.cardui.amap.voice;

public interface IVoiceEngine
{
    void playVoice(Object content, boolean async);

    void stopVoice();

    void destroy();
}
