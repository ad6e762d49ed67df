// Stand-in for VercodeEditText (com.jkb.vcedittext, JustKiddingBaby): a numeric EditText of a fixed number of figures (android:maxLength, 6 if unset) drawn in underlined cells, reporting when the code is complete.
package com.jkb.vcedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A numeric code box of figures cells, sized by android:maxLength (6 if unset, at least 1) with a
 * length filter of the same size. onDraw splits the width into cells and gaps a fifth of a cell
 * share each: 600 px and 6 figures give gaps of 20 and cells of 83.3. The listener hears every
 * text change, and hears onInputCompleted from afterTextChanged once the length equals figures.
 */
public class VerificationCodeEditText extends EditText implements VerificationAction, TextWatcher {
    private static final int DEFAULT_FIGURES = 6;
    /** Sorted ascending, as obtainStyledAttributes needs. */
    private static final int[] ATTRS = {android.R.attr.maxLength, android.R.attr.inputType};

    private final int figures;
    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnVerificationCodeChangedListener listener;

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        figures = Math.max(1, a.getInt(0, DEFAULT_FIGURES));
        boolean hasInputType = a.hasValue(1);
        a.recycle();
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(figures)});
        if (!hasInputType) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
        float density = getResources().getDisplayMetrics().density;
        cellPaint.setStrokeWidth(Math.max(1f, 2 * density));
        textPaint.setTextAlign(Paint.Align.CENTER);
        addTextChangedListener(this);
    }

    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }

    /** Draws one cell per figure, underlined, with the typed figure centred in it. */
    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int width = getWidth() - left - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        if (width <= 0) {
            return;
        }
        float gap = width / (float) figures / 5f;
        float cell = (width - gap * (figures - 1)) / figures;
        CharSequence text = getText();
        int length = text == null ? 0 : text.length();
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(getCurrentTextColor());
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = (getPaddingTop() + bottom) / 2f - (metrics.ascent + metrics.descent) / 2f;
        for (int i = 0; i < figures; i++) {
            float x = left + i * (cell + gap);
            cellPaint.setColor(i == length && isFocused() ? getCurrentTextColor() : Color.LTGRAY);
            canvas.drawLine(x, bottom - cellPaint.getStrokeWidth() / 2, x + cell,
                    bottom - cellPaint.getStrokeWidth() / 2, cellPaint);
            if (i < length) {
                canvas.drawText(String.valueOf(text.charAt(i)), x + cell / 2, baseline, textPaint);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listener != null) {
            listener.onVerCodeChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (listener != null && s.length() == figures) {
            listener.onInputCompleted(s);
        }
    }
}
