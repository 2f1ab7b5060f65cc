/*
 * Binds a list of cart goods into rows of the account goods layout for a RecyclerView. Each row is
 * built by AccountGoodsViewHolder, and its views are filled from the model at the same position.
 * The image goes through a KJBitmap loader with a GoodsImageCallback, which shows a default
 * picture before the load and when it fails.
 */
package com.veltalor.jw.pay;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veltalor.jw.R;
import com.veltalor.jw.home.model.CartGoodsModel;
import com.veltalor.jw.util.MoneyUtil;

import java.util.List;

import org.kymjs.kjframe.KJBitmap;

public class AccountGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the caller's list reference, not a copy. It must be non-null, since getItemCount
     * reads its size.
     */
    private List<CartGoodsModel> goodsList;
    KJBitmap imageLoader;
    Context context;

    public AccountGoodsAdapter(Context context, List<CartGoodsModel> goodsList){
        this.goodsList = goodsList;
        this.context = context;
        imageLoader = new KJBitmap();
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_account_goods, parent, false);
        return new AccountGoodsViewHolder(this,view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates AccountGoodsViewHolder instances.
        AccountGoodsViewHolder accountHolder = (AccountGoodsViewHolder)holder;
        imageLoader.display(accountHolder.imageView, goodsList.get(position).getGoodsImg(),new GoodsImageCallback(this,accountHolder.imageView));
        // The goods name must be non-null because it is trimmed.
        accountHolder.goodsNameView.setText(goodsList.get(position).getGoodsName().trim());
        accountHolder.noteView.setText(goodsList.get(position).getGroup());
        // A quantity of 3 shows as "x3".
        accountHolder.quantityView.setText("x" + goodsList.get(position).getNum());
        // The price text is the sign_money string followed by MoneyUtil's format of the price.
        accountHolder.priceView.setText(context.getString(R.string.sign_money) + MoneyUtil.format(goodsList.get(position).getPrice()));
    }
}
