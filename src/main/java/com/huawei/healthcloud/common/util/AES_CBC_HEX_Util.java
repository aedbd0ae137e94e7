/*
 * Encrypts and decrypts byte streams through EncryptUtil with a key built from three parts: one
 * read from an asset, a fixed constant and a sub key supplied by the caller. initSecretKeyS must
 * run first so that the asset part is loaded into a shared static field, since getSecret passes
 * whatever that field holds at call time. Both public entry points use an EncryptManagerMy at
 * version '2' and turn any failure into a RuntimeException.
 */
package com.huawei.healthcloud.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.common.log.Logger;
import com.huawei.healthcloud.common.android.util.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AES_CBC_HEX_Util {

    private static final String TAG = "AES_CBC_HEX_Util";

    /**
     * Loaded by initSecretKeyS and shared by every later key derivation; it stays null until then.
     */
    private static String SECRET_KEY_S = null;
    private static final String SECRET_KEY_E = "YOUR_SECRET_KEY_E";

    private static final char VERSION_1 = '1'; // 49
    private static final char VERSION_INARY = '2';

    // Root key derived from the asset part, the fixed part and the caller's sub key
    static byte[] getSecret(String subkey){
        String[] factors = { SECRET_KEY_S, SECRET_KEY_E, subkey};
        return RootKeyUtil.genRootKey(factors);
    }
  /**
   * Synchronized so that concurrent first calls load the asset only once; once the value is
   * non-empty, later calls do nothing.
   */
  public static synchronized void initSecretKeyS(Context context){
        Context con = context.getApplicationContext();
        if(TextUtils.isEmpty(SECRET_KEY_S)){
            InputStream is = null;
            try {
                is = con.getAssets().open("w"); //$NON-NLS-1$
                if(is != null){
                	SECRET_KEY_S = Utils.inputStream(is);
                	
                }
            } catch (IOException e) {
            	// A read failure leaves the value empty, so the next call tries the asset again.
            	Logger.error(TAG, new String[]{"initSecretKeyS IOException e = " + e.getMessage()});
            } finally{
                try{
                    if(is != null)
                        is.close();
                } catch (IOException e) {
                	Logger.error(TAG, new String[]{"finally initSecretKeyS IOException e = " + e.getMessage()});
                	
                }
            }
            if(TextUtils.isEmpty(SECRET_KEY_S)){
            	Logger.debug(TAG, new String[]{"load SECRET_KEY_S failed"});
            }
        }
    }

    /**
     * Gives EncryptUtil the key, the type code and the version; both public methods here create it
     * with VERSION_INARY.
     */
    static class EncryptManagerMy implements IEncryptManager{
        private char mVersion = VERSION_1;
        private String emkey = null;

        public EncryptManagerMy(String key, char version){
            emkey = key;
            mVersion = version;
        }

        /**
         * Only versions '1' and '2' get a key, and both derive it from the same sub key; any other
         * version yields null.
         */
        public byte[] getSecret(char version){
            if(VERSION_1 == version || VERSION_INARY == version){
                return AES_CBC_HEX_Util.getSecret(emkey);
            }
            return null;
        }

        /**
         * Maps version '1' to type '3' and '2' to '4'; unknown versions give the NUL character.
         */
        public char getEncryptType(char version){
            if(VERSION_1 == version){
                return '3';
            }else if(VERSION_INARY == version){
                return '4';
            }
            return '\0';
        }

        public char getEncryptVersion(){
            return mVersion;
        }
    }

    // Encrypts the data and writes the result to the stream
    public static void encryptByte(OutputStream os, byte[] data, String subKey){
        // Null or empty input is rejected with an unchecked exception instead of writing nothing
        // to the stream.
        if(data == null || data.length == 0){
        	Logger.debug(TAG, new String[]{"encryptByte data == null or length = 0"});
            throw new RuntimeException("encryptByte data == null or length = 0");
        }
        long start = System.currentTimeMillis();
        try {
            EncryptUtil.encrypterByte(os, data, new EncryptManagerMy(subKey, VERSION_INARY));
        } catch (Exception e) {
        	Logger.error(TAG, new String[]{"encryptByte Exception e = " + e.getMessage()});
            // Checked and unchecked failures are both wrapped, so callers only need to catch
            // RuntimeException.
            throw new RuntimeException(e);
        }
        // Elapsed time in milliseconds is logged only when encryption succeeds.
        long diff = System.currentTimeMillis() - start;
        Logger.debug(TAG, new String[]{"encryptByte time = " + diff});
    }

    // Reads the ciphertext from the stream and returns the plaintext
    public static byte[] desEncryptByte(InputStream is, String subKey){
        byte[] result = null;
        // Unlike encryptByte, a missing input is not an error here, and null is returned.
        if(is == null){
        	Logger.debug(TAG, new String[]{"desEncryptByte inputStream == null"});
            return result;
        }
        long start = System.currentTimeMillis();
        try {
            result = EncryptUtil.decrypterByte(is, new EncryptManagerMy(subKey, VERSION_INARY));
        } catch (Exception e) {
        	Logger.error(TAG, new String[]{"desEncryptByte Exception e = " + e.getMessage()});
            throw new RuntimeException(e);
        }
        long diff = System.currentTimeMillis() - start;
        Logger.debug(TAG, new String[]{"desEncryptByte time = " + diff});
        return result;
    }
}
