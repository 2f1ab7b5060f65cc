/*
 * Sectioned adapter for GoodsSpecDialog that shows each goods property as a header, with its
 * values as rows. Each value carries two flags: checked picks the outline style, and selected on
 * top of that picks the highlighted style. On the first load, bindItem sets checked from the
 * childIds lists. updateSelection then re-checks the other section's values against the
 * childArrays id groups. Chosen ids per section are kept in selectedMap and sent to the selector
 * as a comma-joined string.
 */
package com.veltalor.jw.app.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltalor.jw.R;
import com.veltalor.jw.app.widget.popup.GoodsSpecDialog;
import com.veltalor.jw.model.DetailValue;
import com.veltalor.jw.model.GoodsProperty;
import com.veltalor.jw.util.StringUtils;
import com.veltalor.jw.widget.SectionedAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GroupAdapter extends SectionedAdapter<RecyclerView.ViewHolder> {



    private Context context;

    GoodsSpecDialog selector;


    List<GoodsProperty> groups;

    private List<Integer[]> childArrays;

    private List<List<Integer>> childIds;

    /**
     * Selected detail id per section index, as a string.
     */
    Map<Integer,String> selectedMap;

    /**
     * True until the first refreshData call; while it is true, bindItem derives each value's
     * checked flag from childIds.
     */
    boolean firstLoad = true;

    public GroupAdapter(Context context,GoodsSpecDialog selector,List<GoodsProperty> groups,List<List<Integer>> childIds,List<Integer[]> childArrays) {
        this.context = context;
        this.groups = groups;
        this.childIds = childIds;
        this.childArrays = childArrays;
        this.selector = selector;
        if (selectedMap == null) {
            selectedMap = new HashMap<>();
        } else {
            selectedMap.clear();
        }
    }

    /**
     * Joins the values with commas in the HashMap's iteration order, e.g. values "12" and "30"
     * give "12,30". With an empty map lastIndexOf returns -1 and substring throws, so callers put
     * an entry first.
     */
    String joinValues(Map<Integer, String> map) {
        Iterator<String> iter = map.values().iterator();
        String str = "";
        while (iter.hasNext()) {
            str += iter.next() + ",";
        }
        return str.substring(0,str.lastIndexOf(","));
    }

    /**
     * Only sections 0 and 1 are handled, and groups needs at least two entries. In the other
     * section, each unselected value loses its checked flag. It is checked again if any
     * childArrays entry holds both its id and the given detail's id. Example: with [1,5] and
     * [2,6], picking detail 1 in section 0 checks value 5 and clears 6 unless 6 is selected.
     */
    void updateSelection(DetailValue detailValue,int section) {
        if(section==0){
            for(DetailValue value :groups.get(1).getPropDetailList()){
                if(!value.isSelected()) {
                    value.setChecked(false);
                }
                for(Integer[] arrayIds :childArrays){
                    for(Integer id:arrayIds){
                        if(id == detailValue.getDetailId()){
                            for(Integer vid:arrayIds){
                                if(vid == value.getDetailId()){
                                    value.setChecked(true);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }else if(section==1){
            for(DetailValue value :groups.get(0).getPropDetailList()){
                if(!value.isSelected()) {
                    value.setChecked(false);
                }
                for(Integer[] arrayIds :childArrays){
                    for(Integer id:arrayIds){
                        if(id == detailValue.getDetailId()){

                            for(Integer vid:arrayIds){
                                if(vid == value.getDetailId()){
                                    value.setChecked(true);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }




    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, boolean isHeader) {
        RecyclerView.ViewHolder vh;
        if (isHeader) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_header_goodsinfo, parent, false);

            vh = new HeaderHolder(v);

        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_goodsinfo, parent, false);

            vh = new SelectorItemHolder(this, v);
        }
        return vh;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int section, int position, int absolutePosition) {
        GoodsProperty goodsProperty = groups.get(section);
        SelectorItemHolder vh = (SelectorItemHolder)holder;
        vh.itemView.setTag(R.id.tag_section, section);
        vh.itemView.setTag(R.id.tag_position, position);
        if(firstLoad) {
            outer:
            for (List<Integer> childId : childIds) {
                for (Integer id : childId) {
                    // During the first load each bound value's selected flag is cleared. The value
                    // is checked if its id appears in any childIds list; with a single section, it
                    // is checked only when selector.isInStock accepts the id. A value with no
                    // match keeps its earlier checked flag.
                    goodsProperty.getPropDetailList().get(position).setSelected(false);
                    if (goodsProperty.getPropDetailList().get(position).getDetailId() == id) {

                        if (getSectionCount() != 1) {
                            goodsProperty.getPropDetailList().get(position).setChecked(true);
                            break outer;
                        } else {
                            if (selector.isInStock("" + goodsProperty.getPropDetailList().get(position).getDetailId())) {
                                goodsProperty.getPropDetailList().get(position).setChecked(true);
                                break outer;
                            }
                        }
                    }
                }
            }
        }
        vh.nameView.setText("" + goodsProperty.getPropDetailList().get(position).getDetailVal());

        if (goodsProperty.getPropDetailList().get(position).isChecked()) {
            // A checked value that is its section's only option is selected automatically and
            // recorded in selectedMap, and the joined ids go to the selector.
            if(groups.get(section).getPropDetailList().size()== 1){
                groups.get(section).getPropDetailList().get(0).setSelected(true);
                selectedMap.put(section,String.valueOf(groups.get(section).getPropDetailList().get(0).getDetailId()));
                selector.setSelectedIds(joinValues(selectedMap));
            }
            // Checked values get the outline style, which switches to the highlighted style with
            // white text when they are also selected. Unchecked values get the third style.
            vh.nameView.setBackgroundResource(R.drawable.goodsmag_style_out);
            vh.nameView.setTextColor(ContextCompat.getColor(context, R.color.textcolor2));

            if (goodsProperty.getPropDetailList().get(position).isSelected()) {
                vh.nameView.setBackgroundResource(R.drawable.goodsmag_style_click);
                vh.nameView.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
        }else{
            vh.nameView.setBackgroundResource(R.drawable.goodsmsg_style_outsrock);
            vh.nameView.setTextColor(ContextCompat.getColor(context, R.color.textcolor3));
        }

    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder holder, int section) {
        HeaderHolder headerHolder = (HeaderHolder)holder;
        headerHolder.itemView.setTag(groups.get(section));
        headerHolder.nameView.setText("" + groups.get(section).getPropName());
    }

    @Override
    public int getSectionCount() {

        // There are zero sections when StringUtils.isEmpty reports the group list empty.
        return StringUtils.isEmpty(groups)? 0: groups.size();
    }

    @Override
    public int getSectionItemCount(int section) {
        // A null value list counts as zero items.
        return groups.get(section).getPropDetailList() == null ? 0 : groups.get(section).getPropDetailList().size();
    }

    public void refreshData() {
        // notifyDataSetChanged only schedules the rebind, so the flag is already false when those
        // binds run. Only binds before the first refresh use the first-load matching.
        notifyDataSetChanged();
        if(firstLoad){
            firstLoad = false;
        }
    }
}
