package com.huawei.sns.ui.chat;

import com.huawei.sns.model.chat.MessageItem;

import java.util.List;

/**
 * Gets the messages that SearchChatRecordActivity.searchRecords read.
 */
public interface SearchResultCallback {
    void onSearchResult(List<MessageItem> messages);
}
