/*
 * Stand-in for com.android.internal.http.multipart.Part, a hidden class of the Android platform
 * that android-all does not hold. One part of a multipart/form-data body; the work is handed to
 * Apache httpmime's ContentBody.
 */
package com.android.internal.http.multipart;

import org.apache.http.entity.mime.content.ContentBody;

public abstract class Part {
    private final String name;

    protected Part(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The httpmime body that carries this part. */
    abstract ContentBody body();
}
