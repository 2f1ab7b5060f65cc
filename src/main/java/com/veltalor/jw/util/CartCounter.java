/*
 * Computes cart figures in BigDecimal, converting each float price or rate through its shortest
 * string. The goods total feeds the minimum-order check, the tax and the order total.
 * buildOrderSubmit copies these figures and one item per row into an OrderSubmit, taking warehouse
 * and overseas flag from the first row only.
 */
package com.veltalor.jw.util;

import com.veltalor.jw.config.CacheConfig;
import com.veltalor.jw.home.model.CartGoodsModel;
import com.veltalor.jw.me.model.Coupon;
import com.veltalor.jw.model.OrderItem;
import com.veltalor.jw.model.OrderSubmit;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Cart sums and the order records built from cart rows (one warehouse per order).
 */
public class CartCounter {

    /** 起订金额：满30元才能下单 */
    public static final double MIN_ORDER_AMOUNT = 30;

    /** 购物车商品件数 */
    public static int count(List<CartGoodsModel> goods) {
        // Sums quantities, not rows: rows of 3 and 2 give 5.
        int count = 0;
        for (CartGoodsModel g : goods) {
            count += g.getNum();
        }
        return count;
    }

    /** 商品总价（单价 × 数量之和） */
    public static double calculateGoodsPrice(List<CartGoodsModel> goods) {
        return goodsPrice(goods).doubleValue();
    }

    /** 商品总价；不满起订金额时返回 -1 */
    public static double getTotalPrice(List<CartGoodsModel> goods) {
        double total = calculateGoodsPrice(goods);
        // Strictly below the minimum: 29.9 gives -1, and 30 is returned as is.
        return total < MIN_ORDER_AMOUNT ? -1.0 : total;
    }

    /**
     * 税费：每件商品的完税价格 = 商品金额 + 按金额比例分摊的运费 − 分摊的优惠券金额，乘以其税率。
     * 订单金额超过单次限值 (CacheConfig.singlePieceAmount，此时只能买一件) 按 regRate 全额计税，否则按 taxRate。
     */
    public static double calculateTax(List<CartGoodsModel> goods, double freight, Coupon coupon) {
        BigDecimal total = goodsPrice(goods);
        // An empty or zero cart costs no tax, which also avoids dividing by a zero total below.
        if (total.signum() <= 0) {
            return 0;
        }
        // Freight minus coupon. It can be negative and then lowers each base.
        BigDecimal extra = BigDecimal.valueOf(freight).subtract(couponAmount(coupon));
        // The limit check uses the goods total alone, and it switches every row's rate together.
        boolean overLimit = total.doubleValue() > CacheConfig.singlePieceAmount;
        BigDecimal tax = BigDecimal.ZERO;
        for (CartGoodsModel g : goods) {
            BigDecimal amount = amount(g);
            // With goods of 60 and 40, freight 10 and coupon 20, extra is -10, so the bases are 54
            // and 36. At 0.119 the tax is 6.426 + 4.284 = 10.71.
            BigDecimal base = amount.add(extra.multiply(amount).divide(total, 10, RoundingMode.HALF_UP));
            tax = tax.add(base.multiply(decimal(overLimit ? g.getRegRate() : g.getTaxRate())));
        }
        // A negative sum becomes 0, rounded half up to cents.
        return tax.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** 合计 = 商品总价 + 运费 + 税费 − 优惠券 */
    public static double calculateTotal(List<CartGoodsModel> goods, double freight, Coupon coupon) {
        // With goods 100, freight 10, tax 10.71 and coupon 20, the total is 100.71.
        return goodsPrice(goods).add(BigDecimal.valueOf(freight))
                .add(BigDecimal.valueOf(calculateTax(goods, freight, coupon)))
                .subtract(couponAmount(coupon)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** 订单描述：商品名称 */
    public static String buildGoodsSummary(List<CartGoodsModel> goods) {
        StringBuilder sb = new StringBuilder();
        for (CartGoodsModel g : goods) {
            // Commas go only between names, so an empty cart gives an empty string.
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(g.getGoodsName());
        }
        return sb.toString();
    }

    /** 下单（校验）信息；coupon 可为 null，未选地址/身份时传 -1 */
    public static OrderSubmit buildOrderSubmit(List<CartGoodsModel> goods, double freight, Coupon coupon,
                                               int userId, int addressId, int identityId) {
        OrderSubmit order = new OrderSubmit();
        order.setUserId(userId);
        // This is the goods total alone, without freight, tax or coupon.
        order.setTotalPrice(calculateGoodsPrice(goods));
        order.setFreight(freight);
        order.setTax(calculateTax(goods, freight, coupon));
        order.setAddrId(addressId);
        order.setIdentityId(identityId);
        // An empty cart leaves the send area and overseas flag unset.
        if (!goods.isEmpty()) {
            order.setSendArea(goods.get(0).getWarehouse());
            order.setIsOverseas(goods.get(0).getIsOverseas());
        }
        if (coupon != null) {
            order.setCouponId(coupon.getCouponId());
            order.setCouponAmount(coupon.getAmount());
        }
        List<OrderItem> items = new ArrayList<>();
        for (CartGoodsModel g : goods) {
            OrderItem item = new OrderItem();
            item.setGroupId(g.getGroupId());
            item.setCount(g.getNum());
            item.setPrice(g.getPrice());
            item.setTaxRate(g.getTaxRate());
            item.setRegRate(g.getRegRate());
            items.add(item);
        }
        order.setDetailList(items);
        return order;
    }

    private static BigDecimal goodsPrice(List<CartGoodsModel> goods) {
        BigDecimal sum = BigDecimal.ZERO;
        for (CartGoodsModel g : goods) {
            sum = sum.add(amount(g));
        }
        return sum;
    }

    private static BigDecimal amount(CartGoodsModel g) {
        return decimal(g.getPrice()).multiply(BigDecimal.valueOf(g.getNum()));
    }

    private static BigDecimal couponAmount(Coupon coupon) {
        return coupon == null ? BigDecimal.ZERO : BigDecimal.valueOf(coupon.getAmount());
    }

    private static BigDecimal decimal(float f) {
        // The float's shortest string keeps 19.9f as 19.9 rather than its binary expansion.
        return new BigDecimal(Float.toString(f));
    }
}
