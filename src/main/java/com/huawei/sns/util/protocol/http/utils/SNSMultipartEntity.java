/*
 * Multipart entity that reports upload progress. writeTo wraps the output stream in a counting
 * filter, which passes each write through and then gives the optional listener the running total
 * of bytes written.
 */
package com.huawei.sns.util.protocol.http.utils;

import com.android.internal.http.multipart.MultipartEntity;
import com.android.internal.http.multipart.Part;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.params.HttpParams;

public class SNSMultipartEntity extends MultipartEntity
{
    // Reports the running count of written bytes to the entity's listener.
    class CountingOutputStream extends FilterOutputStream 
    {
           /**
            * Cumulative over every write through this wrapper; each writeTo call on a fresh stream
            * gets a new wrapper starting from zero.
            */
           private long transferred = 0;
    
           public CountingOutputStream(final OutputStream out) 
           {
                  super(out);
           }
    
           /**
            * Overridden because FilterOutputStream's default would split array writes into
            * single-byte calls. The count is raised only after the underlying write returns, so
            * the total covers accepted bytes.
            */
           @Override
           public void write(byte[] b, int off, int len) throws IOException 
           {
                  out.write(b, off, len);
                  this.transferred += len;
                  if(SNSMultipartEntity.this.listener != null)
                  {
                      SNSMultipartEntity.this.listener.transferred(this.transferred);
                  }
           }
    
           @Override
           public void write(int b) throws IOException 
           {
                  out.write(b);
                  this.transferred++;
                  if(SNSMultipartEntity.this.listener != null)
                  {
                      SNSMultipartEntity.this.listener.transferred(this.transferred);
                  }
           }
    }

    public interface UploadProgressListener 
    {
           public void transferred(long num);
    }

    UploadProgressListener listener;
    
    public void setListener(UploadProgressListener listener) 
    {
           this.listener = listener;
    }

   public SNSMultipartEntity(final Part[] parts) 
   {
          super(parts);
   }
   
   public SNSMultipartEntity(Part[] parts, HttpParams params) 
   {
          super(parts, params);
   }
    
   @Override
    public void writeTo(final OutputStream outstream) throws IOException 
    {
           // A stream that is already counting is reused rather than wrapped again, so its bytes
           // are not counted twice.
           super.writeTo(outstream instanceof CountingOutputStream
                      ? (CountingOutputStream) outstream 
                      : new CountingOutputStream(outstream));
    }
}
