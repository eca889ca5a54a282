/*
 * Holds a product's display fields over the id kept in GoodsBaseInfo: name, image reference, code
 * and several price strings. All fields except code are protected, so subclasses such as
 * GoodsDetailsInfo can copy them directly, as its merge method does. Prices are stored as strings,
 * so any arithmetic on them needs parsing first.
 */
package com.calnotor.staff.model.store;

public class Goods extends GoodsBaseInfo {

    private static final long serialVersionUID = 740657953950794052L;

    protected String image_id;

    protected String current_price;

    protected String discount_price_word;

    protected String name;

    protected String original_price;

    /**
     * Private, unlike the other fields, so subclasses reach it only through getCode and setCode.
     * merge in GoodsDetailsInfo does not copy it.
     */
    private String code;

    protected String price_word;

    public String getCode() {
        return code;
    }

    public String getCurrent_price() {
        return current_price;
    }

    public String getDiscount_price_word() {
        return discount_price_word;
    }

    public String getImage_id() {
        return image_id;
    }

    public String getName() {
        return name;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getPrice_word() {
        return price_word;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCurrent_price(String current_price) {
        this.current_price = current_price;
    }

    public void setDiscount_price_word(String discount_price_word) {
        this.discount_price_word = discount_price_word;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public void setPrice_word(String price_word) {
        this.price_word = price_word;
    }
}
