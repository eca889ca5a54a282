package com.calnotor.staff.model.friend;

import android.text.TextUtils;

/**
 * Contact entry; compareTo places friends first and entries with user_id "0" last.
 */
public class FriendsAddress extends Friend implements
        Comparable<FriendsAddress> {

    private static final long serialVersionUID = 3890480929473875731L;
    private String sort_key;
    private String mobile;



    @Override
    public int compareTo(FriendsAddress another) {
        // A user_id of "0" forms its own group after every other entry; two such entries compare
        // by sort_key.
        if (TextUtils.equals("0", another.user_id)) { // user id 为0的项单独排序
            if (TextUtils.equals("0", this.user_id)) {
                return this.sort_key.compareTo(another.sort_key);
            } else {
                return -1;
            }
        } else if (TextUtils.equals("0", this.user_id)) {
            return 1;

        } else if (another.is_friend != this.is_friend) {
            // is_friend 1 sorts first; other differing values sort by descending is_friend.
            if (another.is_friend == 1) { // 有交友关系的排在没有交友关系的上面。
                return 1;
            } else if (this.is_friend != 1) {
                return another.is_friend - this.is_friend; // 否则，根据is_friend排序.
            }
            return -1;
        } else {
            // A null sort_key throws here.
            return this.sort_key.compareTo(another.sort_key);
        }
    }

    public String getMobile() {
        return mobile;
    }

    public String getSort_key() {
        return sort_key;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSort_key(String sort_key) {
        this.sort_key = sort_key;
    }

}
