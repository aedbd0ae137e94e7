/*
 * Carries two optional strings, subject and url, which are set after construction, and serialises
 * them for Smack under the element name and namespace given to the constructor.
 */
package com.huawei.sns.server.im.message.impl.packet;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

/**
 * A bonus (red packet) message: its subject and the address that opens it.
 */
public class BonusPacketExtension implements PacketExtension {
    private final String elementName;
    private final String namespace;
    private String bonusSubject;
    private String bonusUrl;

    public BonusPacketExtension(String elementName, String namespace) {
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

    public String getBonusSubject() {
        return bonusSubject;
    }

    public void setBonusSubject(String bonusSubject) {
        this.bonusSubject = bonusSubject;
    }

    public String getBonusUrl() {
        return bonusUrl;
    }

    public void setBonusUrl(String bonusUrl) {
        this.bonusUrl = bonusUrl;
    }

    @Override
    public String toXML() {
        // The children come in a fixed order, subject before url; e.g. subject "Hi" with a null
        // url gives <n xmlns="ns"><subject>Hi</subject></n>. The name and namespace are not
        // escaped, so they must already be valid XML.
        StringBuilder buf = new StringBuilder();
        buf.append('<').append(elementName).append(" xmlns=\"").append(namespace).append("\">");
        element(buf, "subject", bonusSubject);
        element(buf, "url", bonusUrl);
        buf.append("</").append(elementName).append('>');
        return buf.toString();
    }

    /**
     * Leaves out null values entirely and escapes the rest, so a character such as & in a url is
     * written as &amp;.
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
