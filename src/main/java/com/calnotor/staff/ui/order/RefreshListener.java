/*
 * Callback that NoPickupOrdersAdapter invokes on its hosting activity after an order is marked
 * received.
 */
package com.calnotor.staff.ui.order;

/**
 * 按钮收货 后刷新接口
 */
public interface RefreshListener {

	public abstract void refresh();

}
