/*
 * Connects the calendar fragment's views to its fields and click handlers, and later disconnects
 * them. bind creates an InnerUnbinder, whose constructor looks up each view by id in source,
 * stores it in the target's fields, and routes clicks on the two title views to onTitleData and
 * onTitleEvent. unbind nulls those fields, detaches both listeners and drops the target, so it
 * works once per bind.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;
import com.necer.calendar.WeekCalendar;

public class DMFinacialCalendarFragment$$ViewBinder<T extends DMFinacialCalendarFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DMFinacialCalendarFragment> implements Unbinder {
    protected T target;

    /**
     * Held apart from the target's field so unbind can still remove the listener after that field
     * has been nulled.
     */
    private View viewTitleData;

    private View viewTitleEvent;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mRecyclerViewEvent = finder.findRequiredViewAsType(source, R.id.recycler_event, "field 'mRecyclerViewEvent'", RecyclerView.class);
      // One lookup feeds both the field and the click listener, so the view is found untyped and
      // then cast.
      View view = finder.findRequiredView(source, R.id.tv_title_data, "field 'tvTitleData' and method 'onTitleData'");
      target.tvTitleData = finder.castView(view, R.id.tv_title_data, "field 'tvTitleData'");
      viewTitleData = view;
      // The debouncing listener drops rapid repeat clicks, so a double tap runs onTitleData once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTitleData(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_title_event, "field 'tvTitleEvent' and method 'onTitleEvent'");
      target.tvTitleEvent = finder.castView(view, R.id.tv_title_event, "field 'tvTitleEvent'");
      viewTitleEvent = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTitleEvent(p0);
        }
      });
      target.weekCalendar = finder.findRequiredViewAsType(source, R.id.week_calendar, "field 'weekCalendar'", WeekCalendar.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The first unbind sets target to null at its end, so a second call fails here instead of
      // touching cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRecyclerView = null;
      target.mRecyclerViewEvent = null;
      target.tvTitleData = null;
      target.tvTitleEvent = null;
      target.weekCalendar = null;

      // Removing the listener releases the anonymous class, which holds a reference to the
      // fragment.
      viewTitleData.setOnClickListener(null);
      viewTitleData = null;
      viewTitleEvent.setOnClickListener(null);
      viewTitleEvent = null;

      this.target = null;
    }
  }
}
