/*
 * Wraps the notices parsed from an answer's "messages" array; the list starts empty, and
 * setMessages keeps the list it is given, not a copy.
 */
package com.huawei.achievement.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The notices that came with a server response.
 */
public class MessageList implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<AchieveMessage> messages = new ArrayList<AchieveMessage>();

    public List<AchieveMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<AchieveMessage> messages) {
        this.messages = messages;
    }
}
