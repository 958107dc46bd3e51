package com.fentaza.dmdemo.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.ProductCategory;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.manager.DMQuoteManager;
import com.fentaza.dmdemo.ui.adapter.holder.QuoteTagHolder;
import com.fentaza.dmdemo.ui.adapter.holder.QuoteType1Holder;
import com.fentaza.dmdemo.ui.adapter.holder.QuoteType2Holder;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * One product category of the market tab. Arguments: "category" (ProductCategory, tags already
 * filtered and sorted by DMMarketFragment) and "title". A category made of tags shows its first
 * five tags, one row each (tagDiplay "2" as cards, otherwise as a list), with live prices through
 * DMQuoteManager; "more" on a tag opens DMQuoteMoreActivity. A flat category (tagDiplay "3") and
 * the self-symbol page are a child DMChooseFragment.
 */
public class DMQuoteFragment extends DMBaseFragment {

    // DMQuoteManager feeds prices to the first five tag rows only
    private static final int MAX_TAGS = 5;
    private static final int TYPE_LIST = 1;
    private static final int TYPE_CARD = 2;

    @BindView(R.id.recycler_quote)
    RecyclerView recyclerView;
    @BindView(R.id.fl_quote_list)
    FrameLayout flQuoteList;

    ProductCategory category;
    String title;
    TagAdapter adapter;
    DMChooseFragment chooseFragment;
    // initPrice came before the child list had its views
    private boolean pricePending = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                if (f == chooseFragment && pricePending) {
                    pricePending = false;
                    chooseFragment.initPrice();
                }
            }
        }, false);
    }

    @Override
    public int getResourceID() {
        return R.layout.fragment_quote;
    }

    @Override
    public void initViews() {
        Bundle bundle = getArguments();
        category = (ProductCategory) bundle.getSerializable("category");
        title = bundle.getString("title");

        if (isListPage()) {
            recyclerView.setVisibility(View.GONE);
            flQuoteList.setVisibility(View.VISIBLE);
            mFragmentManager = getChildFragmentManager();
            Fragment fragment = mFragmentManager.findFragmentByTag("list");
            if (fragment instanceof DMChooseFragment) {
                chooseFragment = (DMChooseFragment) fragment;
            } else {
                chooseFragment = new DMChooseFragment();
                Bundle args = new Bundle();
                args.putSerializable("product_list", listSymbols());
                args.putString("title", title);
                chooseFragment.setArguments(args);
                mFragmentManager.beginTransaction().add(R.id.fl_quote_list, chooseFragment, "list").commitAllowingStateLoss();
            }
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            flQuoteList.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            // Prices rebind rows in place
            recyclerView.setItemAnimator(null);
            adapter = new TagAdapter();
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void initData() {
    }

    /**
     * Only the current page is resumed (FragmentAdapter). Back from a screen that subscribed its
     * own prices (symbol, search, more), the page on show subscribes its prices again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getParentFragment() != null && !getParentFragment().isHidden()) {
            initPrice();
        }
    }

    /**
     * The tag rows take their prices here; the child list registers its own.
     */
    @Override
    public void registerRxBus() {
        Disposable lastPrice = RxBus.getInstance().register("LastPrice", ArrayList.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArrayList>() {
                    @Override
                    public void accept(ArrayList data) throws Exception {
                        if (adapter != null && recyclerView != null && data != null) {
                            DMQuoteManager.getInstance().replaceSubLastPrice(recyclerView, category, data);
                        }
                    }
                });
        bindSubscription(lastPrice);

        Disposable realtimePrice = RxBus.getInstance().register("ProductRealTimePrice", RealtimePrice.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RealtimePrice>() {
                    @Override
                    public void accept(RealtimePrice data) throws Exception {
                        if (adapter != null && recyclerView != null && data != null) {
                            DMQuoteManager.getInstance().replaceSubRealtimePrice(recyclerView, category, data);
                        }
                    }
                });
        bindSubscription(realtimePrice);
    }

    /**
     * Subscribes the prices of what this page shows; DMMarketFragment calls it for the current
     * page.
     */
    public void initPrice() {
        if (category == null) {
            // no view yet: read the arguments now
            category = (ProductCategory) getArguments().getSerializable("category");
            title = getArguments().getString("title");
        }
        if (isListPage()) {
            if (chooseFragment != null && chooseFragment.getView() != null) {
                chooseFragment.initPrice();
            } else {
                pricePending = true;
            }
            return;
        }
        ArrayList<Long> ids = new ArrayList<Long>();
        int maxRows = viewType() == TYPE_CARD ? QuoteType2Holder.MAX_CARDS : QuoteType1Holder.MAX_ROWS;
        for (int i = 0; i < tagCount(); i++) {
            ArrayList<GroupSymbol> symbols = category.getTagsList().get(i).getGroup_symbol_list();
            if (symbols == null) {
                continue;
            }
            for (int j = 0; j < symbols.size() && j < maxRows; j++) {
                ids.add(symbols.get(j).getId());
            }
        }
        if (ids.size() > 0) {
            DMManager.getInstance().subscribeLastPrice(ids);
            DMManager.getInstance().subscribeRealtimePrice(ids);
        }
    }

    public void updateColors() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (chooseFragment != null) {
            chooseFragment.updateColors();
        }
    }

    private boolean isListPage() {
        return getStringSafe(R.string.self_symbol).equals(title) || "3".equals(category.getTagDiplay());
    }

    /**
     * The self-symbol page shares DMManager's list, so later changes to it show up; a flat
     * category lists its own code ids.
     */
    private ArrayList<GroupSymbol> listSymbols() {
        if (getStringSafe(R.string.self_symbol).equals(title)) {
            return DMManager.getInstance().selfSymbols;
        }
        ArrayList<GroupSymbol> symbols = new ArrayList<GroupSymbol>();
        if (category.getCode_ids() != null) {
            for (Long id : category.getCode_ids()) {
                GroupSymbol symbol = DMManager.getInstance().getGroupSymbolBySymbolId(id);
                if (symbol != null) {
                    symbols.add(symbol);
                }
            }
        }
        return symbols;
    }

    private int tagCount() {
        return category.getTagsList() == null ? 0 : Math.min(MAX_TAGS, category.getTagsList().size());
    }

    private int viewType() {
        return "2".equals(category.getTagDiplay()) ? TYPE_CARD : TYPE_LIST;
    }

    /**
     * Row i is tag i, as DMQuoteManager expects.
     */
    class TagAdapter extends RecyclerView.Adapter<QuoteTagHolder> {

        @Override
        public int getItemViewType(int position) {
            return viewType();
        }

        @NonNull
        @Override
        public QuoteTagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_CARD) {
                return new QuoteType2Holder(activity, parent);
            }
            return new QuoteType1Holder(activity, parent);
        }

        @Override
        public void onBindViewHolder(@NonNull QuoteTagHolder holder, int position) {
            holder.bind(category.getTagsList().get(position));
        }

        @Override
        public int getItemCount() {
            return tagCount();
        }
    }
}
