/*
 * DM record holding a dm_id, title, detail text, image and logo ids, goods ids, store details and
 * several time values. Start and end each have two possible sources. getStart and getEnd return
 * start or end when set and otherwise start_date or end_date, so one getter covers both field
 * names the data may use.
 */
package com.calnotor.staff.model.subscribe;

import com.calnotor.staff.model.base.BaseModel;

public class DMInfo extends BaseModel {

    private static final long serialVersionUID = 7475723362850721268L;

    /**
     * dm_detail	文字简介 dm_id	DM单ID DM单更新ID end_date	结束时间
     * goods_ids	商品ID数组 image_id	图片ID leave_time	下架时间 logo_id	LOGO
     * publish_time	发布时间 start_date	开始时间 store_id	门店ID store_logo_id
     * 门店logo id store_name	门店名称 title	标题
     */
    private String             dm_detail;
    private String                            dm_id;
    /**
     * getEnd prefers this over end_date, and setEnd writes only this field.
     */
    private String                          end;
    private String                          end_date;
    /**
     * The caller's array is kept as is, so changes to it after setGoods_ids show through
     * getGoods_ids.
     */
    private String[]         goods_ids;
    private String      image_id;
    /**
     * Separate from end and end_date, and neither getter reads it.
     */
    private String                         leave_time;
    private String   logo_id;
    private String                            publish_time;
    private String                            start;
    private String                         start_date;
    private String                         store_id;
    private String                          store_logo_id;
    private String                            store_name;
    private String                            title;

    public String getDm_detail() {
        return dm_detail;
    }

    public String getDm_id() {
        return dm_id;
    }

    public String getEnd() {
        // Falls back only on null, so an end of "" returns the empty string rather than end_date.
        // For example, end null with end_date set returns end_date, and both null returns null.
        return end == null ? end_date : end;
    }

    public String[] getGoods_ids() {
        return goods_ids;
    }

    public String getImage_id() {
        return image_id;
    }

    public String getLeave_time() {
        return leave_time;
    }

    public String getLogo_id() {
        return logo_id;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getStart() {
        // Same rule as getEnd: start wins whenever it is non-null, otherwise start_date is
        // returned, which may itself be null.
        return start == null ? start_date : start;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_logo_id() {
        return store_logo_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getTitle() {
        return title;
    }

    public void setDm_detail(String dm_detail) {
        this.dm_detail = dm_detail;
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

    public void setLeave_time(String leave_time) {
        this.leave_time = leave_time;
    }

    public void setLogo_id(String logo_id) {
        this.logo_id = logo_id;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setStore_logo_id(String store_logo_id) {
        this.store_logo_id = store_logo_id;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
