/*
 * Nine-field string record for a shake activity and its store; the block comment above bu_name
 * lists what each field holds. Getters return fields unchanged and setters replace them without
 * validation, so times stay as text and the URL strings are neither parsed nor checked.
 */
package com.calnotor.staff.model.store;

import com.calnotor.staff.model.base.BaseModel;

public class ShakeDMInfo extends BaseModel {
    private static final long serialVersionUID = 7475723362850721268L;

    /**
     bu_name	成员名称
     end_time	结束时间
     image_url	图片链接地址
     name	活动名称
     shake_id	摇一摇活动ID
     share_url	分享链接地址
     start_time	开始时间
     store_id	门店ID
     store_logo_id	门店LOGO

     */
    private String                          bu_name;
    /**
     * Kept as text, and nothing here compares it with start_time, so an end earlier than the start
     * is accepted.
     */
    private String         end_time;
    private String    image_url;
    private String   name;
    private String shake_id;
    private String  share_url;
    private String                            start_time;
    /**
     * A string, the same type that Store and DMInfo use for their store_id, so ids can be matched
     * across them without conversion.
     */
    private String                            store_id;
    /**
     * Holds an id for the logo rather than image data, and getStore_logo_id returns it unchanged.
     */
    private String                         store_logo_id;

    public String getBu_name() {
        return bu_name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getName() {
        return name;
    }

    public String getShake_id() {
        return shake_id;
    }


    public String getShare_url() {
        return share_url;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_logo_id() {
        return store_logo_id;
    }

    public void setBu_name(String bu_name) {
        this.bu_name = bu_name;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShake_id(String shake_id) {
        this.shake_id = shake_id;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setStore_logo_id(String store_logo_id) {
        this.store_logo_id = store_logo_id;
    }
}
