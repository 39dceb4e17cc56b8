/*
 * Callback with one method, run when more items should load.
 */
package com.bridaren.drive.view;

/**
 * 上拉加载更多的回调
 */
public interface LoadMoreListener {
    void onLoadMore();
}
