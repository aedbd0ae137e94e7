/*
 * Builds a 16-byte root key by XOR-ing the byte forms of seed strings, and fills arrays of any
 * length from SecureRandom.
 */
package com.huawei.healthcloud.common.util;

import com.huawei.kidwatch.common.lib.util.RemindTable;

import java.security.SecureRandom;

/**
 * @class RootKeyUtil
 * @package com.huawei.healthcloud.common.util
 * @description 根密钥生成工具类
 */

public class RootKeyUtil {
    public static final int COMPONENT_SIZE = 16;

    /**
     * @param seed
     * @return byte
     * @description 根密钥生成
     */
    public static byte[] genRootKey(String[] seed) {
        byte[] rootKey = new byte[COMPONENT_SIZE];
        for (int i = 0; i < seed.length; i++) {
            // Null components are skipped, and each remaining one needs at least 16 bytes. XOR
            // does not depend on order, so the same seeds in any order give the same key.
            byte[] comp = RemindTable.toBytes(seed[i]);
            if (comp == null) {
                continue;
            }

            for (int j = 0; j < rootKey.length; j++) {
                rootKey[j] ^= comp[j];
            }
        }
        return rootKey;
    }

    /**
     * @param len
     * @return byte
     * @description 随机字节生成方法
     */
    public static byte[] genRandBytes(int len) {
        byte[] bytes = new byte[len];
        SecureRandom r = new SecureRandom();

        r.nextBytes(bytes);
        return bytes;
    }
}
