// Stand-in for NCalendar (not served): a one-week strip (Monday to Sunday) drawn by the app's
// CalendarPainter. Tap a day to check it; swipe sideways for the previous or next week.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarPainter;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

import java.util.Collections;
import java.util.List;

public class WeekCalendar extends BaseCalendar {
    private final GestureDetector gestures;
    private final RectF cell = new RectF();
    private LocalDate firstDay = LocalDate.now().withDayOfWeek(DateTimeConstants.MONDAY);
    private LocalDate checked;
    private boolean defaultCheckedFirstDate;
    private boolean initialized;
    private OnCalendarChangedListener listener;
    private CalendarPainter painter;

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int i = (int) (e.getX() * 7 / Math.max(1, getWidth()));
                check(firstDay.plusDays(Math.max(0, Math.min(6, i))), DateChangeBehavior.CLICK);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) <= Math.abs(vy)) {
                    return false;
                }
                int weeks = vx < 0 ? 1 : -1;
                firstDay = firstDay.plusWeeks(weeks);
                if (checked == null) {
                    invalidate();
                } else {
                    check(defaultCheckedFirstDate ? firstDay : checked.plusWeeks(weeks), DateChangeBehavior.PAGE);
                }
                return true;
            }
        });
        gestures.setOnDoubleTapListener(null); // a quick second tap on a nearby day is a tap, not a double tap
    }

    /** SINGLE_DEFAULT_CHECKED: today is checked now, and a date stays checked from then on. */
    public void setCheckMode(CheckModel mode) {
        if (mode == CheckModel.SINGLE_DEFAULT_CHECKED && checked == null) {
            checked = LocalDate.now();
            firstDay = checked.withDayOfWeek(DateTimeConstants.MONDAY);
            invalidate();
        }
    }

    /** true: a swipe checks the first day (Monday) of the new week; false: the same weekday. */
    public void setDefaultCheckedFirstDate(boolean defaultCheckedFirstDate) {
        this.defaultCheckedFirstDate = defaultCheckedFirstDate;
    }

    /** The listener hears every change of the checked date, and the first checked date once the view is shown. */
    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.listener = listener;
    }

    public void setCalendarPainter(CalendarPainter painter) {
        this.painter = painter;
        invalidate();
    }

    private void check(LocalDate date, DateChangeBehavior behavior) {
        if (date.equals(checked)) {
            return;
        }
        checked = date;
        invalidate();
        notifyChanged(behavior);
    }

    private void notifyChanged(DateChangeBehavior behavior) {
        if (listener != null && checked != null) {
            listener.onCalendarChange(this, checked.getYear(), checked.getMonthOfYear(), checked, behavior);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!initialized) {
            initialized = true;
            notifyChanged(DateChangeBehavior.INITIALIZE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : resolveSize((int) (56 * getResources().getDisplayMetrics().density), heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (painter == null) {
            return;
        }
        LocalDate today = LocalDate.now();
        List<LocalDate> checkedDates = checked == null
                ? Collections.<LocalDate>emptyList() : Collections.singletonList(checked);
        float w = getWidth() / 7f;
        for (int i = 0; i < 7; i++) {
            LocalDate date = firstDay.plusDays(i);
            cell.set(i * w, 0, (i + 1) * w, getHeight());
            if (date.equals(today)) {
                painter.onDrawToday(canvas, cell, date, checkedDates);
            } else {
                painter.onDrawCurrentMonthOrWeek(canvas, cell, date, checkedDates);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    // Lets a parent ViewPager leave sideways swipes to the strip.
    @Override
    public boolean canScrollHorizontally(int direction) {
        return true;
    }
}
