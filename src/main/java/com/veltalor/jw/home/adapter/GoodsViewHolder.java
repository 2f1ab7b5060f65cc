/*
 * Binds a ProductItem to one goods row of the recommend list and opens GoodsInfoActivity when the
 * row's goods_block view is tapped. RecommendAdapter builds it, passing itself so the holder can
 * use its context, and then calls bindGoods. The click handler reads the product stored by the
 * last non-null bind.
 */
package com.veltalor.jw.home.adapter;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.activity.GoodsInfoActivity;
import com.veltalor.jw.common.image.PictureLoader;
import com.veltalor.jw.model.ProductItem;
import com.veltalor.jw.util.MoneyUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

class GoodsViewHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.goods_picture)
    private ImageView mGoodsPicture;
    @ViewInject(R.id.goods_name)
    private TextView mGoodsName;
    @ViewInject(R.id.hot_tag)
    private ImageView mHotTag;
    @ViewInject(R.id.goods_description)
    private TextView mGoodsDescription;
    @ViewInject(R.id.goods_price)
    private TextView mGoodsPrice;
    private ProductItem goods;
    final RecommendAdapter adapter;
    public GoodsViewHolder(RecommendAdapter adapter,View itemView) {
        super(itemView);
        this.adapter=adapter;
        // Fills the @ViewInject fields and wires the @Event click handler from itemView; both
        // binding and clicks rely on this step.
        x.view().inject(this,itemView);
    }
    @Event(R.id.goods_block)
    private void onClick(View v){
        //当用户点击商品的时候跳转到商品详情界面
        Intent goodsInfo = new Intent(adapter.context, GoodsInfoActivity.class);
        // Only the product id is passed on, under the extra key goodsId.
        goodsInfo.putExtra("goodsId", goods.getId());//商品id
        adapter.context.startActivity(goodsInfo);
    }
    public void  bindGoods(ProductItem product){
        // A null product leaves the views and the stored goods from the previous bind in place, so
        // a recycled holder keeps showing that product.
        if(product!=null){
            goods=product;
            PictureLoader.display(product.getImg(),mGoodsPicture, PictureLoader.getHomeOptions());
            mGoodsName.setText(product.getGoodsTitle());
            // An isHot value of 1 shows the hot tag; any other value hides it with GONE, so it
            // takes no layout space.
            mHotTag.setVisibility(product.getIsHot()==1?View.VISIBLE:View.GONE);
            mGoodsDescription.setText(product.getDescript());
            // The price text is the sign_money string followed by MoneyUtil's formatting of the
            // price narrowed to float.
            mGoodsPrice.setText(adapter.context.getString(R.string.sign_money)+ MoneyUtil.format(product.getPrice().floatValue()));
        }
    }
}
