/*
 * Full product record that extends Goods with store, category and brand fields, an image list,
 * description text, stock and sale strings, and two plain booleans, isStow and isGotData. merge
 * copies the summary fields of any Goods into this object and overwrites the values already there.
 * Calling it after the detail fields are filled therefore replaces only the inherited summary
 * values. No setter checks its value, so every getter except getIntro may return null.
 */
package com.calnotor.staff.model.store;

public class GoodsDetailsInfo extends Goods {

    private static final long serialVersionUID = -8206720103375487778L;

    private String fans;

    private String store_name;
    private String store_id;
    private String store_image;
    private String category_id;
    private String category_name;
    private String brand_id;
    private String brand_name;
    /**
     * Separate from the inherited bu_goods_id, and merge leaves it untouched.
     */
    private String  id;
    private String[] images;

    /**
     * Stored under the name info but read and written only through getIntro and setIntro.
     */
    private String info;
    private String sku_num;

    private String is_sell;

    private boolean isStow;
    private boolean isGotData;

    public String getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }


    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getFans() {
        return fans;
    }

    public String getId() {
        return id;
    }

    public String[] getImages() {
        return images;
    }

    /**
     * Returns an empty string instead of null when no text has been set, so callers can show or
     * measure it without a null check.
     */
    public String getIntro() {
        return info == null ? "" : info;
    }

    public String getIs_sell() {
        return is_sell;
    }

    public String getSku_num() {
        return sku_num;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_image() {
        return store_image;
    }

    public String getStore_name() {
        return store_name;
    }

    public boolean isGotData() {
        return isGotData;
    }

    public boolean isStow() {
        return isStow;
    }

    /**
     * Overwrites the seven summary fields (bu_goods_id, image_id, the three price strings,
     * discount_price_word and name) with those of goods, null values included. It leaves code, id
     * and every detail field as they were. goods must not be null. Passing this object itself
     * changes nothing, because each field is copied onto itself.
     */
    public void merge(Goods goods){
        bu_goods_id=goods.getBu_goods_id();
        image_id=goods.image_id;
        current_price=goods.current_price;
        discount_price_word=goods.discount_price_word;

        name=goods.name;
        original_price=goods.original_price;
        price_word=goods.price_word;
    }


    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }


    public void setFans(String fans) {
        this.fans = fans;
    }

    public void setGotData(boolean isGotData) {
        this.isGotData = isGotData;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    public void setIntro(String info) {
        this.info = info;
    }

    public void setIs_sell(String is_sell) {
        this.is_sell = is_sell;
    }

    public void setSku_num(String sku_num) {
        this.sku_num = sku_num;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setStore_image(String store_image) {
        this.store_image = store_image;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setStow(boolean isStow) {
        this.isStow = isStow;
    }
}
