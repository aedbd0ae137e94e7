/*
 * Uploads an image file of at most 2 MiB in two HTTP steps. uploadFile checks the file and may
 * write an encrypted copy beside it. It then sends a signed form POST (getHttpResponse) to the
 * upload service, which returns an action URL, callback, signing secret and timestamp. The file is
 * PUT to that action URL with HMAC-signed headers, and the download URL is returned only if both
 * steps succeed.
 */
package com.huawei.healthcloud.common.util;

import android.content.Context;
import android.util.Base64;

import com.google.gson.reflect.TypeToken;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.common.util.ConfigUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.common.android.util.ImageProcess;
import com.huawei.healthcloud.common.android.util.JsonUtil;
import com.huawei.healthcloud.common.android.util.SecretEncrypeUtil;
import com.huawei.healthcloud.common.android.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/*
 * 文件上传类
 */
public class UploadFile
{
    private static final String TAG = "UploadFile";

    /**
     * These encoded values are sent only after SecretEncrypeUtil.desEncrypt has processed them in
     * getHttpResponse.
     */
    private static String APP_ID_DATA = "1C8xI199whUNEO9K1fUDl3F5LpQY0NacS3Ea2ZljClBqLggdl5VjE17s9sk7ybqMD";

    private static String APP_SECRET_DATA = "1b9QmX3bwPN4f1hgt36JgTGdrw3192zbzuh2eovsdJUmJEBfrH70ZpCqQzuObw7wRCzkkZDigbj9SXPGoVGWEdQ==";

    private static String CLIENT_ID_DATA = "1aY3veaBJ2SiiTFzWtVVwK+T3dlrURmmgWKGukdDrNIpap02z6g4AFvOwoTPm3tO3";

    /**
     * 2 MiB is 2,097,152 bytes. The limit is checked on the source file and, when encrypting,
     * again on the encrypted copy.
     */
    private static final long MAX_FILE_SIZE = 1024 * 1024 * 2;

    /** The upload service: the setting "healthcloud.upload.url", this machine unless set. */
    private static String mHostUrl = System.getProperty("healthcloud.upload.url", "http://127.0.0.1:8000/v2/rest");

    /**
     * 文件加密
     * @param context   上下文
     * @param sourceFile 文件
     * @return File
     */
    private static File uploadFileEncrypt(Context context, File sourceFile) {
        File uploadFileEncrypt;
        byte[] byteArray;
        try
        {
            byteArray = toByteArray(sourceFile);

            // Arrays.toString encrypts the text form of the bytes, not the raw bytes: bytes {1,
            // -2} become "[1, -2]". The copy is therefore several times larger than the source.
            String content =  Arrays.toString(byteArray);
            content = ConfigUtil.encrypt(context, content);

            // A source a.png gives a copy a.png1. This File is returned even if content came back
            // empty and nothing was written, and the caller's exists() check catches that case.
            uploadFileEncrypt = new File(sourceFile.getAbsolutePath() + "1");
            if (null != content && !"".equals(content))
            {
                byte[] contentBytes = content.getBytes();
                createFile(uploadFileEncrypt, contentBytes);
            }
        }
        catch (IOException e)
        {
            // Only a read failure produces null here; write failures inside createFile are logged,
            // not thrown.
            uploadFileEncrypt = null;
            LogUtil.logError(true, TAG, "IOException e = " + e.getMessage());
        }

        return uploadFileEncrypt;
    }

    /**
     * Overwrites the target with the given bytes. An IOException is logged and swallowed, and the
     * stream is closed in finally whether or not the write succeeded.
     */
    private static void createFile(File uploadFileEncrypt, byte[] byteContent) {
        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(uploadFileEncrypt);
            fos.write(byteContent);
        }
        catch (IOException e)
        {
            LogUtil.logError(TAG, "IOException" + e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            if (null != fos)
            {
                try {
                    fos.close();
                }catch (IOException e){
                    LogUtil.logError(TAG, "IOException e" + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the whole file through a read-only memory map. The size is cast to int, which the 2
     * MiB check before this call keeps in range; an IOException is logged and rethrown.
     */
    private static byte[] toByteArray(File f) throws IOException {
        byte[] bytes = null;
        RandomAccessFile randomAccessFile = null;
        FileChannel fc = null;
        try
        {
            randomAccessFile = new RandomAccessFile(f, "r");
            fc = randomAccessFile.getChannel();
            if (null != fc)
            {
                MappedByteBuffer byteBuffer = fc.map(FileChannel.MapMode.READ_ONLY, 0,
                        fc.size()).load();
                bytes = new byte[(int) fc.size()];
                // An empty file gives an empty array, not null.
                if (byteBuffer.remaining() > 0)
                {
                    byteBuffer.get(bytes, 0, byteBuffer.remaining());
                }
            }
        }
        catch (IOException e)
        {
            LogUtil.logError(TAG, "UploadFile toByteArray");
            throw e;
        }
        finally
        {
            try
            {
                fc.close();
            }
            catch (Exception e)
            {
                LogUtil.logError(TAG, "UploadFile fc.close();");
            }

            try
            {
                randomAccessFile.close();
            }
            catch (Exception e)
            {
                LogUtil.logError(TAG, "UploadFile randomAccessFile.close();");
            }
        }
        return bytes;
    }

    /**
     * @param context   上下文
     * @param fileLoad  待上传文件
     * @param bEncrypted true:密文，false:明文
     * @return url
     * @throws IOException              IO异常
     */
    @SuppressWarnings("deprecation")
    public static String uploadFile(Context context, File fileLoad,
                                    boolean bEncrypted)
            throws IOException
    {
        //明文最大限制2M
        if (!fileLoad.exists())
        {
            LogUtil.logError(TAG, "UploadFile !fileLoad.exists()");
            return null;
        }

        long length = fileLoad.length();
        if (length > MAX_FILE_SIZE)
        {
            LogUtil.logInfo(TAG, "UploadFile UploadFile failed! length = " + length);
            return null;
        }

        if (!ImageProcess.isImageFile(fileLoad.getAbsolutePath()))
        {
            LogUtil.logError(TAG, "UploadFile failed! not image file!");
            return null;
        }

        // From here on this is the file that gets sent. Without encryption it is the caller's own
        // file, which is never deleted.
        File uploadFileEncrypt = fileLoad;
        if (bEncrypted)
        {
            // 加密后的新文件
            uploadFileEncrypt = uploadFileEncrypt(context, fileLoad);
        }

        if (null == uploadFileEncrypt)
        {
            LogUtil.logInfo(TAG, "UploadFile is null");
            return null;
        }

        if (!uploadFileEncrypt.exists())
        {
            LogUtil.logError(TAG, "UploadFile  !uploadFileEncrypt.exists()");
            return null;
        }

        if (bEncrypted)
        {
            // The text-encoded encrypted copy can exceed 2 MiB even when the source does not, so
            // the limit is checked again.
            length = uploadFileEncrypt.length();
            if (length > MAX_FILE_SIZE)
            {
                LogUtil.logInfo(TAG, "UploadFile failed! encrypted length = " + length);
                return null;
            }
        }

        try
        {
            String fileName = uploadFileEncrypt.getName();
            //文件后缀名
            String fileTypePost = fileName.substring(fileName.lastIndexOf(".") + 1);
            // 待获取URL参数
            HashMap<String, String> urlParams = new HashMap<String, String>();

            // The client value is the SHA-256 of the user ID, written as the 32 signed decimal
            // byte values run together, not as hex; bytes 18 and -5 give "18-5".
            byte[] digest = sha256(String.valueOf(BOneDBUtil.getUserIDFromDB(context)));
            StringBuffer message = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                message.append(digest[i]);
            }
            String client = message.toString();
            LogUtil.logInfo(TAG, "UploadFile  client = " + client);

            urlParams.put("client",client);
            urlParams.put("method", "com.huawei.watchApp.getUploadInfo");
            urlParams.put("type", "headIcon");
            urlParams.put("uploadAppID", "UPLOAD_APP_ID_PLACEHOLDER");
            //上传文件类型
            urlParams.put("filePost", fileTypePost);

            // url请求，返回HTTP结果
            HttpResponse result = getHttpResponse(urlParams, context);

            // Any status other than 200 skips the upload and leaves urlBack null.
            int statusCode = result.getStatusLine().getStatusCode();
            String urlBack = null;
            if (200 == statusCode)
            {
                String json = EntityUtils.toString(result.getEntity());
                // 响应中含有签名密钥，不记录内容
                LogUtil.logInfo(TAG, "UploadFile  json received");
                Type type = new TypeToken<Map<String, String>>()
                {
                }.getType();
                Map<String, String> resultMap = (Map<String, String>) JsonUtil.fromJson(json, type);
                String codeResult = "";
                if (resultMap != null) {
                    codeResult = resultMap.get("code");
                }

                // Only a code of "0" counts as success. Unparsable JSON (codeResult stays "") and
                // a missing code (null) both go to the else branch.
                if (codeResult != null && resultMap != null && !"".equals(resultMap)
                        && codeResult.trim().equals("0"))
                {
                    // 上传文件
                    String action = resultMap.get("action");
                    String callback = resultMap.get("callback");
                    String secret = resultMap.get("secret");
                    String nspTs = resultMap.get("nspTs");
                    // This is the value handed back to the caller, but it is reset to null below
                    // unless the PUT returns 200.
                    urlBack = resultMap.get("downloadUrl");
                    LogUtil.logInfo(TAG, "UploadFile  downloadUrl = " + urlBack);
                    if (null == action || "".equals(action))
                    {
                        urlBack = null;
                        return urlBack;
                    }

                    HttpPut post = new HttpPut(action);
                    // 参数签名所需key-values
                    TreeMap<String, String> params = new TreeMap<String, String>();
                    post.addHeader("Expect", "100-continue");
                    post.addHeader("Host", "upload.storage.example");
                    post.addHeader("Nsp-Callback", callback);
                    post.addHeader("Nsp-Callback-Status", "200");

                    // These entries repeat the request headers so the signature covers the same
                    // values. The TreeMap sorts them by key: Nsp-Callback, Nsp-Callback-Status,
                    // Nsp-Ts.
                    params.put("Nsp-Callback", callback);
                    params.put("Nsp-Callback-Status", "200");

                    // NSP 时间
                    post.addHeader("Nsp-Ts", nspTs);
                    params.put("Nsp-Ts", nspTs);

                    StringBuffer sign_params = new StringBuffer();

                    Iterator<Entry<String, String>> it = params.entrySet().iterator();
                    Entry<String, String> entry = null;
                    // 参数格式化
                    while (it.hasNext())
                    {
                        entry = it.next();
                        // 参数key小写，用于签名
                        sign_params.append("&" + entry.getKey().toLowerCase(Locale.ENGLISH)
                                + "=" + entry.getValue());
                    }
                    // substring(1) drops the leading "&", giving for example
                    // "nsp-callback=cb&nsp-callback-status=200&nsp-ts=123".
                    String result_params = sign_params.toString().substring(1);
                    // The string to sign joins "PUT", the URL-encoded path from the first "/dl"
                    // onward, and the URL-encoded parameter string, with "&". If the action has no
                    // "/dl", indexOf returns -1 and substring throws
                    // StringIndexOutOfBoundsException, which neither catch handles.
                    String string_to_sign = "PUT&"
                            + URLEncoder.encode(
                            action.substring(action.indexOf("/dl"), action.length()), "UTF-8") + "&"
                            + URLEncoder.encode(result_params, "UTF-8");

                    // The HMAC is keyed with the secret from the service's JSON response, and its
                    // Base64 form becomes the Nsp-Sig header.
                    byte[] sig_bytes = Utils.byteHashMac(string_to_sign, secret);
                    // 移动端key-value
                    String sig_value2 = Base64.encodeToString(sig_bytes, Base64.NO_WRAP);
                    // 反馈
                    post.addHeader("Nsp-Sig", new String(sig_value2));

                    HttpClient httpclient = new DefaultHttpClient();
                    // 设置请求超时时间
                    httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000);
                    // 设置通信超时时间
                    httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30 * 1000);
                    // 版本号设置
                    httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
                    // 发送文件
                    FileEntity entity = new FileEntity(uploadFileEncrypt,  "binary/octet-stream");
                    post.setEntity(entity);
                    // 设置类型
                    entity.setContentType("binary/octet-stream");
                    HttpResponse res = httpclient.execute(post);
                    // The connection manager is shut down right after execute, so only the
                    // already-received status line is read afterwards.
                    httpclient.getConnectionManager().shutdown();
                    int code = res.getStatusLine().getStatusCode();
                    LogUtil.logInfo(TAG, "UploadFile  code = " + code);

                    // A failed PUT discards the download URL, so the caller never gets a link for
                    // an upload that did not succeed.
                    if (200 != code)
                    {
                        urlBack = null;
                    }
                }
                else
                {
                    LogUtil.logError(TAG, "UploadFile  json = " + json);
                    urlBack = null;
                }
            }
            // 反馈
            LogUtil.logInfo(TAG, "UploadFile  urlBack = " + urlBack);
            return urlBack;
        }
        catch (IOException e)
        {
            LogUtil.logError(TAG, "IOException e :" + e.getMessage());
            return null;
        }
        catch (ParseException e)
        {
            LogUtil.logError(TAG, "ParseException e :" + e.getMessage());
            return null;
        }
        finally
        {
            try
            {
                // Deletes only the encrypted copy, never the caller's file. It runs on every exit
                // from the try, including the early return when action is empty.
                if (bEncrypted)
                {
                    boolean b = uploadFileEncrypt.delete();
                    if (!b) {
                        LogUtil.logError(TAG, "uploadFile.delete fail");
                    }
                }
            }
            catch (Exception e)
            {
                LogUtil.logError(TAG, "uploadFile.delete();");
            }
        }
    }

    /*
     *  采用SHA-256，不可逆加密
     */
    private static byte[] sha256(String encryptString)
    {
        // Returns the 32-byte digest, or null if SHA-256 or UTF-8 is unavailable.
        byte[] bytes = null;
        try
        {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            bytes = digest.digest(encryptString.getBytes("UTF-8"));
        }
        catch (NoSuchAlgorithmException e)
        {
            //捕获异常
            LogUtil.logError(TAG, "NoSuchAlgorithmException occured in encrypt");
        }
        catch (UnsupportedEncodingException e)
        {
            LogUtil.logError(TAG, "UnsupportedEncodingException occured in encrypt");
        }

        return bytes;
    }

    /**
     * Adds client_id, ts, tid and appID to the caller's map, changing that map. It signs appID
     * followed by ts, posts everything as a form, and returns the response without checking its
     * status.
     */
    private static HttpResponse getHttpResponse(HashMap<String, String> urlParams, Context context)
            throws ClientProtocolException, IOException {
        urlParams.put("client_id", SecretEncrypeUtil.desEncrypt(context, CLIENT_ID_DATA));

        String url = mHostUrl;

        // ts and tid come from separate clock reads, so they can differ by a millisecond.
        urlParams.put("ts", System.currentTimeMillis() + "");
        urlParams.put("tid", System.currentTimeMillis() + "");
        urlParams.put("appID", SecretEncrypeUtil.desEncrypt(context, APP_ID_DATA));
        // 设置请求方式为post
        HttpPost httpPost = new HttpPost(url);
        httpPost.addHeader("Authorization", "" + new Date().getTime());
        // Connect and read timeouts are 30 seconds each; a timeout surfaces as an IOException,
        // which uploadFile turns into a null result.
        HttpParams timeoutSetting = new BasicHttpParams();
        // 超时设置
        HttpConnectionParams
                .setConnectionTimeout(timeoutSetting, 30 * 1000);
        // 设置请求的超时时间
        HttpConnectionParams.setSoTimeout(timeoutSetting, 30 * 1000);
        HttpClient client = new DefaultHttpClient(timeoutSetting);

        Iterator<Entry<String, String>> it = urlParams.entrySet().iterator();
        List<NameValuePair> paramsQuery = new ArrayList<NameValuePair>();
        Entry<String, String> entry = null;
        // 参数格式化
        while (it.hasNext()) {
            entry = it.next();
            NameValuePair param = new BasicNameValuePair(entry.getKey(),
                    entry.getValue());
            paramsQuery.add(param);
        }
        String appid = urlParams.get("appID");

        String ts = urlParams.get("ts");
        String appSecretData ;
        String sign = null;
        String data = null;
        try {
            // The signed data is appID followed directly by ts; appID "abc" and ts "123" give
            // "abc123".
            data = appid + ts;
            appSecretData = SecretEncrypeUtil.desEncrypt(context, APP_SECRET_DATA);
            // If the decoded secret is null or empty, nothing is signed and sign stays null.
            if (null != appSecretData && !"".equals(appSecretData)) {
                sign = EncryptUtil.hmacsha256(data, appSecretData);
            }
        }catch (InvalidKeyException e)
        {
            sign = null;
            //捕获异常
            LogUtil.logError(TAG, "UploadFile  getHttpResponse InvalidKeyException");
        }
        catch (NoSuchAlgorithmException ex)
        {
            sign = null;
            //捕获异常
            LogUtil.logError(TAG, "UploadFile  getHttpResponse NoSuchAlgorithmException");
        }

        paramsQuery.add(new BasicNameValuePair("sign", sign));

        paramsQuery.add(new BasicNameValuePair("sign", sign));

        // The HashMap gives no fixed parameter order, which does not affect the signature because
        // it covers only appID and ts.
        UrlEncodedFormEntity postForm = new UrlEncodedFormEntity(paramsQuery, "UTF-8");
        httpPost.setEntity(postForm);

        // 返回HTTP结果
        return client.execute(httpPost);
    }
}
