/*
 * Animates numeric text changes over 600 ms. A ValueAnimator writes each interpolated value
 * through showInternal, whose internalSet flag tells the overridden setText not to cancel the
 * running animation. targetText holds the end string while the animation runs, and stopAnimation
 * clears it together with the animator. Every early end (a new number, an outside setText,
 * detaching) therefore leaves plain TextView state, and detaching shows the final text at once.
 */
package com.evnorix.lantingji.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * 数字滚动TextView：setNumberString(..) 让显示的数字从当前值逐渐变到新值（小数位数与新值相同）。
 * 动画进行中 getText() 已返回新值，调用方随时读取都得到最终结果；setText(..) 会停止动画直接显示。
 */
public class NumberAnimTextView extends TextView {

    private static final long DURATION = 600;

    private ValueAnimator animator;
    private String targetText;
    private boolean internalSet;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNumberString(String number) {
        stopAnimation();
        final BigDecimal end = parse(number);
        // The start is read through super.getText() because this class's getText() returns the
        // target during an animation, which would make start equal end.
        final BigDecimal start = parse(super.getText() == null ? null : super.getText().toString());
        // If either side is not a number, or the value is unchanged, the text is set at once with
        // no animation.
        if (end == null || start == null || start.compareTo(end) == 0) {
            setText(number);
            return;
        }
        // Frames use the new value's decimal places: going from 0 to "12.50", the halfway frame
        // shows 6.25. A negative scale, as in "1E+3", is raised to 0.
        final int scale = Math.max(0, end.scale());
        final String endText = number;
        final BigDecimal diff = end.subtract(start);
        targetText = endText;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                // Float.toString turns the fraction into its short decimal form rather than the
                // float's exact binary expansion.
                BigDecimal value = start.add(diff.multiply(new BigDecimal(Float.toString(f))))
                        .setScale(scale, BigDecimal.ROUND_HALF_UP);
                showInternal(value.toPlainString());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after cancel, but stopAnimation removes the
                // listeners first, so this code runs only for an animation that finished.
                animator = null;
                targetText = null;
                showInternal(endText);
            }
        });
        animator.start();
    }

    private void showInternal(String text) {
        internalSet = true;
        try {
            super.setText(text, BufferType.NORMAL);
        } finally {
            internalSet = false;
        }
    }

    private void stopAnimation() {
        if (animator != null) {
            ValueAnimator a = animator;
            animator = null;
            targetText = null;
            a.removeAllUpdateListeners();
            a.removeAllListeners();
            a.cancel();
        }
    }

    private static BigDecimal parse(String s) {
        if (s == null) {
            return null;
        }
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!internalSet) {
            stopAnimation();
        }
        super.setText(text, type);
    }

    @Override
    public CharSequence getText() {
        if (targetText != null) {
            return targetText;
        }
        return super.getText();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            String end = targetText;
            stopAnimation();
            showInternal(end);
        }
        super.onDetachedFromWindow();
    }
}
