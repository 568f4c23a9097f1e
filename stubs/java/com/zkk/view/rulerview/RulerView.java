// Stand-in for the ruler picker view (com.zkk.view.rulerview.RulerView): ticks under a centre mark; dragging moves the value in steps.
package com.zkk.view.rulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RulerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    /** Pixels between two ticks. */
    private final float gap = 10 * density;
    private float value;
    private float min;
    private float max = 100;
    private float step = 1;
    private float lastX;
    private OnValueChangeListener listener;

    public RulerView(Context context) {
        this(context, null);
    }

    /**
     * The attrs go to View alone and no ruler styling is read from them, unlike the library's
     * RulerView, which takes its colours, sizes and values from XML attributes.
     */
    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
        paint.setStrokeWidth(density);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /** Sets the value and its range and step, redraws, and tells the listener once. */
    public void setValue(float value, float min, float max, float step) {
        this.value = value;
        this.min = min;
        this.max = max;
        this.step = step;
        invalidate();
        if (listener != null) {
            listener.onValueChange(value);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (64 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f;
        float height = getHeight();
        paint.setColor(Color.GRAY);
        int first = (int) Math.max(0, Math.floor((value - min) / step - centre / gap));
        int last = (int) Math.min((max - min) / step, Math.ceil((value - min) / step + centre / gap));
        for (int i = first; i <= last; i++) {
            float x = centre + ((min + i * step) - value) / step * gap;
            boolean major = i % 10 == 0;
            canvas.drawLine(x, 0, x, height * (major ? 0.45f : 0.25f), paint);
            if (major) {
                canvas.drawText(label(min + i * step), x, height * 0.7f, paint);
            }
        }
        paint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
        canvas.drawLine(centre, 0, centre, height * 0.55f, paint);
        canvas.drawText(label(value), centre, height - 2 * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left brings higher ticks under the mark.
                int steps = (int) ((lastX - event.getX()) / gap);
                if (steps != 0) {
                    lastX -= steps * gap;
                    float next = Math.max(min, Math.min(max, min + Math.round((value - min) / step + steps) * step));
                    if (next != value) {
                        value = next;
                        invalidate();
                        if (listener != null) {
                            listener.onValueChange(value);
                        }
                    }
                }
                return true;
            // On release the value stays where the drag left it, as this view has no fling, unlike
            // the library's RulerView, which keeps scrolling at the release speed before settling
            // on a tick.
            default:
                return super.onTouchEvent(event);
        }
    }

    private static String label(float v) {
        return v == (int) v ? String.valueOf((int) v) : String.valueOf(v);
    }
}
