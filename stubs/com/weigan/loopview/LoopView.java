// Stand-in for LoopView (com.weigan.loopview): a wheel picker that draws its items around a centre line and selects the one a drag, fling or tap settles on.
package com.weigan.loopview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import java.util.Collections;
import java.util.List;

public class LoopView extends View {
    private static final float LINE_SPACING = 2.0f;
    private static final int DEFAULT_VISIBLE = 7;
    /** How far (in seconds of travel) a fling carries the wheel. */
    private static final float FLING_FACTOR = 0.25f;

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private final int touchSlop;

    private List<String> items = Collections.emptyList();
    private int visibleCount = DEFAULT_VISIBLE;
    private boolean loop = true;
    private int selectedItem;
    /** Scroll of the wheel in pixels: item i is centred when scroll == i * itemHeight. */
    private float scroll;
    private OnItemSelectedListener listener;

    private VelocityTracker velocityTracker;
    private ValueAnimator settleAnimator;
    private float downY;
    private float lastY;
    private boolean dragging;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(0xFF313131);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(textSize);
        outerPaint.setColor(0xFFAFAFAF);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFD5D5D5);
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        itemHeight = textSize * LINE_SPACING;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The wheel shows {@code items} (the list is kept, not copied). */
    public void setItems(List<String> items) {
        this.items = items == null ? Collections.<String>emptyList() : items;
        stopSettling();
        selectedItem = clamp(selectedItem);
        scroll = selectedItem * itemHeight;
        requestLayout();
        invalidate();
    }

    /** Rows shown at once; an even count is raised to the next odd one so a row sits on the centre. */
    public void setItemsVisibleCount(int count) {
        if (count < 1) {
            return;
        }
        visibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
        invalidate();
    }

    /** The wheel stops at its first and last item instead of wrapping round. */
    public void setNotLoop() {
        loop = false;
        invalidate();
    }

    public void setInitPosition(int position) {
        stopSettling();
        selectedItem = clamp(position);
        scroll = selectedItem * itemHeight;
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    private int clamp(int position) {
        int count = items.size();
        if (count == 0 || position < 0) {
            return 0;
        }
        return Math.min(position, count - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (int i = 0; i < items.size(); i++) {
            String item = items.get(i);
            if (item != null) {
                widest = Math.max(widest, centerPaint.measureText(item));
            }
        }
        int width = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(itemHeight * visibleCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    /**
     * Rows are drawn flat, faded by their distance from the centre line, whereas LoopView draws
     * them curved, as on a turning cylinder.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        int count = items.size();
        if (count == 0) {
            return;
        }
        int first = (int) Math.floor(scroll / itemHeight);
        int half = visibleCount / 2 + 1;
        Paint.FontMetrics metrics = centerPaint.getFontMetrics();
        float baselineOffset = -(metrics.ascent + metrics.descent) / 2f;
        for (int k = first - half; k <= first + half + 1; k++) {
            int index = indexAt(k);
            if (index < 0) {
                continue;
            }
            String text = items.get(index);
            if (text == null) {
                continue;
            }
            float y = centerY + k * itemHeight - scroll;
            float distance = Math.abs(y - centerY);
            if (distance > (visibleCount / 2f) * itemHeight) {
                continue;
            }
            if (distance < itemHeight / 2) {
                canvas.drawText(text, centerX, y + baselineOffset, centerPaint);
            } else {
                int alpha = (int) (255 * (1f - distance / ((visibleCount / 2f + 1) * itemHeight)));
                outerPaint.setAlpha(Math.max(40, alpha));
                canvas.drawText(text, centerX, y + baselineOffset, outerPaint);
            }
        }
    }

    /** The item shown at wheel row {@code k}, or -1 when there is none (past the ends of a non-looping wheel). */
    private int indexAt(int k) {
        int count = items.size();
        if (count == 0) {
            return -1;
        }
        if (loop) {
            return ((k % count) + count) % count;
        }
        return k >= 0 && k < count ? k : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopSettling();
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    scroll = limit(scroll + (lastY - y), itemHeight / 2);
                    invalidate();
                }
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                float target;
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getYVelocity();
                    target = Math.round((scroll - velocity * FLING_FACTOR) / itemHeight) * itemHeight;
                } else {
                    // A tap: the row tapped comes to the centre.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    int rows = Math.round((event.getY() - centerY) / itemHeight);
                    target = (Math.round(scroll / itemHeight) + rows) * itemHeight;
                    performClick();
                }
                settleTo(limit(target, 0));
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settleTo(limit(Math.round(scroll / itemHeight) * itemHeight, 0));
                recycleTracker();
                return true;
            default:
                return true;
        }
    }

    /** Keeps a non-looping wheel within its items, allowing {@code overscroll} pixels past either end. */
    private float limit(float value, float overscroll) {
        if (loop) {
            return value;
        }
        float max = (items.size() - 1) * itemHeight;
        return Math.max(-overscroll, Math.min(max + overscroll, value));
    }

    private void settleTo(final float target) {
        stopSettling();
        float distance = Math.abs(target - scroll);
        if (distance < 0.5f) {
            scroll = target;
            onSettled();
            return;
        }
        long duration = (long) Math.min(600, 150 + distance / itemHeight * 60);
        settleAnimator = ValueAnimator.ofFloat(scroll, target);
        settleAnimator.setDuration(duration);
        settleAnimator.setInterpolator(new DecelerateInterpolator());
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scroll = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    scroll = target;
                    onSettled();
                }
            }
        });
        settleAnimator.start();
    }

    private void stopSettling() {
        if (settleAnimator != null) {
            ValueAnimator animator = settleAnimator;
            settleAnimator = null;
            animator.cancel();
        }
    }

    /** The wheel came to rest on a row: select its item and tell the listener if it changed. */
    private void onSettled() {
        settleAnimator = null;
        int index = indexAt(Math.round(scroll / itemHeight));
        if (index < 0) {
            return;
        }
        scroll = index * itemHeight;
        invalidate();
        if (index != selectedItem) {
            selectedItem = index;
            if (listener != null) {
                listener.onItemSelected(index);
            }
        }
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopSettling();
        super.onDetachedFromWindow();
    }
}
