package com.calnotor.staff.ui.common.menu;

/**
 * 分组菜单适配器（BaseMenuAdapter 的另一个名字）
 */
public abstract class MenuAdapter extends BaseMenuAdapter {
}
