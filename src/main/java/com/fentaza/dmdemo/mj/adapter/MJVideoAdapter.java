/*
 * Shows a list of MJVideoItem entries as cards with a title, author, image and formatted time, and
 * opens MJVideoPlayActivity for the tapped item. The list passed to update is the one that
 * onBindViewHolder and getItemCount read. Each holder looks up its four child views once, so
 * binding only sets values.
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
import com.fentaza.dm.http.bean.MJVideoItem;
import com.fentaza.dm.utils.TimeUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.mj.MJVideoPlayActivity;
import com.fentaza.dmdemo.ui.view.RadiuImageView;

import java.util.ArrayList;
import java.util.List;

public class MJVideoAdapter extends RecyclerView.Adapter<MJVideoAdapter.VideoHolder> {
    private List<MJVideoItem> mDataBeans=new ArrayList<>();
    private Activity mActivity;
    public MJVideoAdapter(Activity activity){
        this.mActivity=activity;
    }
    /**
     * Stores the caller's list reference as it is and redraws every row. A null list shows no
     * rows, because getItemCount returns 0 for it.
     */
    public void update(List<MJVideoItem> dataBeans){
        this.mDataBeans=dataBeans;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public MJVideoAdapter.VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_mj_video,parent,false));
    }

    /**
     * Each bind installs a new listener that captures this row's item, so a recycled holder always
     * opens the item it currently shows. The publish time is divided by 1000 before TimeUtils
     * formats it.
     */
    @Override
    public void onBindViewHolder(@NonNull MJVideoAdapter.VideoHolder holder, int position) {
        MJVideoItem item=mDataBeans.get(position);
        holder.tvTitle.setText(item.getWidgetTitle());
        holder.tvSource.setText(item.getAuthorName());
        Glide.with(mActivity).load(item.getWidgetImage()).into(holder.rivImg);
        holder.tvTime.setText(TimeUtils.getFormatTimeString(item.getPublishTime()/1000));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mActivity,MJVideoPlayActivity.class);
                // The item is sent under the "video_item" key, and the play screen must read it
                // back with that same key.
                intent.putExtra("video_item",item);
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataBeans==null?0:mDataBeans.size();
    }

    class VideoHolder extends RecyclerView.ViewHolder{
        TextView tvTitle,tvSource,tvTime;
        RadiuImageView rivImg;
        public VideoHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle=itemView.findViewById(R.id.tv_v_title);
            tvSource=itemView.findViewById(R.id.tv_author);
            tvTime=itemView.findViewById(R.id.tv_time);
            rivImg=itemView.findViewById(R.id.riv_img);
        }
    }
}
