/*
 * Looks up DMQuoteMoreActivity's recycler view in the inflated layout and clears it again later.
 * bind builds an InnerUnbinder whose constructor does the lookup, and unbind nulls both the field
 * and the held target.
 */
package com.fentaza.dmdemo.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

/**
 * Binds the views of DMQuoteMoreActivity; the Unbinder undoes it.
 */
public class DMQuoteMoreActivity$$ViewBinder<T extends DMQuoteMoreActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends DMQuoteMoreActivity> implements Unbinder {
        protected T target;

        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            // findRequiredViewAsType fails when the id is absent or the view is not a
            // RecyclerView, so the layout must carry R.id.recycler_view.
            target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws, because target is already null after the first one.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.recyclerView = null;
            this.target = null;
        }
    }
}
