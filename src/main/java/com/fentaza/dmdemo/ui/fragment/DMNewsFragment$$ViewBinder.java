/*
 * Binds DMNewsFragment's annotated fields to its layout and routes the three title clicks to
 * onImportant, onFast and onCalendar. bind returns an unbinder that holds the target and the three
 * clickable views. Unbind uses them to clear the fields and remove the listeners, and it refuses a
 * second call. Every lookup is required, so a missing id throws, with the quoted field and method
 * names in the message.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

/**
 * Binds the three news titles (click to switch), the two news lists and the calendar container.
 */
public class DMNewsFragment$$ViewBinder<T extends DMNewsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * The clickable views are kept separately from the target's fields because unbind sets the
   * fields to null first and still needs the views afterwards to remove their listeners.
   */
  protected static class InnerUnbinder<T extends DMNewsFragment> implements Unbinder {
    protected T target;

    private View viewImportant;

    private View viewFast;

    private View viewCalendar;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // One lookup serves both the field and the click handler, which is why the description names
      // both.
      View view = finder.findRequiredView(source, R.id.tv_news_important, "field 'tvImportant' and method 'onImportant'");
      target.tvImportant = finder.castView(view, R.id.tv_news_important, "field 'tvImportant'");
      viewImportant = view;
      // DebouncingOnClickListener drops clicks that arrive before the previous click has been
      // released, so a fast double tap selects the tab only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onImportant(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_news_fast, "field 'tvFast' and method 'onFast'");
      target.tvFast = finder.castView(view, R.id.tv_news_fast, "field 'tvFast'");
      viewFast = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onFast(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_news_calendar, "field 'tvCalendar' and method 'onCalendar'");
      target.tvCalendar = finder.castView(view, R.id.tv_news_calendar, "field 'tvCalendar'");
      viewCalendar = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCalendar(p0);
        }
      });
      // These views have no click handler, so a typed lookup is enough; it throws if the id is
      // missing or the view has a different class.
      target.recyclerImportant = finder.findRequiredViewAsType(source, R.id.recycler_important, "field 'recyclerImportant'", RecyclerView.class);
      target.recyclerFast = finder.findRequiredViewAsType(source, R.id.recycler_fast, "field 'recyclerFast'", RecyclerView.class);
      target.flCalendar = finder.findRequiredViewAsType(source, R.id.fl_calendar, "field 'flCalendar'", FrameLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvImportant = null;
      target.tvFast = null;
      target.tvCalendar = null;
      target.recyclerImportant = null;
      target.recyclerFast = null;
      target.flCalendar = null;

      viewImportant.setOnClickListener(null);
      viewImportant = null;
      viewFast.setOnClickListener(null);
      viewFast = null;
      viewCalendar.setOnClickListener(null);
      viewCalendar = null;

      this.target = null;
    }
  }
}
