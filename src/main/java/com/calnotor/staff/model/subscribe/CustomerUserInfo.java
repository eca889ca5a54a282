/*
 * Customer profile made of seventeen string fields: identity values, names, contact details,
 * gender, birthday, province and city id-name pairs, two image ids, intro text and a notification
 * value. Each getter returns its field as stored, or null when it was never set. Each setter
 * replaces its field without checks or conversion, so numbers, dates and flags all stay as text.
 */
package com.calnotor.staff.model.subscribe;

import com.calnotor.staff.model.base.BaseModel;

public class CustomerUserInfo extends BaseModel {
    private static final long serialVersionUID = -6897407889889974875L;

    /**
     * Stored as text in no fixed format, and nothing here parses it into a date.
     */
    private String                          birthday;   // 生日
    /**
     * The city id and name are set independently, as are the province id and name, so nothing
     * keeps a name in step with its id.
     */
    private String                          city_id;
    private String                          city_name;
    /**
     * Not validated, so any string, including an empty one, is stored.
     */
    private String                          email;
    /**
     * Kept as a string, not an enum or int, so callers decide which values mean what.
     */
    private String                          gender;
    private String                          image_id;
    private String                          intro;
    private String                          mobile;
    private String                          nick_name;
    /**
     * A string rather than a boolean, so any check on it has to compare text.
     */
    private String                          notification;
    private String                          province_id;
    private String                          province_name;
    /**
     * A second image id, read and written separately from image_id.
     */
    private String                          shoppingwall_image_id;
    private String                          true_name;
    /**
     * user_id, user_name and user_no are three separate strings, and none is derived from another.
     */
    private String                          user_id;
    private String                          user_name;
    private String                          user_no;

    public String getBirthday() {
        return birthday;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getImage_id() {
        return image_id;
    }

    public String getIntro() {
        return intro;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getNotification() {
        return notification;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getShoppingwall_image_id() {
        return shoppingwall_image_id;
    }

    public String getTrue_name() {
        return true_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_no() {
        return user_no;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public void setShoppingwall_image_id(String shoppingwall_image_id) {
        this.shoppingwall_image_id = shoppingwall_image_id;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_no(String user_no) {
        this.user_no = user_no;
    }
}
