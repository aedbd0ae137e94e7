package com.huawei.bone.sns.service;

import com.huawei.bone.sns.client.pull.model.PulledMessages;
import com.huawei.bone.sns.http.RequestCallback;

/**
 * Broadcasts the messages of a pull that brought some; anything else is dropped.
 */
class MessagePullCallback implements RequestCallback {

    private final MessagePullService service;

    MessagePullCallback(MessagePullService service) {
        this.service = service;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof PulledMessages && !((PulledMessages) result).messages.isEmpty()) {
            MessagePullService.broadcastNewMessage(service, (PulledMessages) result);
        }
    }
}
