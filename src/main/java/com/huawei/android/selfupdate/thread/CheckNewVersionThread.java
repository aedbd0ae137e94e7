/*
 * Asks an update server whether a newer build of one package exists, and reports the answer to a
 * Handler; run makes blocking HTTP calls on whatever thread executes it. run builds a JSON request
 * from device properties and package data, then posts it. It uses the PackageInfo-based builder if
 * setPackageInfo was called first, otherwise the package-name builder. It parses the JSON reply
 * into an ApplicationInfo; when the reply status is 0 it also fetches a filelist.xml from the
 * reply's URL and merges the chosen file entry into that same object. The result is stored through
 * HwSelfUpdateUtility and sent as a Message, and a static cancel flag shared by every instance
 * suppresses the message.
 */
package com.huawei.android.selfupdate.thread;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.huawei.android.selfupdate.info.AppNewVersionInfo;
import com.huawei.android.selfupdate.info.RuleAttrInfo;
import com.huawei.android.selfupdate.pojo.AppTransitionInfo;
import com.huawei.android.selfupdate.pojo.ApplicationInfo;
import com.huawei.android.selfupdate.util.HwSelfUpdateUtility;
import com.huawei.android.selfupdate.util.MD5Calculator;
import com.huawei.android.selfupdate.util.RsaEncryptor;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CheckNewVersionThread implements Runnable
{
    private static final String TAG = "CheckNewVersionThread";
    
    /**
     * Appended to a base URL as base + "full/" + this name; for a base of "x/" the list is fetched
     * from "x/full/filelist.xml".
     */
    private static final String FILELISTNAME = "filelist.xml";
    
    /**
     * Static, so one setCancelCheckFlag call affects every instance. run reads it only right
     * before sending its Message, so a check already in flight still makes all its network calls
     * and, on a 200 reply, still stores its result.
     */
    private static boolean cancelCheckFlag = false;
    
    private Context mContext;
    
    private Handler mHandler;
    
    private String packageName;
    
    /**
     * Null unless setPackageInfo is called before run. When set, run builds the request from this
     * object and sends the encrypted mIMEI instead of the device IMEI and IMSI.
     */
    private PackageInfo mPackageInfo = null;
    
    /**
     * Only read by the PackageInfo-based request builder; an empty value drops the "IMEI" key from
     * that request, because getIMEIForBone returns null for it.
     */
    private String mIMEI = "";
    
    public CheckNewVersionThread(Context ctx, String packageName, Handler mHandler)
    {
        mContext = ctx;
        this.packageName = packageName;
        this.mHandler = mHandler;
    }
    
    /**
     * Message protocol: what=0 when the HTTP status isn't 200, the reply yields no
     * ApplicationInfo, or the file list can't be fetched. Otherwise what=1, with obj set to an
     * AppNewVersionInfo only when the reply status was 0 and the file list request succeeded.
     */
    public void run()
    {
        HwSelfUpdateUtility.setPackegename(packageName);
    	OutputStream output = null;
        // The PackageInfo path takes precedence; the package-name path looks the package up on
        // this device through PackageManager.
        if (null != mPackageInfo) {
        	output = convertVersionFilterJsonToStream(mContext, mPackageInfo);
        } else {
        	output = convertVersionFilterJsonToStream(mContext, packageName);
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        
        LogUtil.debug(mContext, TAG, new String[]{"send json: \n" + output.toString()});
        // Only a 200 status leads to parsing; the body collected in os is decoded as UTF-8 below.
        int statusCode = HwSelfUpdateUtility.sendJsonStreamToServer(mContext, HwSelfUpdateUtility.getCheckUrl(),
                new ByteArrayEntity(((ByteArrayOutputStream) output).toByteArray()), os);
        
        LogUtil.debug(mContext, TAG, new String[]{"statusCode = " + statusCode});
        
        try
        {
            LogUtil.debug(mContext, TAG, new String[]{"receive json: \n" + os.toString("UTF-8")});
        }
        catch (UnsupportedEncodingException e1)
        {
            LogUtil.error(mContext, TAG, new String[]{"receive json, Exception : " + e1.getMessage()});
        }
        if (statusCode == 200)
        {
            // 如果正常返回
            byte[] newVersionInfoStrByteArr = os.toByteArray();
            String newVersionInfoStr = null;
            try
            {
                // If decoding fails, newVersionInfoStr stays null and is still passed to
                // buildNewVersionInfoXML.
                newVersionInfoStr = new String(newVersionInfoStrByteArr, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                LogUtil.error(mContext, TAG, new String[]{"newVersionInfoStr, Exception : " + e.getMessage()});
            }
            ApplicationInfo applicationInfo = buildNewVersionInfoXML(newVersionInfoStr);
            // -------------返回结果--------------
            Message m = new Message();

            if (applicationInfo != null)
            {
            	LogUtil.debug(mContext, TAG, new String[]{"==ww==  new version buildNewVersionInfoXML applicationInfo = "
                        + applicationInfo.toString()});
            	// Saved before the file list is merged, because buildFileListXML copies the list
            	// entry's VERSION over this field and its XML parser never sets that field.
            	String version = applicationInfo.VERSION;
                LogUtil.debug(mContext, TAG, new String[]{"sendJsonStreamToServer: applicationInfo.STATUS:"
                        + applicationInfo.STATUS + ";"});
                // Built before the status check; for a status-1 reply URL was never set, but the
                // string is only used in the status-0 branch.
                String fileURL = applicationInfo.URL + "full/" + FILELISTNAME;
                // Status 0 is the only case that fetches the file list. Any other status that
                // produced an ApplicationInfo, such as the bare status-1 object, sends what=1 with
                // no obj.
                if (0 == applicationInfo.STATUS)
                {
                	ApplicationInfo fileListInfo = getFileListXMLFromServer(mContext, fileURL, applicationInfo);

                    // getFileListXMLFromServer returns null only when the filelist.xml request
                    // doesn't return 200; a parse failure still returns the object with its JSON
                    // fields intact.
                    if (fileListInfo == null)
                    {
                        m.what = 0;
                    }
                    else
                    {
                    	LogUtil.debug(mContext, TAG, new String[]{"getFileListXMLFromServer: applicationInfo.STATUS:"
                                + fileListInfo.STATUS + ";"});
                        // Example: URL "x/" and SPATH "a.apk" give DOWNLOADURL "x/full/a.apk".
                        fileListInfo.DOWNLOADURL = fileListInfo.URL + "full/" + fileListInfo.SPATH;
                        
                        AppNewVersionInfo appNewVersionInfo = getAppNewVersionInfo(fileListInfo);
                        // 获取服务器返回的正确的版本号
                        appNewVersionInfo.VERSION = version;
                        m.what = 1;
                        m.obj = appNewVersionInfo;
                        // fileListInfo is the same object that was passed in, already holding the
                        // merged fields, so the stored reference points at the merged data.
                        applicationInfo = fileListInfo;
                    }
                }
                else
                {
                    m.what = 1;
                    LogUtil.debug(mContext, TAG, new String[]{"applicationInfo is NULL;"});
                }
            
            }
            else
            {
            	LogUtil.debug(mContext, TAG, new String[]{"==ww==  new version buildNewVersionInfoXML applicationInfo = null"});
                m.what = 0;
            }
            // In this branch the result is stored whatever the cancel flag says, unlike the
            // non-200 branch below.
            HwSelfUpdateUtility.setApplicationInfo(null);
            HwSelfUpdateUtility.setApplicationInfo(applicationInfo);
            
            if (!isCancelCheckFlag())
            {
                mHandler.sendMessage(m);
            }
            else
            {
                LogUtil.debug(mContext, TAG, new String[]{"CancelCheckFlag is ture;"});
            }
        }
        else
        {
            Message m = new Message();
            m.what = 0;
            // 如果不是手动取消检查
            if (!isCancelCheckFlag())
            {
                // The stored info is cleared only when the message is sent; on cancel it is left
                // as it was.
                mHandler.sendMessage(m);
                HwSelfUpdateUtility.setApplicationInfo(null);
            }
            else
            {
                LogUtil.debug(mContext, TAG, new String[]{"CancelCheckFlag is ture;"});
            }
        }
    }
    
    /**
     * Only these fields are copied; others set on the ApplicationInfo, such as SPATH, NEWMD5,
     * DOWNLOADURL, FILESIZE and STATUS, stay only on the ApplicationInfo.
     */
    private AppNewVersionInfo getAppNewVersionInfo(final ApplicationInfo applicationInfo)
    {
        AppNewVersionInfo appNewVersionInfo = new AppNewVersionInfo();
        appNewVersionInfo.NAME = applicationInfo.NAME;
        appNewVersionInfo.VERSION_NAME = applicationInfo.VERSION_NAME;
        appNewVersionInfo.BYTESIZE = applicationInfo.BYTESIZE;
        appNewVersionInfo.CREATETIME = applicationInfo.CREATETIME;
        appNewVersionInfo.DESCRIPTION = applicationInfo.DESCRIPTION;
        appNewVersionInfo.VERSION_CODE = applicationInfo.VERSION_CODE;
        appNewVersionInfo.DPATH = applicationInfo.DPATH;
        appNewVersionInfo.MD5 = applicationInfo.MD5;
        appNewVersionInfo.URL = applicationInfo.URL;
        appNewVersionInfo.VERSION = applicationInfo.VERSION;
        appNewVersionInfo.VERSION_ID = applicationInfo.VERSION_ID;
        appNewVersionInfo.FORCEREMIND = applicationInfo.FORCEREMIND;
        appNewVersionInfo.AUTOPOLLYINCYCLE = applicationInfo.AUTOPOLLYINCYCLE;
        return appNewVersionInfo;
    }
    
    /**
     * 当服务器返回正确的版本信息时再去读取文件清单
     * 
     * @param ctx
     * @param url
     * @param applicationInfo
     * @return
     */
    public ApplicationInfo getFileListXMLFromServer(Context ctx, String url, ApplicationInfo applicationInfo)
    {
        // Stays null when the HTTP status isn't 200.
        ApplicationInfo appInfo = null;

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Returns -1 when the request itself throws.
        int statusCode = getXMLStreamFormServer(ctx, url, os);
        
        try
        {
            LogUtil.debug(ctx, TAG, new String[]{"retrieve filelist.xml: \n" + os.toString("UTF-8")});
        }
        catch (UnsupportedEncodingException e1)
        {
            LogUtil.error(ctx, TAG, new String[]{"retrieve filelist.xml:, UnsupportedEncodingException : " + e1.getMessage()});
        }
        if (statusCode == 200)
        {
        	LogUtil.debug(ctx, TAG, new String[]{"get file list success"});
            // 如果正常返回
            byte[] newVersionInfoStrByteArr = os.toByteArray();
            // Skips leading bytes up to the first '<' so the parser starts at the markup; for
            // bytes " \n<?xml" i ends at 2. If no '<' exists, i equals the length and an empty
            // array is parsed, which fails inside buildFileListXML and leaves the JSON-derived
            // fields unchanged.
            int i = 0;
            while (i < newVersionInfoStrByteArr.length)
            {
                if (newVersionInfoStrByteArr[i] != '<')
                {
                    i++;
                }
                else
                {
                    break;
                }
            }
            byte[] destByteArr = new byte[newVersionInfoStrByteArr.length - i];
            // 对有空格的情况进行了处理
            System.arraycopy(newVersionInfoStrByteArr, i, destByteArr, 0, newVersionInfoStrByteArr.length - i);
            InputStream input = new ByteArrayInputStream(destByteArr);
            appInfo = buildFileListXML(input, applicationInfo);
        }
        return appInfo;
    }
    
    /**
     * Updates newVersionInfo in place and returns that same object; a null argument returns null
     * at once without reading the stream.
     */
    public ApplicationInfo buildFileListXML(InputStream input, ApplicationInfo newVersionInfo)
    {
        if (newVersionInfo == null)
        {
            return newVersionInfo;
        }
        List<ApplicationInfo> list = new ArrayList<ApplicationInfo>();
        ApplicationInfo applicationInfo = null;
        try
        {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(input, "UTF-8");
            int event = parser.getEventType(); // 触发第一个事件
            String name = "";
            String listName = "";
            while (event != XmlPullParser.END_DOCUMENT)
            {
                name = parser.getName();
                parser.getText();
                switch (event)
                {
                    case XmlPullParser.START_TAG:
                        if ("name".equalsIgnoreCase(name))
                        {
                            // 获取第0个软件列表的值
                            listName = parser.nextText();
                        }
                        else if ("file".equalsIgnoreCase(name))
                        {
                            applicationInfo = new ApplicationInfo();
                            if (applicationInfo != null)
                            {
                                applicationInfo.NAME = listName;
                            }
                        }
                        else if ("spath".equalsIgnoreCase(name))
                        {
                            if (applicationInfo != null)
                            {
                                applicationInfo.SPATH = parser.nextText();
                            }
                        }
                        else if ("dpath".equalsIgnoreCase(name))
                        {
                            if (applicationInfo != null)
                            {
                                applicationInfo.DPATH = parser.nextText();
                            }
                        }
                        else if ("md5".equalsIgnoreCase(name))
                        {
                            if (applicationInfo != null)
                            {
                                applicationInfo.MD5 = parser.nextText();
                            }
                        }
                        else if ("newmd5".equalsIgnoreCase(name))
                        {
                            if (applicationInfo != null)
                            {
                                applicationInfo.NEWMD5 = parser.nextText();
                            }
                        }
                        else if ("newsize".equalsIgnoreCase(name))
                        {
                            if (applicationInfo != null)
                            {
                                // Long.parseLong throws NumberFormatException on empty or
                                // non-numeric text; the general catch below then ends parsing,
                                // keeping the entries already added to list.
                                applicationInfo.NEWBYTESIZE = Long.parseLong(parser.nextText());
                            }
                        }
                        else if ("size".equalsIgnoreCase(name))
                        {
                            if (applicationInfo != null)
                            {
                                applicationInfo.BYTESIZE = Long.parseLong(parser.nextText());
                            }
                        }
                        else if ("packageName".equalsIgnoreCase(name))
                        {
                            if (applicationInfo != null)
                            {
                                applicationInfo.PACKAGENAME = parser.nextText();
                            }
                        }
                        else if ("versionName".equalsIgnoreCase(name))
                        {
                            if (applicationInfo != null)
                            {
                                applicationInfo.VERSION_NAME = parser.nextText();
                            }
                        }
                        else if ("versionCode".equalsIgnoreCase(name))
                        {
                            if (applicationInfo != null)
                            {
                                applicationInfo.VERSION_CODE = parser.nextText();
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if ("file".equalsIgnoreCase(name))
                        {
                            if (applicationInfo != null)
                            {
                                list.add(applicationInfo);
                            }
                        }
                        break;
                    default:
                        break;
                }
                event = parser.next();
            }
        }
        catch (XmlPullParserException e)
        {
            LogUtil.error(mContext, TAG, new String[]{"buildFileListXML, XmlPullParserException" + e.getMessage()});
        }
        catch (IOException e)
        {
            LogUtil.error(mContext, TAG, new String[]{"buildFileListXML, IOException" + e.getMessage()});
        }
        catch (Exception e)
        {
            // All three handlers only log; the selection below runs on whatever was collected
            // before the failure.
            LogUtil.error(mContext, TAG, new String[]{"buildFileListXML, Exception" + e.getMessage()});
        }
        
        // 默认取第一个APK下载地址
        int listSize = list.size();
        LogUtil.debug(mContext, TAG, new String[]{"filelist.xml: list.size()=" + listSize});
        // Picks the first entry whose SPATH is non-empty and ends in ".apk" or ".delta". When the
        // context's own package differs from packageName, the extension isn't checked and the
        // first non-empty SPATH wins. Example: for entries "fw.bin" then "a.apk", a check of the
        // own package picks "a.apk" and a check of another package picks "fw.bin". If no entry
        // qualifies, newVersionInfo keeps only its JSON fields.
        for (int i = 0; i < listSize; i++)
        {
            ApplicationInfo ai = list.get(i);
            LogUtil.debug(mContext, TAG, new String[]{"filelist.xml: list i=" + i + ", " + ai});
            if ((ai != null) && !TextUtils.isEmpty(ai.SPATH))
            {
                // a band's firmware is the file its list names; the app's own package is an APK
                if (ai.SPATH.endsWith(".apk") || ai.SPATH.endsWith(".delta") || !mContext.getPackageName().equals(packageName))
                {
                    newVersionInfo.NAME = ai.NAME;
                    newVersionInfo.SPATH = ai.SPATH;
                    newVersionInfo.DPATH = ai.DPATH;
                    newVersionInfo.MD5 = ai.MD5;
                    newVersionInfo.NEWMD5 = ai.NEWMD5;
                    newVersionInfo.BYTESIZE = ai.BYTESIZE;
                    newVersionInfo.NEWBYTESIZE = ai.NEWBYTESIZE;
                    newVersionInfo.PACKAGENAME = ai.PACKAGENAME;
                    newVersionInfo.VERSION_NAME = ai.VERSION_NAME;
                    newVersionInfo.VERSION_CODE = ai.VERSION_CODE; 
                    // The parser above never sets ai.VERSION, so this overwrites the JSON version
                    // with whatever ApplicationInfo initializes it to; run writes the saved
                    // version back afterwards.
                    newVersionInfo.VERSION = ai.VERSION;
                    LogUtil.debug(mContext, TAG, new String[]{"filelist.xml: find apk! " + newVersionInfo.toString()});
                    
                    break;
                }
            }
        }
        
        LogUtil.debug(mContext, TAG, new String[]{"parse filelist.xml: end newVersionInfo=" + newVersionInfo.toString()});
        
        return newVersionInfo;
    }
    
    /**
     * 从服务获取最新版本信息XML文件流
     * 
     * @param ctx
     * @param url
     * @param os
     * @return HTTP状态码，失败时为-1
     */
    private int getXMLStreamFormServer(Context ctx, String url, OutputStream os)
    {
        // 获取服务器当前最新版本信息
        HttpClient httpClient = new DefaultHttpClient();
        // A plain GET, with proxy settings applied by HwSelfUpdateUtility before the parameters
        // below.
        HttpGet httpRequest = new HttpGet(url);
        HwSelfUpdateUtility.setHttpProxy(httpRequest, httpClient, ctx);
        HttpParams httpParams = httpRequest.getParams();
        // Both timeouts are 20000 ms, so an unresponsive server blocks this thread for about 20 s
        // per phase before execute throws and -1 is returned.
        httpParams.setIntParameter("http.socket.timeout", 20000);
        httpParams.setIntParameter("http.connection.timeout", 20000);
        HttpProtocolParams.setUserAgent(httpParams, HwSelfUpdateUtility.getUserAgent());
        int statusCode = -1;
        try
        {
            HttpResponse response = httpClient.execute(httpRequest);
            // The status is recorded before the body is copied, so a failure in writeTo still
            // returns the real status, with a partial body in os.
            statusCode = response.getStatusLine().getStatusCode();
            if (os != null)
            {
                response.getEntity().writeTo(os);
            }
        }
        catch (Exception e)
        {
            LogUtil.error(ctx, TAG, new String[]{"getXMLStreamFormServer writeTo, Exception : " + e.getMessage()});
        }
        finally
        {
            try
            {
                // Runs after the body has been copied into os, so aborting only releases the
                // connection, whether or not the copy succeeded.
                httpRequest.abort();
            }
            catch (Exception e)
            {
                LogUtil.error(ctx, TAG, new String[]{"getXMLStreamFormServer abort, Exception : " + e.getMessage()});
            }
        }
        return statusCode;
    }
    
    /**
     * A status of 1 returns an ApplicationInfo holding only STATUS and skips the rule handling
     * below. Otherwise the fields come from the "components" array only when it has exactly one
     * element; with zero or several, applicationInfo stays null and config and autoPollingCycle
     * are ignored. A JSONException keeps what was parsed so far and still reaches the rule-saving
     * step.
     */
    private ApplicationInfo buildNewVersionInfoXML(String jsonStr)
    {
        ApplicationInfo applicationInfo = null;
        String ruleAttrStr = "";
        JSONObject jsonObj = null;
        try
        {
            jsonObj = new JSONObject(jsonStr);
            String status = jsonObj.getString("status");
            int intStatus = Integer.parseInt(status);
            LogUtil.debug(mContext, TAG, new String[]{"check new version status= " + intStatus});
            if (intStatus == 1)
            {
                applicationInfo = new ApplicationInfo();
                applicationInfo.STATUS = intStatus;
                return applicationInfo;
            }
            if (jsonObj.has("components"))
            {
                JSONObject componentjson = null;
                JSONArray componentArray = jsonObj.getJSONArray("components");
                if (componentArray.length() == 1)
                {
                    componentjson = componentArray.getJSONObject(0);
                    LogUtil.debug(mContext, TAG, new String[]{"componentjson is " + componentjson.toString()});
                    applicationInfo = new ApplicationInfo();
                    applicationInfo.STATUS = intStatus;

                    if (componentjson.has("name"))
                    {
                        applicationInfo.NAME = componentjson.getString("name");
                    }
                    if (componentjson.has("version"))
                    {
                        applicationInfo.VERSION = componentjson.getString("version");
                    }
                    if (componentjson.has("versionID"))
                    {
                        applicationInfo.VERSION_ID = componentjson.getString("versionID");
                    }
                    if (componentjson.has("description"))
                    {
                        applicationInfo.DESCRIPTION = componentjson.getString("description");
                    }
                    if (componentjson.has("url"))
                    {
                        applicationInfo.URL = componentjson.getString("url");
                    }
                    if (componentjson.has("createTime"))
                    {
                        applicationInfo.CREATETIME = componentjson.getString("createTime");
                    }
                    if (componentjson.has("size"))
                    {
                        // "size" goes into FILESIZE as text; BYTESIZE comes from filelist.xml
                        // instead.
                        applicationInfo.FILESIZE = componentjson.getString("size");
                    }
                    if (componentjson.has("componentID"))
                    {
                        applicationInfo.componentID = Integer.parseInt(componentjson.getString("componentID"));
                    }
                    if (componentjson.has("ruleAttr"))
                    {
                        // Kept outside the object and parsed after the try, so a later
                        // JSONException does not discard it.
                        ruleAttrStr = componentjson.getString("ruleAttr");
                        LogUtil.debug(mContext, TAG, new String[]{"ruleAttr = " + ruleAttrStr});
                    }
                }
            }
            
            if (jsonObj.has("config"))
            {
                JSONObject configJson = jsonObj.getJSONObject("config");
                // forceRemind is read from the optional "config" object and applied only when a
                // component was parsed.
                if (configJson != null && configJson.has("forceRemind") && applicationInfo != null)
                {
                    applicationInfo.FORCEREMIND = Integer.parseInt(configJson.getString("forceRemind"));
                }
            }
            // 返回自动更新的时候调用
            if (jsonObj.has("autoPollingCycle") && applicationInfo != null)
            {
                applicationInfo.AUTOPOLLYINCYCLE = Integer.parseInt(jsonObj.getString("autoPollingCycle"));
                LogUtil.debug(mContext, TAG, new String[]{"autoPollingCycle return," + "autoPollingCycle="
                        + applicationInfo.AUTOPOLLYINCYCLE});
            }
        }
        catch (JSONException e)
        {
            LogUtil.errorIfEnabled(true, TAG, new String[]{"JSONException e = " + e.getMessage()});
        }
        // parse rule_attr
        RuleAttrInfo rat = new RuleAttrInfo(mContext);
        if (!"".equals(ruleAttrStr))
        {
            rat.parseRuleAttr(ruleAttrStr);
            LogUtil.debug(mContext, TAG, new String[]{"MinAppCode is " + rat.MinAppCode});
            LogUtil.debug(mContext, TAG, new String[]{"AppForcedUpdate is " + rat.AppForcedUpdate});
            LogUtil.debug(mContext, TAG, new String[]{"ForcedUpdate is " + rat.ForcedUpdate});
        }
        
        // When applicationInfo is null or its NAME equals this fixed package name, only
        // AppForcedUpdate is saved. Any other component name saves MinAppCode and ForcedUpdate
        // instead.
        if (applicationInfo != null && !"com.huawei.bone".equals(applicationInfo.NAME))
        {
            LogUtil.debug(mContext, TAG, new String[]{"band update! "});
            DeviceUtil.saveMinAppCode(mContext, String.valueOf(rat.MinAppCode));
            DeviceUtil.saveForcedUpdate(mContext, rat.ForcedUpdate);
        }
        else
        {
            LogUtil.debug(mContext, TAG, new String[]{"App update!"});
            // save the appForceUpdate value
            DeviceUtil.saveAppForcedUpdate(mContext, rat.AppForcedUpdate);
        }
        return applicationInfo;
    }
    
    /**
     * Collects device data for the request's "rules" object, plus package data through
     * getComponent. HOTA_VERSION is filled only when HwSelfUpdateUtility reports the .so file, the
     * same check the JSON builders make before writing it.
     */
    private AppTransitionInfo buildVersionFilterXML(Context ctx, String packageName)
    {
        AppTransitionInfo appTransitionInfo = new AppTransitionInfo();
        
        appTransitionInfo.FINGERPRINT = getFingerprint();
        appTransitionInfo.DEVICE_NAME = getDeviceName();
        appTransitionInfo.FIRMWARE_VERSION = getFirmwareVersion();
        appTransitionInfo.IMEI = HwSelfUpdateUtility.getIMEI(ctx);
        appTransitionInfo.IMSI = HwSelfUpdateUtility.getIMSI(ctx);
        appTransitionInfo.LANGUAGE = getLanguage(ctx);
        appTransitionInfo.OS = getOs();
        appTransitionInfo.CUSTOM_C_VERSION = getCversion();
        appTransitionInfo.CUSTOM_D_VERSION = getDversion();
        appTransitionInfo = getComponent(ctx, packageName, appTransitionInfo);
        
        boolean bResult = HwSelfUpdateUtility.isSoFileExist(ctx);
        if (bResult)
        {
            appTransitionInfo.HOTA_VERSION = "1.1.3"; 
        }
        
        return appTransitionInfo;
    }
    
    /**
     * 一次只检查一个软件，components数组只包含一个component
     */
    private OutputStream convertVersionFilterJsonToStream(Context ctx, String packageName)
    {
        // Produces UTF-8 JSON of the form {"components":[{PackageName, PackageVersionCode,
        // PackageVersionName, sign}], "rules":{FingerPrint ... D_version, optional HotaVersion}}.
        // The bytes go out in one write, so on an exception the returned stream is empty. run
        // casts the returned stream back to ByteArrayOutputStream.
        byte[] jsonbyte = null;
        LogUtil.debug(ctx, TAG, new String[]{"convertVersionFilterJsonToStream JSON begin"});
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        
        AppTransitionInfo ati = buildVersionFilterXML(ctx, packageName);
        JSONObject upMessageJson = new JSONObject();
        JSONObject rulesJson = new JSONObject();
        try
        {
            rulesJson.put("FingerPrint", ati.FINGERPRINT);
            rulesJson.put("DeviceName", ati.DEVICE_NAME);
            rulesJson.put("FirmWare", ati.FIRMWARE_VERSION);
            rulesJson.put("IMEI", ati.IMEI);
            rulesJson.put("IMSI", ati.IMSI);
            rulesJson.put("Language", ati.LANGUAGE);
            rulesJson.put("OS", ati.OS);
            rulesJson.put("C_version", ati.CUSTOM_C_VERSION);
            rulesJson.put("D_version", ati.CUSTOM_D_VERSION);
            
            // 如果存在so，则需要上报HotaVersion属性
            boolean bResult = HwSelfUpdateUtility.isSoFileExist(ctx);
            if (bResult)
            {
                rulesJson.put("HotaVersion", ati.HOTA_VERSION);
            }
            
            JSONArray componentList = new JSONArray();
            {
                JSONObject component = new JSONObject();
                
                // JSONObject.put removes the key for a null value, so any field that getComponent
                // left null is missing from the component.
                component.put("PackageName", ati.PACKAGE_NAME);
                component.put("PackageVersionCode", ati.PACKAGE_VERSION_CODE);
                component.put("PackageVersionName", ati.PACKAGE_VERSION_NAME);
                component.put("sign", ati.SIGNATRUE);
                componentList.put(component);
            }
            
            upMessageJson.put("components", componentList);
            upMessageJson.putOpt("rules", rulesJson);
            jsonbyte = upMessageJson.toString().getBytes("UTF-8");
            try
            {
                outputStream.write(jsonbyte);
                outputStream.flush();
            }
            catch (IOException e)
            {
                LogUtil.error(ctx, TAG, new String[]{"convertVersionFilterJsonToStream, IOException" + e.getMessage()});
            }
            
        }
        catch (JSONException e)
        {
            LogUtil.error(ctx, TAG, new String[]{"convertVersionFilterJsonToStream, JSONException" + e.getMessage()});
        }
        catch (Exception e)
        {
            LogUtil.error(ctx, TAG, new String[]{"convertVersionFilterJsonToStream, Exception" + e.getMessage()});
        }
        return outputStream;
    }
    
    private String getFingerprint()
    {
        return android.os.Build.FINGERPRINT;
    }
    
    private String getDeviceName()
    {
        return android.os.Build.MODEL;
    }
    
    private String getFirmwareVersion()
    {
        String firmware = SystemProperties.get("ro.build.display.id", "");
        
        String operatorVersion = SystemProperties.get("ro.build.operator.id", "");
        String cust = SystemProperties.get("ro.build.cust.id", "");
        // Priority is ro.build.cust.id, then ro.build.operator.id, then ro.build.display.id. The
        // first non-empty value is sent, and an empty string if all three are unset.
        if (!"".equals(cust))
        {
            LogUtil.debug(mContext, TAG, new String[]{"getFirmwareVersion(),send ro.build.cust.id = " + cust});
            return cust;
        }
        else if (!"".equals(operatorVersion))
        {
            LogUtil.debug(mContext, TAG, new String[]{"getFirmwareVersion(),send ro.build.operator.id = " + operatorVersion});
            return operatorVersion;
        }
        else
        {
            LogUtil.debug(mContext, TAG, new String[]{"getFirmwareVersion(),send ro.build.display.id = " + firmware});
            return firmware;
        }
    }
    
    private String getLanguage(Context ctx)
    {
        Configuration config = ctx.getResources().getConfiguration();
        // Locale en_US gives "en-us"; a locale with no country gives "en-".
        return (config.locale.getLanguage() + "-" + config.locale.getCountry()).toLowerCase();
    }
    
    private String getOs()
    {
        return "Android " + android.os.Build.VERSION.RELEASE;
    }
    
    private String getCversion()
    {
        // Returns the property, or the fixed default "C000" when it is unset; getDversion works
        // the same way with "D000".
        return SystemProperties.get("ro.product.CustCVersion", "C000");
    }
    
    private String getDversion()
    {
        return SystemProperties.get("ro.product.CustDVersion", "D000");
    }
    
    /**
     * Returns null when the package isn't installed; String.valueOf turns a null versionName into
     * the text "null".
     */
    private String getPackageVersionName(String packageName, Context ctx)
    {
        String version = null;
        PackageManager pm = ctx.getPackageManager();
        PackageInfo pInfo = null;
        try
        {
            pInfo = pm.getPackageInfo(packageName, 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            LogUtil.debug(ctx, TAG, new String[]{packageName + "does not found"});
        }
        if (pInfo != null)
        {
            version = String.valueOf(pInfo.versionName);
        }
        return version;
    }
    
    /**
     * 获取终端应用信息<component>
     * 
     * @param ctx
     * @param packageName
     * @param appTransitionInfo
     * @return
     */
    private AppTransitionInfo getComponent(Context ctx, String packageName, AppTransitionInfo appTransitionInfo)
    {
        try
        {
            PackageManager pm = ctx.getPackageManager();
            // The returned signatures array is read at index 0, and its chars string is hashed
            // with MD5Calculator and sent as "sign". On NameNotFoundException all four package
            // fields stay unset, while the device fields already in appTransitionInfo are kept.
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 64);
            String signMD5 = MD5Calculator.getMD5Value(packageInfo.signatures[0].toCharsString());
            appTransitionInfo.PACKAGE_NAME = packageName;
            // The version code comes from HwSelfUpdateUtility; the version name comes from
            // getPackageVersionName.
            appTransitionInfo.PACKAGE_VERSION_CODE = HwSelfUpdateUtility.getPackageVersionCode(packageName, ctx);
            appTransitionInfo.PACKAGE_VERSION_NAME = getPackageVersionName(packageName, ctx);
            appTransitionInfo.SIGNATRUE = signMD5;
            
        }
        catch (PackageManager.NameNotFoundException e)
        {
            LogUtil.debug(ctx, TAG, new String[]{"packageName=" + packageName + ",exception = NameNotFoundException"});
        }
        return appTransitionInfo;
    }
    
    /**
     * run reads this right before it would post its Message.
     */
    public static boolean isCancelCheckFlag()
    {
        return cancelCheckFlag;
    }
    
    /**
     * Nothing in this class resets the flag, so a true value blocks every later check's message
     * until false is set again.
     */
    public static void setCancelCheckFlag(boolean cancelCheckFlag)
    {
        CheckNewVersionThread.cancelCheckFlag = cancelCheckFlag;
    }

	/**
	 * @param packageInfo the packageInfo to set
	 */
	public void setPackageInfo(PackageInfo packageInfo) {
		// Must be called before run starts, because run picks the request builder by whether this
		// is null.
		this.mPackageInfo = packageInfo;
	}

	/**
	 * @param iMEI the iMEI to set
	 */
	public void setIMEI(String iMEI) {
		// Only the PackageInfo request path reads this value; it is trimmed and encrypted there.
		mIMEI = iMEI;
	}
	
	/**
	 * Builds the same JSON as the package-name variant, with four differences. IMEI comes from
	 * mIMEI through getIMEIForBone, and IMSI is omitted. Package fields come from the given
	 * PackageInfo rather than a lookup. "sign" is added only when signatures has a non-null first
	 * element. buildVersionFilterXML still looks up packageInfo.packageName, but here only its
	 * device fields and HOTA_VERSION are used.
	 */
	private OutputStream convertVersionFilterJsonToStream(Context ctx, PackageInfo packageInfo) {
        LogUtil.debug(ctx, TAG, new String[]{"convertVersionFilterJsonToStream(bone) begin"});
        
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        
        AppTransitionInfo ati = buildVersionFilterXML(ctx, packageInfo.packageName);
        JSONObject upMessageJson = new JSONObject();
        JSONObject rulesJson = new JSONObject();
        try {
            rulesJson.put("FingerPrint", ati.FINGERPRINT);
            rulesJson.put("DeviceName", ati.DEVICE_NAME);
            rulesJson.put("FirmWare", ati.FIRMWARE_VERSION);
            rulesJson.put("IMEI", getIMEIForBone(mIMEI));
            rulesJson.put("Language", ati.LANGUAGE);
            rulesJson.put("OS", ati.OS);
            rulesJson.put("C_version", ati.CUSTOM_C_VERSION);
            rulesJson.put("D_version", ati.CUSTOM_D_VERSION);
            
            // 如果存在so，则需要上报HotaVersion属性
            boolean bResult = HwSelfUpdateUtility.isSoFileExist(ctx);
            if (bResult) {
                rulesJson.put("HotaVersion", ati.HOTA_VERSION);
            }
            
            JSONArray componentList = new JSONArray();
            {
                JSONObject component = new JSONObject();
                
                component.put("PackageName", packageInfo.packageName);
                // The int versionCode is sent as text; for example, 120 becomes "120".
                component.put("PackageVersionCode", String.valueOf(packageInfo.versionCode));
                component.put("PackageVersionName", packageInfo.versionName);
                if (null != packageInfo.signatures && 0 < packageInfo.signatures.length &&
                		null != packageInfo.signatures[0]) {
                	String signMD5 = MD5Calculator.getMD5Value(packageInfo.signatures[0].toCharsString());
                	component.put("sign", signMD5);
                }
                componentList.put(component);
            }
            
            upMessageJson.put("components", componentList);
            upMessageJson.putOpt("rules", rulesJson);
            byte[] jsonByte = upMessageJson.toString().getBytes("UTF-8");
            try {
                outputStream.write(jsonByte);
                outputStream.flush();
            } catch (IOException e) {
                LogUtil.debug(ctx, TAG, new String[]{"convertVersionFilterJsonToStream(bone) IOException=" + e.getMessage()});
            }
            
        } catch (JSONException e) {
            LogUtil.debug(ctx, TAG, new String[]{"convertVersionFilterJsonToStream(bone) JSONException=" + e.getMessage()});
        } catch (UnsupportedEncodingException e) {
            LogUtil.debug(ctx, TAG, new String[]{"convertVersionFilterJsonToStream(bone) UnsupportedEncodingException=" + e.getMessage()});
        }
        
        LogUtil.debug(ctx, TAG, new String[]{"convertVersionFilterJsonToStream(bone) leave"});
        return outputStream;
    }
	
	/**
	 * Null or empty input returns null, which makes put drop "IMEI" from the request. Otherwise
	 * surrounding whitespace is trimmed before RsaEncryptor.encrypt, so " abc " and "abc" give the
	 * same input to encryption.
	 */
	private String getIMEIForBone(String str) {
		String secretIMEI = null;
		if (TextUtils.isEmpty(str)) {
			return secretIMEI;
		}
		
		LogUtil.debug(mContext, TAG, new String[]{"getIMEIForBone strIMEI before=" + str + ":"});
		String destIMEI = str.trim();
		LogUtil.debug(mContext, TAG, new String[]{"getIMEIForBone strIMEI after=" + destIMEI + ":"});
		
		secretIMEI = RsaEncryptor.encrypt(destIMEI);
		return secretIMEI;
	}
}
