/*
 * Lists closed trades for a chosen time span. Each time the page is shown or a tab is tapped,
 * updateDeals requests the account's deals since startTime. On success the deals go into the deal
 * manager, and initListView rebuilds the list from that shared store, pairing each deal with its
 * symbol and switching between the list and the no-records label. The three date tabs act as a
 * single choice: onDateChoice clears all of them, selects the tapped one and moves startTime back.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.Deal;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMDealManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.SymbolDeal;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.adapter.DealAdapter;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;
import com.fentaza.dmdemo.utils.UmengUtils;

import java.util.ArrayList;

public class DMClosedFragment extends DMBaseFragment {
    @BindView(R.id.recycler_deal)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_records)
    TextView tvNoRecords;
    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_recent_week)
    TextView tvRecentWeek;
    @BindView(R.id.tv_recent_month)
    TextView tvRecentMonth;
    DealAdapter adapter;
    ArrayList<SymbolDeal> symbolDeals = new ArrayList<>();
    /**
     * Starts at creation time, so the first load asks for deals from that moment on, which matches
     * what the today tab sets.
     */
    long startTime = System.currentTimeMillis();

    @Override
    public int getResourceID() {
        return R.layout.fragment_closed;
    }

    @Override
    public void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DealAdapter(activity);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);
    }

    @Override
    public void initData() {
        tvToday.setSelected(true);
        updateDeals();
    }

    @OnClick({R.id.tv_today, R.id.tv_recent_week, R.id.tv_recent_month})
    void onDateChoice(View view) {
        tvToday.setSelected(false);
        tvRecentWeek.setSelected(false);
        tvRecentMonth.setSelected(false);

        switch (view.getId()){
            case R.id.tv_today:
                UmengUtils.event(activity, "Trade", "Close_Today");
                startTime=System.currentTimeMillis();
                tvToday.setSelected(true);
                break;
            case R.id.tv_recent_week:
                UmengUtils.event(activity, "Trade", "Close_Month");
                tvRecentWeek.setSelected(true);
                // The L suffix keeps these products in long arithmetic. A week is 604,800,000 ms,
                // and 30 days is 2,592,000,000 ms, which is above the int maximum of
                // 2,147,483,647.
                startTime=System.currentTimeMillis()-1000L*60*60*24*7;
                break;
            case R.id.tv_recent_month:
                UmengUtils.event(activity, "Trade", "Close_Year");
                tvRecentMonth.setSelected(true);
                startTime=System.currentTimeMillis()-1000L*60*60*24*30;
                break;
        }
        // The dialog is dismissed in either callback of updateDeals.
        if (activity!=null)
            activity.showLoadingDialog();
        updateDeals();
    }

    public void updateDeals(){
        if (activity!=null) {
            // Nothing is requested while the fragment has no activity, since both callbacks use it
            // to close the loading dialog.
            DMHttpService.getAccountDeals(startTime, new HttpCallBack<ArrayList<Deal>>() {
                @Override
                public void onSuccess(ArrayList<Deal> data) {
                    DMDealManager.getInstance().setDeals(data);
                    initListView();
                    activity.dismissLoadingDialog();
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    // A 401 error code closes the dialog without a toast; other failures show the
                    // server's message.
                    if (!"401".equalsIgnoreCase(errorCode)) {
                        ToastUtils.showShort(errorMsg);
                    }
                    activity.dismissLoadingDialog();
                }
            });
        }
    }

    @Override
    public void onShow() {
        updateDeals();
        super.onShow();
    }

    /**
     * Reads the shared store rather than the callback's data. Deals whose symbol the manager
     * cannot resolve are left out, so three deals with one unknown symbol give two rows. If the
     * store holds null, the adapter keeps its old rows, but the cleared list makes the no-records
     * label show.
     */
    private void initListView() {
        symbolDeals.clear();
        ArrayList<Deal> deals = DMDealManager.getInstance().getDeals();
        if (deals!=null) {
            for (Deal deal : deals) {
                SymbolDeal symbolDeal = new SymbolDeal();
                symbolDeal.setDeal(deal);
                GroupSymbol groupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(deal.getSymbolName());
                if (groupSymbol!=null) {
                    symbolDeal.setSymbolItem(groupSymbol);
                    symbolDeals.add(symbolDeal);
                }
            }
            adapter.updateDeals(symbolDeals);
        }
        if (symbolDeals.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            tvNoRecords.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            tvNoRecords.setVisibility(View.VISIBLE);
        }
    }
}
