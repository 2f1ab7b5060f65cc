/*
 * Groups brands under an index letter taken from the pinyin of the first character of their name.
 * The outer class works out the letter, and the inner Index keeps each section in a map keyed by
 * letter. Index also keeps a list of letters in first-seen order, and a letter's position in that
 * list is its section number until sortSections reorders it. Every section and item lookup goes
 * through that list, so its order is the display order.
 */
package com.veltalor.jw.util;

import com.veltalor.jw.home.model.Brand;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Brands grouped into sections by the first letter of their pinyin (A-Z, anything else "#").
 */
public class SectionCache {

    private final Index index = new Index();

    public Index getIndex() {
        return index;
    }

    /** 名称的索引字母：首字拼音的首字母，大写 */
    public String getSectionTitle(String name) {
        if (name == null || name.length() == 0) {
            return "#";
        }
        char c = name.charAt(0);
        // This is null for a character with no pinyin, so Latin letters and digits fall through
        // and are upper-cased as they are.
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyin != null && pinyin.length > 0 && pinyin[0].length() > 0) {
            c = pinyin[0].charAt(0);
        }
        c = Character.toUpperCase(c);
        // Anything outside A-Z after upper-casing, such as the digit '3', goes under "#".
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    public class Index {
        private final List<String> letters = new ArrayList<>();
        private final Map<String, List<Brand>> sections = new HashMap<>();

        public void add(Brand brand) {
            String letter = getSectionTitle(brand.getBrandName());
            List<Brand> section = sections.get(letter);
            if (section == null) {
                section = new ArrayList<>();
                sections.put(letter, section);
                // A letter is listed only once, when its section is created, so the list and the
                // map keys stay in step.
                letters.add(letter);
            }
            section.add(brand);
        }

        public void sortSections(Comparator comparator) {
            // Only the order of sections changes; brands inside a section keep their insertion
            // order.
            Collections.sort(letters, comparator);
        }

        public int getSectionCount() {
            return letters.size();
        }

        public List<Brand> getSection(int section) {
            // A section number outside 0 to count-1 throws IndexOutOfBoundsException from the
            // list.
            return sections.get(letters.get(section));
        }

        public Object getItem(int section, int position) {
            return getSection(section).get(position);
        }

        /** Section number of a letter, -1 if no brand has it. */
        public int positionOf(String letter) {
            return letters.indexOf(letter);
        }
    }
}
