/*
 * Stores thirteen optional strings for a media message and lays them out for Smack in two blocks.
 * An info element carries the display text: web address, title, remark, time, size and dimensions.
 * An empty bob element follows, and its attributes locate the file. Setters only store values;
 * toXML decides the order and leaves out anything null, inside the element name and namespace from
 * the constructor.
 */
package com.huawei.sns.server.im.message.impl.packet;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

/**
 * A picture, voice or file message: the file (its "bob" address, type and size) and its text parts.
 */
public class SNSMultimediaExtension implements PacketExtension {
    private final String elementName;
    private final String namespace;
    /**
     * Written as the type attribute of info, which is separate from fileType, the type attribute
     * of bob.
     */
    private String infoType;
    private String webUrl;
    private String title;
    private String remark;
    /**
     * time, size and lengthWidth are kept as text and written unchanged; nothing here parses or
     * checks them.
     */
    private String time;
    private String size;
    private String lengthWidth;
    /**
     * Becomes the xmlns attribute of bob. When it is null the attribute is left out, and by XML's
     * default-namespace inheritance bob then falls under the outer namespace.
     */
    private String bob_xmlns;
    private String jid;
    private String url;
    private String maxAge;
    private String fileType;
    private String thumbFlag;

    public SNSMultimediaExtension(String elementName, String namespace) {
        this.elementName = elementName;
        this.namespace = namespace;
    }

    @Override
    public String getElementName() {
        return elementName;
    }

    @Override
    public String getNamespace() {
        return namespace;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getLengthWidth() {
        return lengthWidth;
    }

    public void setLengthWidth(String lengthWidth) {
        this.lengthWidth = lengthWidth;
    }

    public String getBob_xmlns() {
        return bob_xmlns;
    }

    public void setBob_xmlns(String bob_xmlns) {
        this.bob_xmlns = bob_xmlns;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getThumbFlag() {
        return thumbFlag;
    }

    public void setThumbFlag(String thumbFlag) {
        this.thumbFlag = thumbFlag;
    }

    @Override
    public String toXML() {
        StringBuilder buf = new StringBuilder();
        buf.append('<').append(elementName).append(" xmlns=\"").append(namespace).append("\">");
        // The info element is always written with a closing tag, so with nothing set it reads
        // <info></info>.
        buf.append("<info");
        attribute(buf, "type", infoType);
        buf.append('>');
        // The children come in the fixed order weburl, title, remark, time, size, length-width;
        // e.g. only title "Pic" and size "2048" give
        // <info><title>Pic</title><size>2048</size></info>.
        element(buf, "weburl", webUrl);
        element(buf, "title", title);
        element(buf, "remark", remark);
        element(buf, "time", time);
        element(buf, "size", size);
        element(buf, "length-width", lengthWidth);
        buf.append("</info>");
        // bob is always written and self-closed, with the attributes xmlns, jid, url, max-age,
        // type and thumbFlag in that order, each only when non-null.
        buf.append("<bob");
        attribute(buf, "xmlns", bob_xmlns);
        attribute(buf, "jid", jid);
        attribute(buf, "url", url);
        attribute(buf, "max-age", maxAge);
        attribute(buf, "type", fileType);
        attribute(buf, "thumbFlag", thumbFlag);
        buf.append("/>");
        buf.append("</").append(elementName).append('>');
        return buf.toString();
    }

    /**
     * Null values are left out and all others are escaped, so a title "a<b" is written as a&lt;b.
     */
    private static void element(StringBuilder buf, String name, String value) {
        if (value != null) {
            buf.append('<').append(name).append('>').append(StringUtils.escapeForXML(value)).append("</").append(name).append('>');
        }
    }

    private static void attribute(StringBuilder buf, String name, String value) {
        if (value != null) {
            buf.append(' ').append(name).append("=\"").append(StringUtils.escapeForXML(value)).append('"');
        }
    }
}
