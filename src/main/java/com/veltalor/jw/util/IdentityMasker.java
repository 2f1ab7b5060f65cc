/*
 * Masks an identity number so that only its first and last four characters stay readable.
 */
package com.veltalor.jw.util;

public class IdentityMasker {

    /** 身份证号只显示前4位和后4位，如 1101**********1234 */
    public static String mask(String idNum) {
        // Null, or eight characters or fewer, comes back unchanged because nothing would be left
        // to hide.
        if (idNum == null || idNum.length() <= 8) {
            return idNum;
        }
        StringBuilder sb = new StringBuilder(idNum.substring(0, 4));
        // Stars cover indexes 4 to length-5, so an 18-character number gets 10 stars.
        for (int i = 4; i < idNum.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idNum.substring(idNum.length() - 4)).toString();
    }
}
