/*
 * String-only record pairing a bu_category_id and a bu_id with a category name, and its accessors
 * pass values through unchanged. Unlike GoodsInfo's getCategory_name, it has no default, so
 * getCategory_name may return null when unset.
 */
package com.calnotor.staff.model.subscribe;

import com.calnotor.staff.model.base.BaseModel;

public class Category extends BaseModel {
    private static final long serialVersionUID = 7091581433602205206L;
    private String            bu_category_id;
    private String            bu_id;
    private String            category_name;

    public String getBu_category_id() {
        return bu_category_id;
    }

    public String getBu_id() {
        return bu_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setBu_category_id(String bu_category_id) {
        this.bu_category_id = bu_category_id;
    }

    public void setBu_id(String bu_id) {
        this.bu_id = bu_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}
