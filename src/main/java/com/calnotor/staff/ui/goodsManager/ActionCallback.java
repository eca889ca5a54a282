/*
 * Declares a single no-argument callback that implementers use to refresh their content.
 */
package com.calnotor.staff.ui.goodsManager;

/**
 * 刷新监听顶层类
 *
 */
public interface ActionCallback {
    void refresh();
}
