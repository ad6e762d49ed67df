package com.evnorix.lantingji.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 未读数角标：红色圆底白字显示数字，数字为空或0时隐藏，超过99显示99+
 */
public class MyTestView extends TextView {

    private Paint circlePaint;

    public MyTestView(Context context) {
        super(context);
        init();
    }

    public MyTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyTestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(Color.RED);
        circlePaint.setStyle(Paint.Style.FILL);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        updateVisibility(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        CharSequence shown = text;
        if (text != null) {
            try {
                if (Integer.parseInt(text.toString().trim()) > 99) {
                    shown = "99+";
                }
            } catch (NumberFormatException e) {
                // not a number: shown as it is
            }
        }
        super.setText(shown, type);
        if (circlePaint != null) {
            updateVisibility(shown);
        }
    }

    private void updateVisibility(CharSequence text) {
        String s = text == null ? "" : text.toString().trim();
        if (s.length() == 0 || s.equals("0")) {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // keep the badge at least as wide as it is high so the background stays round
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (w < h && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(h, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        if (w <= h) {
            canvas.drawCircle(w / 2f, r, Math.min(w, h) / 2f, circlePaint);
        } else {
            canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, circlePaint);
        }
        super.onDraw(canvas);
    }
}
