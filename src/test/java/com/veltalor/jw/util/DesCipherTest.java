/*
 * Pins DesCipher to fixed ciphertexts in both directions, and checks that a text with spaces, a
 * plus and a long tail encrypts without '+' and decrypts back unchanged.
 */
package com.veltalor.jw.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DesCipherTest {

    @Test
    public void encryptsRequestParamsAsTheBackendReadsThem() throws Exception {
        assertEquals("2hsf7GrzZti7fkrpdp0UWj4roXo86q4/blUldq6mxiY=", DesCipher.encrypt("{\"userId\":1,\"currPage\":1}"));
        assertEquals("{\"goodsId\":1,\"uid\":0}", DesCipher.decrypt("8kUBPqSITL52wcUT5v8sjHrSHMQ/55xN"));
    }

    @Test
    public void escapesPlusAndSpaceThatAFormBodyWouldLose() throws Exception {
        String text = "价格 a+b ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~";
        String sent = DesCipher.encrypt(text);
        // A '+' in a form body would read back as a space.
        assertEquals(-1, sent.indexOf('+'));
        assertEquals(text, DesCipher.decrypt(sent));
    }
}
