/*
 * Two hashing helpers. One turns bytes into an MD5 digest written as lower-case hex. The other
 * derives a salted PBKDF2 hash of a password and packs the salt and hash into one Base64 string.
 * Both rethrow a missing algorithm as IllegalStateException.
 */
package com.veltalor.jw.util;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class EncodeUtils {

    /** MD5, 32 lower-case hex digits */
    public static String md5Hex(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // Each digest byte gives two hex digits, high nibble first, so 0xA5 becomes "a5";
                // masking with 0xf drops the sign extension of negative bytes.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A password kept on the device: salted PBKDF2, as Base64 salt:hash, so it can't be read back */
    public static String passwordHash(String password) {
        try {
            byte[] salt = new byte[16];
            // A fresh random salt on every call makes the same password hash differently each
            // time, so a later check needs the stored salt.
            new SecureRandom().nextBytes(salt);
            // The key spec asks for 10000 iterations and 256 bits of output, so the hash is 32
            // bytes.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64Utils.encode(salt) + ":" + Base64Utils.encode(hash);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
