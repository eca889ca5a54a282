/*
 * Supplies the update dialog's text and the APK download URL.
 */
package com.obnonia.commonlibs.view;

public interface UpdateInfo {
	/** 获取更新内容 */
	public String getUpdateContent();

	/** 获取下载地址 */
	public String getUrl();
}
