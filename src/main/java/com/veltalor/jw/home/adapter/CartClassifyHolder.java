/*
 * Binds a shop group header in the cart with its select box. Toggling the box flips the group's
 * selection, pushes it to CartCache, rebuilds the cached rows and redraws the whole list.
 */
package com.veltalor.jw.home.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.home.data.CartCache;
import com.veltalor.jw.home.model.ClassifyModel;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

class CartClassifyHolder extends RecyclerView.ViewHolder {

    final CartAdapter adapter;

    @ViewInject(R.id.classify_name)
    private TextView mClassifyName;

    @ViewInject(R.id.check_box)
    private CheckBox mCheckBox;

    private ClassifyModel classify;

    public CartClassifyHolder(CartAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        x.view().inject(this, itemView);
    }

    public void bind(ClassifyModel classify) {
        // A null model leaves the previously bound group in place.
        if (classify != null) {
            this.classify = classify;
            mCheckBox.setChecked(this.classify.isSelected());
            mClassifyName.setText("由" + this.classify.getLabel() + "发货");
        }
    }

    @Event(R.id.check_box)
    private void onClick(View v) {
        classify.setSelected(!classify.isSelected());
        // The cache is updated before rebuildRows so the rebuilt rows see the new group selection.
        CartCache.updateSelection(classify);
        CartCache.rebuildRows();
        adapter.notifyDataSetChanged();
    }
}
