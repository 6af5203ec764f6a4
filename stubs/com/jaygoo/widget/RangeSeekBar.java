// Replacement for the RangeSeekBar library, which is not served: a small range bar with two thumbs.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private final SeekBar leftSeekBar = new SeekBar(this);
    private final SeekBar rightSeekBar = new SeekBar(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0;
    private float max = 100;
    private float interval = 0;
    private float left = 0;
    private float right = 100;
    private boolean draggingLeft;
    private a listener;

    /**
     * XML attributes go only to View here, unlike the library's bar, which reads its range,
     * colours and thumbs from them.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    public SeekBar getRightSeekBar() {
        return rightSeekBar;
    }

    public void setOnRangeChangedListener(a listener) {
        this.listener = listener;
    }

    /** The values the thumbs can take, min to max, and the smallest gap kept between them. */
    public void r(float min, float max, float interval) {
        this.min = min;
        this.max = Math.max(min, max);
        this.interval = interval;
        q(left, right);
    }

    /** Moves the thumbs; the listener hears it, not from the user. */
    public void q(float leftValue, float rightValue) {
        set(leftValue, rightValue, false);
    }

    /** Where the thumbs come closer than interval, the right one moves away, or at max the left one. */
    private void set(float leftValue, float rightValue, boolean fromUser) {
        left = clamp(Math.min(leftValue, rightValue));
        right = clamp(Math.max(leftValue, rightValue));
        if (right - left < interval) {
            right = Math.min(max, left + interval);
            left = Math.max(min, right - interval);
        }
        invalidate();
        if (listener != null) {
            listener.a(this, left, right, fromUser);
        }
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    private float xOf(float value) {
        float pad = getHeight() / 4f;
        return max == min ? pad : pad + (getWidth() - 2 * pad) * (value - min) / (max - min);
    }

    private float valueAt(float x) {
        float pad = getHeight() / 4f;
        return min + (max - min) * (x - pad) / Math.max(1, getWidth() - 2 * pad);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                resolveSize((int) (48 * getResources().getDisplayMetrics().density), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() * 0.7f;
        paint.setStrokeWidth(getHeight() / 12f);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(min), y, xOf(max), y, paint);
        paint.setColor(0xFF1E88E5);
        canvas.drawLine(xOf(left), y, xOf(right), y, paint);
        for (boolean isLeft : new boolean[]{true, false}) {
            float x = xOf(isLeft ? left : right);
            canvas.drawCircle(x, y, getHeight() / 6f, paint);
            String text = (isLeft ? leftSeekBar : rightSeekBar).text;
            canvas.drawText(text, x - paint.measureText(text) / 2, getHeight() * 0.3f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = valueAt(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = Math.abs(value - left) <= Math.abs(value - right);
                if (listener != null) {
                    listener.b(this, draggingLeft);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                set(draggingLeft ? Math.min(value, right - interval) : left, draggingLeft ? right : Math.max(value, left + interval), true);
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.c(this, draggingLeft);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
