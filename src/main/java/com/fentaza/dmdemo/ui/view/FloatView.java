/*
 * Turns a RelativeLayout into a draggable floating button. Both touch paths share the down point,
 * the starting translation and the dragging flag. onInterceptTouchEvent takes over a gesture that
 * starts on a child once it passes the slop. onTouchEvent handles gestures on the view itself,
 * moving it with moveTo and cancelling the pressed state so that a drag never ends as a click.
 */
package com.fentaza.dmdemo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 可拖动的悬浮红包入口。手指移动超过 touchSlop 才算拖动（位置用 translation 表示，不出父布局）；
 * 没有拖动的轻点照常交给点击监听，子 View（关闭按钮）也照常收到点击。
 */
public class FloatView extends RelativeLayout {

    private final int mTouchSlop;
    private float mDownX, mDownY;
    private float mStartTx, mStartTy;
    private boolean mDragging;

    public FloatView(Context context) {
        this(context, null);
    }

    public FloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // This only records the start. Returning false keeps the down event going to the
                // child, so its click still works.
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // 从子 View 上开始的拖动也由本 View 接管
                if (movedBeyondSlop(ev)) {
                    mDragging = true;
                    // Stops ancestors, such as a scrolling list, from taking the rest of the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                super.onTouchEvent(ev);
                // Returns true so the rest of the gesture arrives here even if the view is not
                // clickable; the super call still sets up the pressed state.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && movedBeyondSlop(ev)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    cancelPress(ev);
                }
                if (mDragging) {
                    // The finger's offset from the down point is added to the translation saved at
                    // down. A view starting at 40 whose finger moves 30 to the right ends at 70.
                    moveTo(mStartTx + ev.getRawX() - mDownX, mStartTy + ev.getRawY() - mDownY);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    cancelPress(ev);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        mDownX = ev.getRawX();
        mDownY = ev.getRawY();
        mStartTx = getTranslationX();
        mStartTy = getTranslationY();
        mDragging = false;
    }

    private boolean movedBeyondSlop(MotionEvent ev) {
        float dx = ev.getRawX() - mDownX;
        float dy = ev.getRawY() - mDownY;
        // Squared distances avoid a square root. With a slop of 24 px, a move of (15, 20) gives
        // 625 > 576 and counts as a drag.
        return dx * dx + dy * dy > mTouchSlop * mTouchSlop;
    }

    /** 拖动开始或结束时取消按下状态，免得松手算作点击。 */
    private void cancelPress(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private void moveTo(float tx, float ty) {
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            // Keeps the view inside its parent. With left 100 and right 250 in a parent 1080 wide,
            // tx can range from -100 to 830.
            tx = Math.max(-getLeft(), Math.min(tx, parent.getWidth() - getRight()));
            ty = Math.max(-getTop(), Math.min(ty, parent.getHeight() - getBottom()));
        }
        setTranslationX(tx);
        setTranslationY(ty);
    }
}
