/*
 * Promotion record holding a dm_id, a title, description text, image and logo ids, start, end and
 * publish values, and arrays of goods ids and tag ids. All scalar values are strings, so dates are
 * kept as text and are never parsed or compared here. Arrays are stored and returned as the same
 * reference.
 */
package com.calnotor.staff.model.store;

import com.calnotor.staff.model.base.BaseModel;

public class SalesPromotionInfo extends BaseModel {
    private static final long serialVersionUID = -6001957539409283165L;

    private String dm_id;
    /**
     * Has no fallback field, unlike DMInfo's getEnd, so getEnd here returns null whenever this is
     * unset.
     */
    private String end;
    /**
     * The caller's array is kept as is: later changes to it show through getGoods_ids, and null is
     * accepted.
     */
    private String[] goods_ids;
    private String image_id;
    private String info;
    private String logo_id;
    private String publish;
    private String start;
    private String[] tags_ids;
    private String title;
    public String getDm_id() {
        return dm_id;
    }

    public String getEnd() {
        return end;
    }

    public String[] getGoods_ids() {
        return goods_ids;
    }

    public String getImage_id() {
        return image_id;
    }

    public String getInfo() {
        return info;
    }

    public String getLogo_id() {
        return logo_id;
    }

    public String getPublish() {
        return publish;
    }

    public String getStart() {
        return start;
    }

    public String[] getTags_ids() {
        return tags_ids;
    }

    public String getTitle() {
        return title;
    }

    public void setDm_id(String dm_id) {
        this.dm_id = dm_id;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setGoods_ids(String[] goods_ids) {
        this.goods_ids = goods_ids;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setLogo_id(String logo_id) {
        this.logo_id = logo_id;
    }

    public void setPublish(String publish) {
        this.publish = publish;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setTags_ids(String[] tags_ids) {
        this.tags_ids = tags_ids;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
