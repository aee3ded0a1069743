package com.beldalin.ttsldriver.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import com.beldalin.ttsldriver.util.skin.StreamDecoder;

/**
 * Input chars map one-to-one to bytes through ISO-8859-1, pass through StreamDecoder, and are then
 * gunzipped and read as UTF-8.
 */
public class GzipStringUtils {


    /**
     * 解压指定字符串。
     */
    public static String decompress(String binaryStr) throws IOException {
        // Null or empty input is returned unchanged, without decoding.
        if (binaryStr == null || binaryStr.length() == 0) {
            return binaryStr;
        }
        // Create an output stream.
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // Create an input stream.
        ByteArrayInputStream in = new ByteArrayInputStream(binaryStr.getBytes("8859_1"));

        // Decode the input before decompressing it.
        StreamDecoder decoder = new StreamDecoder();

        // Create a GZIP decompression stream.
        GZIPInputStream zIn = new GZIPInputStream(new ByteArrayInputStream(decoder.decode(in)));

        // Create a buffer.
        byte[] buffer = new byte[256];

        // Decompress data.
        while (true) {
            // read returns -1 only at the end of the gzip stream.
            int bytesRead = zIn.read(buffer);
            if (bytesRead < 0) {
                break;
            }
            out.write(buffer, 0, bytesRead);
        }
        // The output is decoded as UTF-8, unlike the ISO-8859-1 used to turn the input into bytes.
        binaryStr = out.toString("UTF-8");
        return binaryStr;
    }
}
