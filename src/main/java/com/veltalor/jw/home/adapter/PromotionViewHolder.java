/*
 * Shows a promotion's image in one row of the recommend list. When that image is tapped, it starts
 * GoodsActivityActivity with the promotion's activity id, title and show image. bindPromotion
 * stores the model that the click handler later reads.
 */
package com.veltalor.jw.home.adapter;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.activity.GoodsActivityActivity;
import com.veltalor.jw.common.image.PictureLoader;
import com.veltalor.jw.home.model.PromotionModel;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

class PromotionViewHolder extends RecyclerView.ViewHolder {
    final RecommendAdapter adapter;
    private PromotionModel promotion;
    @ViewInject(R.id.promotion_picture)
    private ImageView mPicture;
    public PromotionViewHolder(RecommendAdapter adapter,View itemView) {
        super(itemView);
        this.adapter=adapter;
        x.view().inject(this,itemView);
    }
    @Event(R.id.promotion_picture)
    private void onClick(View v){
        Intent intent=new Intent(adapter.context, GoodsActivityActivity.class);
        // Three extras go out: activityId, title and imgUrl; imgUrl is taken from showImg, not
        // from the list image img.
        intent.putExtra("activityId",promotion.getActivityId());
        intent.putExtra("title",promotion.getTitle());
        intent.putExtra("imgUrl",promotion.getShowImg());
        adapter.context.startActivity(intent);
    }
    public void bindPromotion(PromotionModel promotion){
        // On null, the previous promotion and picture stay bound.
        if(promotion!=null){
            this.promotion=promotion;
            PictureLoader.display(promotion.getImg(),mPicture,PictureLoader.getHomeOptions());
        }
    }
}
