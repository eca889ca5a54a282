/*
 * Menu item whose row type is set through the public viewType field.
 */
package com.calnotor.staff.ui.common.menu;

/**
 * 菜单子项，viewType 选择适配器用哪种行布局
 */
public class MenuChildItem extends MenuItem3 {

	public int viewType;

	@Override
	public int getType() {
		return viewType;
	}
}
