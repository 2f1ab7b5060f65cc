/*
 * Holds the views of one account goods row. They are looked up by id once, when the holder is
 * created, so each bind does not search the layout again; the adapter fills them in
 * onBindViewHolder.
 */
package com.veltalor.jw.pay;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltalor.jw.R;

public class AccountGoodsViewHolder extends RecyclerView.ViewHolder {

    final AccountGoodsAdapter adapter;

    public TextView goodsNameView,noteView,priceView,quantityView;
    public ImageView imageView;

    public AccountGoodsViewHolder(AccountGoodsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        // Each lookup is cast to a widget type, so the layout must hold these ids with matching
        // view types.
        goodsNameView = (TextView)itemView.findViewById(R.id.text_goodsname_account);
        noteView = (TextView)itemView.findViewById(R.id.text_note_account);
        priceView = (TextView)itemView.findViewById(R.id.text_goodsprice_account);
        quantityView = (TextView)itemView.findViewById(R.id.text_goodsnum_account);

        imageView = (ImageView)itemView.findViewById(R.id.img_goods_account);
    }

}
