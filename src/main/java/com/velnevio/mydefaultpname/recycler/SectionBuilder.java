/*
 * Turns a list of items into one SectionDecoration.SectionItem per item, in the same order, so
 * index i matches adapter position i. A KeyExtractor gives each item's section text. An item is
 * flagged as starting a section when its key differs from the previous item's.
 */
package com.velnevio.mydefaultpname.recycler;

import com.velnevio.mydefaultpname.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SectionBuilder<T> {
    private final List<T> items;
    private KeyExtractor<T> extractor;

    public SectionBuilder(List<T> items, KeyExtractor<T> extractor) {
        this.items = items;
        this.extractor = extractor;
    }

    public List<SectionDecoration.SectionItem> buildSections() {
        //TODO switch this to composition. do not use subclassing
        //TODO fix the sections builder to create headers when it changes sections not call the chars
        CharSequence prevSection = "";
        // Sized to the item count because exactly one entry is added per item.
        List<SectionDecoration.SectionItem> sections = new ArrayList<>(items.size());
        for (int i = 0, size = items.size(); i < size; i++) {
            T item = items.get(i);
            CharSequence currentSection = extractor.call(item);
            // Example: keys "A", "A", "B" give flags true, false, true.
            if (AppUtils.hasText(currentSection)) {
                sections.add(new SectionDecoration.SectionItem(currentSection,
                        !prevSection.equals(currentSection)));

                prevSection = currentSection;
            } else {
                // A blank key becomes an empty-text item. Its flag compares the previous key with
                // the raw extracted value, and prevSection is reset so the next key is compared
                // against the empty text.
                sections.add(new SectionDecoration.SectionItem("",
                        !prevSection.equals(currentSection)));

                prevSection = "";
            }
        }

        return sections;
    }

    public interface KeyExtractor<T> {
        CharSequence call(T item);
    }
}
