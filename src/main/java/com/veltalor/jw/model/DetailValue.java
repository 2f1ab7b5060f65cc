/*
 * Gson model of one detail option: an id and its text value read from JSON, with getters but no
 * setters, plus two flags for UI state.
 */
package com.veltalor.jw.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DetailValue {

    @Expose
    @SerializedName("detailId")
    private int detailId;
    @Expose
    @SerializedName("detailVal")
    private String detailVal;

    private boolean checked = false;
    private boolean selected = false;


    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getDetailId() {
        return detailId;
    }

    public String getDetailVal() {
        return detailVal;
    }
}
