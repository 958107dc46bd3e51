/*
 * Gives every screen the same start-up and tear-down. onCreate records the activity in
 * AppActivities and runs initCheck, which may finish the activity at once. A screen that stays
 * open then gets its content view, its view bindings, the up arrow and a bus listener, before the
 * subclass hooks run. onDestroy reverses all of this. Subclasses and their pages share the
 * subscription container and one loading dialog, made on first use.
 */
package com.fentaza.dmdemo.ui.base;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.fentaza.dm.base.AppActivities;
import com.fentaza.dm.rxbus.RxBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Base of every screen: checks the process state, sets the content view, binds the views, then
 * runs registerRxBus, initViews and initData in that order.
 */
public abstract class DMBaseActivity extends FragmentActivity {

    /**
     * Every disposable passed to bindSubscription lands here, so onDestroy can stop all bus
     * listeners at once and none of them calls into a destroyed screen.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private ProgressDialog mLoadingDialog;
    private Unbinder mUnbinder;

    public abstract int getResourceID();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The push happens before initCheck, so an activity that finishes straight away is still
        // on the stack, and onDestroy always has something to pop.
        AppActivities.getSingleton().pushActivity(this);
        initCheck();
        // When initCheck has called finish(), nothing is inflated or subscribed. mUnbinder then
        // stays null, which is why onDestroy checks it before unbinding.
        if (isFinishing()) {
            return;
        }
        setContentView(getResourceID());
        mUnbinder = ButterKnife.bind(this);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // a refused take-profit/stop-loss (TakeStopDialog) ends the wait that the screen showed
        bindSubscription(RxBus.getInstance().register("PositionUpdateFail", String.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String info) throws Exception {
                        dismissLoadingDialog();
                    }
                }));
        // The hooks run after ButterKnife.bind, so subclasses can use their annotated view fields
        // in all three.
        registerRxBus();
        initViews();
        initData();
    }

    /**
     * A process that was killed and brought back starts again from DMStartActivity.
     */
    public void initCheck() {
        if (MyApplication.APP_STATUS != MyApplication.APP_STATUS_NORMAL) {
            MyApplication.reInitApp();
            finish();
        }
    }

    public void registerRxBus() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void removeFragment() {
    }

    public void bindSubscription(Disposable disposable) {
        mDisposables.add(disposable);
    }

    public void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCancelable(false);
        }
        // One dialog is reused for the whole screen. It is not shown while the activity is
        // finishing, and it is not shown a second time while already visible.
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate acts exactly like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() disposes every listener but leaves the container usable.
        mDisposables.clear();
        dismissLoadingDialog();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        AppActivities.getSingleton().popActivity(this);
    }
}
