/*
 * Lists the account's pending orders held by DMPendingManager, each paired with the GroupSymbol
 * that DMManager has for its symbol id, and keeps their prices up to date. initListView rebuilds
 * the rows from the manager's current orders and subscribes prices for the distinct symbols shown.
 * It runs once from initData and again whenever a new order list arrives on the bus. Price events
 * only refresh the adapter, and a cancel reply only closes the host's loading dialog.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.manager.DMPendingManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.Order;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dm.websocket.bean.SymbolOrder;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.adapter.PendingAdapter;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * Pending (limit/stop) orders of the account, joined with their group symbol, with live prices.
 * The list is rebuilt on each "PendingListRet"; a cancel from a row ends in "OrderCancelRet".
 */
public class DMPendingFragment extends DMBaseFragment {

    @BindView(R.id.recycler_pending)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_records)
    TextView tvNoRecords;

    /**
     * Each rebuild replaces this list instead of clearing it, so the list handed to the adapter
     * earlier is never changed underneath it.
     */
    ArrayList<SymbolOrder> symbolOrders = new ArrayList<SymbolOrder>();
    // Read by DMPositionFragment.updateColor
    public PendingAdapter adapter;

    @Override
    public int getResourceID() {
        return R.layout.fragment_pending;
    }

    @Override
    public void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // PendingAdapter needs the DMMainActivity host
        adapter = new PendingAdapter(activity);
        recyclerView.setAdapter(adapter);
        // With no item animator, the frequent price rebinds do not animate rows.
        recyclerView.setItemAnimator(null);
    }

    @Override
    public void initData() {
        // Show what the manager already holds, then ask again for real and demo accounts
        initListView();
        // accountType must be non-null at this point. Only "real" or "demo", in any letter case,
        // triggers a new request; any other type shows only the cached orders.
        if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("real") || DMLoginManager.getInstance().accountType.equalsIgnoreCase("demo")) {
            DMPendingManager.getInstance().getAccountPendings();
        }
    }

    @Override
    public void registerRxBus() {
        // Delivery on the main thread matters because initListView changes view visibility and the
        // adapter.
        Disposable pendingList = RxBus.getInstance().register("PendingListRet", String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                initListView();
            }
        });
        bindSubscription(pendingList);

        Disposable realtimePrice = RxBus.getInstance().register("ProductRealTimePrice", RealtimePrice.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RealtimePrice>() {
            @Override
            public void accept(@NonNull RealtimePrice data) throws Exception {
                if (adapter != null) {
                    adapter.updateRealTimePrice(data);
                }
            }
        });
        bindSubscription(realtimePrice);

        // The adapter reads the cached quotes, so a rebind shows the first prices
        Disposable lastPrice = RxBus.getInstance().register("LastPrice", ArrayList.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList>() {
            @Override
            public void accept(@NonNull ArrayList data) throws Exception {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        bindSubscription(lastPrice);

        // The row's cancel showed the loading dialog; the new list follows as "PendingListRet"
        Disposable cancelOrder = RxBus.getInstance().register("OrderCancelRet", Integer.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(@NonNull Integer code) throws Exception {
                activity.dismissLoadingDialog();
            }
        });
        bindSubscription(cancelOrder);
    }

    /**
     * For example, two orders on one known symbol plus one order on an unknown symbol give two
     * rows, and one id to subscribe.
     */
    private void initListView() {
        // An order whose symbol is unknown is neither shown nor subscribed
        symbolOrders = new ArrayList<SymbolOrder>();
        ArrayList<Long> ids = new ArrayList<Long>();
        for (Order order : DMPendingManager.getInstance().getOrders()) {
            GroupSymbol groupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(order.getSymbol());
            if (groupSymbol != null) {
                SymbolOrder symbolOrder = new SymbolOrder();
                symbolOrder.setOrder(order);
                symbolOrder.setGroupSymbol(groupSymbol);
                symbolOrders.add(symbolOrder);
                // The contains check keeps the ids distinct, so each symbol is subscribed once
                // however many orders it has.
                if (!ids.contains(groupSymbol.getId())) {
                    ids.add(groupSymbol.getId());
                }
            }
        }
        adapter.updatePostions(symbolOrders);

        // No subscribe call is made when the list is empty; the empty-state text is shown instead.
        if (symbolOrders.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            tvNoRecords.setVisibility(View.GONE);
            DMManager.getInstance().subscribeLastPrice(ids);
            DMManager.getInstance().subscribeRealtimePrice(ids);
        } else {
            recyclerView.setVisibility(View.GONE);
            tvNoRecords.setVisibility(View.VISIBLE);
        }
    }
}
