/*
 * Draws one cell of the week strip for the calendar library. Both callbacks shown pass the cell to
 * drawDay, and they differ only in the today flag. drawDay paints the weekday label near the top
 * and the day number lower down. The shared text paint has its size, boldness and colour set for
 * each text, so no setting carries over between draws.
 */
package com.fentaza.dmdemo.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.core.content.ContextCompat;

import com.fentaza.dmdemo.R;
import com.necer.painter.CalendarPainter;

import org.joda.time.LocalDate;

import java.util.List;

/**
 * 财经日历周条的画法：每格上方是星期，下方是日期；选中的日期画蓝色圆底白字，今天未选中时日期为蓝色。
 */
public class SelectCPainter implements CalendarPainter {

    /**
     * Indexed by Joda-Time's getDayOfWeek, where 1 is Monday and 7 is Sunday, hence the minus one.
     */
    private static final String[] WEEK_NAMES = {"一", "二", "三", "四", "五", "六", "日"};

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final int mBlue;
    private final int mDark;
    private final int mHint;

    public SelectCPainter(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mBlue = ContextCompat.getColor(context, R.color.font_blue);
        mDark = ContextCompat.getColor(context, R.color.font_drak);
        mHint = ContextCompat.getColor(context, R.color.font_hint);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setColor(mBlue);
    }

    @Override
    public void onDrawToday(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> checkedDates) {
        // A checked date is found by equality in checkedDates. In the colours, checked wins over
        // today.
        drawDay(canvas, rectF, localDate, checkedDates.contains(localDate), true);
    }

    @Override
    public void onDrawCurrentMonthOrWeek(Canvas canvas, RectF rectF, LocalDate localDate, List<LocalDate> checkedDates) {
        drawDay(canvas, rectF, localDate, checkedDates.contains(localDate), false);
    }

    private void drawDay(Canvas canvas, RectF rect, LocalDate date, boolean checked, boolean today) {
        float cx = rect.centerX();
        // 星期：格子上部
        mTextPaint.setTextSize(11 * mDensity);
        mTextPaint.setFakeBoldText(false);
        mTextPaint.setColor(mHint);
        canvas.drawText(WEEK_NAMES[date.getDayOfWeek() - 1], cx, rect.top + rect.height() * 0.3f, mTextPaint);

        // 日期：格子下部，选中时画圆底
        float dayCy = rect.top + rect.height() * 0.66f;
        if (checked) {
            // The circle radius is 28% of the shorter side, so a 100 by 80 cell gives 22.4.
            float radius = Math.min(rect.width(), rect.height()) * 0.28f;
            canvas.drawCircle(cx, dayCy, radius, mCirclePaint);
        }
        mTextPaint.setTextSize(15 * mDensity);
        mTextPaint.setFakeBoldText(checked || today);
        mTextPaint.setColor(checked ? Color.WHITE : (today ? mBlue : mDark));
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative, so shifting by half of ascent plus descent centres the digits on
        // dayCy. With ascent -14 and descent 4, the baseline sits 5 below dayCy.
        canvas.drawText(String.valueOf(date.getDayOfMonth()), cx, dayCy - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
