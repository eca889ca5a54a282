/*
 * Contract for one menu row: its text, icon, selectability and payload.
 */
package com.calnotor.staff.ui.common.menu;

/**
 * 菜单项：菜单列表的一行
 */
public interface MenuItem2 {

	boolean isClickable();

	int getId();

	int getType();

	CharSequence getTitle();

	CharSequence getSub();

	void setSub(CharSequence sub);

	int getIcon();

	Object getUserData();
}
