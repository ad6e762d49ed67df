// Stand-in for RefreshRecyclerView (cn.lemon.view, zhazhaxin): a RecyclerView inside a SwipeRefreshLayout that asks for the next page when scrolled to its end.
package cn.lemon.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.lemon.view.adapter.Action;

public class RefreshRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private final TextView noMoreView;

    private RecyclerView.Adapter adapter;
    private Action loadMoreAction;
    /** A load-more action has fired and no new data has arrived since. */
    private boolean loadingMore;
    /** showNoMore() was called: no more pages until the list is emptied (refreshed). */
    private boolean noMore;
    private int lastDy;

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onDataChanged();
        }
    };

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        // The screens pull to refresh with their own SwipeRefreshLayout; this one has no refresh action.
        swipeRefreshLayout.setEnabled(false);
        recyclerView = new RecyclerView(context);
        recyclerView.setClipToPadding(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        swipeRefreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        noMoreView = new TextView(context);
        noMoreView.setText("没有更多了");
        noMoreView.setTextColor(Color.GRAY);
        noMoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        noMoreView.setGravity(Gravity.CENTER);
        noMoreView.setVisibility(View.GONE);
        addView(noMoreView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40), Gravity.BOTTOM));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                lastDy = dy;
                if (dy > 0 && rv.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // A gesture ended at the end of the list (also when the list is too short to scroll).
                    boolean tooShort = !rv.canScrollVertically(-1) && !rv.canScrollVertically(1);
                    if (lastDy > 0 || tooShort) {
                        checkLoadMore();
                    }
                    lastDy = 0;
                }
            }
        });
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        loadingMore = false;
        noMore = false;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        recyclerView.setAdapter(adapter);
        updateNoMoreView();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setSwipeRefreshColors(int... colors) {
        swipeRefreshLayout.setColorSchemeColors(colors);
    }

    public void addLoadMoreAction(Action action) {
        loadMoreAction = action;
    }

    /** No further pages: stops the load-more action and shows the end-of-list footer. */
    public void showNoMore() {
        noMore = true;
        loadingMore = false;
        updateNoMoreView();
    }

    /** Lets an enclosing SwipeRefreshLayout know whether the list itself can still scroll. */
    @Override
    public boolean canScrollVertically(int direction) {
        return recyclerView.canScrollVertically(direction);
    }

    private void checkLoadMore() {
        if (loadMoreAction == null || loadingMore || noMore || adapter == null
                || adapter.getItemCount() == 0 || recyclerView.canScrollVertically(1)) {
            return;
        }
        loadingMore = true;
        loadMoreAction.onAction();
    }

    private void onDataChanged() {
        loadingMore = false;
        if (adapter != null && adapter.getItemCount() == 0) {
            // Emptied: a refresh starts over from the first page.
            noMore = false;
        }
        updateNoMoreView();
    }

    private void updateNoMoreView() {
        boolean show = noMore && adapter != null && adapter.getItemCount() > 0;
        noMoreView.setVisibility(show ? View.VISIBLE : View.GONE);
        recyclerView.setPadding(0, 0, 0, show ? dp(40) : 0);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
