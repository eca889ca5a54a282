/*
 * Holds a user's profile as nullable strings: contact details, names, gender, birthday, province
 * and city ids and names, image ids, a notification value, and user id and number. Each field has
 * a getter and setter named after it in snake_case, and there is no validation or derived value.
 */
package com.calnotor.staff.model.regist;

import com.calnotor.staff.model.base.BaseModel;

/***
 * 
 * @描述：经纪人相关信息
 */
public class UserInfo extends BaseModel {

  /**
   * Keeping this constant fixed lets instances serialized before a field is added still
   * deserialize. Fields missing from the old data are left null.
   */
  private static final long serialVersionUID = -6897407889889974875L;

  /**
   * 生日
   */
  private String birthday;

  /**
   * 所在的城市id
   */
  private String city_id;

  /**
   * 所在的城市名
   */
  private String city_name;

  /**
   * 邮箱
   */
  private String email;

  /**
   * 性别
   */
  private String gender;

  /**
   * 头像的url
   */
  private String image_id;

  /**
   * 个人简介
   */
  private String intro;

  /**
   * 手机号
   */
  private String mobile;

  /**
   * 昵称
   */
  private String nick_name;

  /**
   * 新的通知
   */
  private String notification;

  /**
   * 所在的省id
   */
  private String province_id;

  /**
   * 所在的省名
   */
  private String province_name;

  /**
   * Has no documentation of its own and is reached through getShoppingwall_image_id and
   * setShoppingwall_image_id.
   */
  private String shoppingwall_image_id;

  /**
   * 真实姓名
   */
  private String true_name;

  /**
   * Has no documentation of its own and, unlike in LoginModel, is exposed as getUser_id and
   * setUser_id.
   */
  private String user_id;

  /**
   * 用户名
   */
  private String user_name;

  /**
   * 用户编号
   */
  private String user_no;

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

  /**
   * Returns the field documented as the avatar address, despite the id in its name.
   */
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

  /**
   * Returned as a raw string, so a caller that wants a count or a flag must interpret it.
   */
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
