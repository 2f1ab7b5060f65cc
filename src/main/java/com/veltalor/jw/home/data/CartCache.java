/*
 * Keeps the shopping cart in memory as a static list of goods mirrored to the cart DAO. load fills
 * the list from storage, and the add and remove methods change both the list and storage and
 * dispatch 104001. rebuildRows turns the list into display rows of warehouse headers, goods and
 * warehouse totals. Selection lives on each goods item, and headers and totals are computed from
 * it, so rows match the cart only after rebuildRows runs again.
 */
package com.veltalor.jw.home.data;

import com.veltalor.jw.common.MessageDispatcher;
import com.veltalor.jw.data.AppDataManager;
import com.veltalor.jw.home.model.CartGoodsModel;
import com.veltalor.jw.home.model.ClassifyModel;
import com.veltalor.jw.home.model.PriceSummary;
import com.veltalor.jw.util.MoneyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 购物车数据缓存
 */
public class CartCache {

    /**
     * Ordered cart items; rebuildRows sorts this list in place, so indices can change after each
     * rebuild.
     */
    private static List<CartGoodsModel> cartGoods = new ArrayList<>();

    /**
     * Mixed display rows: ClassifyModel warehouse headers, CartGoodsModel items and PriceSummary
     * totals.
     */
    private static List<Object> rows = new ArrayList<>();

    /**
     * Linear search that returns the first item with that group id, or null.
     */
    public static CartGoodsModel findByGroupId(int groupId) {
        Iterator<CartGoodsModel> it = cartGoods.iterator();
        while (it.hasNext()) {
            CartGoodsModel goods = it.next();
            if (goods.getGroupId() == groupId) {
                return goods;
            }
        }
        return null;
    }

    public static void load() {
        // Clearing first makes load a full replace, and if the DAO returns null the cart stays
        // empty.
        cartGoods.clear();
        List<CartGoodsModel> temp = AppDataManager.getInstance().getCartDao().queryAll();
        if (temp != null) {
            cartGoods.addAll(temp);
        }
    }

    /**
     * 添加指定的物品到购物车
     */
    public static void addGoods(CartGoodsModel goods) {
        // An existing entry with the same group id only takes the new quantity, so addGoods adds
        // no second entry for that id.
        CartGoodsModel cartGoodsModel = findByGroupId(goods.getGroupId());
        if (cartGoodsModel == null) {
            cartGoods.add(goods);
        } else {
            cartGoodsModel.setNum(goods.getNum());
        }
        AppDataManager.getInstance().getCartDao().save(goods);
        MessageDispatcher.dispatch(104001);
    }

    /**
     * 选中或未选中指定仓库的所有商品
     */
    public static void updateSelection(ClassifyModel classifyModel) {
        // Matches items whose warehouse name equals the header's label; rows are not rebuilt here,
        // so callers rebuild to refresh headers and totals.
        for (CartGoodsModel cartGoodsModel : cartGoods) {
            if (cartGoodsModel.getWarehouse().equals(classifyModel.getLabel())) {
                cartGoodsModel.setSelected(classifyModel.isSelected());
            }
        }
    }

    /**
     * 移除购物车该商品
     */
    public static void removeGoods(List<CartGoodsModel> goods) {
        for (CartGoodsModel removed : goods) {
            // An id with no match passes null to remove, which changes nothing in a list that
            // holds no null entries.
            cartGoods.remove(findByGroupId(removed.getGroupId()));
        }
        AppDataManager.getInstance().getCartDao().delete(goods);

        MessageDispatcher.dispatch(104001);
    }

    public static ClassifyModel getWarehouseSelection(String warehouseName) {
        // The header is set unselected if any item of that warehouse is unselected; otherwise it
        // keeps the ClassifyModel constructor's default.
        ClassifyModel selection = new ClassifyModel(warehouseName);
        for (CartGoodsModel cartGoodsModel : cartGoods) {
            if (cartGoodsModel.getWarehouse().equals(warehouseName)) {
                if (!cartGoodsModel.isSelected()) {
                    selection.setSelected(false);
                }
            }
        }
        return selection;
    }

    public static void clear() {
        cartGoods.clear();
        rows.clear();
    }

    /**
     * 删除指定商品组的物品
     */
    public static void removeByGroupId(int groupId) {
        // Only the first item with that group id is removed from memory, while the DAO deletes by
        // group id.
        for (int i = 0; i < cartGoods.size(); i++) {
            if (cartGoods.get(i).getGroupId() == groupId) {
                cartGoods.remove(i);
                break;
            }
        }
        AppDataManager.getInstance().getCartDao().deleteByGroupId(groupId);
        MessageDispatcher.dispatch(104001);
    }

    /**
     * 计算指定仓库的总价
     */
    public static PriceSummary computeWarehouseTotal(String wareHouse) {
        PriceSummary total = new PriceSummary(wareHouse);
        // Only selected items count. For example, two selected items, 2 at price 5 and 1 at price
        // 3, give count 3 and amount 13, computed with MoneyUtil.
        for (CartGoodsModel cartGoodsModel : cartGoods) {
            if (cartGoodsModel.getWarehouse().equals(wareHouse)) {
                if (cartGoodsModel.isSelected()) {
                    total.setCount(total.getCount() + cartGoodsModel.getNum());
                    total.setAmount(MoneyUtil.add(total.getAmount(), MoneyUtil.multiply(cartGoodsModel.getPrice(), cartGoodsModel.getNum())));
                }
            }
        }

        total.setRate(MoneyUtil.add(total.getAmount(),  total.getTotal()));

        return total;
    }


    public static ArrayList<CartGoodsModel> getSelectedByWarehouse(String warehouse) {
        ArrayList<CartGoodsModel> models = new ArrayList<>();
        for (CartGoodsModel cartGoodsModel : cartGoods) {
            if (cartGoodsModel.getWarehouse().equals(warehouse)) {
                if (cartGoodsModel.isSelected()) {
                    models.add(cartGoodsModel);
                }
            }
        }
        return models;
    }

    public static List<CartGoodsModel> getCartGoods() {
        return cartGoods;
    }

    public static List<Object> getRows() {
        return rows;
    }

    public static void rebuildRows() {
        rows.clear();
        // Sorts by CartGoodsModel's own ordering. A header is added whenever the warehouse differs
        // from the previous item, and a total whenever it differs from the next. So warehouses A,
        // A, B give header A, two items, total A, header B, one item, total B. Items of one
        // warehouse form a single section only when the sort puts them together.
        Collections.sort(cartGoods);
        int count = cartGoods.size();
        for (int i = 0; i < count; i++) {
            CartGoodsModel goods = cartGoods.get(i);

            if (i == 0) {
                rows.add(getWarehouseSelection(goods.getWarehouse()));
            } else {
                CartGoodsModel prev = cartGoods.get(i - 1);
                if (!goods.getWarehouse().equals(prev.getWarehouse())) {
                    rows.add(getWarehouseSelection(goods.getWarehouse()));
                }
            }

            rows.add(goods);

            // 添加总价条
            if (i == count - 1) {
                // 已经是列表最后一个了。
                rows.add(computeWarehouseTotal(goods.getWarehouse()));
            } else {
                CartGoodsModel next = cartGoods.get(i + 1);
                if (!goods.getWarehouse().equals(next.getWarehouse())) {
                    rows.add(computeWarehouseTotal(goods.getWarehouse()));
                }
            }
        }
    }
}
