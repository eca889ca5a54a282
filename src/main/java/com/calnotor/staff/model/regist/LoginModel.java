/*
 * Holds a user's login result: profile fields, a session id, user name and number, a user key, a
 * user id, an error code and the is_reset flag. All values are strings. Most accessors use
 * camelCase names over the snake_case fields, so bean tools see names such as isReset and nickName
 * rather than the field names.
 */
package com.calnotor.staff.model.regist;

import com.calnotor.staff.model.base.BaseModel;

/**
 * 登录数据实体
 */
public class LoginModel extends BaseModel {

  /**
   * 序列版本号
   */
  private static final long serialVersionUID = -7653366639915481145L;

  /**
   * 出生日期
   */
  private String birthday;

  /**
   * 参数错误码
   */
  private String code;

  /**
   * 邮箱
   */
  private String email;

  /**
   * 性别
   */
  private String gender;

  /**
   * 个人简介
   */
  private String intro;

  /**
   * 1：第一次登陆landg账户，按提示完善个人信息 2：已完善个人信息，按照上一次登录的landg账户指定，指定的landg登录后直接进入主页
   */
  private String is_reset;

  /**
   * 手机号
   */
  private String mobile;

  /**
   * 昵称
   */
  private String nick_name;

  /**
   * session id
   */
  private String session_id;

  /**
   * 真实姓名
   */
  private String true_name;

  /**
   * 用户名
   */
  private String user_name;

  /**
   * 用户编号
   */
  private String user_no;


  /**
   * user_skey
   */
  private String user_skey;
  
  /**
   * Exposed as getUserid and setUserid, with a lower-case "id", unlike the other camelCase
   * accessor names.
   */
  private String user_id;

  public String getBirthday() {
    return birthday;
  }

  public String getCode() {
    return code;
  }

  public String getEmail() {
    return email;
  }

  public String getGender() {
    return gender;
  }

  public String getIntro() {
    return intro;
  }

  /**
   * The flag is a string, so callers must compare it with "1" or "2" as strings. A null value
   * means the flag was never set.
   */
  public String getIsReset() {
    return is_reset;
  }

  public String getMobile() {
    return mobile;
  }

  public String getNickName() {
    return nick_name;
  }

  public String getSessionId() {
    return session_id;
  }

  public String getTrueName() {
    return true_name;
  }

  public String getUserName() {
    return user_name;
  }

  public String getUserNo() {
    return user_no;
  }

  /**
   * The user key keeps its snake_case accessor name, unlike the neighbouring camelCase accessors.
   */
  public String getUser_skey() {
    return user_skey;
  }

  public String getUserid() {
    return user_id;
  }

  public void setBirthday(String birthday) {
    this.birthday = birthday;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public void setIntro(String intro) {
    this.intro = intro;
  }

  public void setIsReset(String is_reset) {
    this.is_reset = is_reset;
  }

  public void setMobile(String mobile) {
    this.mobile = mobile;
  }

  public void setNickName(String nick_name) {
    this.nick_name = nick_name;
  }

  public void setSessionId(String session_id) {
    this.session_id = session_id;
  }

  public void setTrueName(String true_name) {
    this.true_name = true_name;
  }

  public void setUserName(String user_name) {
    this.user_name = user_name;
  }

  public void setUserNo(String user_no) {
    this.user_no = user_no;
  }

  public void setUser_skey(String user_skey) {
    this.user_skey = user_skey;
  }

  public void setUserid(String user_id) {
    this.user_id = user_id;
  }

}
