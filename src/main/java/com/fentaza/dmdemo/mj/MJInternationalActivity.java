/*
 * initData shows the loading dialog and requests page 1 for the category read into cataId. The
 * scroll listener requests page + 1 once the list is dragged to its end and the previous request
 * has finished. loadPage's success callback appends the reply to newsList, records the page number
 * and whether more may follow, and passes the list to the adapter. A failure only shows a toast.
 */
package com.fentaza.dmdemo.mj;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.JsonErrorException;
import com.fentaza.dm.http.JsonUtils;
import com.fentaza.dm.http.bean.MJInterResp;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.mj.adapter.MJInterNationalAdapter;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 版块新闻列表：extras "cataId"（int，0 = 不分类）和 "title"。每页 20 条，滑到底加载下一页；
 * 点一行进 MJInternationalDetailsActivity（MJInterNationalAdapter）。
 */
public class MJInternationalActivity extends DMBaseActivity {

    private static final int PAGE_SIZE = 20;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    MJInterNationalAdapter adapter;
    List<MJInterResp.DataBean> newsList = new ArrayList<>();
    int cataId;
    int page = 1;
    boolean loading;
    boolean hasMore = true;

    @Override
    public int getResourceID() {
        return R.layout.activity_mj_news_list;
    }

    @Override
    public void initViews() {
        super.initViews();
        StatusBarUtil.updateStatusBar(this, getResources().getColor(R.color.mj_rejcet), false);
        // Read before any request, since loadPage sends cataId with every page; a missing extra
        // gives 0.
        cataId = getIntent().getIntExtra("cataId", 0);
        setTitle(getIntent().getStringExtra("title"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MJInterNationalAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Only downward drags that reach the bottom trigger a load, and only while the
                // last page was full and no request is pending.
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
        // Set before the request so scroll events during it don't start a duplicate; both
        // callbacks clear it.
        loading = true;
        DMHttpService.getInternational(pageNo, cataId, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                loading = false;
                dismissLoadingDialog();
                List<MJInterResp.DataBean> list = null;
                try {
                    MJInterResp resp = JsonUtils.fromJson(data, MJInterResp.class);
                    list = resp == null ? null : resp.getData();
                } catch (JsonErrorException e) {
                    e.printStackTrace();
                }
                // A parse error or missing data counts as an empty page. Nothing is appended and
                // hasMore turns false, which stops further loading.
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (pageNo == 1) {
                    newsList.clear();
                }
                newsList.addAll(list);
                page = pageNo;
                // Example: 20 items keeps hasMore true, and the next bottom scroll asks for page +
                // 1; 13 items ends paging.
                hasMore = list.size() >= PAGE_SIZE;
                adapter.update(newsList);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // page is not advanced, so the next scroll to the bottom retries the same page
                // number.
                loading = false;
                dismissLoadingDialog();
                ToastUtils.showShort(errorMsg);
            }
        });
    }
}
