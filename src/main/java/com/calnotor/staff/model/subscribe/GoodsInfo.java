/*
 * Goods record built directly on GoodsBaseInfo, with its own copies of name, price, image, store
 * and category fields and getters that supply display defaults. Prices read as "0.00" and name and
 * intro read as "" when unset. getImage picks image_id, or else the first entry of images. The
 * fields are private, so this class shares no state with Goods even where the names match.
 */
package com.calnotor.staff.model.subscribe;

import com.calnotor.staff.model.store.GoodsBaseInfo;

public class GoodsInfo extends GoodsBaseInfo {

    private static final long serialVersionUID = -8206720103375487778L;

    private String fans;

    private String brand_name;
    private String category_name;
    private String code;
    private String current_price;
    private String id;

    /**
     * Takes priority over images in getImage.
     */
    private String image_id;
    private String[] image_size;
    private String[] images;

    private String intro;
    private String is_sell;
    private String name;

    private String original_price;
    private String store_id;
    private String store_image;

    private String store_name;

    public String getBrand_name() {
        return brand_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCode() {
        return code;
    }

    public String getCurrent_price() {
        // Returns the text "0.00" for null so a price can always be shown. An empty string is
        // passed through as is.
        return current_price == null ? "0.00" : current_price;
    }

    public String getFans() {
        return fans;
    }

    public String getId() {
        return id;
    }

    /**
     * Chooses the image to show: image_id if non-null, else images[0], else null. For example,
     * image_id null with images {"a","b"} gives "a", and image_id null with an empty images gives
     * null. An empty image_id is still returned, because only null triggers the fallback.
     */
    public String getImage() {
        if (image_id == null) {
            return images == null || images.length <= 0 ? null : images[0];
        }
        return image_id;
    }

    public String[] getImage_size() {
        return image_size;
    }

    public String[] getImages() {
        return images;
    }

    public String getIntro() {
        return intro == null ? "" : intro;
    }

    public String getIs_sell() {
        return is_sell;
    }

    public String getName() {
        // Never null: an unset name reads as "".
        return name == null ? "" : name;
    }

    public String getOriginal_price() {
        return original_price == null ? "0.00" : original_price;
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

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCurrent_price(String current_price) {
        this.current_price = current_price;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_size(String[] image_size) {
        this.image_size = image_size;
    }

    public void setImages(String[] images) {
        this.images = images;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setIs_sell(String is_sell) {
        this.is_sell = is_sell;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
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

}
