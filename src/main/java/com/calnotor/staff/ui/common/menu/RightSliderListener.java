/*
 * Told the new state after the slider menu opens or closes.
 */
package com.calnotor.staff.ui.common.menu;

/**
 * 右侧滑出菜单打开或关闭时回调
 */
public interface RightSliderListener {

	void onSliderStateChanged(boolean open);
}
