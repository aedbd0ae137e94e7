/*
 * Describes a membership change for Smack. The group-level details are set one by one and members
 * are appended as MemInfo objects. toXML writes an empty group element with the details as
 * attributes, followed by one user element per member, all inside the element name and namespace
 * given to the constructor.
 */
package com.huawei.sns.server.im.message.impl.packet;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

/**
 * A notice that members joined or left a group, and who made the change.
 */
public class GroupMemChangeExtension implements PacketExtension {
    private final String elementName;
    private final String namespace;
    private String groupId;
    private String type;
    private String version;
    private String op;
    private String operatorId;
    private String operatorName;

    public GroupMemChangeExtension(String elementName, String namespace) {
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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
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

    /**
     * Members keep their insertion order and any duplicates; getMemInfos returns this same list,
     * so changes made through it show up in the next toXML.
     */
    private final List<MemInfo> memInfos = new ArrayList<MemInfo>();

    public void addMemInfo(MemInfo memInfo) {
        memInfos.add(memInfo);
    }

    public List<MemInfo> getMemInfos() {
        return memInfos;
    }

    @Override
    public String toXML() {
        StringBuilder buf = new StringBuilder();
        buf.append('<').append(elementName).append(" xmlns=\"").append(namespace).append("\">");
        // The group element is always written, even with no attributes set; version sits between
        // type and op in the attribute order.
        buf.append("<group");
        attribute(buf, "id", groupId);
        attribute(buf, "type", type);
        attribute(buf, "version", version);
        attribute(buf, "op", op);
        attribute(buf, "operatorid", operatorId);
        attribute(buf, "operatorname", operatorName);
        buf.append("/>");
        // Each entry must be non-null, because its uid is read directly. The uid is a long turned
        // into text, so id is always present and an unset uid writes id="0", while a null nickname
        // is left out; e.g. uid 42 with nickname "k" gives <user id="42" nickname="k"/>.
        for (MemInfo memInfo : memInfos) {
            buf.append("<user");
            attribute(buf, "id", String.valueOf(memInfo.getUid()));
            attribute(buf, "nickname", memInfo.getNickName());
            buf.append("/>");
        }
        buf.append("</").append(elementName).append('>');
        return buf.toString();
    }

    private static void element(StringBuilder buf, String name, String value) {
        if (value != null) {
            buf.append('<').append(name).append('>').append(StringUtils.escapeForXML(value)).append("</").append(name).append('>');
        }
    }

    /**
     * Writes name="value" with a leading space and an escaped value; a null value adds nothing.
     */
    private static void attribute(StringBuilder buf, String name, String value) {
        if (value != null) {
            buf.append(' ').append(name).append("=\"").append(StringUtils.escapeForXML(value)).append('"');
        }
    }
}
