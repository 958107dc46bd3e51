/*
 * Switches between two DMWebFragment pages, one for the real-account URL and one for the
 * demo-account URL, both taken from DMLoginManager.getWebUrl. initData adds both fragments to
 * fragment_content in one transaction and hides the demo one. The two tab views then act as a
 * toggle: each click hides one fragment and shows the other. The selected state of the tab views
 * is the only record of which page is showing, so initViews and the click handlers must keep it in
 * step with the fragments.
 */
package com.fentaza.dmdemo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.fragment.DMWebFragment;

public class DMOpenAccountActivity extends DMBaseActivity {

    @BindView(R.id.tv_real_view)
    TextView openRealTv;
    @BindView(R.id.tv_demo_view)
    TextView openDemoTv;

    /**
     * Created once in initData; later transactions only hide and show them, so neither is
     * recreated when switching.
     */
    DMWebFragment webRealFragment;
    DMWebFragment webDemoFragment;
    private FragmentManager mFragmentManager;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_openaccount;
    }

    @Override
    public void initViews() {
        super.initViews();
        openRealTv.setSelected(true);
        openDemoTv.setSelected(false);
    }

    @Override
    public void initData() {
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        webRealFragment = new DMWebFragment();
        Bundle realBundle = new Bundle();
        // The URL reaches the fragment under the "webUrl" argument key.
        realBundle.putString("webUrl", DMLoginManager.getInstance().getWebUrl("openRealAccount"));
        webRealFragment.setArguments(realBundle);
        transaction.add(R.id.fragment_content, webRealFragment, "");

        webDemoFragment = new DMWebFragment();
        Bundle demoBundle = new Bundle();
        demoBundle.putString("webUrl", DMLoginManager.getInstance().getWebUrl("openDemoAccount"));
        webDemoFragment.setArguments(demoBundle);
        transaction.add(R.id.fragment_content, webDemoFragment, "");
        transaction.hide(webDemoFragment);
        transaction.show(webRealFragment);
        transaction.commit();
    }

    @OnClick(R.id.tv_real_view)
    void onOpenReal(View view) {
        // A click on the tab that is already selected does nothing, so no transaction is
        // committed.
        if (!openRealTv.isSelected()) {
            openRealTv.setSelected(true);
            openDemoTv.setSelected(false);

            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.hide(webDemoFragment);
            transaction.show(webRealFragment);
            transaction.commit();
        }
    }

    @OnClick(R.id.tv_demo_view)
    void onOpenDemo(View view) {
        if (!openDemoTv.isSelected()) {
            openDemoTv.setSelected(true);
            openRealTv.setSelected(false);
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.hide(webRealFragment);
            transaction.show(webDemoFragment);
            transaction.commit();
        }
    }
}
