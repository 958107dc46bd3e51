/*
 * Fetches the first page of both news lists into their adapters and shows one of three panels at a
 * time through selectTab. Each time the page is shown again, it refreshes whichever news list is
 * visible. initViews creates the adapters or reuses them, finds or adds the calendar child, then
 * restores the tab kept in currentTab. Failed requests and unparsable replies are ignored.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.JsonUtils;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.adapter.FastNewsAdapter;
import com.fentaza.dmdemo.ui.adapter.ImportantNewsAdapter;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;
import com.fentaza.dmdemo.ui.bean.ImportantNewsListResp;
import com.fentaza.dmdemo.utils.UmengUtils;

/**
 * News tab: important news, fast news and the financial calendar, switched by three titles.
 * The news lists are the first page of getNews (type 7 important, type 8 fast, the two lists
 * DMMainActivity caches at start); the calendar is a child DMFinacialCalendarFragment.
 */
public class DMNewsFragment extends DMBaseFragment {

    /**
     * These are type codes for DMHttpService.getNews; the TAB_ constants below are unrelated panel
     * indices.
     */
    private static final int NEWS_IMPORTANT = 7;
    private static final int NEWS_FAST = 8;
    private static final int TAB_IMPORTANT = 0;
    private static final int TAB_FAST = 1;
    private static final int TAB_CALENDAR = 2;

    @BindView(R.id.tv_news_important)
    TextView tvImportant;
    @BindView(R.id.tv_news_fast)
    TextView tvFast;
    @BindView(R.id.tv_news_calendar)
    TextView tvCalendar;
    @BindView(R.id.recycler_important)
    RecyclerView recyclerImportant;
    @BindView(R.id.recycler_fast)
    RecyclerView recyclerFast;
    @BindView(R.id.fl_calendar)
    FrameLayout flCalendar;

    ImportantNewsAdapter importantAdapter;
    FastNewsAdapter fastAdapter;
    DMFinacialCalendarFragment calendarFragment;
    /**
     * The selected tab lives on the fragment rather than in the view, so it survives view rebuilds
     * and initViews restores the last tab chosen.
     */
    int currentTab = TAB_IMPORTANT;

    @Override
    public int getResourceID() {
        return R.layout.fragment_news;
    }

    /**
     * DMMainActivity may call this again on a shown page, so the adapters and the calendar page
     * are made once and only attached again.
     */
    @Override
    public void initViews() {
        if (importantAdapter == null) {
            importantAdapter = new ImportantNewsAdapter(activity);
            fastAdapter = new FastNewsAdapter(activity);
        }
        // Each call makes new layout managers because the RecyclerViews may be new views, while
        // the adapters and their rows carry over.
        recyclerImportant.setLayoutManager(new LinearLayoutManager(activity));
        recyclerImportant.setAdapter(importantAdapter);
        recyclerFast.setLayoutManager(new LinearLayoutManager(activity));
        recyclerFast.setAdapter(fastAdapter);

        mFragmentManager = getChildFragmentManager();
        // Looking the calendar up by tag first means a calendar page that the child manager
        // restored or already added is reused, not added a second time to fl_calendar.
        Fragment fragment = mFragmentManager.findFragmentByTag("calendar");
        if (fragment instanceof DMFinacialCalendarFragment) {
            calendarFragment = (DMFinacialCalendarFragment) fragment;
        } else {
            calendarFragment = new DMFinacialCalendarFragment();
            // commitAllowingStateLoss lets the add go through even after state has been saved. If
            // that add is lost on restore, the tag lookup above simply creates a new page next
            // time.
            mFragmentManager.beginTransaction().add(R.id.fl_calendar, calendarFragment, "calendar").commitAllowingStateLoss();
        }
        selectTab(currentTab);
    }

    @Override
    public void initData() {
        // Both lists are requested up front, so switching between the news tabs shows rows without
        // waiting. The two replies are independent and may arrive in either order.
        getNews(NEWS_IMPORTANT);
        getNews(NEWS_FAST);
    }

    @Override
    public void onShow() {
        super.onShow();
        // No request is made while the calendar panel is the one shown.
        if (currentTab == TAB_IMPORTANT) {
            getNews(NEWS_IMPORTANT);
        } else if (currentTab == TAB_FAST) {
            getNews(NEWS_FAST);
        }
    }

    /**
     * Always requests page 1 and sends the parsed list to one adapter. For example, type 7 goes to
     * importantAdapter, and 8, or any other value, goes to fastAdapter.
     */
    private void getNews(final int type) {
        DMHttpService.getNews(type, 1, new HttpCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // A reply without a list keeps what is shown
                try {
                    ImportantNewsListResp rsp = JsonUtils.fromJson(data, ImportantNewsListResp.class);
                    if (rsp == null || rsp.getData() == null || rsp.getData().getData() == null) {
                        return;
                    }
                    if (type == NEWS_IMPORTANT) {
                        importantAdapter.update(rsp.getData().getData());
                    } else {
                        fastAdapter.update(rsp.getData().getData());
                    }
                } catch (Exception e) {
                    // A parsing failure is only logged, and the rows already shown stay as they
                    // are.
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so the rows from the last good reply stay on screen.
            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        });
    }

    @OnClick(R.id.tv_news_important)
    void onImportant(View view) {
        selectTab(TAB_IMPORTANT);
    }

    @OnClick(R.id.tv_news_fast)
    void onFast(View view) {
        // Only the fast-news title records an analytics event; the other two titles just switch.
        UmengUtils.event(activity, UmengUtils.MODULE_NEWS, "FastNews");
        selectTab(TAB_FAST);
    }

    @OnClick(R.id.tv_news_calendar)
    void onCalendar(View view) {
        selectTab(TAB_CALENDAR);
    }

    /**
     * Every call sets all three titles and all three panels. For example, tab 1 selects tvFast and
     * colours it blue, colours the other two titles dark, and leaves only recyclerFast visible.
     */
    private void selectTab(int tab) {
        currentTab = tab;
        tvImportant.setSelected(tab == TAB_IMPORTANT);
        tvFast.setSelected(tab == TAB_FAST);
        tvCalendar.setSelected(tab == TAB_CALENDAR);
        int blue = getResources().getColor(R.color.font_blue);
        int dark = getResources().getColor(R.color.font_drak);
        tvImportant.setTextColor(tab == TAB_IMPORTANT ? blue : dark);
        tvFast.setTextColor(tab == TAB_FAST ? blue : dark);
        tvCalendar.setTextColor(tab == TAB_CALENDAR ? blue : dark);
        recyclerImportant.setVisibility(tab == TAB_IMPORTANT ? View.VISIBLE : View.GONE);
        recyclerFast.setVisibility(tab == TAB_FAST ? View.VISIBLE : View.GONE);
        flCalendar.setVisibility(tab == TAB_CALENDAR ? View.VISIBLE : View.GONE);
    }
}
