/*
 * Turns a plain EditText into a boxed code input. The constructor reads android:maxLength from the
 * XML attributes to fix the box count, caps the text at that length, asks for numeric input, and
 * hides the cursor and the background. A TextWatcher redraws the view on every change and forwards
 * the text to the listener. onDraw paints the boxes and typed digits itself and doesn't call the
 * EditText drawing, so the field's own text is never drawn.
 */
package com.dalterio.framework.view.verification;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

/**
 * Verification code input drawn as a row of boxes, one digit each (android:maxLength boxes,
 * 6 when not set). Tells its OnInputListener of every change and when all boxes are filled.
 */
public class SplitEditText extends EditText {
    private static final String androidNs = "http://schemas.android.com/apk/res/android";

    private final int boxCount;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private OnInputListener onInputListener;

    public SplitEditText(Context context) {
        this(context, null);
    }

    public SplitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without attributes, or without maxLength, there are 6 boxes; a maxLength of 0 or less
        // still gives 1.
        boxCount = attrs == null ? 6 : Math.max(1, attrs.getAttributeIntValue(androidNs, "maxLength", 6));
        // Replaces any filters set in XML with this one length filter, so at most boxCount
        // characters are accepted.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(boxCount)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.TRANSPARENT);
        float density = context.getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        // Text color and size are copied once here, so later changes to the view's text color or
        // size don't reach the drawn digits.
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextSize(getTextSize());
        textPaint.setTextAlign(Paint.Align.CENTER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                if (onInputListener == null) {
                    return;
                }
                onInputListener.onInputChanged(s.toString());
                // onInputFinished follows onInputChanged only when the text is exactly boxCount
                // long, and fires again on any later change that leaves the text full.
                if (s.length() == boxCount) {
                    onInputListener.onInputFinished(s.toString());
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener listener) {
        this.onInputListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float space = 8 * density;
        // Box width divides the space inside the padding among the boxes after the 8 dp gaps. For
        // example, 6 boxes in 300 px at density 1 with no padding gives (300 - 40) / 6 ≈ 43.3 px.
        float width = (getWidth() - getPaddingLeft() - getPaddingRight() - space * (boxCount - 1)) / boxCount;
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        CharSequence text = getText();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centers the glyphs vertically in the boxes: ascent is negative, so subtracting half the
        // sum of ascent and descent puts the middle of the text on the middle of the box.
        float baseline = (top + bottom) / 2 - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < boxCount; i++) {
            float left = getPaddingLeft() + i * (width + space);
            box.set(left, top, left + width, bottom);
            // the box to be typed next stands out
            boxPaint.setColor(i == text.length() && isFocused() ? Color.parseColor("#E21626") : Color.parseColor("#CCCCCC"));
            canvas.drawRoundRect(box, 4 * density, 4 * density, boxPaint);
            if (i < text.length()) {
                canvas.drawText(String.valueOf(text.charAt(i)), box.centerX(), baseline, textPaint);
            }
        }
    }
}
