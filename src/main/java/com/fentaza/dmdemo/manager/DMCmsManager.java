/*
 * Holds the CMS configuration in one process-wide instance and turns its entries into screen
 * navigation. getSplashScreen and isTimeOK filter config items by their show flag and by a
 * publish/end time window. getAction builds a "href,other_href" action string from the first
 * config entry whose login_type contains the current account status. handleAction and
 * handleMineAction then choose a screen by looking for keyword substrings in that string or in a
 * menu item's identifier. The public fields are shared state that callers read and write directly,
 * and cmsConfigBean must be assigned before getSplashScreen runs.
 */
package com.fentaza.dmdemo.manager;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.fentaza.dm.http.bean.CmsConfigBean;
import com.fentaza.dm.http.bean.CmsConfigItemBean;
import com.fentaza.dm.http.bean.CmsMineItemBean;
import com.fentaza.dm.http.bean.PopRecord;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.activity.DMMainActivity;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.common.ResultCode;
import com.fentaza.dmdemo.ui.view.CustomDialog3;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DMCmsManager {
    private static DMCmsManager mInstance = null;
    /**
     * Assigned by callers. getSplashScreen here and PopopManager.showPopup both read it through
     * this instance, so it has to be set before either of them runs.
     */
    public CmsConfigBean cmsConfigBean;
    public boolean homeAdShown = false;
    public String splashAction;
    public boolean homeH5 = true;
    public boolean mustLogin = false;
    public boolean hasSwitchH5 = false;
    public PopRecord popRecord;


    /**
     * Created lazily on the first call. The method is synchronized on the class, so two threads
     * making the first call at the same time still share one instance.
     */
    public synchronized static DMCmsManager getInstance() {
        if (mInstance == null) {
            mInstance = new DMCmsManager();
        }
        return mInstance;
    }

    /**
     * Walks the splash list in order and returns the first item that is inside its time window and
     * whose isShow parses to true. Returns null when the list is null, empty or has no matching
     * item.
     */
    public CmsConfigItemBean getSplashScreen(Context context) {
        List<CmsConfigItemBean> list = cmsConfigBean.getSplash_screen();
        if (list != null) {
            for (CmsConfigItemBean itemBean : list) {
                // The preload happens before the checks, so each item that is visited is cached
                // even if it is not shown. Items after the returned one are never reached and are
                // not preloaded.
                Glide.with(context).load(itemBean.getPic()).preload();
                if (isTimeOK(itemBean.getPublishDate(), itemBean.getEndDate())) {
                    // parseBoolean accepts "true" in any letter case. Null or any other text means
                    // the item is hidden.
                    boolean isShow = Boolean.parseBoolean(itemBean.getIsShow());
                    if (isShow) {
                        return itemBean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * True as soon as one entry's login_type contains the current account status. An empty list
     * gives false.
     */
    public boolean containsLoginType(List<CmsConfigItemBean.ConfigBean> configs) {
        for (CmsConfigItemBean.ConfigBean configBean : configs) {
            boolean contains = configBean.getLogin_type().contains(DMLoginManager.getInstance().getAccountStatus());
            if (contains) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same account-status match as containsLoginType, but returns the first matching
     * entry's href and other_href joined by a comma. For example, href "gotoProduct" and
     * other_href "1024" give "gotoProduct,1024", which handleAction splits back into its parts.
     */
    public String getAction(CmsConfigItemBean cmsConfigItemBean) {
        List<CmsConfigItemBean.ConfigBean> config = cmsConfigItemBean.getConfig();
        for (CmsConfigItemBean.ConfigBean configBean : config) {
            boolean contains = configBean.getLogin_type().contains(DMLoginManager.getInstance().getAccountStatus());
            if (contains) {
                return configBean.getHref() + "," + configBean.getOther_href();
            }
        }
        // With no match the empty string is returned, and handleAction finds no keyword in it, so
        // nothing happens.
        return "";
    }

    /**
     * True only when now is strictly after start and strictly before end. An empty bound counts as
     * open, so with both empty the result is always true.
     */
    public boolean isTimeOK(String startDate, String endDate) {
        long now = System.currentTimeMillis();
        // The pattern has no zone in it, so dates are read in the device's default time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        boolean afterStart = false;
        if (TextUtils.isEmpty(startDate)) {
            afterStart = true;
        } else {
            try {
                // If a bound cannot be parsed, afterStart stays false and the whole window check
                // fails.
                long start = df.parse(startDate).getTime();
                if (now > start) {
                    afterStart = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        boolean beforeEnd = false;
        if (TextUtils.isEmpty(endDate)) {
            beforeEnd = true;
        } else {
            try {
                long end = df.parse(endDate).getTime();
                // A value equal to now fails the check. The start test on the other bound is
                // strict in the same way.
                if (end > now) {
                    beforeEnd = true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return afterStart && beforeEnd;
    }


    /**
     * Tests the keywords in a fixed order, and the first one found anywhere in the string wins. A
     * string that contains both "appGoDeposit" and "gotoLogin" therefore opens the deposit screen.
     * Strings with no known keyword do nothing.
     */
    public void handleAction(DMBaseActivity activity, String action) {
        if (action.contains("appGoDeposit")) {
            LinkUtils.linkToDeposit(activity);
        } else if (action.contains("appGoCS")) {
            LinkUtils.linkToCsActivity(activity);
        } else if (action.contains("gotoh5Trade") || action.contains("gotoH5Trade")) {
            // Inside the main activity the call switches to tab index 1. Any other activity
            // returns GO_QUOTE to its caller and closes, leaving the caller to act on that result.
            if (activity instanceof DMMainActivity) {
                ((DMMainActivity) activity).setTab(1);
            } else {
                activity.setResult(ResultCode.GO_QUOTE);
                activity.finish();
            }
        } else if (action.contains("gotoLogin")) {
            LinkUtils.linkToLoginActivity(activity);
        } else if (action.contains("gotoProduct")) {
            String[] arr = action.split(",");
            // The product id must be the second comma field: "gotoProduct,1024" opens id 1024.
            // Without a numeric id nothing opens.
            if (arr.length > 1 && !TextUtils.isEmpty(arr[1]) && TextUtils.isDigitsOnly(arr[1])) {
                LinkUtils.linkToSymbolDetailActivity(activity, Long.valueOf(arr[1]));
            }
        } else if (action.contains("gotoRegist")) {
            LinkUtils.linkToOpenAccountActivity(activity);
        } else if (action.contains("gotoOther")) {
            // The second comma field is used as the page address with an empty title. An address
            // that itself contains a comma is cut off at that comma.
            String[] arr = action.split(",");
            if (arr.length > 1 && !TextUtils.isEmpty(arr[1])) {
                LinkUtils.linkToWebPageActivity(activity, arr[1], "");
            }
        }
    }

    /**
     * Logs an analytics event with the item's identifier for every item before any dispatch. It
     * then picks a screen by identifier substring, in order. Items whose identifier matches none
     * of the names fall back to keyword dispatch on href and other_href.
     */
    public void handleMineAction(DMBaseActivity activity, CmsMineItemBean item) {
        UmengUtils.event(activity, "Mine", item.getIndentifier());
        if (item.getIndentifier().contains("setting")) {
            LinkUtils.linkToSettingsActivity(activity);
        } else if (item.getIndentifier().contains("customer_service")) {
            LinkUtils.linkToCsActivity(activity);
        } else if (item.getIndentifier().contains("register")) {
            LinkUtils.linkToOpenAccountActivity(activity);
        } else if (item.getIndentifier().contains("info_center")) {
            LinkUtils.linkToMsgCenterActivity(activity);
        } else if (item.getIndentifier().contains("certified")) {
            LinkUtils.linkToAccountInfo(activity);
        } else if (item.getIndentifier().contains("wallet")) {
            LinkUtils.linkToWebPageActivity(activity, item.getOther_href(), item.getText());
        } else if (item.getIndentifier().contains("msgbox")) {
            // 如果有过账号要求登陆
            if (DMLoginManager.getInstance().hasGuest()) {
                // A guest with saved login entries is asked to log in. A guest with none is asked
                // to register. In both cases the dialog's positive button opens that screen.
                ArrayList<String> loginList = SpUtils.getInstance().getLoginList();
                if (loginList != null && loginList.size() > 0) {
                    new CustomDialog3.Builder(activity)
                            .setTitles(activity.getString(R.string.login_first))//标题
                            .setContent(activity.getString(R.string.login_first_get_msg))//内容
                            .setPositiveButton(activity.getString(R.string.login_now3), new CustomDialog3.OnPositiveListener() {
                        @Override
                        public void onPositve() {
                            LinkUtils.linkToLoginActivity(activity);
                        }
                    }).setNegativeButton(activity.getString(R.string.cancel)).show();
                } else {
                    new CustomDialog3.Builder(activity)
                            .setTitles(activity.getString(R.string.register_first))//标题
                            .setContent(activity.getString(R.string.register_first_get_msg))//内容
                            .setPositiveButton(activity.getString(R.string.register_now), new CustomDialog3.OnPositiveListener() {
                        @Override
                        public void onPositve() {
                            LinkUtils.linkToOpenAccountActivity(activity);
                        }
                    }).setNegativeButton(activity.getString(R.string.cancel)).show();
                }
            } else {
                LinkUtils.linkToPushListActivity(activity, item.getText());
            }
        } else if (item.getIndentifier().contains("funding_details")) {
            LinkUtils.linkToWebPageActivity(activity, "https://h5.sample-broker.example/dz/mine/fundingDetails", item.getText());
        } else {

            // Same keyword dispatch as handleAction, but "appGoCS" is not checked here, so an
            // action with only that keyword does nothing on this path.
            String action = item.getHref() + "," + item.getOther_href();
            if (action.contains("appGoDeposit")) {
                LinkUtils.linkToDeposit(activity);
            } else if (action.contains("gotoh5Trade") || action.contains("gotoH5Trade")) {
                if (activity instanceof DMMainActivity) {
                    ((DMMainActivity) activity).setTab(1);
                } else {
                    activity.setResult(ResultCode.GO_QUOTE);
                    activity.finish();
                }
            } else if (action.contains("gotoLogin")) {
                LinkUtils.linkToLoginActivity(activity);
            } else if (action.contains("gotoProduct")) {
                String[] arr = action.split(",");
                if (arr.length > 1 && !TextUtils.isEmpty(arr[1]) && TextUtils.isDigitsOnly(arr[1])) {
                    LinkUtils.linkToSymbolDetailActivity(activity, Long.valueOf(arr[1]));
                }
            } else if (action.contains("gotoRegist")) {
                LinkUtils.linkToOpenAccountActivity(activity);
            } else if (action.contains("gotoOther")) {
                String[] arr = action.split(",");
                if (arr.length > 1 && !TextUtils.isEmpty(arr[1])) {
                    LinkUtils.linkToWebPageActivity(activity, arr[1], "");
                }
            }

        }
    }
}
