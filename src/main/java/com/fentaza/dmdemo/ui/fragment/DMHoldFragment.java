/*
 * Shows the account's open positions sorted by open time or profit, and reacts to position and
 * price events. initData asks for positions on real or demo accounts; the PositionListRet reply
 * rebuilds symbolPositions from the position manager, sorts it, hands it to the adapter and
 * subscribes prices for its symbols. The sort headers change sortType and reapply the sort. Price
 * and profit events refresh the adapter in place, and a DealAddRet of type 8 opens the
 * close-result screen. symbolPositions is the one list that rebuilding, sorting and the adapter
 * all share.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.common.Logger;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.manager.DMPositionManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.JsonUtils;
import com.fentaza.dm.websocket.bean.DealAdd;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.Position;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dm.websocket.bean.SymbolPosition;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.adapter.PositionAdapter;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;
import com.fentaza.dmdemo.ui.view.CustomDialog2;
import com.fentaza.dmdemo.utils.DisplayUtils;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.OtherUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DMHoldFragment extends DMBaseFragment {

    @BindView(R.id.recycler_holder)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_records)
    TextView tvNoRecords;
    @BindView(R.id.tv_sort_time)
    TextView tvSortTime;
    @BindView(R.id.tv_sort_profits)
    TextView tvSortProfits;

    /**
     * Filled by initListView and reordered in place by sortPositions; the adapter is handed this
     * same list after each change.
     */
    ArrayList<SymbolPosition> symbolPositions = new ArrayList<SymbolPosition>();
    public PositionAdapter adapter;

    private final int SORT_TIME_DOWN = 1;
    private final int SORT_TIME_UP = 2;
    private final int SORT_PROFITS_DOWN = 3;
    private final int SORT_PROFITS_UP = 4;
    /**
     * Starting at SORT_TIME_DOWN means the first tap on the time header switches to ascending time
     * order.
     */
    public int sortType = SORT_TIME_DOWN;

    @Override
    public int getResourceID() {
        return R.layout.fragment_hold;
    }

    @Override
    public void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new PositionAdapter(activity);
        recyclerView.setAdapter(adapter);
        // Item animations are off, so repeated refreshes from position and price events redraw
        // rows without animating.
        recyclerView.setItemAnimator(null);
    }

    @Override
    public void initData() {
        // Only real and demo accounts request positions; for any other type the list stays as it
        // is until a PositionListRet event arrives.
        if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("real") || DMLoginManager.getInstance().accountType.equalsIgnoreCase("demo")) {
            DMPositionManager.getInstance().getAccountPostions();
        }
    }

    @OnClick(R.id.tv_sort_time)
    void sortTime() {
        UmengUtils.event(activity, "Trade", "Position_SortTime");

        Drawable drawable;
        // A trace of the toggle: from TIME_DOWN a time tap gives TIME_UP, and a second gives
        // TIME_DOWN; from any profit state a time tap gives TIME_DOWN.
        if (sortType == SORT_TIME_DOWN) {
            sortType = SORT_TIME_UP;
            drawable = getResources().getDrawable(R.mipmap.ic_sort_arrow_up);
        } else {
            sortType = SORT_TIME_DOWN;
            drawable = getResources().getDrawable(R.mipmap.ic_sort_arrow_down);
        }
        // setCompoundDrawables uses the drawable's own bounds, so without setBounds the arrow
        // would be drawn with no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The active header gets 6dp left and 12dp right padding around its arrow, while the other
        // header loses its padding, arrow and blue text, so only one header shows an arrow.
        tvSortTime.setPadding(DisplayUtils.dp2px(activity, 6),0,DisplayUtils.dp2px(activity, 12),0);
        tvSortTime.setCompoundDrawables(null, null, drawable, null);
        tvSortTime.setTextColor(getResources().getColor(R.color.font_blue));

        tvSortProfits.setPadding(0,0,0,0);
        tvSortProfits.setCompoundDrawables(null, null, null, null);
        tvSortProfits.setTextColor(getResources().getColor(R.color.font_drak));

        sortPositions();
        adapter.updatePostions(symbolPositions);
    }

    @OnClick(R.id.tv_sort_profits)
    void sortProfits() {
        UmengUtils.event(activity, "Trade", "Position_Sort_PL");

        Drawable drawable;
        // Works like the time toggle: from PROFITS_DOWN a tap gives PROFITS_UP, and from any other
        // state it gives PROFITS_DOWN.
        if (sortType == SORT_PROFITS_DOWN) {
            sortType = SORT_PROFITS_UP;
            drawable = getResources().getDrawable(R.mipmap.ic_sort_arrow_up);
        } else {
            sortType = SORT_PROFITS_DOWN;
            drawable = getResources().getDrawable(R.mipmap.ic_sort_arrow_down);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvSortProfits.setPadding(DisplayUtils.dp2px(activity, 6),0,DisplayUtils.dp2px(activity, 12),0);
        tvSortProfits.setCompoundDrawables(null, null, drawable, null);
        tvSortProfits.setTextColor(getResources().getColor(R.color.font_blue));

        tvSortTime.setPadding(0,0,0,0);
        tvSortTime.setCompoundDrawables(null, null, null, null);
        tvSortTime.setTextColor(getResources().getColor(R.color.font_drak));

        sortPositions();
        adapter.updatePostions(symbolPositions);
    }

    private void sortPositions() {
        // The comparator reads sortType on every comparison, and descending order just swaps the
        // arguments. With open times 100 and 200, TIME_UP puts 100 first and TIME_DOWN puts 200
        // first.
        if (sortType == SORT_TIME_DOWN || sortType == SORT_TIME_UP) {
            Collections.sort(symbolPositions, new Comparator<SymbolPosition>() {
                @Override
                public int compare(SymbolPosition t1, SymbolPosition t2) {
                    if (sortType == SORT_TIME_UP) {
                        return Double.compare(t1.getPosition().getOpen_time(), t2.getPosition().getOpen_time());
                    } else {
                        return Double.compare(t2.getPosition().getOpen_time(), t1.getPosition().getOpen_time());
                    }
                }
            });
        } else if (sortType == SORT_PROFITS_DOWN || sortType == SORT_PROFITS_UP) {
            // Profits use the same scheme: profits of -5 and 3 come out as 3, -5 under
            // PROFITS_DOWN and as -5, 3 under PROFITS_UP.
            Collections.sort(symbolPositions, new Comparator<SymbolPosition>() {
                @Override
                public int compare(SymbolPosition t1, SymbolPosition t2) {
                    if (sortType == SORT_PROFITS_UP) {
                        return Double.compare(t1.getPosition().getProfit(), t2.getPosition().getProfit());
                    } else {
                        return Double.compare(t2.getPosition().getProfit(), t1.getPosition().getProfit());
                    }
                }
            });
        }
    }

    @Override
    public void registerRxBus() {
        // Each subscription moves to the main thread because its handler touches views or the
        // adapter, and each Disposable goes to bindSubscription.
        Disposable positionList = RxBus.getInstance().register("PositionListRet", String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                initListView();
            }
        });
        bindSubscription(positionList);

        Disposable positionUpdate = RxBus.getInstance().register("PositionUpdateRet", String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String data) throws Exception {
                // The success dialog appears only when isFastClick returns false, but the loading
                // dialog and any open take-stop dialog are dismissed either way.
                if (!OtherUtils.isFastClick()) {
                    new CustomDialog2.Builder(getActivity()).setTitles(getString(R.string.tips)).setContent(getString(R.string.modify_success)).setPositiveButton(getString(R.string.ok)).show();
                }
                activity.dismissLoadingDialog();
                if (adapter != null && adapter.takeStopDialog != null) {
                    adapter.takeStopDialog.dismiss();
                }
            }
        });
        bindSubscription(positionUpdate);

        Disposable realtimePrice = RxBus.getInstance().register("ProductRealTimePrice", RealtimePrice.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RealtimePrice>() {
            @Override
            public void accept(@NonNull RealtimePrice data) throws Exception {
                // Price ticks can arrive before initViews has built the adapter, so both null
                // checks guard the update.
                if (data != null) {
                    if (adapter != null){
                        adapter.updateRealTimePrice(data);
                    }
                }
            }
        });
        bindSubscription(realtimePrice);

        Disposable totalPl = RxBus.getInstance().register("totalProfitLoss", String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String data) throws Exception {
                // The event's payload is unused; the adapter recomputes profit from its own data.
                adapter.updatePl();
            }
        });
        bindSubscription(totalPl);

        Disposable dealAdd = RxBus.getInstance().register("DealAddRet", String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                // The loading dialog closes for every deal event, and the payload is parsed only
                // to read its type.
                activity.dismissLoadingDialog();
                DealAdd dealAdd = JsonUtils.fromJson(s, DealAdd.class);
                int type = dealAdd.getType();
                if (type == 8) {//平仓撮合
                    Logger.d("DealAddRet  " + s);
                    LinkUtils.linkToCloseResultActivity(activity, dealAdd);
                }
            }
        });
        bindSubscription(dealAdd);

    }

    private void initListView() {
        // Clearing first means each PositionListRet rebuilds the list instead of appending
        // duplicates.
        symbolPositions.clear();
        ArrayList<Long> ids = new ArrayList<Long>();
        ArrayList<Position> positions = DMPositionManager.getInstance().getPositions();
        for (Position position : positions) {
            SymbolPosition symbolPosition = new SymbolPosition();
            symbolPosition.setPosition(position);
            GroupSymbol groupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(position.getSymbol());
            // A position whose symbol has no GroupSymbol is left out of both the rows and the
            // price subscription. For example, 3 positions with one unknown symbol give 2 rows and
            // 2 ids.
            if (groupSymbol != null) {
                symbolPosition.setGroupSymbol(groupSymbol);
                symbolPositions.add(symbolPosition);
                ids.add(symbolPosition.getGroupSymbol().getId());
            }
        }
        // Sorting before handing the list to the adapter keeps the chosen order across rebuilds.
        sortPositions();
        adapter.updatePostions(symbolPositions);

        // The empty-state text and the list are switched so that exactly one of them is visible.
        if (symbolPositions.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            tvNoRecords.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            tvNoRecords.setVisibility(View.VISIBLE);
        }
        // Nothing is subscribed when no positions matched. ids holds one entry per position, so a
        // symbol appears once for each position that uses it.
        if (ids.size() > 0) {
            //订阅symbol的最新价格
            DMManager.getInstance().subscribeLastPrice(ids);
            //订阅symbol的实时价格
            DMManager.getInstance().subscribeRealtimePrice(ids);
        }
    }
}
