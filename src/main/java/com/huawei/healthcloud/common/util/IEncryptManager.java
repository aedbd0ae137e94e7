/*
 * Gives EncryptUtil the current version character, the format type for each version (one of the
 * codes below), and that version's raw AES key bytes.
 */
package com.huawei.healthcloud.common.util;

/**
 * @class IEncryptManager
 * @package com.huawei.healthcloud.common.util
 * @description 加解密接口
 */

public interface IEncryptManager
{
    public static final char AES_ECB_HEX = '0';
    public static final char AES_ECB_BASE64 = '1';
    public static final char AES_CBC_HEX = '2';
    public static final char AES_CBC_BASE64 = '3';
    public static final char AES_CBC_BINARY = '4';

    char getEncryptVersion();

    char getEncryptType(char enversion);

    //由子类实现具体的密钥计算方式
    byte[] getSecret(char enversion);
}
