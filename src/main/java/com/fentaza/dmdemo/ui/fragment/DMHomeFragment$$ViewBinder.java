/*
 * Connects two views of a DMHomeFragment layout to its click handlers and later disconnects them.
 * bind returns an InnerUnbinder whose constructor finds each view by id, keeps it in a field and
 * sets a DebouncingOnClickListener that forwards the click to the matching target method. unbind
 * undoes this and may run only once.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class DMHomeFragment$$ViewBinder<T extends DMHomeFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends DMHomeFragment> implements Unbinder {

        protected T target;

        private View ivHomeCsView;

        private View tvHomeMsgView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredView throws if the layout lacks this id, and the text names the handler
            // in that error, so a missing view fails at bind time.
            view = finder.findRequiredView(source, R.id.iv_home_cs, "method 'onHomeCs'");
            ivHomeCsView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onHomeCs(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_home_msg, "method 'onHomeMsg'");
            tvHomeMsgView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onHomeMsg(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // A null target marks already-cleared bindings, so a second call throws instead of
            // touching the nulled views.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            ivHomeCsView.setOnClickListener(null);
            ivHomeCsView = null;
            tvHomeMsgView.setOnClickListener(null);
            tvHomeMsgView = null;

            this.target = null;
        }
    }
}
