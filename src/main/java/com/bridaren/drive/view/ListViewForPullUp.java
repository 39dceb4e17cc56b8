/*
 * ListView that asks for the next page when scrolling stops with the last row visible. Its footer
 * row shows a loading text while a page loads, or a finished text after setNoMoreData. The loading
 * and noMoreData flags stop repeat triggers. After a scroll-triggered startLoadMore, the caller
 * must call stopLoadMore when the page finishes, or no further load fires.
 */
package com.bridaren.drive.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridaren.drive.R;

/**
 * 用于上拉加载的ListView
 * <p>
 * 分页加载列表和加载完成所有列表必须需要这个（标识）
 */
public class ListViewForPullUp extends ListView implements AbsListView.OnScrollListener {

    private TextView footerText;
    private ProgressBar footerProgress;
    private View footerLayout;

    // 标识加载更多数据是否可用，或者已经加载完了所有数据
    private boolean noMoreData;

    // 标识是否正在加载更多，加载中不再重复触发
    private boolean loading;

    private LoadMoreListener loadMoreListener;

    public ListViewForPullUp(Context context) {
        super(context);
        initFooter();
    }

    public ListViewForPullUp(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initFooter();
    }

    private void initFooter() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext().getApplicationContext());// 这里用Application的Context
        View footerView = layoutInflater.inflate(R.layout.more_list_footer, null);// 不需要root
        footerView.setBackgroundColor(Color.WHITE);

        footerLayout = footerView.findViewById(R.id.load_more_layout);
        // Only the inner layout is hidden, so the footer row stays in the list and is counted by
        // getCount.
        footerLayout.setVisibility(View.GONE);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.load_more_progress);
        footerText = (TextView) footerView.findViewById(R.id.load_more_tv);

        // Added as a non-selectable row with no data; as the last row, it being visible is what
        // triggers a load.
        addFooterView(footerView, null, false);
        this.setOnScrollListener(this);
    }

    // 所有数据都已经加载完
    // 在所有数据都加载完的时候，给一个文案，表示所有数据都加载完了
    public void setNoMoreData(){
        // Nothing in this class resets noMoreData, so once set, scrolling never triggers another
        // load.
        noMoreData = true;
        footerLayout.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.GONE);
        footerText.setText(R.string.listview_footer_loaded);
    }

    // 设置加载更多的监听
    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void startLoadMore(){

        // Set before the listener runs, so a scroll stop during the request does not start another
        // load.
        loading = true;
        footerLayout.setVisibility(View.VISIBLE);
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText(R.string.listview_footer_loading);

        if (loadMoreListener != null ) {
            loadMoreListener.onLoadMore();
        }

    }

    // 一页加载结束（成功或失败），隐藏加载中的提示，可以再次加载更多
    public void stopLoadMore(){
        loading = false;
        // Hides the whole footer, including the finished text if setNoMoreData had shown it.
        footerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // 触发条件为：
        // 1、当正在滚动停止的时候，
        // 2、当滚动到最底部的时候 lastVisiblePosition == count - 1
        if (scrollState == SCROLL_STATE_IDLE) {
            int lastVisibleItemPosition = getLastVisiblePosition();
            int itemCount = getCount();
            // The count includes the footer row: 10 rows plus the footer give a count of 11, and
            // stopping with position 10 visible starts a load.
            if (lastVisibleItemPosition == itemCount - 1 && itemCount>0 && !noMoreData && !loading) {
                startLoadMore();
            }
        }
    }

}
