/*
 * Stand-in for com.android.internal.http.multipart.MultipartEntity (hidden Android class, not in
 * android-all): a multipart/form-data request entity made of Parts. The body is built and written
 * by Apache httpmime's MultipartEntityBuilder.
 */
package com.android.internal.http.multipart;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.params.HttpParams;

public class MultipartEntity extends AbstractHttpEntity {
    private final HttpEntity entity;

    public MultipartEntity(Part[] parts) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create().setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
        for (Part part : parts) {
            builder.addPart(part.getName(), part.body());
        }
        entity = builder.build();
        Header type = entity.getContentType();
        setContentType(type);
    }

    /**
     * The params are ignored here, unlike the platform class, which can take the multipart
     * boundary from them; httpmime always picks its own boundary in this stub.
     */
    public MultipartEntity(Part[] parts, HttpParams params) {
        this(parts);
    }

    @Override
    public boolean isRepeatable() {
        return entity.isRepeatable();
    }

    @Override
    public long getContentLength() {
        return entity.getContentLength();
    }

    @Override
    public InputStream getContent() throws IOException {
        return entity.getContent();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        entity.writeTo(out);
    }

    @Override
    public boolean isStreaming() {
        return false;
    }
}
