/*
 * Plain holder for one named price line with an amount, a rate, a count and a total. Nothing here
 * computes these values: amount, rate and count are set from outside, and rate has no getter.
 */
package com.veltalor.jw.home.model;

public class PriceSummary {
    private String name;
    private double amount;//计算的金额
    private double rate;//税率
    private int count;//数量
    private double total;//总金额
    public PriceSummary() {
    }
    public PriceSummary(String name){
        this.name=name;
    }
    public String getName() {
        return name;
    }
    public void setAmount(double amount) {
        this.amount = amount;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public int getCount() {
        return count;
    }
    public void setRate(double rate) {
        this.rate = rate;
    }
    public double getAmount() {
        return amount;
    }
    public double getTotal() {
        return total;
    }
}
