/*
 * Opens GoodsActivity for the child category stored as the tag of the tapped tag view, passing its
 * id as typeId and its name as title.
 */
package com.veltalor.jw.home.adapter;

import android.content.Intent;
import android.view.View;

import com.veltalor.jw.app.activity.GoodsActivity;
import com.veltalor.jw.home.model.CategoryNode;

class TypeClickListener implements View.OnClickListener {

    final TypeAdapter adapter;

    TypeClickListener(TypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a CategoryNode, as TypeHolder.bindTags sets it.
        CategoryNode type = (CategoryNode) v.getTag();
        Intent intent = new Intent(adapter.context, GoodsActivity.class);
        intent.putExtra("typeId", type.getTypeId());
        intent.putExtra("title", type.getTypeName());
        adapter.context.startActivity(intent);
    }
}
