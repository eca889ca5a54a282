/*
 * Holds the details a staff login yields: employee id, staff number, mobile, role code, store id
 * and name, the brand and category codes the employee may review, and the user key. Each is a
 * nullable string with one getter and setter and no checks.
 */
package com.calnotor.staff.model.regist;

import com.calnotor.staff.model.base.BaseModel;

public class LoginInfo extends BaseModel {

  private static final long serialVersionUID = -5050354053242762206L;

  /**
   * 允许审核的品牌码
   */
  private String brand_privileges;

  /**
   * 允许审核的品类码
   */
  private String category_privileges;

  /**
   * 员工id
   */
  private String employee_id;

  /**
   * 员工工号
   */
  private String invitation_code;

  /**
   * 员工手机号
   */
  private String mobile;

  /**
   * 0.公司 1.区域经理 2.品类管理员 3. 品牌专员 4.门店经理
   */
  private String role_id;

  /**
   * 所属门店id
   */
  private String store_id;

  /**
   * 所属门店名
   */
  private String store_name;

  /**
   * 用户进入小店的密钥值
   */
  private String user_skey;

  public String getBrand_privileges() {
    return brand_privileges;
  }

  public String getCategory_privileges() {
    return category_privileges;
  }

  public String getEmployee_id() {
    return employee_id;
  }

  /**
   * The field documented as the staff number is read and written under the invitation_code name,
   * so callers must use getInvitation_code and setInvitation_code to reach it.
   */
  public String getInvitation_code() {
    return invitation_code;
  }

  public String getMobile() {
    return mobile;
  }

  /**
   * The role is a string, so callers must compare it with string equality against the codes listed
   * on the field, not as a number.
   */
  public String getRole_id() {
    return role_id;
  }

  public String getStore_id() {
    return store_id;
  }

  public String getStore_name() {
    return store_name;
  }

  public String getUser_skey() {
    return user_skey;
  }

  public void setBrand_privileges(String brand_privileges) {
    this.brand_privileges = brand_privileges;
  }

  public void setCategory_privileges(String category_privileges) {
    this.category_privileges = category_privileges;
  }

  public void setEmployee_id(String employee_id) {
    this.employee_id = employee_id;
  }

  public void setInvitation_code(String invitation_code) {
    this.invitation_code = invitation_code;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public void setRole_id(String role_id) {
    this.role_id = role_id;
  }

  public void setStore_id(String store_id) {
    this.store_id = store_id;
  }

  public void setStore_name(String store_name) {
    this.store_name = store_name;
  }

  public void setUser_skey(String user_skey) {
    this.user_skey = user_skey;
  }

}
