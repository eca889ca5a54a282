/*
 * Brand record that also acts as a MenuItem2 entry, with brand_name as the title and store_name as
 * the sub-text. The other interface methods return fixed values: not clickable, id, type and icon
 * 0, and no user data. setSub ignores its argument. The public fields alpha, count and isSep have
 * no accessors and are read and written directly.
 */
package com.calnotor.staff.model.subscribe;

import android.text.TextUtils;

import com.calnotor.staff.model.base.BaseModel;
import com.calnotor.staff.ui.common.menu.MenuItem2;

public class Brand extends BaseModel implements MenuItem2 {

    private static final long serialVersionUID = -2986565736956430980L;

    private String          brand_id;

    private String          brand_name;
    private String          bu_brand_id;

    private String          store_id;
    private String          store_name;

    public String           alpha;                       // 拼音首字母..无需解析
    public int              count;                       // 品牌个数...数量
    public boolean          isSep    = false;

    public String getBrand_name() {
        return brand_name;
    }

    public String getBu_brand_id() {
        // Prefers brand_id when it is non-empty and otherwise falls back to bu_brand_id. For
        // example, a brand_id of null or "" yields bu_brand_id, so setBu_brand_id changes the
        // result only while brand_id is empty.
        return TextUtils.isEmpty(brand_id) ? bu_brand_id : brand_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setBu_brand_id(String bu_brand_id) {
        this.bu_brand_id = bu_brand_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public CharSequence getTitle() {
        return brand_name;
    }

    @Override
    public CharSequence getSub() {
        return store_name;
    }

    @Override
    public void setSub(CharSequence value) {

    }

    @Override
    public int getIcon() {
        return 0;
    }

    @Override
    public Object getUserData() {
        return null;
    }

}
