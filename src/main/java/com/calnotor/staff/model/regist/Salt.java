/*
 * Holds a verification code and its cid as two strings with plain getters and setters.
 */
package com.calnotor.staff.model.regist;

import com.calnotor.staff.model.base.BaseModel;

/***
 * @描述：验证码生成的盐值，制造随机码用
 */
public class Salt extends BaseModel {
  private static final long serialVersionUID = -919460579232857268L;

  /**
   * 验证码cid
   */
  private String cid;

  /**
   * 验证码
   */
  private String code;

  public String getCid() {
    return cid;
  }

  public String getCode() {
    return code;
  }

  public void setCid(String cid) {
    this.cid = cid;
  }

  public void setCode(String code) {
    this.code = code;
  }

}
