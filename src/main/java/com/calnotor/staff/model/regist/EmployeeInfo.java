/*
 * Describes a staff member's profile: codes and ids, contact details, name and nick name, image
 * ids, store id, user number and an array of medal image addresses. Every field is a string or
 * string array with a plain getter and setter. Only the medal array starts with a value instead of
 * null.
 */
package com.calnotor.staff.model.regist;

import com.calnotor.staff.model.base.BaseModel;

public class EmployeeInfo extends BaseModel {

  private static final long serialVersionUID = 8310874322887965178L;

  private String department;

  private String email;

  private String employee_code;

  private String employee_id;

  private String image_id;

  private String intro;

  private String mobile;

  private String name;

  private String nick_name;

  private String shoppingwall_image_id;

  private String store_id;

  /**
   * Each new instance gets its own one-element array holding a fixed image address. Calling
   * setMedal with null or an empty array removes that default.
   */
  private String[] medal = new String[] {"http://u1.sinaimg.cn/upload/2014/09/25/98380.png"};

  private String user_no;

  private String username;

  public String getDepartment() {
    return department;
  }

  public String getEmail() {
    return email;
  }

  public String getEmployee_code() {
    return employee_code;
  }

  public String getEmployee_id() {
    return employee_id;
  }

  public String getImage_id() {
    return image_id;
  }

  public String getIntro() {
    return intro;
  }

  /**
   * Returns the stored array itself, so changing one of its elements changes this object's medal
   * list.
   */
  public String[] getMedal() {
    return medal;
  }

  public String getMobile() {
    return mobile;
  }

  public String getName() {
    return name;
  }

  public String getNick_name() {
    return nick_name;
  }

  public String getShoppingwall_image_id() {
    return shoppingwall_image_id;
  }

  public String getStore_id() {
    return store_id;
  }

  public String getUser_no() {
    return user_no;
  }

  public String getUsername() {
    return username;
  }

  public void setDepartment(String department) {
    this.department = department;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setEmployee_code(String employee_code) {
    this.employee_code = employee_code;
  }

  public void setEmployee_id(String employee_id) {
    this.employee_id = employee_id;
  }

  public void setImage_id(String image_id) {
    this.image_id = image_id;
  }

  public void setIntro(String intro) {
    this.intro = intro;
  }

  /**
   * Stores the caller's array reference without copying it, so later changes the caller makes to
   * that array show up here.
   */
  public void setMedal(String[] medal) {
    this.medal = medal;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setNick_name(String nick_name) {
    this.nick_name = nick_name;
  }

  public void setShoppingwall_image_id(String shoppingwall_image_id) {
    this.shoppingwall_image_id = shoppingwall_image_id;
  }

  public void setStore_id(String store_id) {
    this.store_id = store_id;
  }

  public void setUser_no(String user_no) {
    this.user_no = user_no;
  }

  public void setUsername(String username) {
    this.username = username;
  }

}
