/*
 * List-item form of Goods that adds a SKU count string, image size strings, a sale flag held as an
 * int, promotion and general tags, pickup tags and a style number. Each accessor reads or writes
 * one field with no conversion or checks.
 */
package com.calnotor.staff.model.store;

public class GoodsStore extends Goods {

    private static final long serialVersionUID = 1787373186046409575L;

    private String count_sku_num;

    protected String[] image_size;

    /**
     * An int here, while GoodsDetailsInfo and GoodsInfo keep is_sell as a String, so values passed
     * between them need converting.
     */
    private int is_sell;

    private String promotion_tag;

    private String tag;

    private String[] pickup_tag;

    protected int goods_style;

    public String getCount_sku_num() {
        return count_sku_num;
    }

    public String[] getImage_size() {
        return image_size;
    }

    public int getIs_sell() {
        return is_sell;
    }

    public String[] getPickup_tag() {
        return pickup_tag;
    }

    public String getPromotion_tag() {
        return promotion_tag;
    }

    /**
     * Exposes the field goods_style under the name style. setStyle writes the same field.
     */
    public int getStyle() {
        return goods_style;
    }

    public String getTag() {
        return tag;
    }

    public void setCount_sku_num(String count_sku_num) {
        this.count_sku_num = count_sku_num;
    }

    public void setImage_size(String[] image_size) {
        this.image_size = image_size;
    }

    public void setIs_sell(int is_sell) {
        this.is_sell = is_sell;
    }

    public void setPickup_tag(String[] pickup_tag) {
        this.pickup_tag = pickup_tag;
    }

    public void setPromotion_tag(String promotion_tag) {
        this.promotion_tag = promotion_tag;
    }

    public void setStyle(int goods_style) {
        this.goods_style = goods_style;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
