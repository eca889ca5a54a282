/*
 * Plain menu item whose getters merge each set of alias fields into one value.
 */
package com.calnotor.staff.ui.common.menu;

/**
 * 菜单项：标题、副标题、图标和点击时要用的数据。
 * 同一件事在调用处有几个字段名：图标 iconRes / iconResId，数据 userData / intent / employee，
 * 能否点击 clickable / enabled / selectable，取值时合在一起。
 */
public class MenuItem3 implements MenuEntry {

	public int id;
	public int type;
	public CharSequence title;
	private CharSequence sub;

	public int iconRes;
	public int iconResId;

	public Object userData;
	public Object intent;
	public Object employee;

	public boolean clickable = true;
	public boolean enabled = true;
	public boolean selectable = true;

	@Override
	public boolean isClickable() {
		// A row is clickable only while none of the three flags has been cleared.
		return clickable && enabled && selectable;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public CharSequence getTitle() {
		return title;
	}

	@Override
	public CharSequence getSub() {
		return sub;
	}

	@Override
	public void setSub(CharSequence sub) {
		this.sub = sub;
	}

	@Override
	public int getIcon() {
		// iconRes wins when non-zero; otherwise iconResId is returned, and 0 from both means no
		// icon.
		return iconRes != 0 ? iconRes : iconResId;
	}

	@Override
	public Object getUserData() {
		if (userData != null) {
			return userData;
		}
		// Returns the first non-null of userData, intent and employee, or null when all three are
		// unset.
		return intent != null ? intent : employee;
	}
}
