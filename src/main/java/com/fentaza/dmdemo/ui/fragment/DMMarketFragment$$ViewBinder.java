/*
 * Binds a DMMarketFragment's layout to it and unbinds it. The InnerUnbinder constructor writes
 * three required views, cast to their types, straight into the target's fields. It then wires the
 * search icon and the go-login text to goSearch and goLogin through debouncing click listeners.
 * unbind nulls those target fields, removes both listeners and clears the target, so the bindings
 * can be cleared only once.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.view.TabPageIndicator;

public class DMMarketFragment$$ViewBinder<T extends DMMarketFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends DMMarketFragment> implements Unbinder {

        protected T target;

        private View ivSearchView;

        private View tvGoLoginView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredViewAsType throws when the id is missing or the view is not of the given
            // class, so the target never holds a null or wrongly typed field after binding.
            target.tabpageIndicator = finder.findRequiredViewAsType(source, R.id.tabpage_indicator, "field 'tabpageIndicator'", TabPageIndicator.class);
            target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
            target.llGuestZone = finder.findRequiredViewAsType(source, R.id.ll_guest_zone, "field 'llGuestZone'", LinearLayout.class);
            view = finder.findRequiredView(source, R.id.iv_search, "method 'goSearch'");
            ivSearchView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.goSearch(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_go_login, "method 'goLogin'");
            tvGoLoginView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.goLogin(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // Target fields are nulled before target itself, because the following lines still
            // dereference it.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            target.tabpageIndicator = null;
            target.viewPager = null;
            target.llGuestZone = null;

            // Only the click views are kept locally; the field views are reached through the
            // target.
            ivSearchView.setOnClickListener(null);
            ivSearchView = null;
            tvGoLoginView.setOnClickListener(null);
            tvGoLoginView = null;

            this.target = null;
        }
    }
}
