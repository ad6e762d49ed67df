package com.evnorix.lantingji.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.ExifInterface;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers: upload compression, the theme-coloured search-box outline, and the certificate texts.
 */
public class ImageUtils {

    private static final String TAG = "ImageUtils";

    /** Longest side of an uploaded picture. */
    private static final int MAX_SIDE = 1280;
    /** Target size of an uploaded picture. */
    private static final int MAX_BYTES = 300 * 1024;

    private ImageUtils() {
    }

    /**
     * Scales the picture at filePath down to at most 1280 px on its longer side, applies its EXIF rotation and
     * re-encodes it as a JPEG of about 300 KB or less in the cache folder. Returns the path of the new file, or
     * filePath itself when it isn't a readable picture or can't be written.
     */
    public static String compressImage(String filePath) {
        if (filePath == null || !new File(filePath).isFile()) {
            return filePath;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return filePath;
        }
        int sample = 1;
        int longSide = Math.max(options.outWidth, options.outHeight);
        while (longSide / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return filePath;
        }
        try {
            int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
            int degrees = readRotation(filePath);
            if (side > MAX_SIDE || degrees != 0) {
                float scale = side > MAX_SIDE ? (float) MAX_SIDE / side : 1f;
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                matrix.postRotate(degrees);
                Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (scaled != bitmap) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int quality = 90;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            while (bytes.size() > MAX_BYTES && quality > 30) {
                quality -= 10;
                bytes.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
            }
            // on Android java.io.tmpdir is the app's cache folder
            File out = File.createTempFile("compress_", ".jpg");
            FileOutputStream fos = new FileOutputStream(out);
            try {
                bytes.writeTo(fos);
            } finally {
                fos.close();
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "compressImage " + filePath, e);
            return filePath;
        } finally {
            bitmap.recycle();
        }
    }

    private static int readRotation(String filePath) {
        try {
            int orientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A rounded-rectangle outline: corner radius and line width in pixels, drawn in the given colour
     * (the home page's theme-coloured search box).
     */
    public static ShapeDrawable createRoundCornerShapeDrawable(float radius, float strokeWidth, int color) {
        float[] outer = new float[8];
        float[] inner = new float[8];
        float innerRadius = Math.max(0f, radius - strokeWidth);
        for (int i = 0; i < 8; i++) {
            outer[i] = radius;
            inner[i] = innerRadius;
        }
        RectF inset = new RectF(strokeWidth, strokeWidth, strokeWidth, strokeWidth);
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(outer, inset, inner));
        drawable.getPaint().setColor(color);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        drawable.getPaint().setAntiAlias(true);
        return drawable;
    }

    /**
     * Draws the certificate texts onto a copy of the certificate background: the holder's name, the series,
     * the level, and at the bottom the authorisation number. Positions are fractions of the picture so any
     * background size works; long texts are shrunk to fit. A missing background gives a plain white certificate.
     */
    public static Bitmap drawTextToBitmap2(Context context, Bitmap bitmap, String userName, String levelName,
                                           String seriesTitle, String vipNo) {
        Bitmap result;
        if (bitmap == null) {
            result = Bitmap.createBitmap(1000, 1414, Bitmap.Config.ARGB_8888);
            result.eraseColor(Color.WHITE);
        } else {
            // decodeResource gives an immutable bitmap: draw on a mutable copy
            result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        Canvas canvas = new Canvas(result);
        int width = result.getWidth();
        int height = result.getHeight();

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#3A2A14"));
        paint.setTextAlign(Paint.Align.CENTER);

        paint.setTypeface(Typeface.DEFAULT_BOLD);
        drawCentered(canvas, paint, nonNull(userName), width, height * 0.42f, width / 14f);

        paint.setTypeface(Typeface.DEFAULT);
        drawCentered(canvas, paint, nonNull(seriesTitle), width, height * 0.52f, width / 20f);
        drawCentered(canvas, paint, nonNull(levelName), width, height * 0.60f, width / 20f);

        String number = nonNull(vipNo);
        if (number.length() > 0) {
            number = "授权编号：" + number;
        }
        drawCentered(canvas, paint, number, width, height * 0.86f, width / 28f);
        return result;
    }

    private static void drawCentered(Canvas canvas, Paint paint, String text, int width, float baseline,
                                     float textSize) {
        if (text.length() == 0) {
            return;
        }
        paint.setTextSize(textSize);
        float maxWidth = width * 0.8f;
        float measured = paint.measureText(text);
        if (measured > maxWidth && measured > 0) {
            paint.setTextSize(textSize * maxWidth / measured);
        }
        canvas.drawText(text, width / 2f, baseline, paint);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s.trim();
    }
}
