/*
 * Shows a one-time trade milestone popup chosen from the CMS trade_popup list held by
 * DMCmsManager. A caller passes a step tag, and showPopup looks for a config item whose
 * popup_level equals that step's number and which is shown and inside its time window. Before
 * showing anything it also checks the step's flag in the shared DMConfig.sPopRecord. Once a popup
 * is shown, onComplete sets that flag and saves user activity, so the same step does not show
 * again while the flag stays set. isFastClick adds a two-second throttle across every step.
 */
package com.fentaza.dmdemo.manager;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.common.Logger;
import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.CmsConfigPopBean;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.view.CustomDialog4;

import java.util.List;

public class PopopManager {

    /**
     * Tags passed to showPopup and onComplete. Step N matches config items whose popup_level is
     * the text "N" and uses the record flag isStepN.
     */
    public static final String STEP_1_FIRST_CLOSE_LOSS = "step1";
    public static final String STEP_2_FIRST_CLOSE_PROFIT = "step2";
    public static final String STEP_3_VERIFICATION_SUCCESS = "step3";
    public static final String STEP_4_CLOSE_FIVE_TIMES = "step4";
    public static final String STEP_5_VERIFICATION_SUCCESS_BALANCE_MORE_20 = "step5";
    public static final String STEP_6_BALANCE_MORE_30 = "step6";

    /**
     * Numbered 1 to 6 in the same order as the step tags above.
     */
    public static final int PRIORITY_FirstTradeLose = 1;
    public static final int PRIORITY_FirstTradeWin = 2;
    public static final int PRIORITY_BindSuccess = 3;
    public static final int PRIORITY_TradeFiveTimes = 4;
    public static final int PRIORITY_BindMore20 = 5;
    public static final int PRIORITY_BalanceUpper30 = 6;


    private static PopopManager mInstance = null;

    /**
     * Created lazily on the first call and synchronized on the class, giving a single instance and
     * so a single throttle timer.
     */
    public synchronized static PopopManager getInstance() {
        if (mInstance == null) {
            mInstance = new PopopManager();
        }
        return mInstance;
    }


    /**
     * Returns true only when a dialog was shown. The six branches differ only in the record flag,
     * the popup_level, the background drawable and the tag code passed to the dialog. Because each
     * branch first tests tag equality, at most one branch can match a given item, and the first
     * matching item in list order is used.
     */
    public boolean showPopup(DMBaseActivity activity, String tag) {
        // 仅账户状态为 N 时处理弹窗
        if (!DMLoginManager.getInstance().getAccountStatus().equalsIgnoreCase("N")) {
            return false;
        }
        try {
            // The list is read through two nested getTrade_popup calls, the outer one returning
            // the holder and the inner one returning the items.
            List<CmsConfigPopBean> trade_popup = DMCmsManager.getInstance().cmsConfigBean.getTrade_popup().getTrade_popup();
            if (trade_popup != null) {
                for (CmsConfigPopBean item : trade_popup) {
                    if (tag.equals(STEP_1_FIRST_CLOSE_LOSS) &&
                            !DMConfig.sPopRecord.isStep1() &&
                            item.getPopup_level().equals("1") &&
                            item.getIsShow().equals("true") &&
                            DMCmsManager.getInstance().isTimeOK(item.getPublishDate(), item.getEndDate())
                    ) {
                        // A throttled request returns false without calling onComplete, so the
                        // step stays unrecorded and can still show on a later call.
                        if (isFastClick()) {
                            return false;
                        }
                        // The button action uses the same "href,other_href" form that
                        // DMCmsManager.handleAction splits on its comma.
                        String action = item.getHref() + "," + item.getOther_href();
                        new CustomDialog4.Builder(activity)
                                .setContent(item.getContent())//内容
                                .setBackgroundResId(R.drawable.bg_account_msg_dialog_4)
                                .setBtnStr(item.getButtonText(), action)
                                .setTag("20_01", item.getHref())
                                .show();
                        // The record flag is only set after show() has been called on the dialog.
                        onComplete(tag);
                        return true;
                    } else if (tag.equals(STEP_2_FIRST_CLOSE_PROFIT) &&
                            !DMConfig.sPopRecord.isStep2() &&
                            item.getPopup_level().equals("2") &&
                            item.getIsShow().equals("true") &&
                            DMCmsManager.getInstance().isTimeOK(item.getPublishDate(), item.getEndDate())
                    ) {
                        if (isFastClick()) {
                            return false;
                        }
                        String action = item.getHref() + "," + item.getOther_href();
                        new CustomDialog4.Builder(activity)
                                .setContent(item.getContent())//内容
                                .setBackgroundResId(R.drawable.bg_account_msg_dialog_1)
                                .setBtnStr(item.getButtonText(), action)
                                .setTag("20_02", item.getHref())
                                .show();
                        onComplete(tag);
                        return true;
                    } else if (tag.equals(STEP_3_VERIFICATION_SUCCESS) &&
                            !DMConfig.sPopRecord.isStep3() &&
                            item.getPopup_level().equals("3") &&
                            item.getIsShow().equals("true") &&
                            DMCmsManager.getInstance().isTimeOK(item.getPublishDate(), item.getEndDate())
                    ) {
                        if (isFastClick()) {
                            return false;
                        }
                        String action = item.getHref() + "," + item.getOther_href();
                        new CustomDialog4.Builder(activity)
                                .setContent(item.getContent())//内容
                                .setBackgroundResId(R.drawable.bg_account_msg_dialog_2)
                                .setBtnStr(item.getButtonText(), action)
                                .setTag("20_03", item.getHref())
                                .show();
                        onComplete(tag);
                        return true;
                    } else if (tag.equals(STEP_4_CLOSE_FIVE_TIMES) &&
                            !DMConfig.sPopRecord.isStep4() &&
                            item.getPopup_level().equals("4") &&
                            item.getIsShow().equals("true") &&
                            DMCmsManager.getInstance().isTimeOK(item.getPublishDate(), item.getEndDate())
                    ) {
                        if (isFastClick()) {
                            return false;
                        }
                        String action = item.getHref() + "," + item.getOther_href();
                        new CustomDialog4.Builder(activity)
                                .setContent(item.getContent())//内容
                                .setBackgroundResId(R.drawable.bg_account_msg_dialog_3)
                                .setBtnStr(item.getButtonText(), action)
                                .setTag("20_04", item.getHref())
                                .show();
                        onComplete(tag);
                        return true;

                    } else if (tag.equals(STEP_5_VERIFICATION_SUCCESS_BALANCE_MORE_20) &&
                            !DMConfig.sPopRecord.isStep5() &&
                            item.getPopup_level().equals("5") &&
                            item.getIsShow().equals("true") &&
                            DMCmsManager.getInstance().isTimeOK(item.getPublishDate(), item.getEndDate())
                    ) {
                        if (isFastClick()) {
                            return false;
                        }
                        String action = item.getHref() + "," + item.getOther_href();
                        new CustomDialog4.Builder(activity)
                                .setContent(item.getContent())//内容
                                .setBackgroundResId(R.drawable.bg_account_msg_dialog_3)
                                .setBtnStr(item.getButtonText(), action)
                                .setTag("20_05", item.getHref())
                                .show();
                        onComplete(tag);
                        return true;
                    } else if (tag.equals(STEP_6_BALANCE_MORE_30) &&
                            !DMConfig.sPopRecord.isStep6() &&
                            item.getPopup_level().equals("6") &&
                            item.getIsShow().equals("true") &&
                            DMCmsManager.getInstance().isTimeOK(item.getPublishDate(), item.getEndDate())
                    ) {
                        if (isFastClick()) {
                            return false;
                        }
                        String action = item.getHref() + "," + item.getOther_href();
                        new CustomDialog4.Builder(activity)
                                .setContent(item.getContent())//内容
                                .setBackgroundResId(R.drawable.bg_account_msg_dialog_3)
                                .setBtnStr(item.getButtonText(), action)
                                .setTag("20_06", item.getHref())
                                .show();
                        onComplete(tag);
                        return true;
                    }
                }
            }
            // Reached when the list is null or no item passes every condition for the tag,
            // including the case where the step was already recorded.
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sets the record flag that matches the tag and then saves user activity. An unknown tag sets
     * no flag, but the save is still made.
     */
    public void onComplete(String tag) {
        switch (tag) {
            case STEP_1_FIRST_CLOSE_LOSS:
                DMConfig.sPopRecord.setStep1(true);
                break;
            case STEP_2_FIRST_CLOSE_PROFIT:
                DMConfig.sPopRecord.setStep2(true);
                break;
            case STEP_3_VERIFICATION_SUCCESS:
                DMConfig.sPopRecord.setStep3(true);
                break;
            case STEP_4_CLOSE_FIVE_TIMES:
                DMConfig.sPopRecord.setStep4(true);
                break;
            case STEP_5_VERIFICATION_SUCCESS_BALANCE_MORE_20:
                DMConfig.sPopRecord.setStep5(true);
                break;
            case STEP_6_BALANCE_MORE_30:
                DMConfig.sPopRecord.setStep6(true);
                break;
        }
        DMHttpService.saveUserActivity();
    }


    /**
     * Static, so the throttle is shared by every caller. It starts at 0, so the first call is
     * never treated as fast.
     */
    private static long lastClickTime;
    private static final int MIN_DELAY_TIME = 2000;  // 两次点击间隔不能少于2000ms

    /**
     * Returns true when less than MIN_DELAY_TIME has passed since the previous call. For example,
     * calls at 10000 and 11500 ms are 1500 ms apart, so the second returns true.
     */
    public boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        Logger.d("------------555---------cur--" + currentClickTime);
        Logger.d("------------555---------dis" + (currentClickTime - lastClickTime));
        if ((currentClickTime - lastClickTime) >= MIN_DELAY_TIME) {
            flag = false;
        }
        // The time is recorded even when the call is rejected, so repeated calls less than two
        // seconds apart keep pushing the window forward.
        lastClickTime = currentClickTime;
        return flag;
    }

}
