/*
 * Shows the activity_dm_close_settings layout under the close_settings title, with no other logic.
 */
package com.fentaza.dmdemo.ui.activity;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;

/**
 * 平仓设置（设置页 ll_close_setting 打开）。代码里没有任何平仓偏好被读写，所以这里只是带标题的空页面。
 */
public class DMCloseSettingsActivity extends DMBaseActivity {

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_close_settings;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.close_settings));
    }
}
