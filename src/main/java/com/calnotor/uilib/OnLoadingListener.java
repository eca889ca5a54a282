/*
 * Receives PullLoadLayout's refresh requests and numbered load-more page requests.
 */
package com.calnotor.uilib;

public interface OnLoadingListener {

    void onLoadMore(int number);

    void onRefresh();
}
