package com.veltalor.jw.util;

import java.io.UnsupportedEncodingException;

public class SignUtils {

    /** WeChat Pay MD5 sign of the "k=v&...&key=" text in the given charset (lower-case hex). */
    public static String sign(String text, String charset) {
        try {
            return EncodeUtils.md5Hex(text.getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name is rethrown unchecked, so callers need no try block.
            throw new IllegalArgumentException(e);
        }
    }
}
