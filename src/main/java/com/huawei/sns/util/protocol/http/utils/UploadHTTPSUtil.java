/*
 * Uploads a file as multipart data like the base class, and also reports progress and completion
 * to an ISNSHttpListener. Progress comes from an SNSMultipartEntity whose per-write callbacks are
 * forwarded together with the precomputed content length. A cancel flag is checked before the
 * request is built and again before it is sent, and either check throws InterruptedException.
 */
package com.huawei.sns.util.protocol.http.utils;

import com.android.internal.http.multipart.Part;
import com.huawei.sns.util.log.LogUtil;
import com.huawei.sns.util.protocol.snsKit.bean.RequestBean;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;

public class UploadHTTPSUtil extends HTTPUtil {
	ISNSHttpListener listener;
	/**
	 * Once set, the flag stays true until setCanceled(false), so later uploads on this instance
	 * are refused as well.
	 */
	boolean isCanceled = false;

	public boolean isCanceled() {
		return isCanceled;
	}

	public void setCanceled(boolean isCanceled) {
		this.isCanceled = isCanceled;
	}

	public void setSNSHttpListener(ISNSHttpListener listener) {
		this.listener = listener;
	}

	/**
	 * Logs and returns null when requestBean is null. Headers come from this class's addHeaders
	 * override, so no gzip content encoding is declared. onCompleted fires only after the body has
	 * been parsed, and exceptions propagate without any listener callback.
	 */
	public byte[] doPostFilePool(String appid, String url,
			HashMap<String, String> paramsMap, String certType,
			RequestBean requestBean) throws ConnectException,
			SocketTimeoutException, ConnectTimeoutException,
			ClientProtocolException, IOException, IllegalAccessException,
			IllegalArgumentException, InterruptedException {
		byte[] retData = null;
		if (requestBean == null) {
			LogUtil.error("param requestBean is null.", false);
		} else {
			HttpPost httpPost = null;
			try {
				if (isCanceled) {
					throw new InterruptedException();
				} else {
					HttpClient httpClient = getHttpClient(certType);
					httpPost = new HttpPost(url);
					addHeaders(httpPost);
					requestBean.addCookies(httpPost);
					String filePath = requestBean.getFilePath();
					String fileKey = requestBean.getFileKey();
					String fileType = requestBean.getContentType();
					request = httpPost;
					File imgFile = new File(filePath);
					Part[] parts = initBody(imgFile, fileKey, fileType,
							paramsMap);
					SNSMultipartEntity multipartEntity = new SNSMultipartEntity(
							parts);
					// Computed once before sending, so every progress report pairs the running
					// count with the same total, for example 512 of 2048 bytes.
					final long contentLength = multipartEntity
							.getContentLength();

					multipartEntity
							.setListener(new SNSMultipartEntity.UploadProgressListener() {
								@Override
								public void transferred(long num) {
									if (listener != null) {
										listener.onProgressChanged(num,
												contentLength);
									}
									if (isCanceled) {
										try {
											throw new InterruptedException();
										} catch (InterruptedException ie) {
										}
									}
								}
							});
					// The second check catches a cancel that arrived while the body was being
					// built, before any bytes go out.
					if (isCanceled) {
						throw new InterruptedException();
					} else {
						httpPost.setEntity(multipartEntity);
						HttpResponse httpResponse = httpClient
								.execute(httpPost);
						requestBean.saveCookies(httpResponse);
						retData = parseHttpResponse(httpResponse);
						if (listener != null)
							listener.onCompleted();
					}
				}
			} finally {
				if (null != httpPost && !httpPost.isAborted()) {
					httpPost.abort();
				}
			}
		}
		return retData;
	}

	/**
	 * Replaces the base JSON and gzip headers with the same set the base class uses for file
	 * posts; the content type comes from the multipart entity instead.
	 */
	@Override
	protected void addHeaders(HttpRequest httppost) {
		httppost.setHeader("Connection", "Keep-Alive");
		httppost.setHeader("Charset", "utf-8");
		httppost.setHeader("Cache-Control", "no-cache");
		httppost.setHeader("Accept-Encoding", "gzip");
		httppost.setHeader("Accept", "*/*");
	}
}
