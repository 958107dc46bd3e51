/*
 * Looks up DMSearchActivity's search box, result list and empty-state label, and routes debounced
 * clicks on the cancel view to onCancel. The constructor finds every view and keeps the cancel
 * view so unbind can detach its listener. unbind clears the fields and the target, and throws if
 * it is called twice.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

/**
 * Binds the views and clicks of DMSearchActivity; the Unbinder undoes it.
 */
public class DMSearchActivity$$ViewBinder<T extends DMSearchActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends DMSearchActivity> implements Unbinder {
        protected T target;
        private View viewCancel;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
            target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
            target.tvNoRecords = finder.findRequiredViewAsType(source, R.id.tv_no_records, "field 'tvNoRecords'", TextView.class);
            View view;
            view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
            // The cancel view is kept here because the activity has no field for it, and unbind
            // needs it to remove the listener.
            viewCancel = view;
            // DebouncingOnClickListener ignores clicks that arrive right after one it has passed
            // on, so a quick double tap calls onCancel once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onCancel();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.etSearch = null;
            target.recyclerView = null;
            target.tvNoRecords = null;

            viewCancel.setOnClickListener(null);
            viewCancel = null;
            this.target = null;
        }
    }
}
