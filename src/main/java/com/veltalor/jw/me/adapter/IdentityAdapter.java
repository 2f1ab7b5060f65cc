/*
 * Adapter listing identity entries in one of two modes held in type. IdentityViewHolder reads
 * type, activity and identities to style rows and to run selection and delete. The list is used as
 * given, not copied.
 */
package com.veltalor.jw.me.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltalor.jw.R;
import com.veltalor.jw.me.model.IdentityInfo;

import java.util.List;

public class IdentityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    int type = 1; //1 显示删除键, 2 只显示可选择的列表
    Activity activity;
    List<IdentityInfo> identities;

    public IdentityAdapter(Activity activity, List<IdentityInfo> identities, int type) {
        this.activity = activity;
        this.type = type;
        this.identities = identities;
    }

    @Override
    public int getItemCount() {
        return identities.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Inflates with the parent's context, while the holders use the stored activity for
        // dialogs and dimensions.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_identity, null);
        return new IdentityViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        IdentityViewHolder holder = (IdentityViewHolder) viewHolder;
        holder.bind(identities.get(i));
    }
}
