/*
 * ImageView that clips its drawing to a rounded rectangle the size of the view. The path is
 * rebuilt on every onDraw, so size changes need no extra handling.
 */
package com.fentaza.dmdemo.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：内容裁成圆角矩形（默认圆角 6dp）。
 */
public class RadiuImageView extends ImageView {

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public RadiuImageView(Context context) {
        this(context, null);
    }

    public RadiuImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiuImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default radius is 6 dp in pixels, which is 12 px at density 2. setRadius takes
        // pixels.
        mRadius = 6 * context.getResources().getDisplayMetrics().density;
    }

    public void setRadius(float radiusPx) {
        mRadius = radiusPx;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        int save = canvas.save();
        // The background is drawn before onDraw, so only the image is clipped. restoreToCount
        // removes the clip afterwards.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
