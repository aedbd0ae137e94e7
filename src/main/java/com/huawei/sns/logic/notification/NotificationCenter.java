package com.huawei.sns.logic.notification;

/**
 * Knows which chat the user has open, so that no notice is raised for messages of that chat.
 */
public final class NotificationCenter {
    private static final NotificationCenter INSTANCE = new NotificationCenter();

    private NotificationType currentType;
    private long currentId;

    private NotificationCenter() {
    }

    public static NotificationCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void setCurrentChat(NotificationType type, long id) {
        currentType = type;
        currentId = id;
    }

    public synchronized void clearCurrentChat() {
        currentType = null;
        currentId = 0L;
    }

    public void setActiveChat(NotificationType type, long id) {
        setCurrentChat(type, id);
    }

    public void clearActiveChat() {
        clearCurrentChat();
    }

    /** True while the chat (type, id) is open on screen. */
    public synchronized boolean isCurrentChat(NotificationType type, long id) {
        return currentType == type && currentId == id;
    }
}
