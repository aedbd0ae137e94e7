/*
 * Carries a card owner's IM address and nickname, both optional strings set after construction,
 * and writes them for Smack as jabberid and nickname children under the element name and namespace
 * fixed by the constructor.
 */
package com.huawei.sns.server.im.message.impl.packet;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

/**
 * A contact card sent in a chat: the card owner's IM address and nickname.
 */
public class VCardPacketExtension implements PacketExtension {
    private final String elementName;
    private final String namespace;
    private String vcardJid;
    private String vcardOwnerName;

    public VCardPacketExtension(String elementName, String namespace) {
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

    public String getVcardJid() {
        return vcardJid;
    }

    public void setVcardJid(String vcardJid) {
        this.vcardJid = vcardJid;
    }

    public String getVcardOwnerName() {
        return vcardOwnerName;
    }

    public void setVcardOwnerName(String vcardOwnerName) {
        this.vcardOwnerName = vcardOwnerName;
    }

    @Override
    public String toXML() {
        // E.g. vcardJid "u1" and vcardOwnerName "K&Co" give <n
        // xmlns="ns"><jabberid>u1</jabberid><nickname>K&amp;Co</nickname></n>; a null field leaves
        // its child out.
        StringBuilder buf = new StringBuilder();
        buf.append('<').append(elementName).append(" xmlns=\"").append(namespace).append("\">");
        element(buf, "jabberid", vcardJid);
        element(buf, "nickname", vcardOwnerName);
        buf.append("</").append(elementName).append('>');
        return buf.toString();
    }

    /**
     * Escapes each value with escapeForXML and writes nothing for null, so a card with nothing set
     * yields only the empty root element.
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
