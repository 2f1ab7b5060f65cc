/*
 * Comparator for Strings: compare casts both arguments, throwing ClassCastException for any other
 * type, and hands them to compareStrings, which takes its readings from pinyin4j.
 */
package com.veltalor.jw.util.pinyin;

import java.util.Comparator;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Orders strings character by character using the first Hanyu Pinyin reading of each character.
 */
public class StringPinyinComparator implements Comparator {

    private String firstPinyin(char c) {

        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);

        if (pinyin == null)
            return null;

        return pinyin[0];

    }

    public int compareStrings(String lhs, String rhs) {
        for (int i = 0; i < lhs.length() && i < rhs.length(); i++) {

            char l = lhs.charAt(i);
            char r = rhs.charAt(i);
            if (Character.isSupplementaryCodePoint(l) || Character.isSupplementaryCodePoint(r)) {
                i++;
            }
            if (l == r) {
                continue;
            }

            if (Character.isSupplementaryCodePoint(l) || Character.isSupplementaryCodePoint(r)) {
                return l - r;
            }

            String lp = firstPinyin(l);
            String rp = firstPinyin(r);

            // A null reading means pinyin4j has no reading for that character, as with Latin
            // letters, so raw char codes decide the order.
            if (lp == null || rp == null)
                return l - r;

            // Equal readings, as with homophones, do not decide the order; the loop moves on to
            // the next character.
            if (!lp.equals(rp)) {
                return lp.compareTo(rp);
            }

        }

        // When all shared positions tie, the shorter string sorts first: "ab" against "abc" gives
        // -1, and equal strings give 0.
        return lhs.length() - rhs.length();
    }

    @Override
    public int compare(Object o1, Object o2) {

        String a = (String) o1;
        String b = (String) o2;


        return compareStrings(a, b);
    }


}
