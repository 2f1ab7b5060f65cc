/*
 * Cart entry stored in the xUtils table t_cart, keyed by groupId, and Serializable. Entries sort
 * by warehouse name; a null warehouse counts as empty, so it sorts first. setGoods copies the
 * product side of another entry onto this one and keeps this entry's quantity, rates, overseas
 * flag and selection.
 */
package com.veltalor.jw.home.model;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="t_cart")
public class CartGoodsModel implements Serializable,Comparable<CartGoodsModel> {
    /**
     * groupId is the primary key and is not generated, so the caller must set it before the entry
     * is saved.
     */
    @Column(name="groupId",isId=true,autoGen=false)

    private int groupId;
    @Column(name = "warehouse")
    private String warehouse;
    @Column(name="goodsName")

    private String goodsName;
    @Column(name="price")
    private float price;
    /**
     * The trailing underscore keeps the column name apart from the SQL keyword LIMIT; group_ does
     * the same for GROUP.
     */
    @Column(name="limit_")
    private int limit = 0;

    @Column(name="num")
    private int num;
    @Column(name="taxRate")

    private float taxRate;//消费税率
    @Column(name="isOverseas")
    private int isOverseas;
    @Column(name="regRate")

    private float regRate;
    @Column(name="goodsId")

    private int goodsId;
    @Column(name="shock")

    private int shock;
    @Column(name="goodsImg")

    private String goodsImg;
    @Column(name = "group_")
    private String group;
    private boolean isSelected = true;
    @Override
    public int compareTo(CartGoodsModel cartGoodsModel) {
        // Compares through getWarehouse, so a null warehouse sorts as the empty string, ahead of
        // any named warehouse.
        return getWarehouse().compareTo(cartGoodsModel.getWarehouse());
    }

    public int getGoodsId() {
        return goodsId;
    }
    public String getGoodsImg() {
        return goodsImg;
    }
    public String getGoodsName() {
        return goodsName;
    }

    public String getGroup() {
        return group;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getIsOverseas() {
        return isOverseas;
    }

    public int getLimit() {
        return limit;
    }

    public int getNum() {
        return num;
    }

    public float getPrice() {
        return price;
    }

    public float getRegRate() {
        return regRate;
    }

    public int getShock() {
        return shock;
    }

    public float getTaxRate() {
        return taxRate;
    }

    public String getWarehouse() {
        if(warehouse==null){
            return "";
        }
        return warehouse;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Copies groupId, warehouse, name, price, limit, group, goodsId, image and shock. num,
     * taxRate, regRate, isOverseas and selection keep their values. A null source warehouse
     * arrives here as an empty string.
     */
    public void setGoods(CartGoodsModel goodsModel){
        setGroupId(goodsModel.getGroupId());
        setWarehouse(goodsModel.getWarehouse());
        setGoodsName(goodsModel.getGoodsName());
        setPrice(goodsModel.getPrice());
        setLimit(goodsModel.getLimit());
        setGroup(goodsModel.getGroup());
        setGoodsId(goodsModel.getGoodsId());
        setGoodsImg(goodsModel.getGoodsImg());
        setShock(goodsModel.getShock());

    }
    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }
    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setIsOverseas(int isOverseas) {
        this.isOverseas = isOverseas;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setRegRate(float regRate) {
        this.regRate = regRate;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShock(int shock) {
        this.shock = shock;
    }

    public void setTaxRate(float taxRate) {
        this.taxRate = taxRate;
    }

    public void setWarehouse(String warehouse) {
        this.warehouse = warehouse;
    }
}
