package com.calnotor.staff.ui.common.menu;

/**
 * 菜单项，菜单适配器按位置取出的类型
 */
public interface MenuEntry extends MenuItem2 {
}
