/*
 * Sets up pages that are hosted by a DMBaseActivity. onAttach keeps the host, and onCreateView
 * inflates and binds the layout, then runs the subclass hooks. onDestroyView disposes the page's
 * subscriptions and releases its bindings. The hooks run on every view creation, so a page whose
 * view is rebuilt registers its bus listeners again.
 */
package com.fentaza.dmdemo.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of every tab page: inflates getResourceID, binds the views, then runs registerRxBus,
 * initViews and initData in that order. onShow runs each time the page is shown again.
 */
public abstract class DMBaseFragment extends Fragment {

    protected DMBaseActivity activity;
    protected FragmentManager mFragmentManager;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private Unbinder mUnbinder;

    public abstract int getResourceID();

    public abstract void initViews();

    public abstract void initData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the page is hosted by anything other than a
        // DMBaseActivity.
        activity = (DMBaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getResourceID(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // This runs each time the view is created. Because onDestroyView clears the subscriptions,
        // a rebuilt view does not end up with duplicate listeners.
        registerRxBus();
        initViews();
        initData();
        return view;
    }

    public void registerRxBus() {
    }

    public void onShow() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a change to visible calls onShow. The first display of a page does not call
        // onHiddenChanged, so onShow does not run then.
        if (!hidden) {
            onShow();
        }
    }

    public void bindSubscription(Disposable disposable) {
        mDisposables.add(disposable);
    }

    /**
     * Reads the string from the application, so it works while the page is detached.
     */
    public String getStringSafe(int resId) {
        return MyApplication.getAppContext().getString(resId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDisposables.clear();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Setting the field to null stops a later onDestroyView from unbinding twice, which
            // the unbinder rejects with IllegalStateException.
            mUnbinder = null;
        }
    }
}
