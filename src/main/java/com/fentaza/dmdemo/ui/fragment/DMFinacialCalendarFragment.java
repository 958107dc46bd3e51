/*
 * Shows a one-week financial calendar; choosing a date fetches that day's items and splits them
 * into a data list and an event list, each in its own RecyclerView. initViews builds both lists,
 * then the calendar listener and painter, and finally selects the data tab. The two title handlers
 * only swap which list is visible and which title is selected, so exactly one list shows at a
 * time. The views must be bound before initViews runs.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.os.Build;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.JsonUtils;
import com.fentaza.dm.http.callback.HttpCallBack;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.adapter.CalendarDataAdapter;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;
import com.fentaza.dmdemo.ui.bean.CalendarNewsListRsp;
import com.fentaza.dmdemo.ui.view.SelectCPainter;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.WeekCalendar;
import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;

import java.util.ArrayList;

import org.joda.time.LocalDate;

public class DMFinacialCalendarFragment extends DMBaseFragment {

    private static final String TAG = DMFinacialCalendarFragment.class.getSimpleName();

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.recycler_event)
    RecyclerView mRecyclerViewEvent;
    @BindView(R.id.week_calendar)
    WeekCalendar weekCalendar;
    @BindView(R.id.tv_title_data)
    TextView tvTitleData;
    @BindView(R.id.tv_title_event)
    TextView tvTitleEvent;

    int pageIndex = 1;
    public CalendarDataAdapter adapter;
    public CalendarDataAdapter adapterEvent;

    @Override
    public int getResourceID() {
        return R.layout.fragment_finacial_calendar_news;
    }

    @Override
    public void initViews() {
        // Fake bold is set on the paint of both titles, so both stay bold whether or not they are
        // selected.
        TextPaint tpaint = tvTitleData.getPaint();
        tpaint.setFakeBoldText(true);
        TextPaint tpaintEvent = tvTitleEvent.getPaint();
        tpaintEvent.setFakeBoldText(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Both adapters are the same class, told apart by a type constant; the same constants
        // route each fetched item to one of them.
        adapter = new CalendarDataAdapter(activity, CalendarDataAdapter.TYPE_DATA);
        mRecyclerView.setAdapter(adapter);

        mRecyclerViewEvent.setLayoutManager(new LinearLayoutManager(activity));
        adapterEvent = new CalendarDataAdapter(activity, CalendarDataAdapter.TYPE_EVENT);
        mRecyclerViewEvent.setAdapter(adapterEvent);

        // Single-check mode with a default checked date, so one date is always chosen and the
        // change listener below is where the lists get filled.
        weekCalendar.setCheckMode(CheckModel.SINGLE_DEFAULT_CHECKED);
        weekCalendar.setDefaultCheckedFirstDate(true);
        weekCalendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {

                // The chosen LocalDate becomes a Date at the start of that day in the device time
                // zone, sent as epoch milliseconds.
                DMHttpService.getCalendarData(localDate.toDate().getTime(), new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            CalendarNewsListRsp rsp = JsonUtils.fromJson(result, CalendarNewsListRsp.class);
                            ArrayList<CalendarNewsListRsp.DataBean> listData = new ArrayList<CalendarNewsListRsp.DataBean>();
                            ArrayList<CalendarNewsListRsp.DataBean> listEvent = new ArrayList<CalendarNewsListRsp.DataBean>();
                            // Items whose type matches neither adapter constant are dropped.
                            // Malformed JSON or a null data list ends in the catch, which empties
                            // both lists rather than keep showing the previous day.
                            for (CalendarNewsListRsp.DataBean data : rsp.getData()) {
                                if (data.getType() == CalendarDataAdapter.TYPE_DATA) {
                                    listData.add(data);
                                } else if (data.getType() == CalendarDataAdapter.TYPE_EVENT) {
                                    listEvent.add(data);
                                }
                            }

                            // Both lists are replaced on each success, so a day with no events
                            // clears the events from the previous day.
                            adapter.update(listData);
                            adapterEvent.update(listEvent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            adapter.update(new ArrayList<CalendarNewsListRsp.DataBean>());
                            adapterEvent.update(new ArrayList<CalendarNewsListRsp.DataBean>());
                        }
                    }

                    // Nothing is done on failure, so the lists keep whatever the last successful
                    // day showed.
                    @Override
                    public void onFailure(String code, String msg) {

                    }
                });
            }
        });
        // OnCapturedPointerListener exists only from API 26; returning false leaves captured
        // pointer events unhandled here.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O) {
            weekCalendar.setOnCapturedPointerListener(new View.OnCapturedPointerListener() {
                @Override
                public boolean onCapturedPointer(View view, MotionEvent motionEvent) {
                    return false;
                }
            });
        }
        SelectCPainter painter = new SelectCPainter(activity);
        weekCalendar.setCalendarPainter(painter);
        // Called with null because the handler ignores its argument; the data tab is the one shown
        // at start.
        onTitleData(null);
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.tv_title_data)
    void onTitleData(View view) {
        // Selection flags and visibility change together, keeping the selected title and the
        // visible list in step.
        tvTitleData.setSelected(true);
        tvTitleEvent.setSelected(false);

        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerViewEvent.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_title_event)
    void onTitleEvent(View view) {
        tvTitleData.setSelected(false);
        tvTitleEvent.setSelected(true);

        mRecyclerView.setVisibility(View.GONE);
        mRecyclerViewEvent.setVisibility(View.VISIBLE);
    }
}
