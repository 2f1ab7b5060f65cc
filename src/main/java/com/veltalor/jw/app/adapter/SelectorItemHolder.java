/*
 * Value row holder for a property selector. Each row shows one value of one property group of
 * GroupAdapter, and a tap selects or deselects it. Its group and value indexes come from two tags
 * set on the row, tag_section and tag_position. Selecting clears the other values of the same
 * group, records the value id in the adapter's selectedMap by group index and reports to the
 * adapter's selector. Deselecting clears the whole map and tells the selector that the selection
 * was cleared.
 */
package com.veltalor.jw.app.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.model.DetailValue;
import com.veltalor.jw.model.GoodsProperty;

public class SelectorItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView nameView;
    final GroupAdapter outerAdapter;

    public SelectorItemHolder(GroupAdapter adapter, View itemView) {
        super(itemView);

        outerAdapter = adapter;
        nameView = (TextView) itemView.findViewById(R.id.text_name_style);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int group = (int) itemView.getTag(R.id.tag_section);
        int child = (int) itemView.getTag(R.id.tag_position);
        GoodsProperty selectedGroup = outerAdapter.groups.get(group);
        // Only values marked checked react to taps; for the others nothing happens.
        if (outerAdapter.groups.get(group).getPropDetailList().get(child).isChecked())
            if (outerAdapter.groups.get(group).getPropDetailList().get(child).isSelected()) {
                //执行取消选择

                outerAdapter.groups.get(group).getPropDetailList().get(child).setSelected(false);
                // Deselecting one value clears the choices in every group, not just this one.
                outerAdapter.selectedMap.clear();

                outerAdapter.selector.onSelectionCleared();//清除已选择
                // firstLoad is set before the rebind, so bindItem clears each value's selection again.
                outerAdapter.firstLoad = true;
                // Rebinds every row after the clear.
                outerAdapter.notifyDataSetChanged();

            } else {
                //执行选择

                for (DetailValue detailValue : selectedGroup.getPropDetailList()) {
                    // Keeps at most one selected value per group.
                    detailValue.setSelected(false);//全部置为未选中
                }

                outerAdapter.groups.get(group).getPropDetailList().get(child).setSelected(true);//置自身为选中
                // Keyed by group index, so picking again in the same group replaces the earlier
                // id; the id is stored as a string.
                outerAdapter.selectedMap.put(group, outerAdapter.groups.get(group).getPropDetailList().get(child).getDetailId() + "");

                // with two groups, report only once both have a selection
                if (outerAdapter.groups.size() == 2) {
                    // Once both groups have an entry, joinValues builds the reported value from
                    // the map; with any other group count, the tapped value's id is reported at
                    // once.
                    if (outerAdapter.selectedMap.size() == 2)
                        outerAdapter.selector.onDetailSelected(outerAdapter.joinValues(outerAdapter.selectedMap));
                } else
                    outerAdapter.selector.onDetailSelected(outerAdapter.groups.get(group).getPropDetailList().get(child).getDetailId() + "");

                // The other group's values are updated only once two groups have a selection.
                if (outerAdapter.selectedMap.size() == 2)//执行刷新
                    outerAdapter.updateSelection(outerAdapter.groups.get(group).getPropDetailList().get(child), group);

                // Runs after every selection, whether or not anything was reported.
                outerAdapter.refreshData();
            }
    }
}
