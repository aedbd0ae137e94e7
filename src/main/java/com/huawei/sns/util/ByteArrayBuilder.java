/*
 * Accumulates chunks read from a stream into one growing in-memory buffer; append copies the first
 * length bytes of each chunk and skips null buffers and non-positive lengths.
 */
package com.huawei.sns.util;

import java.io.ByteArrayOutputStream;

/**
 * Collects the chunks read from a stream into one array.
 */
public class ByteArrayBuilder {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public ByteArrayBuilder append(byte[] buffer, int length) {
        if (buffer != null && length > 0) {
            out.write(buffer, 0, length);
        }
        return this;
    }

    public int length() {
        return out.size();
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
