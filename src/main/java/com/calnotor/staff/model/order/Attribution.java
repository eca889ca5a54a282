/*
 * Holds one attribute as a key string and a value string, each null until its setter runs; nothing
 * here ties the key to the value.
 */
package com.calnotor.staff.model.order;

import com.calnotor.staff.model.base.BaseModel;

/**
 * Description: 属性类
 */
public class Attribution extends BaseModel{

	private static final long serialVersionUID = 7879493285950980143L;
	/**
	 * 属性key
	 */
	private String attr_key;
	/**
	 * 属性值
	 */
	private String attr_value;
	
	public String getAttr_key() {
		return attr_key;
	}
	public String getAttr_value() {
		return attr_value;
	}
	public void setAttr_key(String attr_key) {
		this.attr_key = attr_key;
	}
	public void setAttr_value(String attr_value) {
		this.attr_value = attr_value;
	}
	
}
