// Stand-in for TickView (not served): a round check mark that draws itself in on setChecked(true).
package com.github.chengang.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class TickView extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private final Path drawn = new Path();
    private final int accent;
    private boolean checked;
    private float progress; // 0..1, how much of the tick is drawn

    public TickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue tv = new TypedValue();
        // This stub takes its colours only from the theme accent or a fixed green and reads no
        // view-specific XML attributes. TickView itself takes its colours and sizes from its own
        // custom attributes.
        accent = context.getTheme().resolveAttribute(android.R.attr.colorAccent, tv, true)
                ? tv.data : 0xFF4CAF50;
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeJoin(Paint.Join.ROUND);
        tickPaint.setColor(Color.WHITE);
    }

    /** Checked: a filled accent circle with a white tick drawn in over 400 ms. Unchecked: a grey ring. */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (!checked) {
            progress = 0;
            invalidate();
            return;
        }
        ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f).setDuration(400);
        anim.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        anim.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float stroke = size / 12f;
        float r = size / 2f - stroke / 2f;
        if (!checked) {
            circlePaint.setStyle(Paint.Style.STROKE);
            circlePaint.setStrokeWidth(stroke);
            circlePaint.setColor(Color.LTGRAY);
            canvas.drawCircle(cx, cy, r, circlePaint);
            return;
        }
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(accent);
        canvas.drawCircle(cx, cy, r, circlePaint);

        tick.reset();
        tick.moveTo(cx - r * 0.45f, cy);
        tick.lineTo(cx - r * 0.1f, cy + r * 0.35f);
        tick.lineTo(cx + r * 0.5f, cy - r * 0.3f);
        PathMeasure pm = new PathMeasure(tick, false);
        drawn.reset();
        pm.getSegment(0, pm.getLength() * progress, drawn, true);
        tickPaint.setStrokeWidth(stroke);
        canvas.drawPath(drawn, tickPaint);
    }
}
