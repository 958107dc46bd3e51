/*
 * Lists international news items in a RecyclerView, one row per entry with no header row, and
 * opens MJInternationalDetailsActivity for the tapped entry. update replaces the backing list and
 * refreshes all rows. Each bind fills a recycled NewsHolder from the item at its position and sets
 * a new click listener that passes that item along.
 */
package com.fentaza.dmdemo.mj.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fentaza.dm.http.bean.MJInterResp;
import com.fentaza.dm.utils.TimeUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.mj.MJInternationalDetailsActivity;
import com.fentaza.dmdemo.ui.view.RadiuImageView;

import java.util.ArrayList;
import java.util.List;

public class MJInterNationalAdapter extends RecyclerView.Adapter<MJInterNationalAdapter.NewsHolder> {

    private List<MJInterResp.DataBean> mDataBeans = new ArrayList<>();

    private Activity mActivity;


    public MJInterNationalAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Takes the caller's list as it is; getItemCount shows a null list as zero rows.
     */
    public void update(List<MJInterResp.DataBean> list){
        mDataBeans = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NewsHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new NewsHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_mj_international, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewsHolder holder, int position) {

        MJInterResp.DataBean item = mDataBeans.get(position);

        String title = item.getTitle_cn();
        // Reset on every bind because holders are recycled and this list never shows tvFirst.
        holder.tvFirst.setVisibility(View.GONE);
        holder.tvTitle.setText(title);


        // pic is concatenated straight onto the fixed image base address, just as MJHomeAdapter
        // builds it.
        Glide.with(mActivity).load("http://static.iyuba.cn/cms/news/image"+item.getPic()).into(holder.rivImg);

        long createTime = TimeUtils.strToDateLong(item.getCreatTime());
        // The integer division by 1000 happens before formatting, so a parsed 1600000000999
        // reaches getFormatTimeString as 1600000000.
        holder.tvTime.setText(TimeUtils.getFormatTimeString(createTime/1000));
        // A new listener on each bind captures this row's item, so a recycled holder never opens
        // the item it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, MJInternationalDetailsActivity.class);
                intent.putExtra("content",item);
                mActivity.startActivity(intent);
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
