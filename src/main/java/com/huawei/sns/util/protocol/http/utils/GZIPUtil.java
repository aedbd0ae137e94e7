/*
 * Gzip-compresses a byte array in memory and decompresses gzip data from a byte array or a stream.
 * Both directions log IOExceptions instead of throwing them, returning whatever bytes were
 * produced. The byte-array form of gunzipData wraps its input in a ByteArrayInputStream and
 * delegates to the stream form.
 */
package com.huawei.sns.util.protocol.http.utils;

import com.huawei.sns.util.ByteArrayBuilder;
import com.huawei.sns.util.log.LogUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZIPUtil{
	
	public static byte[] gzipData(byte[] data)
	{
		// Stays null only for null input; an empty array still yields a gzip header and trailer.
		byte[] ret = null;
        ByteArrayOutputStream baos = null;
        DataOutputStream zOut = null;
        if(data!=null){
        	try {
        		baos = new ByteArrayOutputStream();
				// The data length is used as the buffer size; empty input uses the default size,
				// since GZIPOutputStream rejects size 0 with IllegalArgumentException.
				zOut = new DataOutputStream(data.length > 0 ? new GZIPOutputStream(baos, data.length) : new GZIPOutputStream(baos));
	            zOut.write(data,  0, data.length);
	            zOut.flush();
			} catch (IOException e) {
				LogUtil.error("gzip error!"+e.getMessage(), true);
			}finally{
				if (zOut != null)
				{
					try {
						zOut.close();
					} catch (IOException e) {
						LogUtil.error("gzip error!"+e.getMessage(), true);
					}
				}
			}
			// Read only after the close in finally, because closing the gzip stream is what writes
			// the trailer; after flush alone the output would be incomplete.
			if(baos != null){
				ret = baos.toByteArray();
			}
        }
		
		return ret;
	}
	
	
	public static byte[] gunzipData(byte[] data){
		// A null array makes the ByteArrayInputStream constructor throw NullPointerException
		// before any decoding.
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		return gunzipData(bais);
	}
	
	
	/**
	 * The caller's stream is closed along with the wrapper once the gzip header has been read. A
	 * read error mid-way returns only the bytes decoded before it.
	 */
	public static byte[] gunzipData(InputStream inputStream){
		
		ByteArrayBuilder builder = new ByteArrayBuilder();
		
		BufferedInputStream out = null;
    	try
		{
			out = new BufferedInputStream(new GZIPInputStream(inputStream));
			byte[] buffer = new byte[1024];
			int bytesRead = 0;
			while ((bytesRead = out.read(buffer)) != -1) {
				builder.append(buffer, bytesRead);
			}
		}
		catch (IOException e)
		{
			LogUtil.error("gunzip error!"+e.getMessage(), true);
		}
		finally{
			if(out!=null){
				try {
					out.close();
				} catch (IOException e) {
					LogUtil.error("gunzip error!"+e.getMessage(), true);
				}
			}
		}
    	// Returns the builder's contents even after a failure, so callers cannot tell a truncated
    	// result from a complete one.
    	return builder.toByteArray();
	}
}
