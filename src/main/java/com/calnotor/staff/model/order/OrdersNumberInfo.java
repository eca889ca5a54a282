/*
 * Holds one string value per order status from the list below, in seven numbered fields type1
 * through type7. The fields are read and written only through status-named accessors, and no field
 * is ever converted to a number.
 */
package com.calnotor.staff.model.order;

import com.calnotor.staff.model.base.BaseModel;

public class OrdersNumberInfo extends BaseModel {

  private static final long serialVersionUID = 6911213531931851139L;

  /**
   * 列表说明 1＝待配货:已付款/货到付款待录入订单或单据被导购员删除,0 2=待发货:商家已
   * 配货待发货 3=已发货:商家已发货,包括配送中、拒收件 4=待自提:已到门店待自提 5=已完成:已
   * 经过啦不了第三方投诉期的订单 6=待付款:已确认未付款的订单 7=已取消:未付款或货到付款已
   * 取消
   **/

  private String type1;
  private String type2;
  private String type3;
  private String type4;
  private String type5;
  private String type6;
  private String type7;

  /**
   * The accessors map status names to numbered fields: ready_goods to type1, ready_send_goods to
   * type2, has_send_goods to type3, ready_get_goods to type4, has_finished to type5, ready_pay to
   * type6, and has_cancel to type7. Bean tools see the status names and field-based tools see
   * type1 to type7, so both sides of this mapping must change together.
   */
  public String getHas_cancel() {
    return type7;
  }

  public String getHas_finished() {
    return type5;
  }

  public String getHas_send_goods() {
    return type3;
  }

  public String getReady_get_goods() {
    return type4;
  }

  public String getReady_goods() {
    return type1;
  }

  public String getReady_pay() {
    return type6;
  }

  public String getReady_send_goods() {
    return type2;
  }

  public void setHas_cancel(String type7) {
    this.type7 = type7;
  }

  public void setHas_finished(String type5) {
    this.type5 = type5;
  }

  public void setHas_send_goods(String type3) {
    this.type3 = type3;
  }

  public void setReady_get_goods(String type4) {
    this.type4 = type4;
  }

  public void setReady_goods(String type1) {
    this.type1 = type1;
  }

  public void setReady_pay(String type6) {
    this.type6 = type6;
  }

  public void setReady_send_goods(String type2) {
    this.type2 = type2;
  }


}
