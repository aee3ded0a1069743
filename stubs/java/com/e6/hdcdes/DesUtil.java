/* Replaces the backend's DES text cipher (com.e6.hdcdes, not served by any registry): DES/CBC/PKCS5Padding
 * through javax.crypto, Base64 text, with a key of this project's own (the original key is not known). The
 * server stand-in encrypts its *ASCII replies with it. A text that does not decrypt (not Base64, or made with
 * another key) is given back unchanged. */
package com.e6.hdcdes;

import java.nio.charset.Charset;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DesUtil {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final byte[] KEY = "TtsL#d6k".getBytes(UTF_8);

    private DesUtil() {
    }

    public static String encrypt(String text) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("DES encryption failed", e);
        }
    }

    public static String decrypt(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text.trim()));
            return new String(plain, UTF_8);
        } catch (Exception e) {
            return text;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "DES"), new IvParameterSpec(KEY));
        return cipher;
    }
}
