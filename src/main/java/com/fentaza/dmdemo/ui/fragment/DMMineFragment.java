/*
 * Shows the account page: account name, balance and free margin, verification status, and menu
 * entries from DMCmsManager's config, with sections shown or hidden by account type. initViews
 * sets up the list and its adapter. initData then fills the header from the login and asset
 * managers, toggles the real, demo and visitor zones, and for non-guest accounts refreshes assets
 * and requests the approval status. updateCmsViews builds the top shortcut row and the bottom list
 * with the same account-status filter. Bus events keep balances and the list current, onShow
 * re-fetches the status, and each click handler first logs an event through UmengUtils.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fentaza.dm.base.AppActivities;
import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.AccountProperties;
import com.fentaza.dm.http.bean.ApprovalStatus;
import com.fentaza.dm.http.bean.CmsMineItemBean;
import com.fentaza.dm.http.bean.ToKenCompanyInfoVo;
import com.fentaza.dm.http.bean.UrlInfo;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMAssetsManager;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.bean.UserLoginInfo;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.manager.DMCmsManager;
import com.fentaza.dmdemo.ui.adapter.DMMineAdapter;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;
import com.fentaza.dmdemo.ui.view.AccountsSwitchView;
import com.fentaza.dmdemo.utils.DisplayUtils;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.OtherUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class DMMineFragment extends DMBaseFragment {

    @BindView(R.id.tv_account_name)
    TextView tvAccountName;
    @BindView(R.id.tv_margin_available)
    TextView tvMarginAvailable;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.ll_real_zone)
    LinearLayout llRealZone;
    @BindView(R.id.ll_demo_zone)
    LinearLayout llDemoZone;
    @BindView(R.id.ll_account_zone)
    LinearLayout llAccountZone;
    @BindView(R.id.ll_guest_zone)
    LinearLayout llGuestZone;
    @BindView(R.id.as_view)
    AccountsSwitchView accountsSwitchView;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerView;
    @BindView(R.id.rl_assets)
    RelativeLayout rlAssets;
    @BindView(R.id.tv_text1)
    TextView tvText1;
    @BindView(R.id.tv_text2)
    TextView tvText2;
    @BindView(R.id.rl_status)
    RelativeLayout rlStatus;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_hot_zone)
    LinearLayout llHotZone;
    @BindView(R.id.btn_switch_real)
    Button btnSwitchReal;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    /**
     * Created in initViews; it receives the filtered bottom menu and the derived approval status.
     */
    DMMineAdapter adapter;

    /**
     * Derived verification status, "0" until a getAccountStatus request succeeds; the same value
     * goes to the adapter and to SpUtils.
     */
    private String approvalStatus = "0";

    @Override
    public int getResourceID() {
        return R.layout.fragment_dm_mine;
    }

    @Override
    public void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DMMineAdapter(activity);
        recyclerView.setAdapter(adapter);
        // With no item animator, the frequent notifyDataSetChanged calls from the bus redraw rows
        // without RecyclerView's default change animation.
        recyclerView.setItemAnimator(null);
    }

    @Override
    public void initData() {
        UserLoginInfo userLoginInfo = DMManager.getInstance().userLoginInfo;
        AccountProperties accountProperties = DMLoginManager.getInstance().accountProperties;
        // The account name needs both the properties and their company info; if either is missing,
        // the name keeps whatever text the layout gives it.
        if (accountProperties != null && accountProperties.getToKenCompanyInfoVo() != null) {
            ToKenCompanyInfoVo toKenCompanyInfoVo = accountProperties.getToKenCompanyInfoVo();
            // Comparing from the literal means a null accountType falls to the demo-number branch
            // instead of throwing.
            if ("real".equalsIgnoreCase(DMLoginManager.getInstance().accountType)) {
                tvAccountName.setText(toKenCompanyInfoVo.getAccountNo());
            } else {
                tvAccountName.setText(toKenCompanyInfoVo.getAccountDemoNo());
            }
        }
        // The switch view is configured only when a login session is present.
        if (userLoginInfo != null) {
            accountsSwitchView.setViewType();
            accountsSwitchView.setUmengTag("Mine");
        }
        // Both labels use the account sign from DMLoginManager as the format argument.
        tvText1.setText(String.format(getStringSafe(R.string.account_balance_format), DMLoginManager.getInstance().getAccountSign()));
        tvText2.setText(String.format(getStringSafe(R.string.margin_available_format), DMLoginManager.getInstance().getAccountSign()));
        // real shows assets, the real zone and the account zone; demo shows assets and the account
        // zone, plus the demo zone only when a real account number is known; visitor shows only
        // the guest zone; any other type leaves visibility as the layout sets it.
        if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("real")) {
            rlAssets.setVisibility(View.VISIBLE);
            llRealZone.setVisibility(View.VISIBLE);
            llAccountZone.setVisibility(View.VISIBLE);
            llDemoZone.setVisibility(View.GONE);
            llGuestZone.setVisibility(View.GONE);
        } else if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("demo")) {
            rlAssets.setVisibility(View.VISIBLE);
            llRealZone.setVisibility(View.GONE);
            llAccountZone.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(DMLoginManager.getInstance().realAccountNo)) {
                llDemoZone.setVisibility(View.GONE);
            } else {
                llDemoZone.setVisibility(View.VISIBLE);
            }
            llGuestZone.setVisibility(View.GONE);
        } else if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("visitor")) {
            rlAssets.setVisibility(View.GONE);
            llRealZone.setVisibility(View.GONE);
            llDemoZone.setVisibility(View.GONE);
            llAccountZone.setVisibility(View.GONE);
            llGuestZone.setVisibility(View.VISIBLE);
        }

        // Guests have no assets or approval status, so the refresh and the server request are
        // skipped; the CMS menus are built for every account type.
        if (!DMLoginManager.getInstance().hasGuest()) {
            DMAssetsManager.getInstance().updateAssets();
            updateAssetsView();
            getAccountStatus();
        }
        updateCmsViews();
    }

    /**
     * Rebuilds both menus on each call; clearing the row first keeps repeated calls from stacking
     * duplicate shortcut items.
     */
    private void updateCmsViews() {
        try {
            llHotZone.removeAllViews();
            // The hot zone stays hidden unless at least one top item passes the filter below.
            llHotZone.setVisibility(View.GONE);
            List<CmsMineItemBean> top_menu = DMCmsManager.getInstance().cmsConfigBean.getMine().getTop_menu();
            for (final CmsMineItemBean bean : top_menu) {
                // A top item is shown only when its login_type contains the current account status
                // and its identifier does not contain "download".
                if (bean.getLogin_type().contains(DMLoginManager.getInstance().getAccountStatus()) && !bean.getIndentifier().contains("download")) {
                    llHotZone.setVisibility(View.VISIBLE);
                    View v = LayoutInflater.from(activity).inflate(R.layout.item_mine_top, llHotZone, false);
                    TextView tvName = v.findViewById(R.id.tv_item_name);
                    ImageView ivPic = v.findViewById(R.id.iv_item_icon);
                    tvName.setText(bean.getText());
                    Glide.with(activity).load(bean.getPic()).into(ivPic);
                    // bean is final so the listener can hand the item that built this row to
                    // handleMineAction.
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DMCmsManager.getInstance().handleMineAction(activity, bean);
                        }
                    });
                    llHotZone.addView(v);
                }
            }
            recyclerView.setVisibility(View.VISIBLE);
            if (adapter != null) {
                List<CmsMineItemBean> bot_menu = new ArrayList<>();
                for (CmsMineItemBean bean : DMCmsManager.getInstance().cmsConfigBean.getMine().getBot_menu()) {
                    // Bottom items use the same login_type rule but are dropped when app_hide is
                    // "true", compared without case.
                    if (bean.getLogin_type().contains(DMLoginManager.getInstance().getAccountStatus()) && !bean.getApp_hide().equalsIgnoreCase("true")) {
                        bot_menu.add(bean);
                    }
                }
                adapter.updateDatas(bot_menu);
                // The cast needs the RecyclerView's parent to supply LinearLayout params; any
                // other type throws and falls into the catch below.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                int size = bot_menu.size();
                // The height is fixed at 56 dp per row, converted with dp2px2, so 4 visible items
                // give a 224 dp list.
                layoutParams.height = DisplayUtils.dp2px2(activity, size * 56);
                layoutParams.setMargins(DisplayUtils.dp2px(activity, 10f), DisplayUtils.dp2px(activity, 10f), DisplayUtils.dp2px(activity, 10f), 0);
                recyclerView.setLayoutParams(layoutParams);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getAccountStatus() {
        DMHttpService.getAccountStatus(new HttpCallBack<ApprovalStatus>() {

            @Override
            public void onSuccess(ApprovalStatus data) {
                if (data != null) {
                    rlStatus.setVisibility(View.VISIBLE);
                    // The first matching rule wins: either part "0" gives "0", both "1" gives "1",
                    // either "3" gives "3", else "2"; bank "3" with ID "0" gives "0", and bank "1"
                    // with ID "2" gives "2".
                    if (data.getBankInfoStatus().equals("0") || data.getIdDocumentStatus().equals("0")) {
                        data.setInfoApprovalStatus("0");
                    } else if (data.getBankInfoStatus().equals("1") && data.getIdDocumentStatus().equals("1")) {
                        data.setInfoApprovalStatus("1");
                    } else if (data.getBankInfoStatus().equals("3") || data.getIdDocumentStatus().equals("3")) {
                        data.setInfoApprovalStatus("3");
                    } else {
                        data.setInfoApprovalStatus("2");
                    }
                    approvalStatus = data.getInfoApprovalStatus();
                    adapter.setApprovalStatus(approvalStatus);
                    // Each case sets the icon, label and badge background and stores the status in
                    // SpUtils; only the verified case "1" also posts "n_bind_success" on the bus.
                    switch (approvalStatus) {
                        case "0":
                            ivStatus.setBackgroundResource(R.mipmap.ic_status_fail);
                            tvStatus.setText(R.string.status_no);
                            tvStatus.setBackgroundResource(R.drawable.bg_corners_red_right_2dp);
                            SpUtils.getInstance().setApprovalStatus("0");
                            break;
                        case "3":
                            ivStatus.setBackgroundResource(R.mipmap.ic_status_fail);
                            tvStatus.setText(R.string.status_fail);
                            tvStatus.setBackgroundResource(R.drawable.bg_corners_red_right_2dp);
                            SpUtils.getInstance().setApprovalStatus("3");
                            break;
                        case "2":
                            ivStatus.setBackgroundResource(R.mipmap.ic_status_cheking);
                            tvStatus.setText(R.string.status_checking);
                            tvStatus.setBackgroundResource(R.drawable.bg_corners_yellow_right_2dp);
                            SpUtils.getInstance().setApprovalStatus("2");
                            break;
                        case "1":
                            ivStatus.setBackgroundResource(R.mipmap.ic_status_ok);
                            tvStatus.setText(R.string.status_ok);
                            tvStatus.setBackgroundResource(R.drawable.bg_corners_green_right_2dp);
                            SpUtils.getInstance().setApprovalStatus("1");
                            RxBus.getInstance().post("n_bind_success", "");
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // A 401 for a non-guest account ends the session, replacing it with the visitor
                // login and the login screen; other failures leave the status row unchanged.
                if (!DMLoginManager.getInstance().hasGuest() && errorCode.equalsIgnoreCase("401")) {
                    //开启游客账号
                    DMLoginManager.getInstance().login(getActivity(), null, null, null, "visitor");
                    //关闭栈内所有页面
                    AppActivities.getSingleton().finishAllActivities();
                    LinkUtils.linkToLoginActivity(activity);
                }
            }
        });
    }

    private void updateAssetsView() {
        // Both values are shown with two decimals, using DMAssetsManager's last computed numbers,
        // so callers wanting fresh figures run updateAssets first.
        tvMarginAvailable.setText(NumbUtils.displayDouble(DMAssetsManager.getInstance().free, 2));
        tvBalance.setText(NumbUtils.displayDouble(DMAssetsManager.getInstance().balance, 2));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void registerRxBus() {
        // Each subscription is observed on the main thread because its callback touches views, and
        // each is handed to bindSubscription.
        Disposable totalPl = RxBus.getInstance().register("totalProfitLoss", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {

                    @Override
                    public void accept(@NonNull String data) throws Exception {
                        // A profit/loss event recomputes assets before redrawing, whereas
                        // AccountUpdateRet below only redraws the current values.
                        DMAssetsManager.getInstance().updateAssets();
                        updateAssetsView();
                    }
                });
        bindSubscription(totalPl);
        Disposable notification = RxBus.getInstance().register("event_refresh_list_mine_page", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(@NonNull Boolean data) throws Exception {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
        bindSubscription(notification);
        Disposable accountUpdate = RxBus.getInstance().register("AccountUpdateRet", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {

                    @Override
                    public void accept(@NonNull String data) throws Exception {
                        if (!DMLoginManager.getInstance().hasGuest()) {
                            updateAssetsView();
                        }
                    }
                });
        bindSubscription(accountUpdate);
    }

    @OnClick(R.id.btn_switch_real)
    void swtichRealAcc(View view) {
        UmengUtils.event(activity, "Mine", "RealAccount");
        // The loading dialog is not dismissed in this method; it sends the logout request and
        // returns.
        activity.showLoadingDialog();
        DMManager.getInstance().sendLogout();

    }

    @OnClick(R.id.rl_assets)
    void goAssets(View view) {
        UmengUtils.event(activity, "Mine", "Assets");
        LinkUtils.linkToAssetsActivity(activity);
    }

    @OnClick(R.id.tv_go_login)
    void goLogin(View view) {
        UmengUtils.event(activity, "Mine", "Login");
        LinkUtils.linkToLoginActivity(activity);
    }

    @OnClick(R.id.tv_go_register)
    void goRegister(View view) {
        UmengUtils.event(activity, "Mine", "Register");
        LinkUtils.linkToOpenAccountActivity(activity);
    }

    @OnClick(R.id.tv_deposit)
    void goDeposit(View view) {
        UmengUtils.event(activity, "Mine", "Deposit");
        LinkUtils.linkToDeposit(activity);
    }

    @OnClick({R.id.tv_account_name, R.id.rl_status})
    void goAccountInfo(View view) {
        // The event is logged before the fast-click check, so rapid taps are all counted even when
        // only one request goes out.
        UmengUtils.event(activity, "Mine", "PersonalInfo");
        if (OtherUtils.isFastClick()) {
            return;
        }
        activity.showLoadingDialog();
        DMHttpService.getAccountSelfInfo(new HttpCallBack<UrlInfo>() {
            @Override
            public void onSuccess(UrlInfo data) {
                // The dialog is dismissed on both outcomes; success opens the returned URL in a
                // web page titled with the personal_info string.
                activity.dismissLoadingDialog();
                String url = data.getUrl();
                LinkUtils.linkToWebPageActivity(activity, url, activity.getString(R.string.personal_info));
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                activity.dismissLoadingDialog();
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    @OnClick(R.id.tv_draw)
    void goDraw(View view) {
        UmengUtils.event(activity, "Mine", "Withdraw");
        LinkUtils.linkToWithdraw(activity);
    }

    /**
     * Only rebinds the list rows; the header views and the shortcut row are not redrawn.
     */
    public void updateColor() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onShow() {
        // The status is re-queried every time the page is shown, before the base class handles
        // onShow; guests skip the request.
        if (!DMLoginManager.getInstance().hasGuest()) {
            getAccountStatus();
        }
        super.onShow();
    }
}
