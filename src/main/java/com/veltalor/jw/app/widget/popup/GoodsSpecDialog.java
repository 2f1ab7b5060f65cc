/*
 * Bottom sheet for picking a goods spec and a quantity. It shows price, image, stock and the
 * chosen names, then adds the choice to the cart. The GroupAdapter gets the property list and the
 * id lists of in-stock combinations. Selections arrive as comma-joined id strings through the
 * public selection methods and are matched exactly against each sku's propGroup. sku stays null
 * until a full match, and showSku refreshes the header after every change. Adding merges the
 * quantity with any cart entry of the same group.
 */
package com.veltalor.jw.app.widget.popup;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.veltalor.jw.R;
import com.veltalor.jw.app.adapter.GroupAdapter;
import com.veltalor.jw.app.fragment.goods.GoodsInfoFragment;
import com.veltalor.jw.home.data.CartCache;
import com.veltalor.jw.home.model.CartGoodsModel;
import com.veltalor.jw.model.DetailValue;
import com.veltalor.jw.model.GoodsDetail;
import com.veltalor.jw.model.GoodsProperty;
import com.veltalor.jw.model.GoodsSku;

import org.kymjs.kjframe.KJBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格选择框：选规格、数量，加入购物车
 */
public class GoodsSpecDialog extends Dialog implements View.OnClickListener {

	private final GoodsInfoFragment fragment;
	private final GoodsDetail detail;
	private final KJBitmap bitmap = new KJBitmap();
	private RecyclerView list;
	private ImageView image;
	private TextView priceText, stockText, specText, countText;
	// 选定的规格组合，未选全时为空
	private GoodsSku sku;
	/**
	 * Quantity starts at 1, and the minus button and showSku never let it drop below 1.
	 */
	private int count = 1;

	public GoodsSpecDialog(GoodsInfoFragment fragment, GoodsDetail detail) {
		super(fragment.getActivity());
		this.fragment = fragment;
		this.detail = detail;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_goods_spec);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
		image = (ImageView) findViewById(R.id.img_spec);
		priceText = (TextView) findViewById(R.id.text_price_spec);
		stockText = (TextView) findViewById(R.id.text_stock_spec);
		specText = (TextView) findViewById(R.id.text_selected_spec);
		countText = (TextView) findViewById(R.id.text_count_spec);
		findViewById(R.id.btn_close_spec).setOnClickListener(this);
		findViewById(R.id.btn_minus_spec).setOnClickListener(this);
		findViewById(R.id.btn_plus_spec).setOnClickListener(this);
		findViewById(R.id.btn_add_spec).setOnClickListener(this);
		// 有货的组合：每个组合的属性值id
		List<List<Integer>> childIds = new ArrayList<>();
		// Holds the same ids as childIds, in array form, for the adapter.
		List<Integer[]> childArrays = new ArrayList<>();
		List<GoodsSku> skus = skus();
		for (GoodsSku s : skus) {
			// Out-of-stock combinations and those without a prop group are left out, so the
			// adapter sees only buyable id sets.
			if (s.getStock() < 1 || s.getPropGroup() == null)
				continue;
			List<Integer> ids = new ArrayList<>();
			// For example, "12, 7," becomes [12, 7]; blank pieces are skipped, and a non-numeric
			// piece makes Integer.valueOf throw.
			for (String id : s.getPropGroup().split(","))
				if (!id.trim().isEmpty())
					ids.add(Integer.valueOf(id.trim()));
			childIds.add(ids);
			childArrays.add(ids.toArray(new Integer[0]));
		}
		list = (RecyclerView) findViewById(R.id.list_spec);
		// Spec value chips are laid out in four columns.
		list.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
		list.setAdapter(new GroupAdapter(getContext(), this, detail.getPropList(), childIds, childArrays));
		// 无规格的商品只有一个组合
		if ((detail.getPropList() == null || detail.getPropList().isEmpty()) && !skus.isEmpty())
			sku = skus.get(0);
		// Fills the header before the user picks anything.
		showSku();
	}

	private List<GoodsSku> skus() {
		// A null detail group is treated as having no combinations, so the loops and isEmpty
		// checks need no null test.
		return detail.getDetailGroup() == null ? new ArrayList<GoodsSku>() : detail.getDetailGroup();
	}

	/**
	 * Needs an exact string match: "12,7" does not match "7,12" or "12, 7". A null argument always
	 * gives null.
	 */
	private GoodsSku findSku(String ids) {
		for (GoodsSku s : skus())
			if (ids != null && ids.equals(s.getPropGroup()))
				return s;
		return null;
	}

	// 已选的属性值名称
	private String selectedNames() {
		// Selected value names are joined with single spaces in property order; for example, "Red
		// L".
		StringBuilder names = new StringBuilder();
		if (detail.getPropList() != null)
			for (GoodsProperty property : detail.getPropList())
				if (property.getPropDetailList() != null)
					for (DetailValue value : property.getPropDetailList())
						if (value.isSelected())
							names.append(names.length() == 0 ? "" : " ").append(value.getDetailVal());
		return names.toString();
	}

	private void showSku() {
		// Before a full selection, the price and image come from the first combination, but stock
		// and quantity rules still use the total stock.
		GoodsSku shown = sku != null ? sku : skus().isEmpty() ? null : skus().get(0);
		if (shown != null) {
			priceText.setText(getContext().getString(R.string.sign_money) + String.format("%.2f", shown.getNowPrice()));
			bitmap.display(image, shown.getImg());
		}
		// Without a selected combination, the goods' total stock is shown instead.
		stockText.setText("库存" + (sku != null ? sku.getStock() : detail.getTotalStockCount()) + "件");
		specText.setText(sku != null ? "已选：" + selectedNames() : "请选择规格");
		// A quantity above the chosen stock is pulled back; for example, count 5 with stock 3
		// becomes 3, and stock 0 gives 1.
		if (sku != null && count > sku.getStock())
			count = Math.max(1, sku.getStock());
		countText.setText(String.valueOf(count));
	}

	public void showSpec(int position) {
		list.scrollToPosition(position);
		show();
	}

	/**
	 * True only for an exact combination match that has stock.
	 */
	public boolean isInStock(String detailId) {
		GoodsSku s = findSku(detailId);
		return s != null && s.getStock() > 0;
	}

	public void setSelectedIds(String ids) {
		sku = findSku(ids);
		showSku();
	}

	/**
	 * Same as setSelectedIds, but a full match also updates the price on the fragment.
	 */
	public void onDetailSelected(String ids) {
		setSelectedIds(ids);
		if (sku != null)
			fragment.showPrice(sku);
	}

	/**
	 * Drops the chosen combination, so the header falls back to total stock and "请选择规格".
	 */
	public void onSelectionCleared() {
		sku = null;
		showSku();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_close_spec:
			dismiss();
			break;
		case R.id.btn_minus_spec:
			if (count > 1)
				count--;
			countText.setText(String.valueOf(count));
			break;
		case R.id.btn_plus_spec:
			// The limit is the chosen sku's stock, or the total stock when none is chosen, so no
			// tap goes past it.
			if (count >= (sku != null ? sku.getStock() : detail.getTotalStockCount()))
				Toast.makeText(getContext(), "已达到商品最大购买数", Toast.LENGTH_SHORT).show();
			else
				count++;
			countText.setText(String.valueOf(count));
			break;
		case R.id.btn_add_spec:
			// Adding needs a fully matched, in-stock combination; otherwise only a toast is shown
			// and the dialog stays open.
			if (sku == null) {
				Toast.makeText(getContext(), "请选择规格", Toast.LENGTH_SHORT).show();
			} else if (sku.getStock() < 1) {
				Toast.makeText(getContext(), "该规格暂时缺货", Toast.LENGTH_SHORT).show();
			} else {
				addToCart();
			}
			break;
		}
	}

	private void addToCart() {
		CartGoodsModel goods = new CartGoodsModel();
		goods.setGroupId(sku.getGroupId());
		goods.setGoodsId(detail.getId());
		goods.setGoodsName(detail.getTitle());
		goods.setGoodsImg(sku.getImg());
		goods.setPrice(sku.getNowPrice());
		goods.setShock(sku.getStock());
		goods.setTaxRate(sku.getTaxRate());
		goods.setRegRate(sku.getRegRate());
		goods.setIsOverseas(detail.getIsOverseas());
		goods.setWarehouse(detail.getSendArea());
		goods.setGroup(selectedNames());
		// 已在购物车的同一组合累加数量，不超过库存
		CartGoodsModel old = CartCache.findByGroupId(sku.getGroupId());
		// For example, stock 10, a new count of 4 and 8 already in the cart store min(10, 12) =
		// 10.
		goods.setNum(Math.min(sku.getStock(), count + (old == null ? 0 : old.getNum())));
		CartCache.addGoods(goods);
		// The fragment hears of the new entry and refreshes its cart badge before the dialog
		// closes.
		fragment.onCartChanged(goods);
		fragment.refreshCartCount();
		Toast.makeText(getContext(), "已加入购物车", Toast.LENGTH_SHORT).show();
		dismiss();
	}
}
