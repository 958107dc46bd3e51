/*
 * Connects the splash activity's image, skip text and skip container to its fields, and sends taps
 * on the container through a debouncing listener to the activity's onSkip. unbind undoes both
 * steps and may run only once per binder.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class DMStartActivity$$ViewBinder<T extends DMStartActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Builds the bindings in its constructor and keeps the target so unbind can clear the same
     * fields later.
     */
    protected static class InnerUnbinder<T extends DMStartActivity> implements Unbinder {
        protected T target;
        /**
         * Kept separately because unbind has to detach the click listener after the target's
         * llSkip field has already been nulled.
         */
        private View llSkipView;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            target.ivSplash = finder.findRequiredViewAsType(source, R.id.iv_splash, "field 'ivSplash'", ImageView.class);
            target.tvSkip = finder.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
            View view;
            // A single lookup serves both the field and the click handler, so the error text names
            // both.
            view = finder.findRequiredView(source, R.id.ll_skip, "field 'llSkip' and method 'onSkip'");
            target.llSkip = finder.castView(view, R.id.ll_skip, "field 'llSkip'");
            llSkipView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onSkip(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is nulled at the end of the first unbind, so a second call fails here instead
            // of clearing fields twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.ivSplash = null;
            target.tvSkip = null;
            target.llSkip = null;

            llSkipView.setOnClickListener(null);
            llSkipView = null;
            this.target = null;
        }
    }
}
