/*
 * Holds one group's header title and items for BaseMenuAdapter.
 */
package com.calnotor.staff.ui.common.menu;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单分组：组标题和组内的菜单项。groupId、name、groupKey 只是调用方用来认组的标记。
 */
public class MenuGroup {

	public int groupId;
	public String name;
	public String groupKey;
	/** 显示在组头上的标题 */
	public CharSequence title;
	public List<MenuItem2> items;

	public void addItem(MenuItem2 item) {
		// The list is created on first add, so items stays null for an empty group.
		if (items == null) {
			items = new ArrayList<MenuItem2>();
		}
		items.add(item);
	}
}
