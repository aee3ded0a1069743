/* Replaces the text encoder of the com.android.codec library (not served by any registry): Base64 of the
 * UTF-8 bytes, the encoding that util.skin.StreamDecoder (a Base64 decoder) undoes. */
package com.android.codec;

import java.nio.charset.Charset;
import java.util.Base64;

public class TextEncoder {

    public String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(Charset.forName("UTF-8")));
    }
}
