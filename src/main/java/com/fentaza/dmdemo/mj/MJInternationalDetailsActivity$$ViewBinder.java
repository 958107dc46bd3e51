/*
 * Binds the article detail screen's eight views for ButterKnife. The constructor copies each view
 * from the source into the matching activity field, and unbind sets all of those fields back to
 * null. The binder must be bound before it is unbound, and it can be unbound only once.
 */
package com.fentaza.dmdemo.mj;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class MJInternationalDetailsActivity$$ViewBinder<T extends MJInternationalDetailsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new MJInternationalDetailsActivity$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MJInternationalDetailsActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required and type-checked, so a missing id or the wrong view class fails
      // the whole bind with the quoted field name in the message. ivTitle is read from
      // R.id.iv_subtitle and cbToggle from R.id.checkbox, which match the activity's @BindView
      // ids.
      target.tvSubtitle = finder.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tvSubtitle'", TextView.class);
      target.tvSubtitleCn = finder.findRequiredViewAsType(source, R.id.tv_subtitle_cn, "field 'tvSubtitleCn'", TextView.class);
      target.ivTitle = finder.findRequiredViewAsType(source, R.id.iv_subtitle, "field 'ivTitle'", ImageView.class);
      target.llContentZone = finder.findRequiredViewAsType(source, R.id.ll_content_zone, "field 'llContentZone'", LinearLayout.class);
      target.tvAuthor = finder.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
      target.tvSource = finder.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
      target.cbToggle = finder.findRequiredViewAsType(source, R.id.checkbox, "field 'cbToggle'", CheckBox.class);
      target.tvSummry = finder.findRequiredViewAsType(source, R.id.tv_summry, "field 'tvSummry'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The guard catches a second unbind call, because the first call nulls this.target below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvSubtitle = null;
      target.tvSubtitleCn = null;
      target.ivTitle = null;
      target.llContentZone = null;
      target.tvAuthor = null;
      target.tvSource = null;
      target.cbToggle = null;
      target.tvSummry = null;

      // Clearing the target lets the activity be released and arms the guard above.
      this.target = null;
    }
  }
}
