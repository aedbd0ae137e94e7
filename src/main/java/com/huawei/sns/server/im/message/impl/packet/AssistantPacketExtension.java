/*
 * Renders one optional text value as a Smack packet extension: the element name and namespace are
 * fixed at construction, setContent fills the only field, and toXML wraps that field in a content
 * child of the root.
 */
package com.huawei.sns.server.im.message.impl.packet;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

/**
 * A notice of the assistant: its text content.
 */
public class AssistantPacketExtension implements PacketExtension {
    private final String elementName;
    private final String namespace;
    private String content;

    public AssistantPacketExtension(String elementName, String namespace) {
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toXML() {
        // The name and namespace go in unescaped; e.g. name "n", namespace "ns" and content "a<b"
        // give <n xmlns="ns"><content>a&lt;b</content></n>, and null content gives <n
        // xmlns="ns"></n>.
        StringBuilder buf = new StringBuilder();
        buf.append('<').append(elementName).append(" xmlns=\"").append(namespace).append("\">");
        element(buf, "content", content);
        buf.append("</").append(elementName).append('>');
        return buf.toString();
    }

    /**
     * A null value writes nothing, while an empty string still writes an empty element.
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
