/*
 * Holds a push message's alert text, badge, id, name and a field named t as plain strings, each
 * with a matching getter and setter and no other logic.
 */
package com.calnotor.staff.model.push;

import com.calnotor.staff.model.base.BaseModel;

public class MessagePush extends BaseModel {

  private static final long serialVersionUID = -8789962082615800863L;

  private String alert;
  /**
   * The badge is stored as a String, so a caller that needs a number must parse it.
   */
  private String badge;
  private String id;
  private String name;
  private String t;

  public String getAlert() {
    return alert;
  }

  public String getBadge() {
    return badge;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getT() {
    return t;
  }

  public void setAlert(String alert) {
    this.alert = alert;
  }

  public void setBadge(String badge) {
    this.badge = badge;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setT(String t) {
    this.t = t;
  }

}
