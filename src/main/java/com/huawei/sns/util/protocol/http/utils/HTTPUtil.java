/*
 * Sends HTTP GET and POST requests and returns each response body as a byte array, using a client
 * that a factory builds from a certificate-type string. Each POST method builds its request and
 * stores it in the shared request field so abort() can cancel it. It then executes the request and
 * passes the response to parseHttpResponse, which reads the entity into memory and unzips it when
 * the response declares gzip or z encoding. POST methods let protocol and I/O exceptions propagate
 * and abort their request in a finally block, while doGet catches them and returns an empty array.
 * Cookies are handled by a CookiesListener or a RequestBean, once before sending and once after
 * the response arrives.
 */
package com.huawei.sns.util.protocol.http.utils;

import com.android.internal.http.multipart.FilePart;
import com.android.internal.http.multipart.MultipartEntity;
import com.android.internal.http.multipart.Part;
import com.android.internal.http.multipart.StringPart;
import com.huawei.sns.util.ByteArrayBuilder;
import com.huawei.sns.util.log.LogUtil;
import com.huawei.sns.util.protocol.http.client.HttpClientFactory;
import com.huawei.sns.util.protocol.snsKit.bean.RequestBean;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;

public class HTTPUtil
{
    /**
     * Each POST method overwrites this field, so abort() reaches only the request most recently
     * assigned by this instance.
     */
    protected HttpRequestBase request;
    
    /**
     * Performs a GET with a JSON content type and returns the body. Protocol and I/O errors are
     * logged and not rethrown. The GET request is never stored in request, so abort() cannot
     * cancel it.
     */
    public byte[] doGet(String url, String certType)
    {
        // Starting from an empty array gives callers a zero-length result on failure; a response
        // without an entity still yields null from parseHttpResponse.
        byte[] ret = new byte[0];
        try 
        {
            HttpClient httpClient = HttpClientFactory.createHttpClient(certType);
            HttpUriRequest httpRequest = new HttpGet(url);
            httpRequest.addHeader("Content-Type", "text/json");
            HttpResponse response = httpClient.execute(httpRequest);
            ret = parseHttpResponse(response);
            
        } catch (ClientProtocolException e) 
        {
            LogUtil.error("doPost error:" + e.getMessage(), true);
        }
        catch (IOException e) 
        {
            LogUtil.error("doPost error:" + e.getMessage(), true);
        }
        return ret;
    }
    
    /**
     * Posts body, encoded with charset, under JSON and gzip headers; cookiesListener attaches
     * cookies before sending and stores those from the response before the body is parsed. body
     * and cookiesListener must not be null, and an unsupported charset surfaces as an IOException
     * from getBytes.
     */
    public byte[] doPostGZipPool(String url, 
            String body, 
            String charset, 
            String certType, 
            CookiesListener cookiesListener) 
    throws ClientProtocolException, IOException
    {
        HttpPost httpPost = null;
        try
        {            
                                 HttpClient httpClient = getHttpClient(certType);
                                 httpPost = new HttpPost(url);
                     
                     addHeaders(httpPost);
                                 cookiesListener.addCookies(httpPost);
                     // Stored before execution so that another thread calling abort() can cancel
                     // the request while it is in flight.
                     request = httpPost;
                     HttpEntity httpEntity = new ByteArrayEntity(body.getBytes(charset));
        
                     httpPost.setEntity(httpEntity);
            HttpResponse httpResponse = httpClient.execute(httpPost);
                         cookiesListener.saveCookies(httpResponse);
                         return parseHttpResponse(httpResponse);
        }
        finally
        {
                  // Aborting in finally ends the request's hold on its connection whether
                  // execution returned or threw; the isAborted check skips a request already
                  // cancelled through abort().
                  if(null != httpPost && !httpPost.isAborted())
                  {
                     httpPost.abort();
                  }
        }
    }
    
    /**
     * Same flow as doPostGZipPool, but with an XML content type, no gzip header and no cookie
     * handling.
     */
    public byte[] doPostSDKUPAuth(String url, String body, String charset, String certType) 
    throws ClientProtocolException, IOException
    {
        HttpPost httpPost = null;
        try
        {            
                                 HttpClient httpClient = getHttpClient(certType);
                                 httpPost = new HttpPost(url);
                     
                     httpPost.addHeader("Content-Type","text/xml");
                     request = httpPost;
                     HttpEntity httpEntity = new ByteArrayEntity(body.getBytes(charset));
                     httpPost.setEntity(httpEntity);
        
            HttpResponse httpResponse = httpClient.execute(httpPost);
            return parseHttpResponse(httpResponse);
        }
        finally
        {
                  if(null != httpPost && !httpPost.isAborted())
                  {
                     httpPost.abort();
                  }
        }
    }
    
    /**
     * Sends parameters as a URL-encoded form in charset; when parameters is null, the POST goes
     * out with no entity at all. Form fields follow the map's iteration order.
     */
    public byte[] doPostTRS(String url, Map<String,String> parameters, String charset, String certType) 
    throws ClientProtocolException, IOException
    {
        HttpPost httpPost = null;
        try
        {            
                                 HttpClient httpClient = getHttpClient(certType);
                                 httpPost = new HttpPost(url);
                                 request = httpPost;
                     if (parameters != null)
                     {
                                     Set<String> keys = parameters.keySet();
                                     List<NameValuePair> params = new ArrayList<NameValuePair>();
                                     for(String key : keys) 
                                     {
                                            String value = parameters.get(key);
                                            params.add(new BasicNameValuePair(key, value));
                                     }
        
                                     UrlEncodedFormEntity reqentity = new UrlEncodedFormEntity(params, charset);
                                     httpPost.setEntity(reqentity);
                     }
        
            HttpResponse response = httpClient.execute(httpPost);
            return parseHttpResponse(response);
        }
        finally
        {
            if(null != httpPost && !httpPost.isAborted())
            {
               httpPost.abort();
            }
        }
    }
    
    /**
     * Uploads one file plus string fields as multipart form data. The file path, field name and
     * content type come from requestBean, which also adds and saves cookies. Returns null without
     * any network call when requestBean is null.
     */
    public byte[] doPostFilePool(
            String url, 
            HashMap<String, String> paramsMap, 
            String certType, 
            RequestBean requestBean) 
    throws ClientProtocolException, IOException, InterruptedException
    {
        byte[] retData = null; 
    if(requestBean != null)
    {
        HttpPost httpPost = null;
        try
            {            
                HttpClient httpClient = getHttpClient(certType);
                httpPost = new HttpPost(url);
                addFileHeaders(httpPost);
                requestBean.addCookies(httpPost);
                request = httpPost;
                String filePath = requestBean.getFilePath();
                String fileKey = requestBean.getFileKey();
                String fileType = requestBean.getContentType();
                File imgFile = new File(filePath);
                // If the file is missing or paramsMap is null or empty, initBody returns no parts,
                // so the request carries an empty multipart body.
                Part[] parts = initBody(imgFile, fileKey, fileType, paramsMap);
                httpPost.setEntity(new MultipartEntity(parts));
                HttpResponse httpResponse = httpClient.execute(httpPost);
                requestBean.saveCookies(httpResponse);
                retData = parseHttpResponse(httpResponse);
            }
            finally
            {
                  if(null != httpPost && !httpPost.isAborted())
                  {
                     httpPost.abort();
                  }
            }
        }
        return retData;
    }
    
    /**
     * Builds one UTF-8 string part per map entry and puts the file part last. For example, two
     * entries give an array of three: indexes 0 and 1 hold the strings and index 2 holds the file.
     * Without a real file, or with no parameters, it returns an empty array, so a file is never
     * sent without fields.
     */
    protected Part[] initBody(File imgFile, String fileKey,
            String fileType, HashMap<String, String> paramsMap) 
    throws FileNotFoundException 
    {
        int size = 0;
        Part[] parts;
        if (imgFile == null || !imgFile.isFile()
                || paramsMap == null || paramsMap.isEmpty()) 
        {
            parts = new Part[0];
        } else 
        {
            Set<Map.Entry<String, String>> set = paramsMap.entrySet();
            size = set.size();
            parts = new Part[size + 1];
            int i = 0;
            for (Map.Entry<String, String> entry : set) 
            {
                parts[i] = new StringPart(entry.getKey(), entry.getValue(), "utf-8");
                i++;
            }
            parts[size] = new FilePart(fileKey, imgFile, fileType, "utf-8");
        }
        return parts;
    }
    
    /**
     * Overridable hook; each call asks the factory for a client matching certType.
     */
    protected HttpClient getHttpClient(String certType)
    {
        return HttpClientFactory.createHttpClient(certType);
    }
    
    /**
     * Used by doPostGZipPool; UploadHTTPSUtil overrides it, so its uploads get different headers
     * from the same call.
     */
    protected void addHeaders(HttpRequest httppost)
    {        
        httppost.addHeader("Content-Type","text/json");
        httppost.addHeader("Content-Encoding", "gzip");
    }
    
    /**
     * setHeader replaces any existing value, so calling this twice on one request does not
     * duplicate headers.
     */
    protected void addFileHeaders(HttpRequest httppost)
    {
        httppost.setHeader("Connection", "Keep-Alive");
        httppost.setHeader("Charset", "utf-8");
        httppost.setHeader("Cache-Control", "no-cache");
        httppost.setHeader("Accept-Encoding", "gzip");
        httppost.setHeader("Accept", "*/*");
    }
    
    /**
     * Reads the whole entity into memory in 1024-byte chunks and returns null when the response
     * has no entity. Read errors are logged and swallowed, so the caller gets whatever bytes
     * arrived before the failure, possibly an empty array.
     */
    protected byte[] parseHttpResponse(HttpResponse response)
    {
        byte[] ret = null;
        HttpEntity entity = response.getEntity();
        if(entity == null)
        {
            LogUtil.warn("parseHttpResponse entity = null.", false);
        }
        else
        {
                    ByteArrayBuilder msg = new ByteArrayBuilder();
                    BufferedInputStream bis = null;
                      try 
                      {
                          Header contentHeader = entity.getContentEncoding();             
                          String contentEncoding = null;
                          if (contentHeader != null) 
                          {
                            contentEncoding = contentHeader.getValue();
                          }
                          // Only the entity's declared Content-Encoding is checked: gzip or z
                          // wraps the stream in a GZIPInputStream, and anything else is read as
                          // is. The GZIPInputStream constructor reads the gzip header, so a body
                          // that is not actually gzip fails here with an IOException.
                          if ("gzip".equals(contentEncoding) || "z".equals(contentEncoding))
                          {
                            bis = new BufferedInputStream(new GZIPInputStream(entity.getContent()));
                          }
                          else
                          {
                            bis = new BufferedInputStream(entity.getContent());
                          }
                          byte[] data = new byte[1024];
                          int len = -1;
                          while ((len = bis.read(data)) != -1 ) 
                          {
                               // Passing len copies only the bytes this read filled, not the whole
                               // 1024-byte buffer.
                               msg.append(data, len);
                            }              
                      }
                      catch(IllegalStateException ise)
                      {
                         LogUtil.error("parseHttpResponse error:" + ise.getMessage(), false);
                      }
                      catch(IOException ioe)
                      {
                         LogUtil.error("parseHttpResponse error:" + ioe.getMessage(), false);
                      }
                      catch(Exception e)
                      {
                         LogUtil.error("parseHttpResponse error:" + e.getMessage(), false);
                      }
                      finally
                      {
                          // Closing the buffered stream also closes the gzip wrapper and the
                          // entity's content stream beneath it.
                          if(bis != null)
                          {
                              try 
                              {
                                  bis.close();
                              } 
                              catch (IOException e) 
                              {
                                  LogUtil.error("parseHttpResponse error:" + e.getMessage(), true);
                              }
                          }
                      }
                      // Runs after both success and logged errors, so a partial buffer still
                      // becomes the result.
                      ret = msg.toByteArray();
        }
        return ret;
    }

    /**
     * Cancels the POST last stored in request, and can be called from another thread. Does nothing
     * if no request was stored or it is already aborted.
     */
    public void abort() 
    {
        if(request!=null&&!request.isAborted()){
            request.abort();
        }
    }

	/**
	 * addCookies runs on the request before it is sent, and saveCookies runs on the response right
	 * after execution and before the body is read.
	 */
	public static interface CookiesListener 
	{
		   void addCookies(HttpPost httpPost);

		   void saveCookies(HttpResponse response);
	 }

}
