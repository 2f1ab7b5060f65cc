/*
 * Converts text to an escaped, encoded Triple DES ciphertext and back, using CBC mode, PKCS5
 * padding and one built-in key and IV that both directions share. encrypt passes the UTF-8 bytes
 * through the cipher, then Base64Utils.encode, then escapeSpecialChars. decrypt undoes those steps
 * in reverse order, so it expects text produced by encrypt. Each encrypt or decrypt call builds
 * its own key and Cipher.
 */
package com.veltalor.jw.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {

    public static String encrypt(String input)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        if (input == null) {
            return null;
        }

        // DESedeKeySpec reads only the first 24 bytes of the key array and throws
        // InvalidKeyException if it has fewer. The IV must be exactly 8 bytes, the DES block size.
        String key = "PLACEHOLDER_DESEDE_KEY_24BYTES";
        String iv = "PLACEHLD";

        DESedeKeySpec keySpec = new DESedeKeySpec(key.getBytes());
        SecretKey skey = SecretKeyFactory.getInstance("desede").generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");

        cipher.init(Cipher.ENCRYPT_MODE, skey, new IvParameterSpec(iv.getBytes()));
        // PKCS5 padding always adds 1 to 8 bytes, so 5 input bytes give 8 bytes of ciphertext and
        // 8 input bytes give 16.
        byte[] encryptData = cipher.doFinal(input.getBytes("utf-8"));

        return escapeSpecialChars(Base64Utils.encode(encryptData));
    }


    public static String decrypt(String input)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        String key = "PLACEHOLDER_DESEDE_KEY_24BYTES";
        String iv = "PLACEHLD";

        DESedeKeySpec keySpec = new DESedeKeySpec(key.getBytes());
        SecretKey skey = SecretKeyFactory.getInstance("desede").generateSecret(keySpec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");

        cipher.init(Cipher.DECRYPT_MODE, skey, new IvParameterSpec(iv.getBytes()));
        byte[] encryptData = cipher.doFinal(Base64Utils.decode(unescapeSpecialChars(input)));

        // The decrypted plaintext is also unescaped, so any -XX- or -X- inside it comes back as +
        // or a space.
        return unescapeSpecialChars(new String(encryptData, "utf-8"));
    }


    public static String escapeSpecialChars(String str) {
        String temp = str.replaceAll("[+]", "-XX-");
        return temp.replaceAll(" ", "-X-");
    }


    public static String unescapeSpecialChars(String str) {
        String temp = str.replaceAll("-XX-", "+");
        return temp.replaceAll("-X-", " ");
    }
}
