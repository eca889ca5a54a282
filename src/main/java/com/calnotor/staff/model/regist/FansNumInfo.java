package com.calnotor.staff.model.regist;

import com.calnotor.staff.model.base.BaseModel;

/**
 * Fan count, fan amount and commission are all kept as strings, so parsing them as numbers is up
 * to the caller.
 */
public class FansNumInfo extends BaseModel {

  private static final long serialVersionUID = -6897407889889974875L;
  private String commission;

  private String fans_amount;

  private String fans_num;

  public String getCommission() {
    return commission;
  }

  public String getFans_amount() {
    return fans_amount;
  }

  public String getFans_num() {
    return fans_num;
  }

  public void setCommission(String commission) {
    this.commission = commission;
  }

  public void setFans_amount(String fans_amount) {
    this.fans_amount = fans_amount;
  }

  public void setFans_num(String fans_num) {
    this.fans_num = fans_num;
  }

}
