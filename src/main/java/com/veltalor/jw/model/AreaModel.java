/*
 * Area entry that Gson fills from JSON, xUtils stores in table t_area, and a picker view shows
 * through getPickerViewText. Each entry stores its parentFieldVal as a string column and can hold
 * child areas in the child list.
 */
package com.veltalor.jw.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.veltalor.jw.pickerview.model.IPickerViewData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name="t_area")
public class AreaModel implements Serializable, IPickerViewData
{
	/**
	 * Has no Column or Expose annotation. It starts as an empty list, and setChild can replace it
	 * with null.
	 */
	private List<AreaModel> child = new ArrayList<>();
	@Column(name = "fieldDesc")
	@SerializedName("fieldDesc")
	@Expose
	private String fieldDesc;
	@Column(name = "fieldName")
	@SerializedName("fieldName")
	@Expose
	private String fieldName;
	@Column(name="fieldVal")
	@Expose
	@SerializedName("fieldVal")
	private String fieldVal;
	/**
	 * Primary key that xUtils generates on insert; unlike the other stored fields, it carries no
	 * Expose.
	 */
	@Column(name = "id", isId = true, autoGen = true)
	private int id;
	/**
	 * Stored as a plain string column; nothing in this class resolves it to a parent object.
	 */
	@Expose
	@SerializedName("parentFieldVal")
	@Column(name="parentFieldVal")
	private String parentFieldVal;
	
	public List<AreaModel> getChild() {
		return child;
	}
	public String getFieldDesc() {
		return fieldDesc;
	}
	public String getFieldName() {
		return fieldName;
	}
	public String getFieldVal() {
		return fieldVal;
	}
	public int getId() {
		return id;
	}
	public String getParentFieldVal() {
		return parentFieldVal;
	}
	/**
	 * The picker shows fieldName, not fieldDesc.
	 */
	public String getPickerViewText() {
		return fieldName;
	}
	public void setChild(List<AreaModel> child) {
		this.child = child;
	}
	public void setFieldDesc(String fieldDesc) {
		this.fieldDesc = fieldDesc;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public void setFieldVal(String fieldVal) {
		this.fieldVal = fieldVal;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setParentFieldVal(String parentFieldVal) {
		this.parentFieldVal = parentFieldVal;
	}

	
	
	
}
