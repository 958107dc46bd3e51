/*
 * Shows the trade screen in one of two modes. For a guest, it fills a sign-up zone from CMS config
 * and adds a tappable login link. For a logged-in user, it hosts three child pages (hold, pending
 * and closed) in one container and shows one at a time. initViews picks the mode, updateAccounts
 * switches it when login state changes, and updateTab hides every page before showing the chosen
 * one. The child FragmentManager and the page fields stay null until a non-guest is seen. RxBus
 * events refresh the header asset icon, whose color follows balance and margin level.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fentaza.dm.http.bean.CmsConfigBean;
import com.fentaza.dm.manager.DMAssetsManager;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.manager.DMCmsManager;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;
import com.fentaza.dmdemo.ui.view.AccountsSwitchView;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class DMPositionFragment extends DMBaseFragment {

    private static final String TAG = DMPositionFragment.class.getSimpleName();

    /**
     * Tab values passed to updateTab; any other value hides all pages without showing one.
     */
    public static final int TAB_POSITION = 0;
    public static final int TAB_PENDING = 1;
    public static final int TAB_DEAL  = 2;

    @BindView(R.id.tv_trade_slogan)
    TextView tvTradeSlogan;
    @BindView(R.id.ll_trade_1)
    LinearLayout llTrade1;
    @BindView(R.id.ll_trade_2)
    LinearLayout llTrade2;
    @BindView(R.id.ll_trade_3)
    LinearLayout llTrade3;
    @BindView(R.id.ll_trade_4)
    LinearLayout llTrade4;
    @BindView(R.id.iv_trade_1)
    ImageView ivTrade1;
    @BindView(R.id.iv_trade_2)
    ImageView ivTrade2;
    @BindView(R.id.iv_trade_3)
    ImageView ivTrade3;
    @BindView(R.id.iv_trade_4)
    ImageView ivTrade4;
    @BindView(R.id.tv_trade_main_1)
    TextView tvTradeMain1;
    @BindView(R.id.tv_trade_main_2)
    TextView tvTradeMain2;
    @BindView(R.id.tv_trade_main_3)
    TextView tvTradeMain3;
    @BindView(R.id.tv_trade_main_4)
    TextView tvTradeMain4;
    @BindView(R.id.tv_trade_sub_1)
    TextView tvTradeSub1;
    @BindView(R.id.tv_trade_sub_2)
    TextView tvTradeSub2;
    @BindView(R.id.tv_trade_sub_3)
    TextView tvTradeSub3;
    @BindView(R.id.tv_trade_sub_4)
    TextView tvTradeSub4;

    @BindView(R.id.tv_position_tab_hold)
    TextView tvPositionTabHold;
    @BindView(R.id.tv_position_tab_pending)
    TextView tvPositionTabPending;
    @BindView(R.id.tv_position_tab_closed)
    TextView tvPositionTabClosed;
    @BindView(R.id.as_view)
    AccountsSwitchView accountsSwitchView;
    @BindView(R.id.iv_header_asset)
    ImageView assetView;

    @BindView(R.id.tv_title)
    TextView tvHeaderTitle;

    @BindView(R.id.ll_guest_zone)
    LinearLayout llGuestzone;
    @BindView(R.id.fl_position_container)
    FrameLayout flContainer;
    @BindView(R.id.ll_tab_zone)
    LinearLayout llTabZone;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;

    @BindView(R.id.tv_go_login)
    TextView tvGoLogin;
    @BindView(R.id.tv_go_open)
    TextView tvGoOpen;

    /**
     * Child fragment manager; assigned only on the non-guest paths, so null means the tab pages
     * were never built.
     */
    private FragmentManager mFragmentManager;
    /**
     * Records the last value passed to updateTab, whether or not it matched a tab.
     */
    private int mCurSel = 0;

    /**
     * Created only by addAllFragment, which runs when initViews or updateAccounts sees a non-guest.
     * Until then they stay null, hence the null checks in hideFragments, updateColor and updateAccounts.
     */
    DMHoldFragment dmHoldFragment;
    DMPendingFragment dmPendingFragment;
    public DMClosedFragment dmClosedFragment;

    @Override
    public int getResourceID() {
        return R.layout.fragment_position;
    }

    /**
     * Runs the shared setup (header, login link, CMS panel) for both modes, then builds either the
     * guest layout or the tab pages.
     */
    @Override
    public void initViews() {

        accountsSwitchView.setViewType();
        accountsSwitchView.setVisibility(View.VISIBLE);

        tvHeaderTitle.setText(getStringSafe(R.string.trade));
        tvGoLogin.setMovementMethod(LinkMovementMethod.getInstance());
        String cont = getStringSafe(R.string.has_acocunt_login);
        SpannableString spanString = new SpannableString(cont);
        String subText = getStringSafe(R.string.login_now2);
        // Example: for the sentence "Have an account? Log in" and the phrase "Log in", start is 17
        // and end is 23, so only that phrase turns golden and clickable.
        int start = cont.indexOf(subText);
        int end = start + subText.length();
        ForegroundColorSpan span = new ForegroundColorSpan(activity.getResources().getColor(R.color.font_golden));
        spanString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Opens the login screen on tap; the LinkMovementMethod set above is what routes touches
        // on the TextView to this span.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                LinkUtils.linkToLoginActivity(activity);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Leaves the link styled only by the golden color span, with no underline.
                ds.setUnderlineText(false);
            }
        };
        spanString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight hides the box the movement method draws while the link is
        // pressed.
        tvGoLogin.setHighlightColor(activity.getResources().getColor(R.color.transparent));
        tvGoLogin.setText(spanString);
        tvGoOpen.getPaint().setFakeBoldText(true);
        // CMS content is filled in both modes; failures inside it are caught there, so the rest of
        // setup still runs.
        fillCmsInfo();

        // Guest mode shows only the sign-up zone and creates no manager or pages, so later
        // updateTab calls return early.
        if (DMLoginManager.getInstance().hasGuest()) {
            assetView.setVisibility(View.GONE);

            llGuestzone.setVisibility(View.VISIBLE);
            rlHeader.setVisibility(View.GONE);
            flContainer.setVisibility(View.GONE);
            llTabZone.setVisibility(View.GONE);

        } else {
            mFragmentManager = getChildFragmentManager();
            // The add transaction is committed before the hide transaction, so hide acts on
            // fragments already queued. updateTab(TAB_POSITION) then shows only the hold tab.
            addAllFragment();
            hideFragments();

            assetView.setVisibility(View.VISIBLE);

            llGuestzone.setVisibility(View.GONE);
            flContainer.setVisibility(View.VISIBLE);
            llTabZone.setVisibility(View.VISIBLE);
            rlHeader.setVisibility(View.VISIBLE);


            updateTab(TAB_POSITION);
            refreshAssetsView();
        }
    }

    /**
     * Fills the sign-up zone from the cached CMS trade config; any exception, such as absent
     * config, is printed and leaves the remaining views as they were.
     */
    private void fillCmsInfo() {
        try {
            CmsConfigBean.TradeBean trade = DMCmsManager.getInstance().cmsConfigBean.getTrade();

            tvTradeSlogan.setText(trade.getSlogan());

            List<CmsConfigBean.TradeBean.AdvantagesBean> advantages =  trade.getAdvantages();
            // Each advantage goes to the row whose number matches its index string. Rows are only
            // ever made visible here. A later item with the same index overwrites the earlier one,
            // and items with other indexes are skipped.
            for (CmsConfigBean.TradeBean.AdvantagesBean item : advantages) {
                if ("1".equals(item.getIndex())) {
                    llTrade1.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(item.getIcon()).into(ivTrade1);
                    tvTradeMain1.setText(item.getTop_text());
                    tvTradeSub1.setText(item.getBot_text());

                } else if ("2".equals(item.getIndex())) {
                    llTrade2.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(item.getIcon()).into(ivTrade2);
                    tvTradeMain2.setText(item.getTop_text());
                    tvTradeSub2.setText(item.getBot_text());
                } else if ("3".equals(item.getIndex())) {
                    llTrade3.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(item.getIcon()).into(ivTrade3);
                    tvTradeMain3.setText(item.getTop_text());
                    tvTradeSub3.setText(item.getBot_text());
                } else if ("4".equals(item.getIndex())) {
                    llTrade4.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(item.getIcon()).into(ivTrade4);
                    tvTradeMain4.setText(item.getTop_text());
                    tvTradeSub4.setText(item.getBot_text());
                }
            }

            // Example: text_w "Open" and text_highlighted "now" give "Open now"; indexOf finds
            // "now" at 5, and the span covers 5 to 8, the end of the text. Because the search
            // takes the first match, a highlighted word that also occurs in text_w starts the
            // color earlier.
            String regButtonText = trade.getReg_btn().getText_w() + " " + trade.getReg_btn().getText_highlighted();

            String key = trade.getReg_btn().getText_highlighted();
            SpannableString spannableString = new SpannableString(regButtonText);
            int start = regButtonText.indexOf(key);
            int end = regButtonText.length();
            ForegroundColorSpan span = new ForegroundColorSpan(activity.getResources().getColor(R.color.notice_yellow));
            spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvGoOpen.setText(spannableString);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Nothing to load; all setup happens in initViews.
     */
    @Override
    public void initData() {
    }

    /**
     * Logs an analytics event naming the tab, then switches to it; closed maps to TAB_DEAL, hold
     * to TAB_POSITION and pending to TAB_PENDING.
     */
    @OnClick({R.id.tv_position_tab_closed, R.id.tv_position_tab_hold, R.id.tv_position_tab_pending})
    void onTab (View view) {
        switch (view.getId()) {
            case R.id.tv_position_tab_closed : {
                UmengUtils.event(activity,"Trade","Close");
                updateTab(TAB_DEAL);

                break;
            }

            case R.id.tv_position_tab_hold : {
                UmengUtils.event(activity,"Trade","Position");
                updateTab(TAB_POSITION);

                break;
            }

            case R.id.tv_position_tab_pending : {
                UmengUtils.event(activity,"Trade","Pending");
                updateTab(TAB_PENDING);

                break;
            }
        }
    }

    @OnClick(R.id.tv_go_open)
    void goOpen(View view){
        LinkUtils.linkToOpenAccountActivity(activity);
    }

    /**
     * Only navigates; the icon is visible only in non-guest mode.
     */
    @OnClick(R.id.iv_header_asset)
    void onHeaderAsset (View view) {
        LinkUtils.linkToAssetsActivity(activity);
    }

    /**
     * Returns at once for guests, whose pages do not exist. Otherwise it hides all pages in one
     * transaction and shows the chosen page in a second one. All three labels are cleared first,
     * so only the chosen tab's label ends up selected.
     */
    public void updateTab (int curSel) {

        if (DMLoginManager.getInstance().hasGuest()) {
            return;
        }

        hideFragments();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        mCurSel = curSel;

        tvPositionTabHold.setSelected(false);
        tvPositionTabPending.setSelected(false);
        tvPositionTabClosed.setSelected(false);

        if (curSel == TAB_POSITION) {
            tvPositionTabHold.setSelected(true);
            transaction.show(dmHoldFragment);
            // Allowing state loss lets a tab switch after the host has saved its state go through
            // without throwing.
            transaction.commitAllowingStateLoss();
        } else if (curSel == TAB_PENDING) {
            tvPositionTabPending.setSelected(true);
            transaction.show(dmPendingFragment);
            transaction.commitAllowingStateLoss();
        } else if (curSel == TAB_DEAL) {
            tvPositionTabClosed.setSelected(true);
            transaction.show(dmClosedFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * All three are added under the same empty tag, so they can only be reached through these
     * fields. When the manager already holds them (the page rebuilt), those three are taken into
     * the fields in the order they were added, so no second set lies over them.
     */
    private void addAllFragment () {
        // Any count other than 3, such as 0 on a first build, falls through and adds a fresh set.
        List<Fragment> added = mFragmentManager.getFragments();
        if (added.size() == 3) {
            dmHoldFragment = (DMHoldFragment) added.get(0);
            dmPendingFragment = (DMPendingFragment) added.get(1);
            dmClosedFragment = (DMClosedFragment) added.get(2);
            return;
        }
        FragmentTransaction addTransaction = mFragmentManager.beginTransaction();

        dmHoldFragment = new DMHoldFragment();
        addTransaction.add(R.id.fl_position_container, dmHoldFragment, "");

        dmPendingFragment = new DMPendingFragment();
        addTransaction.add(R.id.fl_position_container, dmPendingFragment, "");

        dmClosedFragment = new DMClosedFragment();
        addTransaction.add(R.id.fl_position_container, dmClosedFragment, "");
        // The commit is queued, and the hide and show transactions that follow run after it.
        addTransaction.commitAllowingStateLoss();
    }

    /**
     * One transaction hides whichever pages exist; with none created, it commits an empty
     * transaction.
     */
    private void hideFragments () {
        FragmentTransaction hideTransaction = mFragmentManager.beginTransaction();

        if (dmHoldFragment != null) {
            hideTransaction.hide(dmHoldFragment);
        }

        if (dmPendingFragment != null) {
            hideTransaction.hide(dmPendingFragment);
        }

        if (dmClosedFragment != null) {
            hideTransaction.hide(dmClosedFragment);
        }
        hideTransaction.commitAllowingStateLoss();
    }

    /**
     * Asks each existing page's adapter to rebind its rows; pages or adapters not created yet are
     * skipped.
     */
    public void updateColor() {
        if (dmHoldFragment != null) {
            if (dmHoldFragment.adapter != null) {
                dmHoldFragment.adapter.notifyDataSetChanged();
            }
        }

        if (dmPendingFragment != null) {
            if (dmPendingFragment.adapter != null) {
                dmPendingFragment.adapter.notifyDataSetChanged();
            }
        }

        if (dmClosedFragment != null) {
            if (dmClosedFragment.adapter != null) {
                dmClosedFragment.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The non-guest branch shows the header, tab row and container in place of the guest zone,
     * first making the tab pages when the page was built for a guest who has now logged in.
     */
    public void updateAccounts () {
        // Called in both modes, so the switch view is refreshed for the new login state.
        accountsSwitchView.setViewType();

        if (DMLoginManager.getInstance().hasGuest()) {
            rlHeader.setVisibility(View.GONE);
            assetView.setVisibility(View.GONE);

            llGuestzone.setVisibility(View.VISIBLE);
            flContainer.setVisibility(View.GONE);
            llTabZone.setVisibility(View.GONE);

        } else {
            // A null manager means the screen was built in guest mode, so the pages are built here
            // once and the hold tab is shown. On later calls, the existing pages and the current
            // tab are kept.
            if (mFragmentManager == null) {
                mFragmentManager = getChildFragmentManager();
                addAllFragment();
                updateTab(TAB_POSITION);
            }
            llGuestzone.setVisibility(View.GONE);
            flContainer.setVisibility(View.VISIBLE);
            llTabZone.setVisibility(View.VISIBLE);
            assetView.setVisibility(View.VISIBLE);
            rlHeader.setVisibility(View.VISIBLE);
            refreshAssetsView ();
            // Refreshes the closed page's deals whenever a non-guest account update arrives.
            if (dmClosedFragment != null) {
                dmClosedFragment.updateDeals();
            }
        }

    }

    /**
     * Asks the assets manager to update, then picks the header icon from its balance and margin
     * level; with no login info, the icon stays as it was.
     */
    private void refreshAssetsView () {
        DMAssetsManager.getInstance().updateAssets();

        if (DMManager.getInstance().userLoginInfo != null) {
            // Both levels are divided by 100 before the comparison with marginLevel: a call level
            // of 100 becomes 1.0, and a stop-out level of 50 becomes 0.5.
            double marginCallLevel = DMManager.getInstance().userLoginInfo.getMargin_call_level() / 100.0;
            double marginStopOutLevel = DMManager.getInstance().userLoginInfo.getMargin_stop_out() / 100.0;

            // Order matters: a balance under 0.01 shows red whatever the margin. With the levels
            // above, a marginLevel of 1.2 or any negative value gives the normal icon, and 0.8
            // gives orange. Both 0.4 and exactly 0.5 give red, since the orange test needs a value
            // above the stop-out level.
            if (DMAssetsManager.getInstance().balance < 0.01) {
                this.assetView.setImageResource(R.mipmap.ic_asset_red);
            } else if (DMAssetsManager.getInstance().marginLevel >= marginCallLevel || DMAssetsManager.getInstance().marginLevel < 0) {
                this.assetView.setImageResource(R.mipmap.ic_asset);
            } else if (DMAssetsManager.getInstance().marginLevel <= marginCallLevel && DMAssetsManager.getInstance().marginLevel > marginStopOutLevel) {
                this.assetView.setImageResource(R.mipmap.ic_asset_orange);
            } else {
                this.assetView.setImageResource(R.mipmap.ic_asset_red);
            }
        }
    }

    @Override
    public void registerRxBus() {
        Disposable accountUpdate = RxBus.getInstance().register ("AccountUpdateRet", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull String data) throws Exception {
                        refreshAssetsView();
                    }
                });
        bindSubscription(accountUpdate);

        // A total profit/loss event updates assets before redrawing the icon; the event payload is
        // not read.
        Disposable totalPl = RxBus.getInstance().register ("totalProfitLoss", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull String data) throws Exception {
                        DMAssetsManager.getInstance().updateAssets();
                        refreshAssetsView();
                    }
                });
        bindSubscription(totalPl);
    }
}
