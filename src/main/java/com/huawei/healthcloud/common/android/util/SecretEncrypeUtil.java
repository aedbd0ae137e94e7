package com.huawei.healthcloud.common.android.util;

import android.content.Context;

import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.common.util.EncryptUtil;
import com.huawei.healthcloud.common.util.IEncryptManager;
import com.huawei.healthcloud.common.util.RootKeyUtil;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

public class SecretEncrypeUtil {
    private static final String SECRET_KEY_E = "REPLACE_WITH_SECRET_KEY_E";
    private static final String TAG = "SecretEncrypeUtil";
    private static final char VERSION_1 = '1';

    static byte[] getSecret(Context context) {
        return RootKeyUtil.genRootKey(new String[]{getSecretKeyS(context, "lgi"), SECRET_KEY_E});
    }

    private static String getSecretKeyS(Context context, String fileName) {
        InputStream inputStream = null;
        String secretKey = null;
        try {
            inputStream = context.getAssets().open(fileName);
            if (inputStream != null) {
                secretKey = Utils.inputStream(inputStream);
            }
        } catch (IOException e) {
            LogUtil.error(TAG, new String[]{"getSecretKeyS(1)", e.getMessage()});
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                    LogUtil.error(TAG, new String[]{"getSecretKeyS(2)", e2.getMessage()});
                }
            }
        }
        return secretKey;
    }

    public static String desEncrypt(Context context, String data) {
        try {
            if (data == null) {
                return null;
            }
            return EncryptUtil.decrypter(data, new EncryptManagerMy(context));
        } catch (GeneralSecurityException e) {
            LogUtil.error(TAG, new String[]{"desEncrypt(1)", e.getMessage()});
            throw new RuntimeException(e);
        }
    }

    static class EncryptManagerMy implements IEncryptManager {
        private Context mContext = null;

        public EncryptManagerMy(Context context) {
            this.mContext = context.getApplicationContext();
        }

        @Override
        public char getEncryptType(char encryptVersion) {
            if ('1' == encryptVersion) {
                return '3';
            }
            return '\u0000';
        }

        @Override
        public char getEncryptVersion() {
            return '1';
        }

        @Override
        public byte[] getSecret(char encryptVersion) {
            if ('1' == encryptVersion) {
                return SecretEncrypeUtil.getSecret(this.mContext);
            }
            return null;
        }
    }
}
