/*
 * Renders the "mine" screen menu as a RecyclerView list. updateDatas replaces the backing list and
 * rebinds every row. onBindViewHolder fills each row's icon (loaded through Glide), title and
 * unread badge. A tap hands the row's bean and the hosting activity to
 * DMCmsManager.handleMineAction. The activity given to the constructor is used for inflation,
 * image loading and click handling, so the adapter must not outlive it.
 */
package com.fentaza.dmdemo.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fentaza.dm.common.Logger;
import com.fentaza.dm.http.bean.CmsMineItemBean;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.manager.DMCmsManager;
import com.fentaza.dmdemo.manager.DMMessageManager;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DMMineAdapter extends RecyclerView.Adapter<DMMineAdapter.MineHolder> {
    private ArrayList<CmsMineItemBean> dataList = new ArrayList<>();

    private DMBaseActivity mActivity;
    private String approvalStatus = "0";

    public DMMineAdapter(DMBaseActivity activity) {
        mActivity = activity;
    }

    /**
     * Keeps the caller's list by reference instead of copying it. The cast requires an ArrayList
     * or null, and null makes getItemCount report 0.
     */
    public void updateDatas(List<CmsMineItemBean> data) {
        this.dataList = (ArrayList<CmsMineItemBean>) data;
        if (dataList != null) {
            Logger.d("我的界面列表个数：" + dataList.size());
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MineHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MineHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_mine, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MineHolder holder, int i) {
        CmsMineItemBean item = dataList.get(i);
        String imgUrl = item.getPic();
        Glide.with(mActivity).load(imgUrl).into(holder.ivIcon);
        // Each bind hides the second tip first because holders are reused. Only an info_center row
        // with a positive unread count turns it back on: 3 unread shows "3", while 0 unread leaves
        // it hidden.
        holder.tvTitleTips2.setVisibility(View.GONE);
        holder.tvTitleView.setText(item.getText());
        // Matches by substring, so any identifier that contains info_center gets the badge.
        if (item.getIndentifier().contains("info_center")) {
            holder.tvTitleTips.setText("");
            // Show the unread message count as a badge
            int count = DMMessageManager.getInstance().getUnReadMessageTotal();
            if (count > 0) {
                holder.tvTitleTips2.setVisibility(View.VISIBLE);
                holder.tvTitleTips2.setText(String.valueOf(count));
            }
        } else {
            holder.tvTitleTips.setText("");
        }
        // The listener is attached again on each bind so that it captures the item for the current
        // position, not the item the holder showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DMCmsManager.getInstance().handleMineAction(mActivity, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, which updateDatas can store, counts as empty.
        return dataList == null ? 0 : dataList.size();
    }


    class MineHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvTitleView;
        TextView tvTitleTips;
        TextView tvTitleTips2;

        public MineHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.icon_view);
            tvTitleView = itemView.findViewById(R.id.item_title);
            tvTitleTips = itemView.findViewById(R.id.item_tips);
            tvTitleTips2 = itemView.findViewById(R.id.item_tips_2);
        }
    }

    public void setApprovalStatus(String approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

}
