/*
 * Carries two lists of MessageObject, the changed and the removed messages, for delivery to the
 * layers above. Both fields start null and are filled by the constructor or the setters.
 */
package com.huawei.messagecenter.provider.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来发送给上层消息变化了。
 * 
 */
public class MessageChangeEvent {
    /**
     * Stays null until set. The getter hands back this same list reference, so the caller and this
     * object share one list.
     */
    private List<MessageObject> modifyMessageObject = null;
    private List<MessageObject> removeMessageObject = null;

    /**
     * @return the modifyMessageObject
     */
    public List<MessageObject> getModifyMessageObject() {
        return modifyMessageObject;
    }

    /**
     * @param modifyMessageObject
     *            the modifyMessageObject to set
     */
    public void setModifyMessageObject(List<MessageObject> modifyMessageObject) {
        this.modifyMessageObject = modifyMessageObject;
    }

    /**
     * @return the removeMessageObject
     */
    public List<MessageObject> getRemoveMessageObject() {
        return removeMessageObject;
    }

    /**
     * @param removeMessageObject
     *            the removeMessageObject to set
     */
    public void setRemoveMessageObject(List<MessageObject> removeMessageObject) {
        this.removeMessageObject = removeMessageObject;
    }

    /**
     * @param modifyMessageObject 变化的消息
     * @param removeMessageObject 删除的消息
     */
    public MessageChangeEvent(ArrayList<MessageObject> modifyMessageObject,
            ArrayList<MessageObject> removeMessageObject) {
        super();
        // The constructor accepts only ArrayList instances, while the setters accept any List.
        this.modifyMessageObject = modifyMessageObject;
        this.removeMessageObject = removeMessageObject;
    }

}
