/*
 * Draws the entries as arcs of one stroked ring, each arc's angle set by its share of the total. A
 * white disc at mCenterAlpha fills the hole. The setters only store values and return this for
 * chaining; refresh must be called to redraw. When animation is on, refresh runs mProgress from 0
 * to 1 over 800 ms. onDraw scales every arc by mProgress, so the whole ring grows clockwise from
 * 12 o'clock.
 */
package com.fentaza.dmdemo.ui.view.pieview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 环形饼图：每块按数值占比画成一段圆弧，中间留空（holeRadiusPercent 为内外半径比）。
 * setShowAnimator(true) 时 refresh 从 12 点方向顺时针展开。
 */
public class PieView extends View {

    /**
     * Stroke paint; its width is set to the ring width on each draw.
     */
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private List<PieEntry> mData = new ArrayList<>();
    private boolean mShowAnimator;
    private int mCenterAlpha = 255;
    private float mHoleRadiusPercent = 0.5f;
    private boolean mDisplayPercent;//本图不画百分比文字，仅保存设置
    /**
     * Fraction of each arc drawn, from 0 to 1; it stays 1 when animation is off.
     */
    private float mProgress = 1f;
    private ValueAnimator mAnimator;

    public PieView(Context context) {
        this(context, null);
    }

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mCenterPaint.setStyle(Paint.Style.FILL);
        mCenterPaint.setColor(Color.WHITE);
    }

    public PieView setData(List<PieEntry> data) {
        // Null becomes an empty list, which draws the gray empty ring.
        mData = data == null ? new ArrayList<PieEntry>() : data;
        return this;
    }

    public PieView setShowAnimator(boolean show) {
        mShowAnimator = show;
        return this;
    }

    /** 中间空心的白色透明度，0 为全透明。 */
    public PieView setCenterAlpha(int alpha) {
        // Not clamped; 0 or less skips drawing the hole.
        mCenterAlpha = alpha;
        return this;
    }

    public PieView setHoleRadiusPercent(float percent) {
        // Clamped to [0, 0.95], e.g. 1.2 becomes 0.95 and −0.1 becomes 0.
        mHoleRadiusPercent = Math.max(0f, Math.min(percent, 0.95f));
        return this;
    }

    public PieView setDisPlayPercent(boolean display) {
        mDisplayPercent = display;
        return this;
    }

    public void refresh() {
        // Cancels any running animation so only one animator writes mProgress.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mShowAnimator) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(800);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mProgress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mAnimator.start();
        } else {
            mProgress = 1f;
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so it no longer invalidates a view that has left the window.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Side of the largest square inside the padding; the ring is centred in the padded area.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float outer = size / 2f;
        float inner = outer * mHoleRadiusPercent;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // 用描边画环：线宽为环宽，半径取内外半径的中点
        float ringWidth = outer - inner;
        // Example: outer 100, hole 0.5 gives inner 50, ring 50 and mid 75; a 50 px stroke on
        // radius 75 covers radius 50 to 100.
        float mid = inner + ringWidth / 2f;
        mArcPaint.setStrokeWidth(ringWidth);
        mRect.set(cx - mid, cy - mid, cx + mid, cy + mid);

        double total = 0;
        for (PieEntry entry : mData) {
            // Negative values count as 0 in the total, as they do in the sweeps below.
            total += Math.max(0, entry.getValue());
        }
        if (total <= 0) {
            // 没有数值时画一个灰色空环
            mArcPaint.setColor(Color.parseColor("#E5E5E5"));
            // −90 degrees is 12 o'clock; the gray ring grows with mProgress.
            canvas.drawArc(mRect, -90, 360 * mProgress, false, mArcPaint);
        } else {
            float start = -90;
            for (PieEntry entry : mData) {
                // Values 1 and 3 give 90 and 270 degrees; at progress 0.5 they give 45 and 135.
                float sweep = (float) (Math.max(0, entry.getValue()) / total * 360) * mProgress;
                // Zero-value slices are skipped and do not move the start angle.
                if (sweep <= 0) {
                    continue;
                }
                mArcPaint.setColor(entry.getColor());
                canvas.drawArc(mRect, start, sweep, false, mArcPaint);
                start += sweep;
            }
        }
        // Fills the hole with the center paint at the chosen alpha; no hole is drawn when the
        // radius ratio is 0.
        if (mCenterAlpha > 0 && inner > 0) {
            mCenterPaint.setAlpha(mCenterAlpha);
            canvas.drawCircle(cx, cy, inner, mCenterPaint);
        }
    }
}
