/*
 * Stand-in for com.android.internal.http.multipart.FilePart (hidden Android class, not in
 * android-all): a file of a multipart body, handed to httpmime's FileBody.
 */
package com.android.internal.http.multipart;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.Charset;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;

public class FilePart extends Part {
    private final FileBody body;

    /**
     * A null charset leaves this part's content type with no charset here, whereas the platform
     * class falls back to ISO-8859-1.
     */
    public FilePart(String name, File file, String contentType, String charset) throws FileNotFoundException {
        super(name);
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        String type = contentType == null ? "application/octet-stream" : contentType;
        ContentType ct = charset == null ? ContentType.create(type) : ContentType.create(type, Charset.forName(charset));
        body = new FileBody(file, ct, file.getName());
    }

    @Override
    ContentBody body() {
        return body;
    }
}
