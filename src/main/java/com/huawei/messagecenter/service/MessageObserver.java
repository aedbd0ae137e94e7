package com.huawei.messagecenter.service;

import com.huawei.messagecenter.provider.data.MessageChangeEvent;

/**
 * Told when messages of the message center have been added, changed or removed.
 */
public interface MessageObserver {

    void onMessageChanged(MessageChangeEvent event);
}
