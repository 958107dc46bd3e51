/*
 * Shows one tab of tradable symbols in a list, filled from the arguments bundle, and keeps prices
 * flowing for it. initViews reads the symbol list and title, sets up the adapter and the
 * empty-state view, then hands over to updateSymbols, which may start price subscriptions through
 * initPrice. initPrice subscribes to last prices for every symbol and to realtime prices only for
 * rows near the screen, and it runs again when scrolling stops and when the page is shown.
 * registerRxBus routes price, symbol-change and position events from the bus into the adapter on
 * the main thread. Header taps cycle the sort order and choose how rise and fall are displayed.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.common.Logger;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.adapter.ChooseAdapter;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;
import com.fentaza.dmdemo.ui.view.AdView;
import com.fentaza.dmdemo.ui.view.RiseFallDisplayPopupWindow;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class DMChooseFragment extends DMBaseFragment {
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.ll_no_selfsymbol)
    LinearLayout llNoSelfSymbol;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.tv_rise_fall_info)
    TextView tvRiseFallInfo;
    /**
     * title stays null until initViews runs; updateSymbols treats that as its sign that the views
     * are not ready yet.
     */
    String title;
    /**
     * May be null when the bundle holds no list; initPrice and the empty-state checks allow for
     * that.
     */
    ArrayList<GroupSymbol> mGroupSymbols;
    ChooseAdapter mChooseAdapter;
    @BindView(R.id.ad_view)
    AdView adView;

    private boolean hasLastPrice = false;

    @Override
    public int getResourceID() {
        return R.layout.fragment_self_symbol;
    }

    @Override
    public void initViews() {
        // Expects arguments with a serializable list under product_list and a string under title.
        Bundle bundle = getArguments();
        mGroupSymbols = (ArrayList<GroupSymbol>) bundle.getSerializable("product_list");
        title = bundle.getString("title");
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mChooseAdapter = new ChooseAdapter(getActivity(), mGroupSymbols);
        recyclerView.setAdapter(mChooseAdapter);
        // With no item animator, the frequent price updates redraw rows without change animations.
        recyclerView.setItemAnimator(null);
        // Only the self-symbol tab shows the empty placeholder; any other tab shows the list even
        // when it is empty.
        if (title.equalsIgnoreCase(getString(R.string.self_symbol)) && (mGroupSymbols == null || mGroupSymbols.size() == 0)) {
            recyclerView.setVisibility(View.GONE);
            llNoSelfSymbol.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            llNoSelfSymbol.setVisibility(View.GONE);
        }
        // When scrolling settles, the visible rows have changed, so initPrice moves the realtime
        // subscription to the new window.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        initPrice();
                        break;
                }
            }
        });
        // Repeats the visibility choice and, if the page is already resumed, starts the price
        // subscriptions.
        updateSymbols(mGroupSymbols, true);
        adView.setTag("Market_Selected");
        adView.addAds("optional", "top");
    }

    /**
     * A null title means initViews has not run yet, so there is nothing to update. The empty check
     * reads the new symbolList, which is adopted only in the else branch.
     */
    public void updateSymbols(ArrayList<GroupSymbol> symbolList, boolean subPrice) {
        if (title == null) {
            return;
        }

        if (title.equalsIgnoreCase(getStringSafe(R.string.self_symbol)) && (symbolList == null || symbolList.size() == 0)) {
            recyclerView.setVisibility(View.GONE);
            llNoSelfSymbol.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            llNoSelfSymbol.setVisibility(View.GONE);
            mGroupSymbols = symbolList;
            mChooseAdapter.updateSymbols(mGroupSymbols);
            // Only the page on show (resumed) subscribes, so a page built offscreen does not take
            // the realtime prices of the current one.
            if (subPrice && isResumed()) {
                initPrice();
            }
        }
    }

    @OnClick(R.id.ll_no_selfsymbol)
    void addSelfSymbol(View view) {
        UmengUtils.event(activity, "Market_Selected", "AddSelected");
        if (DMLoginManager.getInstance().hasGuest()) {
            LinkUtils.linkToLoginActivity(activity);
        } else {
            LinkUtils.linkToSearchActivity(activity);
        }
    }

    @OnClick(R.id.iv_search)
    void goSearch(View view) {
        UmengUtils.event(activity, "Market_Selected", "Search");
        LinkUtils.linkToSearchActivity(activity);
    }

    @OnClick(R.id.tv_sort)
    void onSortChange(View view) {
        // Each tap moves one step through default, rise and fall, then back to default. It updates
        // the label text, color and arrow icon to match before the adapter re-sorts.
        Drawable img;
        // sort types: 101 default, 102 by rise percent, 103 by fall percent
        if (mChooseAdapter.sortType == ChooseAdapter.SORT_DEFAULT) {
            UmengUtils.event(activity, "Market_Selected", "SortRise");
            mChooseAdapter.sortType = ChooseAdapter.SORT_RISE;
            tvSort.setText(activity.getString(R.string.sort_by_rise_percent));
            tvSort.setTextColor(activity.getResources().getColor(R.color.font_blue));
            img = activity.getResources().getDrawable(R.mipmap.ic_sort_up);
        } else if (mChooseAdapter.sortType == ChooseAdapter.SORT_RISE) {
            UmengUtils.event(activity, "Market_Selected", "SortFall");
            mChooseAdapter.sortType = ChooseAdapter.SORT_FALL;
            tvSort.setText(activity.getString(R.string.sort_by_fall_percent));
            tvSort.setTextColor(activity.getResources().getColor(R.color.font_blue));
            img = activity.getResources().getDrawable(R.mipmap.ic_sort_down);
        } else {
            UmengUtils.event(activity, "Market_Selected", "SortDefault");
            mChooseAdapter.sortType = ChooseAdapter.SORT_DEFAULT;
            tvSort.setText(activity.getString(R.string.sort_by_default));
            tvSort.setTextColor(activity.getResources().getColor(R.color.font_drak));
            img = activity.getResources().getDrawable(R.mipmap.ic_sort_none);
        }
        // setCompoundDrawables draws a drawable only within bounds already set on it, so the icon
        // is sized here to its minimum width and height.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        tvSort.setCompoundDrawables(null, null, img, null);
        // Runs after sortType changes, so the adapter sorts by the new order.
        mChooseAdapter.updateSort();
    }

    @OnClick(R.id.tv_rise_fall_info)
    void onRiseFallShowChange(View view) {
        UmengUtils.event(activity, "Market_Selected", "ShowOption");
        // The popup is given the label view and the adapter's current display type.
        new RiseFallDisplayPopupWindow(activity, tvRiseFallInfo, mChooseAdapter.rfShowType, new RiseFallDisplayPopupWindow.OnSelectListener() {
            @Override
            public void onSelect(int showType) {
                // Picking the type already in use does nothing. Any other choice changes the label
                // and redraws every row, because each row's rise/fall text depends on the type.
                if (mChooseAdapter.rfShowType != showType) {
                    mChooseAdapter.rfShowType = showType;
                    // 201: show rise/fall by point, otherwise by price
                    if (showType == ChooseAdapter.SHOW_POINT) {
                        UmengUtils.event(activity, "Market_Selected", "ShowByPoint");
                        tvRiseFallInfo.setText(activity.getString(R.string.show_rise_fall_point));
                    } else {
                        UmengUtils.event(activity, "Market_Selected", "ShowByPrice");
                        tvRiseFallInfo.setText(activity.getString(R.string.show_rise_fall_price));
                    }
                    mChooseAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onShow() {
        super.onShow();
        // Showing the page subscribes again, so prices follow whichever page is on screen.
        initPrice();
    }

    /**
     * Needs initViews to have run, since it reads recyclerView. Last prices are requested for
     * every symbol, even when the list is empty. Realtime prices are requested only for rows from
     * two before the first visible one to two after the last. Example: first visible 5, last
     * visible 12 and 10 symbols give start 3 and end 14, which clamps to 10, so ids 3 through 9
     * are sent.
     */
    public void initPrice() {
        ArrayList<Long> ids = new ArrayList<>();
        if (mGroupSymbols != null) {
            for (GroupSymbol symbol : mGroupSymbols)
                ids.add(symbol.getId());
        }

        DMManager.getInstance().subscribeLastPrice(ids);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
            // Both find calls return -1 when no row is laid out, which gives start -3 and end 1;
            // the branch below checks for exactly that pair.
            int start = linearManager.findFirstVisibleItemPosition() - 2;
            int end = linearManager.findLastVisibleItemPosition() + 2;
            Logger.d("ids 的长度为" + ids.size());
            if (ids.size() > 0) {
                // no visible items yet: subscribe the first ten
                if (start == -3 && end == 1) {
                    start = 0;
                    end = Math.min(10, ids.size());
                } else {
                    Logger.d("可见区域index范围" + start + "-" + end);
                    // Clamping keeps the loop inside the id list near the top and bottom edges.
                    if (start < 0) {
                        start = 0;
                    }
                    if (end < 0) {
                        end = 0;
                    }
                    end = Math.min(end, ids.size());
                }

                ArrayList<Long> visiableIds = new ArrayList<>();
                for (int i = start; i < end; i++) {
                    visiableIds.add(ids.get(i));
                }
                Logger.d("subscribeRealtimePrice----end-------");
                // An empty window sends no realtime request.
                if (visiableIds.size() > 0) {
                    DMManager.getInstance().subscribeRealtimePrice(visiableIds);
                }
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void registerRxBus() {
        // Every handler runs on the main thread because it touches the adapter or views, and each
        // Disposable is passed to bindSubscription.
        Disposable lastPrice = RxBus.getInstance()
                .register("LastPrice", ArrayList.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList>() {
                    @Override
                    public void accept(@NonNull ArrayList data) throws Exception {
                        // The adapter null check drops events that arrive before initViews has
                        // created it.
                        if (data != null && mChooseAdapter != null) {
                            hasLastPrice = true;
                            mChooseAdapter.updateQuotePrice(data);
                        }
                    }
                });
        this.bindSubscription(lastPrice);

        Disposable realtimePrice = RxBus.getInstance()
                .register("ProductRealTimePrice", RealtimePrice.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RealtimePrice>() {
                    @Override
                    public void accept(@NonNull RealtimePrice data) throws Exception {
                        if (data != null && mChooseAdapter != null) {
                            mChooseAdapter.updateRealtimePrice(data);
                        }
                    }
                });
        this.bindSubscription(realtimePrice);

        Disposable selfSymbolChanged = RxBus.getInstance()
                .register("slef_symbol_changed", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String data) throws Exception {
                        // Reloads from the manager's current self-symbol list and subscribes to
                        // prices again if this page is resumed.
                        updateSymbols(DMManager.getInstance().selfSymbols, true);
                    }
                });
        this.bindSubscription(selfSymbolChanged);

        Disposable positionList = RxBus.getInstance()
                .register("PositionListRet", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String data) throws Exception {
                        // Position changes only redraw the rows; the symbol list itself is kept.
                        mChooseAdapter.notifyDataSetChanged();
                    }
                });
        this.bindSubscription(positionList);
    }

    /**
     * Redraws all rows; before initViews there is no adapter, so there is nothing to do.
     */
    public void updateColors() {
        if (mChooseAdapter != null) {
            mChooseAdapter.notifyDataSetChanged();
        }
    }
}
