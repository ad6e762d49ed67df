/*
 * Clips whatever ImageView draws to the largest circle that fits inside the padding. The circle
 * path is rebuilt on each size change and filled inversely, so it covers only the area outside the
 * circle. onDraw draws the image into an offscreen layer, then paints that path with DST_OUT to
 * erase those pixels before the layer is merged back.
 */
package com.evnorix.lantingji.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：把ImageView画出的内容裁成内切圆（Glide等加载的任何Drawable都适用）
 */
public class CircularImage extends ImageView {

    /**
     * Namespace used to check whether the layout set android:scaleType itself.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();

    public CircularImage(Context context) {
        super(context);
        init(null);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // CENTER_CROP becomes the default only when the XML gives no scaleType, so a scaleType set
        // in the layout is kept; views created in code always get it.
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMask(w, h);
    }

    private void updateMask(int w, int h) {
        maskPath.reset();
        int contentW = w - getPaddingLeft() - getPaddingRight();
        int contentH = h - getPaddingTop() - getPaddingBottom();
        // Example: a 100x80 view with 10px padding all round has 80x60 content, so the radius is
        // 30 and the centre is (50, 40).
        float radius = Math.min(contentW, contentH) / 2f;
        // With padding as large as the view, the radius is zero or less and the path stays empty.
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + contentW / 2f;
        float cy = getPaddingTop() + contentH / 2f;
        maskPath.addCircle(cx, cy, radius, Path.Direction.CW);
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0 || getDrawable() == null) {
            super.onDraw(canvas);
            return;
        }
        // The offscreen layer limits DST_OUT to the image's own pixels; drawn straight onto the
        // canvas, the path would also erase what the parent drew behind the view.
        int saved = canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        // everything outside the circle is cleared from the layer
        canvas.drawPath(maskPath, maskPaint);
        canvas.restoreToCount(saved);
    }
}
