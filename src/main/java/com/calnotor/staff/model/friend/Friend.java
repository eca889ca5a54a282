/*
 * Holds one contact's profile: user id, nickname, real name, avatar image id, type, intro,
 * friendship flag, remark and medal list, plus a UI check flag and a sort key. displayName picks
 * the remark when one is set and falls back to the nickname otherwise. getLetter, from Lettered,
 * returns the key stored by setPinyi, so lists of these objects can be grouped and sorted by it.
 * The string constants give attribute names, type values and catalog values for code outside this
 * class.
 */
package com.calnotor.staff.model.friend;

import com.calnotor.staff.model.base.BaseModel;
import com.calnotor.staff.ui.friends.Lettered;

public class Friend extends BaseModel implements Lettered {

    private static final long serialVersionUID = -2073220050400511603L;
    /**
     * Attribute names as plain strings; nothing in this class reads them.
     */
    public static final String ATTR_CATALOG = "catalog";
    public static final String ATTR_EMPLOYEE_ID = "employee_id";
    public static final String ATTR_UID = "user_id";
    public static final String ATTR_TYPE = "type";
    public static final String ATTR_TRUE_NAME = "true_name";
    public static final String ATTR_NICK_NAME = "nick_name";
    public static final String ATTR_IMAGE_ID = "image_id";
    public static final String ATTR_MESSAGE = "message";
    public static final String ATTR_LAST_CHAT_MSG = "last_chat_msg";
    public static final String ATTR_LAST_CHAT_TIME = "last_chat_time";
    public static final String ATTR_DELAYED_MSG_COUNT = "delayed_msg_count";
    public static final String ATTR_STORE_ID = "store_id";
    public static final String ATTR_STORE_NAME = "store_name";
    public static final String ATTR_STORE_LOGO_ID = "store_logo_id";
    public static final String ATTR_SHOPPING_WALL_IMAGE_ID = "shopping_wall_image_id";
    public static final String ATTR_INTRO = "intro";


    /**
     * Values meant for the type field; setType stores any string without checking it against
     * these.
     */
    public static final String TYPE_USER = "user";
    public static final String TYPE_EMPLOYEE = "employee";

    //记录会话列表分类，员工or好友
    public static final String CATALOG_TOSALER = "toEmployer";    //员工
    public static final String CATALOG_TOFRIEND = "toFriend";     //好友
    /**
     * 用户ID,编号
     */
    protected String user_id;
    /**
     * 用户昵称
     */
    private String nick_name;
    /**
     * 交友关系，1 表示已是好友
     */
    protected int is_friend;
    /**
     * 用户姓名
     */
    private String true_name;
    /**
     * 用户头像图片ID
     */
    private String image_id;
    /**
     * Holds a value such as TYPE_USER or TYPE_EMPLOYEE, null until setType runs.
     */
    private String type;

    /**
     * Starts with one default entry, so getMedal returns a one-element array until setMedal
     * replaces it; the array itself is handed out, not copied.
     */
    private String[] medal = {"http://u1.sinaimg.cn/upload/2014/09/25/98380.png"};
    //用户简介（个人说明）
    private String intro;


    //用来存储好友备注
    private String remark;
    /**
     * UI selection state only, false until setChecked is called.
     */
    private boolean mbUIChecked = false;

    //有备注时显示备注，否则显示昵称
    public String displayName() {
        // Example: remark null or "" gives the nickname, which may itself be null; remark "Team
        // lead" gives "Team lead".
        String remark = this.getRemark();
        return (remark == null || remark.equals("") ? true : false) ? this.getNick_name() : this.getRemark();
    }

    /**
     * 用户头像图片ID
     */
    public String getImage_id() {
        return image_id;
    }

    public String getIntro() {
        return intro;
    }

    public int getIs_friend() {
        return is_friend;
    }


    /**
     * 用来 对字符排序，用于拼音排序
     */
    private String mDisplayKey;

    /**
     * Returns the key set through setPinyi, or null when it was never set.
     */
    @Override
    public String getLetter() {
        return mDisplayKey;
    }

    /**
     * 用户勋章，默认有一个勋章，放在一个字符数组里
     */
    public String[] getMedal() {
        return medal;
    }

    /**
     * 客户的昵称
     */
    public String getNick_name() {
        return nick_name;
    }

    /**
     * 客户的备注
     */
    public String getRemark() {
        return remark;
    }

    /**
     * 客户的实名
     */
    public String getTrue_name() {
        return true_name;
    }

    public String getType() {
        return type;
    }


    public String getUser_id() {
        return user_id;
    }

    public boolean isChecked() {
        return mbUIChecked;
    }

    public void setChecked(boolean value) {
        mbUIChecked = value;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * 1 marks an existing friendship; any other value is stored as given.
     */
    public void setIs_friend(int is_friend) {
        this.is_friend = is_friend;
    }

    public void setMedal(String[] medal) {
        this.medal = medal;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    /**
     * The only writer of the key that getLetter returns.
     */
    public void setPinyi(String pinyi) {
        this.mDisplayKey = pinyi;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }


}
