/*
 * Feeds a sectioned RecyclerView list of brands grouped by SectionCache and ordered with pinyin
 * comparators. The constructor and refresh both run buildSections. It fills the cache's index,
 * orders the sections, then orders the brands inside each one. The SectionedAdapter callbacks read
 * counts and items back from that index. Header and item rows share BrandViewHolder, and an item
 * row carries its Brand as a view tag so the holder's click handler can open that brand's goods.
 */
package com.veltalor.jw.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltalor.jw.R;
import com.veltalor.jw.home.model.Brand;
import com.veltalor.jw.util.SectionCache;
import com.veltalor.jw.util.pinyin.BrandPinyinComparator;
import com.veltalor.jw.util.pinyin.StringPinyinComparator;
import com.veltalor.jw.widget.SectionedAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BrandSectionAdapter extends SectionedAdapter {

    private SectionCache sections = new SectionCache();
    /**
     * Orders section keys as strings; itemComparator below orders the Brand objects within one
     * section.
     */
    private StringPinyinComparator sectionComparator = new StringPinyinComparator();
    private BrandPinyinComparator itemComparator = new BrandPinyinComparator();
    private List<Brand> brands;
    /**
     * Package-private so BrandViewHolder can start activities from it.
     */
    Context context;

    public BrandSectionAdapter(Context context,List<Brand> brands) {
        this.context = context;
        this.brands = brands;
        // A null list becomes an empty one, so buildSections iterates over nothing instead of
        // failing on a null list.
        if (this.brands == null) {
            this.brands = new ArrayList<>();
        }
        buildSections();
    }

    /**
     * Adds every brand to the section index, then sorts section order and each section's items.
     */
    private void buildSections() {
        for (Brand brand : brands) {
            sections.getIndex().add(brand);
        }
        // Section order is fixed only after all brands are added; each list returned by getSection
        // is then sorted in place with itemComparator.
        sections.getIndex().sortSections(sectionComparator);
        int sectionCount = sections.getIndex().getSectionCount();
        for (int i = 0; i < sectionCount; i++) {
            Collections.sort(sections.getIndex().getSection(i), itemComparator);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, boolean isHeader) {
        return createHolder(parent, isHeader);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int section, int position, int absolutePosition) {
        // The cast holds because createViewHolder only ever builds BrandViewHolder instances.
        bindItem((BrandViewHolder) holder, section, position, absolutePosition);
    }

    public void bindSectionHeader(BrandViewHolder viewHolder, int section) {
        viewHolder.itemView.setTag(brands.get(section));
        // The header text is derived from the first brand of the section, passed through
        // getSectionTitle.
        viewHolder.nameView.setText(sections.getSectionTitle(((Brand) sections.getIndex().getItem(section, 0)).getBrandName()));
    }

    public void bindItem(BrandViewHolder holder, int section, int positionInSection, int absolutePosition) {
        // Stores the section index and the Brand itself under separate tag keys;
        // BrandViewHolder.onClick reads the Brand back from tag_position.
        holder.itemView.setTag(R.id.tag_section, section);
        holder.itemView.setTag(R.id.tag_position, sections.getIndex().getItem(section, positionInSection));
        holder.nameView.setText(((Brand) sections.getIndex().getItem(section, positionInSection)).getBrandName());
    }

    public BrandViewHolder createHolder(ViewGroup parent, boolean isHeader) {
        BrandViewHolder holder;
        // Headers and items use different layouts but the same holder type; the isHeader flag is
        // kept so header rows ignore clicks.
        if (isHeader) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_brand_header, parent, false);
            holder = new BrandViewHolder(this, view, isHeader);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_brand, parent, false);
            holder = new BrandViewHolder(this, view, isHeader);
        }
        return holder;
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder holder, int section) {
        bindSectionHeader((BrandViewHolder) holder, section);
    }

    @Override
    public int getSectionCount() {
        return sections.getIndex().getSectionCount();
    }

    @Override
    public int getSectionItemCount(int section) {
        return sections.getIndex().getSection(section).size();
    }

    public void refresh() {
        // Starts from a new cache so buildSections fills an empty index from the current brands
        // list instead of adding onto the previous one.
        sections = new SectionCache();
        buildSections();
        notifyDataSetChanged();
    }

    public SectionCache getSections() {
        return sections;
    }
}
