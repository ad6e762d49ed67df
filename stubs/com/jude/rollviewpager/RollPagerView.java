// Stand-in for RollViewPager (com.jude.rollviewpager): a banner ViewPager that loops and turns its pages by itself while shown.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

/**
 * Wraps a ViewPager and advances it one page every 3 s on a main-thread Handler. It does so only
 * while the adapter has more than one page, no touch is down, and the view is attached with its
 * window visible. Each trigger (setAdapter, data change, attach, visibility, touch up) removes any
 * pending step before reposting. A LoopPagerAdapter starts mid-loop: 3 real pages give 900, so the
 * middle is 450, a multiple of 3.
 */
public class RollPagerView extends RelativeLayout {
    private static final long PLAY_DELAY = 3000;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PagerAdapter adapter;
    private boolean touching;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (canPlay()) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                schedulePlay();
            }
        }
    };

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            centerLoop();
            schedulePlay();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        centerLoop();
        schedulePlay();
    }

    /** A looping adapter starts in the middle of its repeated pages, on its first real page. */
    private void centerLoop() {
        if (!(adapter instanceof LoopPagerAdapter)) {
            return;
        }
        int real = ((LoopPagerAdapter) adapter).getRealCount();
        int count = adapter.getCount();
        if (real > 1 && (viewPager.getCurrentItem() < real || viewPager.getCurrentItem() >= count - real)) {
            int middle = count / 2;
            viewPager.setCurrentItem(middle - middle % real, false);
        }
    }

    private boolean canPlay() {
        return adapter != null && adapter.getCount() > 1 && !touching
                && getWindowToken() != null && getWindowVisibility() == View.VISIBLE;
    }

    private void schedulePlay() {
        handler.removeCallbacks(nextPage);
        if (canPlay()) {
            handler.postDelayed(nextPage, PLAY_DELAY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
            handler.removeCallbacks(nextPage);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            schedulePlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedulePlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            schedulePlay();
        } else {
            handler.removeCallbacks(nextPage);
        }
    }
}
