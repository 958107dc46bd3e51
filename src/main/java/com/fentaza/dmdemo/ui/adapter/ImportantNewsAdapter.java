/*
 * Lists important news items. update replaces the list. Each row shows a title, an image loaded
 * through Glide into a RadiuImageView, a source and a time, and a tap opens the article in a web
 * page activity. Only position 0 shows the tvFirst badge and an indented title.
 */
package com.fentaza.dmdemo.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fentaza.dm.utils.TimeUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.bean.ImportantNewsListResp;
import com.fentaza.dmdemo.ui.view.RadiuImageView;
import com.fentaza.dmdemo.utils.LinkUtils;

import java.util.ArrayList;
import java.util.List;

public class ImportantNewsAdapter extends RecyclerView.Adapter<ImportantNewsAdapter.NewsHolder> {
    private List<ImportantNewsListResp.DataBean.DataDataBean> mDataBeans = new ArrayList<>();

    private Activity mActivity;

    public ImportantNewsAdapter(Activity activity) {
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
        return new NewsHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_important_news, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewsHolder holder, int i) {
        ImportantNewsListResp.DataBean.DataDataBean dataDataBean = mDataBeans.get(i);
        String title;
        // The first item gets a leading indent to make room for the tvFirst badge
        if (i == 0) {
            title = "\t\t\t\t\t" + dataDataBean.getTitle();
            holder.tvFirst.setVisibility(View.VISIBLE);
        } else {
            title = dataDataBean.getTitle();
            holder.tvFirst.setVisibility(View.GONE);
        }
        holder.tvTitle.setText(title);
        // Glide replaces any earlier request on the same ImageView, so a recycled row ends up
        // showing its current item's image.
        Glide.with(mActivity).load(dataDataBean.getImage()).into(holder.rivImg);
        holder.tvSource.setText(dataDataBean.getResource());
        // Unlike the fast news list, the time here goes through getFormatTimeString rather than
        // separate date and time formats.
        holder.tvTime.setText(TimeUtils.getFormatTimeString(dataDataBean.getUpdatetime()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's id, turned into text, replaces the #id# placeholder in a fixed
                // article address. The page title is the detail string resource.
                LinkUtils.linkToWebPageActivity(mActivity, "https://news.example/article?id=#id#&orgid=12&lang=zh-CN".replace("#id#", String.valueOf(dataDataBean.getId())), mActivity.getString(R.string.detail));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list passed to update counts as empty.
        return mDataBeans == null ? 0 : mDataBeans.size();
    }

    class NewsHolder extends RecyclerView.ViewHolder {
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
