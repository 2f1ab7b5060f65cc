/*
 * Serializable label with a numeric code and a selected flag, shown as a classify row by
 * ClassifyViewHolder.
 */
package com.veltalor.jw.home.model;

import java.io.Serializable;

public class ClassifyModel implements Serializable{
    private int code;
    private String label;
    /**
     * Starts selected under every constructor; the label-only and empty constructors leave code at
     * 0.
     */
    private boolean selected=true;
    public ClassifyModel(){

    }
    public ClassifyModel(int code,String label){
        this.code=code;
        this.label=label;
    }
    public ClassifyModel(String label){
        this.label=label;
    }

    public String getLabel() {
        return label;
    }

    public void setSelected(boolean selected){
        this.selected=selected;
    }
    public boolean isSelected(){
        return this.selected;
    }
}
