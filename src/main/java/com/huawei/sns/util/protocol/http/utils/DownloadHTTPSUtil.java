/*
 * Posts a request body to a URL and handles the response in one of two ways. A JSON-typed response
 * is read as an error message and passed to the listener. Anything else is streamed into a
 * temporary file, checked against the declared length, renamed to the request path, decoded into a
 * bitmap and stored. Progress lives in a counter that persists across calls: 10 points once the
 * response arrives, up to 70 during the copy, then 5 after the rename and 5 after decoding.
 * setCanceled is polled at several points and aborts with InterruptedException.
 */
package com.huawei.sns.util.protocol.http.utils;

import android.graphics.Bitmap;

import com.huawei.sns.logic.media.download.BitmapDecoder;
import com.huawei.sns.logic.media.download.BitmapStore;
import com.huawei.sns.logic.media.download.DownloadListener;
import com.huawei.sns.logic.media.download.MediaRequest;
import com.huawei.sns.util.ByteArrayBuilder;
import com.huawei.sns.util.FileUtil;
import com.huawei.sns.util.log.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.protocol.HTTP;

public class DownloadHTTPSUtil extends HTTPUtil{
    
    
    /**
     * Used both as the read chunk size and as the output stream's buffer size.
     */
    private static final int IO_BUFFER_SIZE = 1024;
    
    /**
     * The copy loop splits the content length into this many slices and reports progress once each
     * time another slice is passed.
     */
    private static final int INTERVAL_TIMES = 8;
    
    //下载阶段占的进度
    private static final int INTERVAL_PERCENT = 70;
    
    
    private DownloadListener listener;          
    
    /**
     * Polled before sending, after the response arrives, before the copy and after every chunk.
     */
    private boolean isCanceled;
    
    /**
     * Never reset by doPostDownloadMedia, so a reused instance starts from whatever total the
     * previous download or addProgress left here.
     */
    private int currentProgress ;
    
    public DownloadHTTPSUtil(){
        super();
        
        listener = null;
        isCanceled = false;
        currentProgress = 0;
        
    }
    
    
    /**
     * Adds to the shared total with no bounds check; the download's own increments build on it.
     */
    public void addProgress(int add){
        currentProgress += add;
    }
    
    public int getCurrentProgress(){
        return currentProgress;
    }
    public boolean isCanceled() {
        return isCanceled;
    }

    public void setCanceled(boolean isCanceled) {
        this.isCanceled = isCanceled;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Server-side failures (JSON reply, too little space, length mismatch, rename failure) end
     * with listener.onError and a normal return. I/O and protocol failures, and cancellation,
     * surface as thrown exceptions.
     */
    public void doPostDownloadMedia(MediaRequest request,String clientName)
            throws ConnectException, SocketTimeoutException, ConnectTimeoutException, ClientProtocolException,
            IOException, IllegalAccessException, IllegalArgumentException, InterruptedException
    {
        HttpPost oriRequest = null;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        HttpEntity httpEntity = null;
        
        String url = request.getUrl();
        try
        {
            // Checking here means a task cancelled before it starts never opens a connection.
            if (isCanceled)
            {
                throw new InterruptedException();
            }
        	HttpClient httpClient = getHttpClient(clientName);
            oriRequest = new HttpPost(url);

            this.addHeaders(oriRequest);

            String str = request.getBody().genBody();
            // The body is encoded as UTF-8 explicitly rather than relying on the platform default.
            byte[] arrayBody = str.getBytes(Charset.forName("UTF-8"));
            oriRequest.setEntity(new ByteArrayEntity(arrayBody));             //以字节数组设置请求体
            
            HttpResponse oriRes = httpClient.execute(oriRequest);             //执行请求
            
            httpEntity = oriRes.getEntity();                                //获取响应实体

            // Empty when the header is missing or has more than one element, which sends the
            // response down the file branch.
            String contentType = getContentType(oriRes);
            
            if(listener != null){
                // Progress is only counted while a listener is set; without one the counter stays
                // unchanged throughout.
                currentProgress += 10;
                listener.onProgress(currentProgress);
            }
            
            if(isCanceled)
            {
                throw new InterruptedException();
            }
                //文本类型的数据
            if("application/json".equals(contentType) || "text/json".equals(contentType) || "json".equals(contentType)){
                // A JSON reply is treated as an error: the whole body is buffered, turned into
                // text and reported with code 3, and nothing is saved.
                ByteArrayBuilder builder = new ByteArrayBuilder();
                in = new BufferedInputStream(httpEntity.getContent());
                byte[] tempBuf = new byte[IO_BUFFER_SIZE];
                int downLen = 0;
                while ((downLen = in.read(tempBuf)) != -1)
                {
                    builder.append(tempBuf, downLen);
                }
                String errMsg = "DownloadHTTPSUtil unknow";

                byte[] errData = builder.toByteArray();
                
                if (null != errData)
                {
                    errMsg = new String(errData, Charset.defaultCharset());
                }
                
                LogUtil.error("downloadUrlToStream failed ="+errMsg,false);
                if(listener!=null)
               {
                    listener.onError(errMsg, 3);
               }
                
                return;
            }else{
                final String path = request.getPath();
                // The temporary name is formed by appending the current time and ".bak" to the
                // target path, so a partial download never occupies the final path.
                final String NAME_TMP = path + System.currentTimeMillis() + ".bak";
                File tmp = new File(NAME_TMP);
                int downLen = 0;
                // HttpEntity reports -1 when the length is unknown. The space check then passes,
                // but the later comparison with the downloaded length reports a mismatch.
                long contentLen = httpEntity.getContentLength();            //获取内容的长度
                long freeSpace = FileUtil.getFreeSpace(request.getSaveDir());
                
                //存储空间不足
                if(freeSpace<contentLen){
                    if(listener!=null){
                        listener.onError("doPostDownloadMedia not enough space contentLength["+contentLen+"] freeSpace["+freeSpace+"]", -1);
                    }
                    return;
                }

                in = new BufferedInputStream(httpEntity.getContent() );
                out = new BufferedOutputStream(new FileOutputStream(tmp), IO_BUFFER_SIZE);
                byte[] buf = new byte[IO_BUFFER_SIZE];

                int readCount = 0;
                // Deleting here removes the still-empty file that the FileOutputStream just
                // created.
                if(isCanceled)
                {
                    FileUtil.deleteFile(tmp);
                    throw new InterruptedException();
                }
                
                
                //用于进度刷新
                int invterTimesConut=1;
                // The snapshot lets the copy phase map onto a fixed 70-point range above whatever
                // was reached before.
                int startProgress = currentProgress;
                // Example: contentLen 8000 gives 1000, so callbacks fire once downLen reaches
                // 1000, 2000 and so on up to 8000.
                long invterLen = contentLen/INTERVAL_TIMES;         //进度更新时字节数
                while ((readCount = in.read(buf)) != -1)
                {
                    out.write(buf, 0, readCount);
                    downLen += readCount;
                    
                    //更新进度
                    if(listener != null){
                        
                        // Example: start 10, downLen 4000 of 8000 gives 4000*70/8000 = 35, so
                        // progress becomes 45. The value is recomputed on every chunk but reported
                        // only at slice boundaries.
                        currentProgress = (int)(downLen*INTERVAL_PERCENT/contentLen)+startProgress;
                        
                        //下载字节数过了一次刷新点
                        if(downLen >= invterTimesConut * invterLen ){
                            // Advances one slice per callback, so a single large read that crosses
                            // two boundaries triggers the second report on the next chunk.
                            invterTimesConut++;
                            listener.onProgress(currentProgress);
                        }
                    }
                    
                    //任务被取消
                    if(isCanceled)
                    {
                    	// The partial file is removed before throwing; the streams are still
                    	// closed by the finally block.
                    	FileUtil.deleteFile(tmp);
                        throw new InterruptedException();
                    }    
                }
                // Flushing pushes buffered bytes into the file before the length check and rename;
                // the stream itself is only closed in finally.
                out.flush();
                // A short or over-long body discards the file instead of leaving a truncated one
                // at the path.
                if (contentLen != downLen)
                {
                    LogUtil.error("downLength not equals contentLength", false);
                    FileUtil.deleteFile(tmp);
                    if(listener!=null){
                        listener.onError("downLength not equals contentLength", -1);
                    }
                    return;
                }
                // Only on a successful rename does the file appear at the final path. After a full
                // run from 0, progress ends at 10+70+5+5 = 90.
                if (tmp.renameTo(new File(path)))
                {
                    if(listener!=null){
                        currentProgress += 5;
                        listener.onProgress(currentProgress);
                    }
                    // Decoded with the request's width and height, then stored under the same path
                    // key.
                    Bitmap bitmap = BitmapDecoder.decode(path, request.getWidth(), request.getHeight());
                    if(listener!=null){
                        currentProgress += 5;
                        listener.onProgress(currentProgress);
                    }
                    BitmapStore.save(path,bitmap);
                    if(listener!=null){
                        listener.onComplete(path);
                    }
                }
                else
                {
                    // The temporary file is deleted after the listener hears of the failure.
                    LogUtil.error("doPostDownloadMedia file rename failed.", false);
                    if(listener!=null){
                        listener.onError("doPostDownloadMedia file rename failed.", -1);
                    }
                    FileUtil.deleteFile(tmp);
                    
                }
            }
        }
        finally
        {
            // Runs on every exit, including early returns and InterruptedException. It releases
            // the entity first, then closes both streams, then aborts the request unless it is
            // already aborted.
            if (httpEntity != null)
            {
                try 
                {
                	httpEntity.consumeContent();
                }
                catch(IOException e)
                {
                	LogUtil.error("consumeContent error!",e, false);
                }
            }
            if (out != null)
            {
                try {
                    out.close();
                } catch (IOException e)
                {
                    LogUtil.error("close out error!", e, false);
                }
            }
            if (in != null)
            {
                try {
                    in.close();
                } catch (IOException e)
                {
                    LogUtil.error("close in error!", e, false);
                }
            }
            if (oriRequest != null && !oriRequest.isAborted())
            {
                oriRequest.abort();
            }
        }
    }
    
    
    /**
     * The media type is taken only when the header parses into exactly one element. Parameters are
     * dropped, e.g. "application/json; charset=utf-8" yields "application/json"; otherwise the
     * result is "".
     */
    private String getContentType(HttpResponse oriRes){
        String contentType = "";
        
        Header contentTypeHead = oriRes.getFirstHeader(HTTP.CONTENT_TYPE);
        if(contentTypeHead != null){
            HeaderElement[] ele = contentTypeHead.getElements();
            if(ele.length==1){
                contentType = ele[0].getName();
            }
        }
        
        return contentType;
    }


    /**
     * 
     * 增加HTTP请求默认头，目前默认的请求头如下：
     * Connection:"Keep-Alive"
     * Charset: "utf-8"
     * Cache-Control: "no-cache"
     * Accept-Encoding: "gzip"
     * Accept:"&#42;&#47;&#42;"
     * 
     */
    @Override
    protected void addHeaders(HttpRequest oriRequest)
    {
        //默认HTTP头
        oriRequest.setHeader(HTTP.CONN_DIRECTIVE, HTTP.CONN_KEEP_ALIVE);
        oriRequest.setHeader("Charset","utf-8");
        
        oriRequest.setHeader("Cache-Control", "no-cache");
        oriRequest.setHeader("Accept-Encoding","gzip");
        
        //默认接收所有格式
        oriRequest.setHeader("Accept", "*/*");
    }
}
