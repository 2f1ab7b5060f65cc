/*
 * Holds one inflated classify row of the recommend list and shows a ClassifyModel's label in it;
 * RecommendAdapter creates it and calls bindClassify on each bind.
 */
package com.veltalor.jw.home.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.home.model.ClassifyModel;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

class ClassifyViewHolder extends RecyclerView.ViewHolder {
    final RecommendAdapter adapter;
    @ViewInject(R.id.classify_name)
    private  TextView mClassifyName;
    public ClassifyViewHolder(RecommendAdapter adapter,View itemView) {
        super(itemView);
        this.adapter=adapter;
        // Injection runs after super so the annotated TextView is filled before bindClassify uses
        // it.
        x.view().inject(this,itemView);
    }
    public void bindClassify(ClassifyModel classifyModel){
        mClassifyName.setText(classifyModel.getLabel());
    }
}
