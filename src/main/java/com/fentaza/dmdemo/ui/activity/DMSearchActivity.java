/*
 * Searches symbols as the user types and lists the matches, each with a tap into symbol detail and
 * a button that adds it to or removes it from the self-selected list. Every text change goes
 * through search. search records the text in keyword and clears the list for empty input;
 * otherwise it sends a request whose reply is applied only if keyword still equals the text it was
 * sent for. A "slef_symbol_changed" bus event redraws all rows, so the add/remove labels follow
 * toggles made anywhere. The two forwarded result codes from screens opened here are set as this
 * screen's result, and the screen closes.
 */
package com.fentaza.dmdemo.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.SearchItem;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.common.ResultCode;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 搜索：输入即查 /account/front/productSearch，只显示最后一次输入的结果。一行进品种详情，右侧
 * 加入或移出自选。结果页的 501/502 经这里传回主界面。
 */
public class DMSearchActivity extends DMBaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_records)
    TextView tvNoRecords;

    /**
     * Final and only changed in place with clear and addAll, because the adapter reads this same
     * list object.
     */
    private final ArrayList<SearchItem> items = new ArrayList<>();
    private SearchAdapter adapter;
    /** 最后一次查询的关键字，旧的回复到达时丢弃。 */
    private String keyword = "";

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_search;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.search_title));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchAdapter();
        recyclerView.setAdapter(adapter);
        // Each edit triggers a search, so typing several characters sends one request per change,
        // and keyword decides which reply is shown.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input of only spaces trims to empty and clears the list without sending a
                // request.
                search(s.toString().trim());
            }
        });
    }

    @Override
    public void registerRxBus() {
        Disposable selfChanged = RxBus.getInstance().register("slef_symbol_changed", String.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (adapter != null) {
                            // Redraws every row, so each add/remove label is recomputed from the
                            // current self list.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
        bindSubscription(selfChanged);
    }

    private void search(final String text) {
        // keyword is set before the request, so a reply for older text fails the equals check. For
        // example, typing "a" then "ab" sends two requests, and if the "a" reply arrives last it
        // is dropped.
        keyword = text;
        // Empty input clears the results and hides the no-records label instead of showing it.
        if (text.isEmpty()) {
            items.clear();
            adapter.notifyDataSetChanged();
            tvNoRecords.setVisibility(View.GONE);
            return;
        }
        DMHttpService.search(text, new HttpCallBack<ArrayList<SearchItem>>() {
            @Override
            public void onSuccess(ArrayList<SearchItem> data) {
                // Replies are dropped when they arrive while the activity is finishing or when
                // they belong to outdated text.
                if (isFinishing() || !text.equals(keyword)) {
                    return;
                }
                items.clear();
                // A null body counts as no results, which makes the no-records label visible.
                if (data != null) {
                    items.addAll(data);
                }
                adapter.notifyDataSetChanged();
                tvNoRecords.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // Errors are shown only for the latest text, so failures of superseded requests
                // produce no toast.
                if (!isFinishing() && text.equals(keyword)) {
                    ToastUtils.showShort(errorMsg);
                }
            }
        });
    }

    @OnClick(R.id.tv_cancel)
    void onCancel() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ResultCode.GO_POSITION_LIST || resultCode == ResultCode.GO_ORDER_LIST) {
            setResult(resultCode);
            finish();
        }
    }

    /**
     * Binds rows straight from the activity's items list, which search refills in place.
     */
    private class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(DMSearchActivity.this).inflate(R.layout.item_search_symbol, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final SearchItem item = items.get(position);
            TextView tvName = holder.itemView.findViewById(R.id.tv_symbol_name);
            TextView tvCode = holder.itemView.findViewById(R.id.tv_short_name);
            TextView tvSelf = holder.itemView.findViewById(R.id.tv_self_symbol);
            tvName.setText(item.getSimplified());
            tvCode.setText(item.getCode());
            // 账户所在组没有的品种不能加自选
            final GroupSymbol symbol = DMManager.getInstance().getGroupSymbolBySymbolId(item.getSymbolId());
            // The button is hidden when the lookup returns null, so this row cannot hand a null
            // symbol to toggleSelfSymbol.
            tvSelf.setVisibility(symbol == null ? View.GONE : View.VISIBLE);
            // The label reflects the self list at bind time, which is why the bus event above
            // rebinds all rows.
            tvSelf.setText(DMSymbolDetailActivity.isSelfSymbol(item.getSymbolId())
                    ? R.string.remove_self_symbol : R.string.add_self_symbol);
            tvSelf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The analytics event is logged before the toggle, including for guests, who
                    // are sent to login instead.
                    UmengUtils.event(DMSearchActivity.this, "Search", "Selected");
                    DMSymbolDetailActivity.toggleSelfSymbol(DMSearchActivity.this, symbol);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengUtils.event(DMSearchActivity.this, "Search", "Detail");
                    LinkUtils.linkToSymbolDetailActivity(DMSearchActivity.this, item.getSymbolId());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
