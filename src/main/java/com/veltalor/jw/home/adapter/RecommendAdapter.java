/*
 * Drives a mixed recommend list from one List of Objects and picks each row's kind from the item's
 * runtime class. getItemViewType maps PromotionModel to 0, ClassifyModel to 1 and anything else to
 * 2. onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder repeats the
 * type check to cast both holder and item. Each holder gets the adapter and uses its context to
 * start activities.
 */
package com.veltalor.jw.home.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.veltalor.jw.R;
import com.veltalor.jw.home.model.ClassifyModel;
import com.veltalor.jw.home.model.PromotionModel;
import com.veltalor.jw.model.ProductItem;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference, not copied; after the owner changes the list, rows update only once the
     * adapter is notified.
     */
    private List<Object> items;
    /**
     * Package-visible so the holders can build Intents and read strings from it.
     */
    Context context;
    public RecommendAdapter(Context context,List<Object> items){
        this.context=context;
        this.items=items;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item=items.get(position);
        if(item instanceof PromotionModel){
            return 0;
        }else if(item instanceof ClassifyModel){
            return 1;
        }else{
            // Every other item, including a null entry, counts as goods, so the list must hold
            // only these three types for the cast in onBindViewHolder to succeed.
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a type outside 0 to 2, which getItemViewType never returns.
        RecyclerView.ViewHolder holder=null;
        switch (viewType){
            case 0:
                holder=new PromotionViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_promotion,parent,false));
                break;
            case 1:
                holder=new ClassifyViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_classify,parent,false));
                break;
            case 2:
                holder=new GoodsViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_goods,parent,false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,int position){
        // The type is recomputed from the item, so each cast matches the holder created for that
        // same type.
        switch (getItemViewType(position)){
            case 0:
                PromotionViewHolder promotionViewHolder=(PromotionViewHolder)holder;
                promotionViewHolder.bindPromotion((PromotionModel)items.get(position));
                break;
            case 1:
                ClassifyViewHolder classifyViewHolder=(ClassifyViewHolder)holder;
                classifyViewHolder.bindClassify((ClassifyModel)items.get(position));
                break;
            case 2:
                GoodsViewHolder goodsViewHolder=(GoodsViewHolder)holder;
                goodsViewHolder.bindGoods((ProductItem)items.get(position));
                break;
        }
    }
}
