/*
 * Row holder for the goods list: it finds the row's views for GoodsAdapter to fill and opens
 * GoodsInfoActivity for the tapped goods.
 */
package com.veltalor.jw.app.adapter;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltalor.jw.R;
import com.veltalor.jw.app.activity.GoodsFavoriteActivity;
import com.veltalor.jw.app.activity.GoodsInfoActivity;
import com.veltalor.jw.model.GoodsSummary;

public class GoodsViewHolder  extends RecyclerView.ViewHolder implements View.OnClickListener{

    final GoodsAdapter adapter;

    public ImageView imageView;
    public TextView nameText;
    public TextView priceText;
    public TextView oldPriceText;
    public ImageView downImage;


    public GoodsViewHolder(GoodsAdapter adapter,View itemView) {
        super(itemView);
        this.adapter = adapter;

        imageView = (ImageView)itemView.findViewById(R.id.img_goods);
        nameText = (TextView)itemView.findViewById(R.id.text_goodsname);
        priceText = (TextView)itemView.findViewById(R.id.text_price_goods);
        oldPriceText = (TextView)itemView.findViewById(R.id.text_oldprice_goods);
        downImage = (ImageView)itemView.findViewById(R.id.img_isdown);

        this.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tag is the GoodsSummary that GoodsAdapter set on the last bind of this row.
        GoodsSummary goods = (GoodsSummary) itemView.getTag();

        // Goods with status -1 do not open; the goods id goes in the "goodsId" extra.
        if (goods.getStatus() != -1) {
            Intent intent = new Intent(adapter.context, GoodsInfoActivity.class);
            intent.putExtra("goodsId", goods.getId());
            // From GoodsFavoriteActivity the details open for a result with request code 1, so the
            // result returns to that activity's onActivityResult. Other contexts just start the
            // activity.
            if(adapter.context instanceof GoodsFavoriteActivity) {
                ((GoodsFavoriteActivity)adapter.context).startActivityForResult(intent,1);
            }else{
                adapter.context.startActivity(intent);
            }
        }
    }
}
