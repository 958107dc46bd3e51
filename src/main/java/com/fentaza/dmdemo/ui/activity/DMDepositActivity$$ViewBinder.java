/*
 * Connects the deposit screen's views to DMDepositActivity through ButterKnife's Finder. bind
 * creates an InnerUnbinder, and its constructor looks up each required view by id, stores it in
 * the activity's fields and attaches click or text listeners that forward to the activity's
 * handler methods. The unbinder keeps its own reference to every view that got a listener, so
 * unbind can detach those listeners later. unbind must run once after bind: it clears the activity
 * fields and listeners, and a second call throws because target is then null.
 */
package com.fentaza.dmdemo.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

/**
 * Each call builds a fresh InnerUnbinder, so all view lookups and listener wiring happen at bind
 * time.
 */
public class DMDepositActivity$$ViewBinder<T extends com.fentaza.dmdemo.ui.activity.DMDepositActivity>  implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.fentaza.dmdemo.ui.activity.DMDepositActivity> implements Unbinder {
    /**
     * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * These view references exist only so unbind can remove the click listeners; the activity's
     * own fields are nulled separately.
     */
    private View tvChoice1View;

    private View tvChoice2View;

    private View tvChoice3View;

    private View tvChoice4View;

    private View tvChoice5View;

    private View tvChoice6View;

    private View etOtherAmountView;
    /**
     * Kept so the same watcher instance can be passed to removeTextChangedListener in unbind.
     */
    private TextWatcher etOtherAmountTextWatcher;

    private View depositRecordView;

    private View btnDepositView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with the given description if the layout lacks this id, so each of
      // these views must exist in the inflated layout; castView then checks the type before the
      // assignment.
      view = finder.findRequiredView(source, R.id.tv_depost_amount_1, "field 'tvChoice1' and method 'onAmountChoice1'");
      target.tvChoice1 = (TextView) finder.castView(view, R.id.tv_depost_amount_1, "field 'tvChoice1'");
      tvChoice1View = view;
      // The debouncing listener ignores clicks that follow too quickly on one another, so a double
      // tap reaches onAmountChoice1 once; every clickable view below uses the same wrapper.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onAmountChoice1(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_depost_amount_2, "field 'tvChoice2' and method 'onAmountChoice2'");
      target.tvChoice2 = (TextView) finder.castView(view, R.id.tv_depost_amount_2, "field 'tvChoice2'");
      tvChoice2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onAmountChoice2(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_depost_amount_3, "field 'tvChoice3' and method 'onAmountChoice3'");
      target.tvChoice3 = (TextView) finder.castView(view, R.id.tv_depost_amount_3, "field 'tvChoice3'");
      tvChoice3View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onAmountChoice3(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_depost_amount_4, "field 'tvChoice4' and method 'onAmountChoice4'");
      target.tvChoice4 = (TextView) finder.castView(view, R.id.tv_depost_amount_4, "field 'tvChoice4'");
      tvChoice4View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onAmountChoice4(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_depost_amount_5, "field 'tvChoice5' and method 'onAmountChoice5'");
      target.tvChoice5 = (TextView) finder.castView(view, R.id.tv_depost_amount_5, "field 'tvChoice5'");
      tvChoice5View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onAmountChoice5(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_depost_amount_6, "field 'tvChoice6' and method 'onAmountChoice6'");
      target.tvChoice6 = (TextView) finder.castView(view, R.id.tv_depost_amount_6, "field 'tvChoice6'");
      tvChoice6View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onAmountChoice6(p0);
        }
      });
      // One lookup serves the field and both text callbacks that the activity declares.
      view = finder.findRequiredView(source, R.id.et_other_amount, "field 'etOtherAmount', method 'beforeTextChanged', and method 'afterTextChanged'");
      target.etOtherAmount = (EditText) finder.castView(view, R.id.et_other_amount, "field 'etOtherAmount'");
      etOtherAmountView = view;
      etOtherAmountTextWatcher = new TextWatcher() {
        // Left empty because the activity only handles the before and after callbacks.
        @Override public void onTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
        }

        @Override public void beforeTextChanged(
          CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
          target.beforeTextChanged(p0, p1, p2, p3);
        }

        @Override public void afterTextChanged(Editable p0) {
          target.afterTextChanged(p0);
        }
      };
      ((TextView)view).addTextChangedListener(etOtherAmountTextWatcher);
      // These three views are only stored, with no listener, so the unbinder tracks no reference
      // for them.
      target.llOtherAmount = finder.findRequiredViewAsType(source, R.id.ll_other_amount, "field 'llOtherAmount'", LinearLayout.class);
      target.tvRealAmount = finder.findRequiredViewAsType(source, R.id.tv_real_amount, "field 'tvRealAmount'", TextView.class);
      target.recyclerview = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerview'", RecyclerView.class);
      // Bound for the click only; the activity has no field for this view, so only the unbinder
      // holds it.
      view = finder.findRequiredView(source, R.id.tv_deposit_record, "method 'onDepositRecord'");
      depositRecordView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onDepositRecord(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_deposit, "method 'applyDeposit'");
      btnDepositView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.applyDeposit(p0);
        }
      });
    }

    /**
     * Valid once, after bind.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Null the activity's view fields so it keeps no views after unbinding.
      target.tvChoice1 = null;
      target.tvChoice2 = null;
      target.tvChoice3 = null;
      target.tvChoice4 = null;
      target.tvChoice5 = null;
      target.tvChoice6 = null;
      target.etOtherAmount = null;
      target.llOtherAmount = null;
      target.tvRealAmount = null;
      target.recyclerview = null;

      tvChoice1View.setOnClickListener(null);
      tvChoice1View = null;
      tvChoice2View.setOnClickListener(null);
      tvChoice2View = null;
      tvChoice3View.setOnClickListener(null);
      tvChoice3View = null;
      tvChoice4View.setOnClickListener(null);
      tvChoice4View = null;
      tvChoice5View.setOnClickListener(null);
      tvChoice5View = null;
      tvChoice6View.setOnClickListener(null);
      tvChoice6View = null;
      ((TextView) etOtherAmountView).removeTextChangedListener(etOtherAmountTextWatcher);
      etOtherAmountTextWatcher = null;
      etOtherAmountView = null;
      depositRecordView.setOnClickListener(null);
      depositRecordView = null;
      btnDepositView.setOnClickListener(null);
      btnDepositView = null;

      // Marks this unbinder as used, so any further unbind call hits the exception above.
      this.target = null;
    }
  }
}
