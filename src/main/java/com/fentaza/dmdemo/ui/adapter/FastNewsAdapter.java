/*
 * Shows a feed of short news items. update replaces the list. Each row shows the text and a time,
 * and a date header appears above an item only when its formatted date differs from the previous
 * position's. Tapping the text expands or collapses it. Items of one date must be adjacent in the
 * list for each date to get a single header.
 */
package com.fentaza.dmdemo.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.utils.TimeUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.bean.ImportantNewsListResp;

import java.util.ArrayList;
import java.util.List;

public class FastNewsAdapter extends RecyclerView.Adapter<FastNewsAdapter.NewsHolder> {
    private List<ImportantNewsListResp.DataBean.DataDataBean> mDataBeans = new ArrayList<>();

    private Activity mActivity;

    public FastNewsAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Keeps the list by reference; null gives a count of 0.
     */
    public void update(List<ImportantNewsListResp.DataBean.DataDataBean> news) {
        mDataBeans = news;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NewsHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new NewsHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_fast_news, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewsHolder holder, int i) {
        ImportantNewsListResp.DataBean.DataDataBean dataDataBean = mDataBeans.get(i);
        holder.tvContent.setText(dataDataBean.getDesc());
        // The same updatetime feeds two formats: one for the date header and one for the row's
        // time.
        holder.tvDate.setText(TimeUtils.getFormatTime5(dataDataBean.getUpdatetime()));
        holder.tvTime.setText(TimeUtils.getFormatTime6(dataDataBean.getUpdatetime()));
        // The bold flag is set on the header view's paint, so it stays on when the holder is
        // reused.
        holder.tvDate.getPaint().setFakeBoldText(true);
        // Only show the date header when the date differs from the previous item
        if (i > 0) {
            // Compares formatted strings, so two items share a date exactly when getFormatTime5
            // yields the same text. For example, two items at different hours of one day hide the
            // header on the second.
            String datePre = TimeUtils.getFormatTime5(mDataBeans.get(i - 1).getUpdatetime());
            String dateNow = TimeUtils.getFormatTime5(mDataBeans.get(i).getUpdatetime());
            if (dateNow.equals(datePre)) {
                holder.tvDate.setVisibility(View.GONE);
            } else {
                holder.tvDate.setVisibility(View.VISIBLE);
            }
        } else {
            holder.tvDate.setVisibility(View.VISIBLE);
        }

        // A tap toggles between 3 and 20 lines. This state is kept on the view, not the item, so a
        // recycled holder starts again at 3.
        holder.tvContent.setMaxLines(3);
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set on tvContent itself, so v is always that TextView.
                TextView tv = (TextView) v;
                if (tv.getMaxLines() == 3) {
                    tv.setMaxLines(20);
                } else {
                    tv.setMaxLines(3);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list passed to update counts as empty.
        return mDataBeans == null ? 0 : mDataBeans.size();
    }

    class NewsHolder extends RecyclerView.ViewHolder {
        TextView tvDate;
        TextView tvTime;
        TextView tvContent;

        public NewsHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
