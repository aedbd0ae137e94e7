package com.huawei.sns.util.protocol.snsKit;

import com.huawei.sns.util.protocol.snsKit.bean.ResponseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Request method path to the response class that SNSTask fills for it; ResponseFactory.registerAll
 * fills the table.
 */
public final class ResponseRegistry {
    private static final Map<String, Class<? extends ResponseBean>> TYPES =
            new HashMap<String, Class<? extends ResponseBean>>();

    private ResponseRegistry() {
    }

    public static synchronized void register(String method, Class<? extends ResponseBean> type) {
        TYPES.put(method, type);
    }

    public static synchronized void unregister(String method) {
        TYPES.remove(method);
    }

    /** A new, empty response for the method, or null when none is registered. */
    public static ResponseBean create(String method) throws InstantiationException, IllegalAccessException {
        Class<? extends ResponseBean> type;
        synchronized (ResponseRegistry.class) {
            type = TYPES.get(method);
        }
        if (type == null) {
            return null;
        }
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (NoSuchMethodException e) {
            throw new InstantiationException(type.getName());
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new InstantiationException(type.getName());
        }
    }
}
