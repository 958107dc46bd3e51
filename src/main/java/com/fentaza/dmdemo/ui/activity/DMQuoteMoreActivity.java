/*
 * Shows every quote row handed over in the intent, keeps their sell and buy prices current, and
 * sends taps to ordering or to symbol detail. initViews takes the list and title from the intent
 * and attaches QuoteAdapter, which reads items directly. onResume subscribes the listed ids to
 * last and realtime prices. The two RxBus subscribers then pass each push, together with the
 * adapter and the same items list, to DMQuoteManager. The two forwarded result codes from screens
 * opened here are set as this screen's result, and the screen closes.
 */
package com.fentaza.dmdemo.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.QuoteItem;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.manager.DMQuoteManager;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.ui.common.ResultCode;
import com.fentaza.dmdemo.utils.LinkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 更多行情：一个标签的全部品种（"MoreQuoteData"，标题 "title"），行同 QuoteType1Holder：卖价、
 * 买价随推送变红变绿，点价格下单，点行进品种详情。价格经 DMQuoteManager 写入列表。
 * 结果页的 501/502 经这里传回主界面。
 */
public class DMQuoteMoreActivity extends DMBaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Starts empty so onResume and the adapter still work when the intent carries no list;
     * initViews replaces it before the adapter is created.
     */
    private ArrayList<QuoteItem> items = new ArrayList<>();
    private QuoteAdapter adapter;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_quote_more;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initViews() {
        super.initViews();
        // The cast is unchecked, so the extra is assumed to hold QuoteItem elements; any other
        // element type surfaces as a ClassCastException only when a row is bound.
        ArrayList<QuoteItem> data = (ArrayList<QuoteItem>) getIntent().getSerializableExtra("MoreQuoteData");
        if (data != null) {
            items = data;
        }
        String title = (String) getIntent().getSerializableExtra("title");
        // A missing title is shown as an empty title rather than null.
        setTitle(title == null ? "" : title);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, the frequent price refreshes redraw rows in place instead of
        // running change animations.
        recyclerView.setItemAnimator(null);
        adapter = new QuoteAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The id list is rebuilt on every resume, so subscriptions are renewed each time the
        // screen comes back; an empty list subscribes nothing.
        ArrayList<Long> ids = new ArrayList<>();
        for (QuoteItem item : items) {
            ids.add(item.getGroupSymbol().getId());
        }
        if (!ids.isEmpty()) {
            DMManager.getInstance().subscribeLastPrice(ids);
            DMManager.getInstance().subscribeRealtimePrice(ids);
        }
    }

    @Override
    public void registerRxBus() {
        // Last-price pushes arrive as a raw ArrayList, and their element type is left to
        // DMQuoteManager; observeOn makes the adapter update run on the main thread.
        Disposable lastPrice = RxBus.getInstance().register("LastPrice", ArrayList.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ArrayList>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void accept(ArrayList list) throws Exception {
                        // Pushes that arrive while adapter is still null are dropped.
                        if (adapter != null) {
                            DMQuoteManager.getInstance().ReplaceLastPrice(adapter, items, list);
                        }
                    }
                });
        bindSubscription(lastPrice);

        Disposable realtime = RxBus.getInstance().register("ProductRealTimePrice", RealtimePrice.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RealtimePrice>() {
                    @Override
                    public void accept(RealtimePrice price) throws Exception {
                        if (adapter != null) {
                            DMQuoteManager.getInstance().replaceRealtimePrice(adapter, items, price);
                        }
                    }
                });
        bindSubscription(realtime);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two codes are forwarded. The same code becomes this screen's result before
        // finishing, so it reaches the screen that opened this one; any other result is ignored.
        if (resultCode == ResultCode.GO_POSITION_LIST || resultCode == ResultCode.GO_ORDER_LIST) {
            setResult(resultCode);
            finish();
        }
    }

    /**
     * Binds rows straight from the activity's items list, so its count and contents follow
     * whatever that list holds.
     */
    private class QuoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with attachToRoot false lets RecyclerView add the row itself, while the
            // parent still supplies the layout params.
            View row = LayoutInflater.from(DMQuoteMoreActivity.this).inflate(R.layout.item_quote_row, parent, false);
            // An empty anonymous ViewHolder is enough, because onBindViewHolder looks up its views
            // by id on every bind.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final QuoteItem item = items.get(position);
            final GroupSymbol symbol = item.getGroupSymbol();
            TextView tvName = holder.itemView.findViewById(R.id.tv_symbol_name);
            TextView tvNameEn = holder.itemView.findViewById(R.id.tv_name_en);
            TextView tvSell = holder.itemView.findViewById(R.id.tv_sell_price);
            TextView tvBuy = holder.itemView.findViewById(R.id.tv_buy_price);
            tvName.setText(symbol.getSimplified());
            // The second line shows the code, falling back to short_name when the code is null or
            // empty.
            tvNameEn.setText(!TextUtils.isEmpty(symbol.getCode()) ? symbol.getCode() : symbol.getShort_name());
            showPrice(tvSell, item, item.getSellPrice(), item.getSellRiseStatus());
            showPrice(tvBuy, item, item.getBuyPrice(), item.getBuyRiseStatus());
            // Listeners are set anew on each bind, so a recycled row acts on the symbol it now
            // shows; sell passes 2 and buy passes 1 to linkToOrderActivity.
            tvSell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkUtils.linkToOrderActivity(DMQuoteMoreActivity.this, symbol.getId(), 2);
                }
            });
            tvBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkUtils.linkToOrderActivity(DMQuoteMoreActivity.this, symbol.getId(), 1);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkUtils.linkToSymbolDetailActivity(DMQuoteMoreActivity.this, symbol.getId());
                }
            });
        }

        private void showPrice(TextView tv, QuoteItem item, double price, int riseStatus) {
            // Until the item has a price, the cell shows "--" on the flat background, whatever
            // value price holds.
            if (!item.isHasPrice()) {
                tv.setText("--");
                tv.setBackgroundResource(R.drawable.bg_corners_flat_3dp);
                return;
            }
            // The price is formatted with the symbol's digits. A positive riseStatus gives the red
            // market background, a negative one green, and 0 the flat one; for example, a status
            // of 1 shows red and -1 shows green.
            tv.setText(NumbUtils.displayDouble(price, item.getGroupSymbol().getDigits()));
            if (riseStatus > 0) {
                tv.setBackgroundResource(AppColor.getRedMarketBg());
            } else if (riseStatus < 0) {
                tv.setBackgroundResource(AppColor.getGreenMarketBg());
            } else {
                tv.setBackgroundResource(R.drawable.bg_corners_flat_3dp);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
