/*
 * Holds eight optional strings that describe one group change and serialises them for Smack. The
 * group id, type, op and operator details become attributes of an empty group element, and the
 * name, image and download addresses become child elements after it. Setters may be called in any
 * order, because only toXML fixes the layout, and the element name and namespace from the
 * constructor wrap everything.
 */
package com.huawei.sns.server.im.message.impl.packet;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

/**
 * A notice that a group's name or picture changed, and who changed it.
 */
public class GroupInfoChangeExtension implements PacketExtension {
    private final String elementName;
    private final String namespace;
    private String groupId;
    private String type;
    private String op;
    private String operatorId;
    private String operatorName;
    private String groupName;
    private String groupImageUrl;
    private String downloadUrl;

    public GroupInfoChangeExtension(String elementName, String namespace) {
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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupImageUrl() {
        return groupImageUrl;
    }

    public void setGroupImageUrl(String groupImageUrl) {
        this.groupImageUrl = groupImageUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public String toXML() {
        StringBuilder buf = new StringBuilder();
        buf.append('<').append(elementName).append(" xmlns=\"").append(namespace).append("\">");
        // The group element is always written, even with every attribute null, in which case it
        // reads <group/>.
        buf.append("<group");
        // Attributes appear in this order, each only when non-null; e.g. id "12" and op "x", with
        // nothing else set, give <group id="12" op="x"/>.
        attribute(buf, "id", groupId);
        attribute(buf, "type", type);
        attribute(buf, "op", op);
        attribute(buf, "operatorid", operatorId);
        attribute(buf, "operatorname", operatorName);
        buf.append("/>");
        // The child elements follow the group element in the fixed order name, image_url,
        // download_url; an absent one is skipped rather than written empty.
        element(buf, "name", groupName);
        element(buf, "image_url", groupImageUrl);
        element(buf, "download_url", downloadUrl);
        buf.append("</").append(elementName).append('>');
        return buf.toString();
    }

    /**
     * A null value writes nothing and any other value passes through escapeForXML, so a name "A&B"
     * is written as A&amp;B.
     */
    private static void element(StringBuilder buf, String name, String value) {
        if (value != null) {
            buf.append('<').append(name).append('>').append(StringUtils.escapeForXML(value)).append("</").append(name).append('>');
        }
    }

    /**
     * Each value is escaped and then wrapped in double quotes, with a leading space that separates
     * it from the previous token.
     */
    private static void attribute(StringBuilder buf, String name, String value) {
        if (value != null) {
            buf.append(' ').append(name).append("=\"").append(StringUtils.escapeForXML(value)).append('"');
        }
    }
}
