/*
 * Holds one subscription tag and presents it as a menu entry: the menu id is tag_id, the title is
 * tag_name and the subtitle is username. The menu icon and type are always 0, the entry is always
 * clickable and it carries no user data, so a menu showing it works only from these three values.
 */
package com.calnotor.staff.model.subscribe;

import com.calnotor.staff.model.base.BaseModel;
import com.calnotor.staff.ui.common.menu.MenuItem2;

public class SubTag extends BaseModel implements MenuItem2 {
    private static final long serialVersionUID = -8531991280507121975L;

    /**
     * Shown as the menu subtitle through getSub. setSub leaves it unchanged, so only setUsername
     * alters what the menu shows.
     */
    private String username;
    private int tag_id;
    private String tag_name;
    private String user_id;
    private int flag;

    // getter

    public int getFlag() {
        return flag;
    }

    @Override
    public int getIcon() {
        return 0;
    }

    @Override
    public int getId() {
        // Two tags with the same tag_id give the same menu id.
        return tag_id;
    }

    @Override
    public CharSequence getTitle() {
        return tag_name;
    }

    @Override
    public CharSequence getSub() {
        return username;
    }

    @Override
    public void setSub(CharSequence sub) {

    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public Object getUserData() {
        return null;
    }

    public int getTag_id() {
        return tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    // setter


    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
