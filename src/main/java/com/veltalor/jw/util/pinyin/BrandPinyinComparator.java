/*
 * Sorts Brand objects by brand name, using Chinese pinyin order. compare casts both arguments to
 * Brand and delegates to compareByPinyin, which looks up the first pinyin4j reading of each
 * differing character.
 */
package com.veltalor.jw.util.pinyin;

import java.util.Comparator;

import net.sourceforge.pinyin4j.PinyinHelper;

import com.veltalor.jw.home.model.Brand;

public class BrandPinyinComparator implements Comparator {
    private String firstPinyin(char c) {

        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);

        if (pinyin == null)
            return null;

        return pinyin[0];

    }

    public int compareByPinyin(Brand m1, Brand m2) {
        for (int i = 0; i < m1.getBrandName().length() && i < m2.getBrandName().length(); i++) {

            char l = m1.getBrandName().charAt(i);
            char r = m2.getBrandName().charAt(i);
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

            // pinyin4j gives null for characters it has no reading for, such as Latin letters, so
            // those fall back to char code order. For example, 'A' (65) against an ideograph at or
            // above 0x4E00 is negative, which puts the Latin letter first.
            if (lp == null || rp == null)
                return l - r;

            if (!lp.equals(rp)) {
                return lp.compareTo(rp);
            }

        }

        // When all shared positions tie, the shorter name comes first: "ab" against "abc" returns
        // 2 - 3 = -1.
        return m1.getBrandName().length() - m2.getBrandName().length();
    }

    @Override
    public int compare(Object o1, Object o2) {
        Brand m1 = (Brand) o1;
        Brand m2 = (Brand) o2;

        return compareByPinyin(m1, m2);
    }
}
