package com.calnotor.staff.ui;

/**
 * 页面跳转：打开各个页面，带上目标页面读取的参数
 */
public final class Navigator {

	private Navigator() {
	}

}
