/*
 * Feeds a RecyclerView with health items, showing each as a title, its first image and a formatted
 * time, and opens a detail web page on tap. update swaps in a new list and refreshes every row.
 * onBindViewHolder fills a recycled NewsHolder from the item at its position and attaches a fresh
 * click listener that builds the page address from that item's message_id.
 */
package com.fentaza.dmdemo.mj.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fentaza.dm.http.bean.MJHeathyBean;
import com.fentaza.dm.utils.TimeUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.view.RadiuImageView;
import com.fentaza.dmdemo.utils.LinkUtils;

import java.util.ArrayList;
import java.util.List;

public class MJHeathyAdapter extends RecyclerView.Adapter<MJHeathyAdapter.NewsHolder> {

    private List<MJHeathyBean.DataBean> mDataBeans = new ArrayList<>();

    private Activity mActivity;


    public MJHeathyAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Keeps the caller's list object itself, and notifyDataSetChanged redraws all rows;
     * getItemCount treats a null list as zero rows.
     */
    public void update(List<MJHeathyBean.DataBean> list){
        mDataBeans = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NewsHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Rows reuse the item_important_news layout, so NewsHolder looks up the ids that layout
        // provides.
        return new NewsHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_important_news, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewsHolder holder, int position) {

        MJHeathyBean.DataBean item = mDataBeans.get(position);

        String title = item.getTitle();
        // Hidden on every bind because holders are recycled and this adapter never shows tvFirst.
        holder.tvFirst.setVisibility(View.GONE);
        holder.tvTitle.setText(title);

        // Loads the path of the first entry in images into the rounded image view.
        Glide.with(mActivity).load(item.getImages().get(0).getPath()).into(holder.rivImg);

        long createTime = TimeUtils.strToDateLong(item.getCreate_time());
        // The parsed creation time is divided by 1000 with integer division before formatting; for
        // example, a parsed 1600000000123 is passed on as 1600000000.
        holder.tvTime.setText(TimeUtils.getFormatTimeString(createTime/1000));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The #id# placeholder in this template is replaced with the item's message_id,
                // and the detail string resource is passed along as the page title.
                String url = "https://rmjk.people-health.cn/api3?execution=message&message_id=#id#";
                LinkUtils.linkToMjWebPageActivity(mActivity, url.replace("#id#",String.valueOf(item.getMessage_id())),
                        mActivity.getString(R.string.detail));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataBeans == null? 0 : mDataBeans.size();
    }

    class NewsHolder extends RecyclerView.ViewHolder{

        TextView tvTitle;
        TextView tvSource;
        TextView tvTime;
        RadiuImageView rivImg;
        TextView tvFirst;

        public NewsHolder(@NonNull View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSource = itemView.findViewById(R.id.tv_source);
            tvTime = itemView.findViewById(R.id.tv_time);
            rivImg = itemView.findViewById(R.id.riv_img);
            tvFirst = itemView.findViewById(R.id.tv_first);
        }
    }
}
