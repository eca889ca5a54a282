/*
 * Carries a device token and its agent type as two string properties on a BaseModel, with plain
 * accessors and no validation.
 */
package com.calnotor.staff.model.push;

import com.calnotor.staff.model.base.BaseModel;

public class DeviceToken extends BaseModel {

  private static final long serialVersionUID = -2693165830709657267L;
  private String agent_type;
  private String device_token;

  public String getAgent_type() {
    return agent_type;
  }

  public String getDevice_token() {
    return device_token;
  }

  public void setAgent_type(String agent_type) {
    this.agent_type = agent_type;
  }

  public void setDevice_token(String device_token) {
    this.device_token = device_token;
  }

}
