/*
 * Tag record holding the tag's id and name, fan and goods counts, an import marker, and the isNew
 * and isSelect flags noted beside their fields. Every accessor reads or writes one field directly
 * with no checks.
 */
package com.calnotor.staff.model.store;

import com.calnotor.staff.model.base.BaseModel;

public class LabelsInfo extends BaseModel {

    private static final long serialVersionUID = 6090035045941962672L;

    /**
     * An int, so a count that is never set reads as 0 rather than null.
     */
    private int fans_num;

    private int goods_num;

    /**
     * Kept as a string rather than a boolean, so any check on it must compare text.
     */
    private String is_imported;

    private boolean isNew=false;   //是否是新增的标签

    private boolean isSelect;  //是否选中

    private String tag_id;

    private String tag_name;

    public int getFans_num() {
        return fans_num;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public String getIs_imported() {
        return is_imported;
    }

    public String getTag_id() {
        return tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setFans_num(int fans_num) {
        this.fans_num = fans_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public void setIs_imported(String is_imported) {
        this.is_imported = is_imported;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }
}
