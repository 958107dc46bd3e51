// Stand-in for NCalendar (not served): the calendar view type handed to OnCalendarChangedListener.
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseCalendar extends View {

    protected BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
