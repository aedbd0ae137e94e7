/*
 * Stand-in for the WeChat SDK's shared message (com.tencent.mm.sdk.modelmsg); no WeChat here.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;

    public byte[] thumbData;

    public String title;

    public String description;
}
