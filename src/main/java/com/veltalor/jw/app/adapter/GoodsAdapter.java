/*
 * RecyclerView adapter for goods summaries. Each row shows the title, image and price, a
 * struck-through old price when that is higher, and a badge for goods that are off sale or out of
 * stock. The bound GoodsSummary is stored as the row's tag so GoodsViewHolder can open its details
 * on click.
 */
package com.veltalor.jw.app.adapter;

import android.content.Context;
import android.graphics.Paint;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltalor.jw.R;
import com.veltalor.jw.model.GoodsSummary;
import com.veltalor.jw.util.MoneyUtil;

import java.util.List;

import org.kymjs.kjframe.KJBitmap;

public class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<GoodsSummary> goods;

    private KJBitmap bitmapLoader;

    Context context;

    public GoodsAdapter(Context context, List<GoodsSummary> goods) {
        this.context = context;
        this.goods = goods;
        bitmapLoader = new KJBitmap();
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods,parent,false);
        GoodsViewHolder vh = new GoodsViewHolder(this,v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        GoodsViewHolder vh = (GoodsViewHolder)holder;
        // GoodsViewHolder.onClick reads this tag, so it must be set on every bind.
        vh.itemView.setTag(goods.get(position));
        vh.nameText.setText(goods.get(position).getTitle().trim());
        bitmapLoader.display(vh.imageView, goods.get(position).getImgs(), new GoodsImageCallback(this, vh.imageView));
        vh.priceText.setText(context.getString(R.string.sign_money) + MoneyUtil.format(goods.get(position).getNewPrice()));

        // The old price shows only when it is above the new price, e.g. 120 against 99; an equal
        // or lower old price is hidden. setFlags replaces the paint flags with the strike-through
        // flag alone.
        if(goods.get(position).getOldPrice() > goods.get(position).getNewPrice()){
            vh.oldPriceText.setText(MoneyUtil.format(goods.get(position).getOldPrice()));
            vh.oldPriceText.setVisibility(View.VISIBLE);
            vh.oldPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            vh.oldPriceText.setVisibility(View.GONE);
        }

        // Checked in order: status 1 with stock of 1 or more hides the badge, status -1 shows the
        // unshelve badge, and status 0 shows sold out. Any other status with stock below 1 shows
        // sold out, e.g. status 1 with stock 0. What remains hides the badge and sets a white
        // background.
        if (goods.get(position).getStatus()==1 && goods.get(position).getSumstock() >= 1) {
            vh.downImage.setVisibility(View.GONE);

        } else if (goods.get(position).getStatus() == -1) {
            vh.downImage.setVisibility(View.VISIBLE);
            vh.downImage.setImageResource(R.drawable.favorite_unshelve);
        } else if (goods.get(position).getStatus() == 0) {
            vh.downImage.setVisibility(View.VISIBLE);
            vh.downImage.setImageResource(R.drawable.favorite_soldout);
        }else if(goods.get(position).getSumstock() < 1){
            vh.downImage.setVisibility(View.VISIBLE);
            vh.downImage.setImageResource(R.drawable.favorite_soldout);
        } else {
            vh.downImage.setVisibility(View.GONE);
            vh.itemView.setBackgroundResource(R.color.white);
        }

    }
}
