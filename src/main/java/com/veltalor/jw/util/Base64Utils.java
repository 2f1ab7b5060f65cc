package com.veltalor.jw.util;

import java.util.Base64;

/**
 * Base64 of the request cipher (DesCipher): standard alphabet, padded, no line breaks.
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String str) {
        // The MIME decoder accepts line breaks and skips characters outside the alphabet.
        return Base64.getMimeDecoder().decode(str);
    }
}
