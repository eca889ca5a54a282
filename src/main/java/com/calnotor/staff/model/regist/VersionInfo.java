/*
 * Carries an update check result, made of an update level, a download URL and a version name. It
 * implements UpdateInfo by turning the level into prompt text.
 */
package com.calnotor.staff.model.regist;

import com.obnonia.commonlibs.view.UpdateInfo;
import com.calnotor.staff.model.base.BaseModel;

public class VersionInfo extends BaseModel implements UpdateInfo{
  private int update;
  private String url;
  private String version_name;
  private static final long serialVersionUID = -8730212709910258968L;
  public int getUpdate() {
    return update;
  }
  @Override
  public String getUpdateContent() {
    String str = "";
    // Level 1 gives the must-upgrade message, level 2 gives the optional-download question, and
    // any other level gives a generic prompt. For example, update 2 with version name "3.1" puts
    // "3.1" into the %1$s slot of the second message. A null version name is printed as "null".
    switch (update) {
    case 1:
        str = String.format("微店客户端已升级至%1$s版本,本次升级变动较大，如您不做升级将无法继续使用！", version_name);
      break;
    case 2:
        str = String.format("微店客户端已升级至%1$s版本,是否立即下载更新版本？", version_name);
      break;
    default:
      str = "是否升级";
    }
    return str;
  }
  @Override
  public String getUrl() {
    return url;
  }
  /**
   * Always returns 0, whatever the fields hold.
   */
  public int getVerCode() {
    return 0;
  }
  /**
   * Returns the same field as getVersion_name, so the two accessors never differ.
   */
  public String getVerName() {
    return version_name;
  }
  public String getVersion_name() {
    return version_name;
  }
  public void setUpdate(int update) {
    this.update = update;
  }
  public void setUrl(String url) {
    this.url = url;
  }
  public void setVersion_name(String version_name) {
    this.version_name = version_name;
  }
}
