/*
 * Butter Knife binder for DMWebFragment. bind wraps the target in an InnerUnbinder, whose
 * constructor looks up swipe_refresh and web_view in source and assigns them to the fragment's
 * fields. unbind nulls those fields and the target.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;
import com.tencent.smtt.sdk.WebView;

/**
 * Binds the pull-to-refresh frame and the X5 web view.
 */
public class DMWebFragment$$ViewBinder<T extends DMWebFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DMWebFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the id is missing or holds another view type, and the
      // quoted field name goes into that error.
      target.swipeRefresh = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
      target.mWebView = finder.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws, because the first one already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.swipeRefresh = null;
      target.mWebView = null;

      this.target = null;
    }
  }
}
