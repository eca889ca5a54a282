/*
 * Describes one purchased goods line: attribute id, goods code and id, name, barcode, quantity,
 * icon id, current price and specification. All nine fields are strings with plain accessors and
 * no checks, so counts and prices are never parsed here and every field starts null.
 */
package com.calnotor.staff.model.order;

import com.calnotor.staff.model.base.BaseModel;

/**
 * Description: 订单商品信息
 */
public class OrderGoods extends BaseModel {

	private static final long serialVersionUID = 6911213531931851139L;
	/**
	 * 商品属性id
	 */
	private String attr;
	/**
	 * 惠限商商品编号
	 */
	private String bu_goods_code;
	/**
	 * 惠限商商品表id
	 */
	private String bu_goods_id;
	/**
	 * 商品名称
	 */
	private String bu_goods_name;
	/**
	 * 商品条码
	 */
	private String code;
	/**
	 * 购买数量
	 */
	private String goods_num;
	/**
	 * 图标
	 */
	private String image_id;
	/**
	 * 现价
	 */
	private String promotion;
	/**
	 * 规格
	 */
	private String specifications;

	/**
	 * Returns the attribute id, not the attribute itself.
	 */
	public String getAttr() {
		return attr;
	}

	public String getBu_goods_code() {
		return bu_goods_code;
	}

	public String getBu_goods_id() {
		return bu_goods_id;
	}

	public String getBu_goods_name() {
		return bu_goods_name;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Quantity as text, such as "2"; a caller multiplying by the price must parse both.
	 */
	public String getGoods_num() {
		return goods_num;
	}

	/**
	 * An id string only; this class holds no image data.
	 */
	public String getImage_id() {
		return image_id;
	}

	/**
	 * Current price as text; an empty or malformed value passes through unchanged.
	 */
	public String getPromotion() {
		return promotion;
	}

	public String getSpecifications() {
		return specifications;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public void setBu_goods_code(String bu_goods_code) {
		this.bu_goods_code = bu_goods_code;
	}

	public void setBu_goods_id(String bu_goods_id) {
		this.bu_goods_id = bu_goods_id;
	}

	public void setBu_goods_name(String bu_goods_name) {
		this.bu_goods_name = bu_goods_name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setGoods_num(String goods_num) {
		this.goods_num = goods_num;
	}

	public void setImage_id(String image_id) {
		this.image_id = image_id;
	}

	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}

	public void setSpecifications(String specifications) {
		this.specifications = specifications;
	}

}
