/*
 * Fragment that shows the fragment_optional layout, with empty view and data setup hooks; clicks
 * on the order view reach goOrder through the generated binder.
 */
package com.fentaza.dmdemo.ui.fragment;

import butterknife.OnClick;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;

public class DMOptionalFragment extends DMBaseFragment {
    @Override
    public int getResourceID() {
        return R.layout.fragment_optional;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.itwm_order)
    void goOrder() {

    }
}
