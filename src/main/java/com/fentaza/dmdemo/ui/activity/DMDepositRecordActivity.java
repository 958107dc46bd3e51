/*
 * Shows the user's deposit records as a paged list that grows as the user scrolls. initData shows
 * the loading dialog and fetches page 1. The scroll listener asks for page + 1 once the list is
 * dragged past its bottom. Both go through loadPage, whose callback appends rows, records the page
 * number and decides from the row count whether another page may exist. The loading and hasMore
 * flags are shared between the listener and the callback, so the listener never starts a request
 * while one is pending.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.DepositRecordResp;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.adapter.DepostiRecordAdapter;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;

import java.util.ArrayList;

/**
 * 入金记录：/account/front/deposit/list 每页 20 条，滑到底加载下一页。
 */
public class DMDepositRecordActivity extends DMBaseActivity {

    private static final int PAGE_SIZE = 20;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_records)
    TextView tvNoRecords;

    DepostiRecordAdapter adapter;
    ArrayList<DepositRecordResp.DataBean> recordList = new ArrayList<>();
    int page = 1;
    boolean loading;
    boolean hasMore = true;

    @Override
    public int getResourceID() {
        return R.layout.activity_dm_deposit_record;
    }

    @Override
    public void initViews() {
        super.initViews();
        setTitle(getString(R.string.deposit_record));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DepostiRecordAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // More rows load only on a downward drag (dy > 0) that has reached the end, while
                // another page may exist and none is in flight; the flags stop repeated scroll
                // events from firing duplicate requests.
                if (dy > 0 && !rv.canScrollVertically(1) && hasMore && !loading) {
                    loadPage(page + 1);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        showLoadingDialog();
        loadPage(1);
    }

    private void loadPage(final int pageNo) {
        loading = true;
        DMHttpService.getDepositRecord(pageNo, new HttpCallBack<DepositRecordResp>() {
            @Override
            public void onSuccess(DepositRecordResp data) {
                loading = false;
                dismissLoadingDialog();
                if (isDestroyed()) {
                    return;
                }
                if (pageNo == 1) {
                    recordList.clear();
                }
                int count = 0;
                if (data != null && data.getData() != null) {
                    count = data.getData().size();
                    recordList.addAll(data.getData());
                }
                // page only advances on success, so after a failed request the next scroll asks
                // for the same page again.
                page = pageNo;
                // A full page means more may follow: 20 rows sets hasMore and 7 clears it. A last
                // page of exactly 20 costs one more request, which returns 0 rows and ends paging.
                hasMore = count >= PAGE_SIZE;
                adapter.update(recordList);
                tvNoRecords.setVisibility(recordList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                loading = false;
                dismissLoadingDialog();
                ToastUtils.showShort(errorMsg);
                if (isDestroyed()) {
                    return;
                }
                tvNoRecords.setVisibility(recordList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
