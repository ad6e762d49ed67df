/*
 * Calls the load-more listener once a scroll comes to rest with the last row showing. onScroll
 * records on every scroll whether the last row is visible, and onScrollStateChanged acts on that
 * flag only at SCROLL_STATE_IDLE, so a fling asks for one page, not one per frame.
 */
package com.evnorix.lantingji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView that asks for the next page when the user scrolls to its last row.
 * setLoadCompleted(true) means every page is loaded: no more requests until it is set back to false.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void loadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadCompleted = false;
    private boolean atBottom = false;

    public CustomListView(Context context) {
        super(context);
        init();
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The view registers itself as its own scroll listener; a later setOnScrollListener call
        // on this view would replace it and stop page requests.
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setLoadCompleted(boolean loadCompleted) {
        this.loadCompleted = loadCompleted;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && atBottom && !loadCompleted && onLoadMoreListener != null) {
            onLoadMoreListener.loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: rows 10 to 19 visible out of 20 gives 10 + 10 >= 20, which is true; an empty
        // adapter never counts as the bottom.
        atBottom = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
    }
}
