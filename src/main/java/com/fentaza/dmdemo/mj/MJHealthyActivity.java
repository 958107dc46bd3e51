/*
 * Shows the health news feed as a paged list. initData shows the loading dialog and asks for page
 * 1, and the scroll listener asks for page + 1 when the list is dragged to its end. Both paths go
 * through loadPage, whose success callback merges the reply into newsList, updates page and
 * hasMore, and hands the whole list to the adapter. The loading flag stops the scroll listener
 * from starting a second request while one is pending.
 */
package com.fentaza.dmdemo.mj;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.JsonErrorException;
import com.fentaza.dm.http.JsonUtils;
import com.fentaza.dm.http.bean.MJHeathyBean;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.mj.adapter.MJHeathyAdapter;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康版块列表（无 extras）。每页 20 条，滑到底加载下一页；点一行打开文章网页（MJHeathyAdapter）。
 */
public class MJHealthyActivity extends DMBaseActivity {

    private static final int PAGE_SIZE = 20;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    MJHeathyAdapter adapter;
    List<MJHeathyBean.DataBean> newsList = new ArrayList<>();
    /**
     * Number of the last page that loaded. It only moves forward in the success callback, so a
     * failed request leaves it unchanged and the next scroll asks for the same page again.
     */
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
        setTitle(getString(R.string.mj_healthy_title));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MJHeathyAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // dy > 0 limits this to downward drags. canScrollVertically(1) being false means
                // the last row is in view.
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
        DMHttpService.getHeathy(pageNo, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                loading = false;
                dismissLoadingDialog();
                List<MJHeathyBean.DataBean> list = null;
                try {
                    MJHeathyBean bean = JsonUtils.fromJson(data, MJHeathyBean.class);
                    list = bean == null ? null : bean.getData();
                } catch (JsonErrorException e) {
                    e.printStackTrace();
                }
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Only the first page replaces the list; later pages are appended below what is
                // already shown.
                if (pageNo == 1) {
                    newsList.clear();
                }
                page = pageNo;
                // A short page means the end. With 20 items hasMore stays true; with 7 items, or
                // an unparsable reply (an empty list), it turns false and the scroll listener
                // stops asking. The count is taken before the image filter, so a full page of 20
                // with 3 imageless items still adds 17 rows and keeps hasMore true.
                hasMore = list.size() >= PAGE_SIZE;
                // 行里要显示第一张图（MJHeathyAdapter 直接取 images.get(0)），没图的条目不显示
                for (MJHeathyBean.DataBean item : list) {
                    if (item.getImages() != null && !item.getImages().isEmpty()) {
                        newsList.add(item);
                    }
                }
                adapter.update(newsList);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // page and hasMore are left as they were, so scrolling to the end again retries
                // the same page.
                loading = false;
                dismissLoadingDialog();
                ToastUtils.showShort(errorMsg);
            }
        });
    }
}
