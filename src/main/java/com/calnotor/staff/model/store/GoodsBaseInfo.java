/*
 * Base for the goods models that holds only the string id bu_goods_id, which Goods and GoodsInfo
 * inherit and subclasses read directly.
 */
package com.calnotor.staff.model.store;

import com.calnotor.staff.model.base.BaseModel;

public class GoodsBaseInfo extends BaseModel {
    private static final long serialVersionUID = -4099151733519350212L;
    protected String            bu_goods_id;

    public String getBu_goods_id() {
        return bu_goods_id;
    }

    public void setBu_goods_id(String bu_goods_id) {
        this.bu_goods_id = bu_goods_id;
    }

}
