/*
 * Reads the whole stream into memory in 1024-byte chunks, then Base64-decodes the collected bytes
 * with the DEFAULT flags. The stream is left open, so the caller still owns it and must close it.
 */
package com.beldalin.ttsldriver.util.skin;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base64 解码（com.android.codec.TextEncoder 编码的逆过程）
 */
public class StreamDecoder {

    public byte[] decode(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return Base64.decode(out.toByteArray(), Base64.DEFAULT);
    }
}
