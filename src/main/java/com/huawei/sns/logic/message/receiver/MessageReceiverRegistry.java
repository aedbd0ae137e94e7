/*
 * Registers the parsers for the module's message extensions with Smack's ProviderManager, so
 * received packets carry typed extension objects. MessageHandlerRegistry later asks for three of
 * these by the same element and namespace.
 */
package com.huawei.sns.logic.message.receiver;

import com.huawei.sns.server.im.message.impl.provider.AssistantPacketExtensionProvider;
import com.huawei.sns.server.im.message.impl.provider.BonusPacketExtensionProvider;
import com.huawei.sns.server.im.message.impl.provider.GroupInfoChangeExtensionProvider;
import com.huawei.sns.server.im.message.impl.provider.GroupMemChangeExtensionProvider;
import com.huawei.sns.server.im.message.impl.provider.SNSMultimediaExtensionProvider;
import com.huawei.sns.server.im.message.impl.provider.VCardPacketExtensionProvider;

import org.jivesoftware.smack.provider.ProviderManager;

/**
 * Teaches the XMPP parser the module's message extensions: each is a "data" element told apart by
 * its namespace.
 */
public final class MessageReceiverRegistry {
    /**
     * Read and set only inside the synchronized init, so the first call alone registers the
     * providers.
     */
    private static boolean initialized;

    private MessageReceiverRegistry() {
    }

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        ProviderManager providers = ProviderManager.getInstance();
        // Element and namespace here must match the lookups in MessageHandlerRegistry, or
        // getExtension returns an untyped or absent extension.
        providers.addExtensionProvider("data", "notify-assistant", new AssistantPacketExtensionProvider());
        providers.addExtensionProvider("data", "socialim-bonus", new BonusPacketExtensionProvider());
        providers.addExtensionProvider("data", "notify-groupinfo", new GroupInfoChangeExtensionProvider());
        providers.addExtensionProvider("data", "notify-groupmember", new GroupMemChangeExtensionProvider());
        providers.addExtensionProvider("data", "socialim-mutimedia", new SNSMultimediaExtensionProvider());
        providers.addExtensionProvider("data", "vcard-temp", new VCardPacketExtensionProvider());
        initialized = true;
    }
}
