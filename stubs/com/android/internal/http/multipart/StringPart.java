/*
 * Stand-in for com.android.internal.http.multipart.StringPart (hidden Android class, not in
 * android-all): a text field of a multipart body, handed to httpmime's StringBody.
 */
package com.android.internal.http.multipart;

import java.nio.charset.Charset;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;

public class StringPart extends Part {
    private final StringBody body;

    public StringPart(String name, String value, String charset) {
        super(name);
        body = new StringBody(value, ContentType.create("text/plain", Charset.forName(charset)));
    }

    public StringPart(String name, String value) {
        this(name, value, "US-ASCII");
    }

    @Override
    ContentBody body() {
        return body;
    }
}
