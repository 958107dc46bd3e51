/*
 * Drives a home list whose first row is an auto-playing banner and whose remaining rows are news
 * items. getItemViewType marks position 0 with 80 and every other position with 83, and
 * onCreateViewHolder turns 80 into a BannerHolder and anything else into a NewsHolder.
 * onBindViewHolder branches on position in the same way and reads news from mDataBeans shifted by
 * one. The banner images are three fixed drawables added in the constructor, while news data
 * arrives through update.
 */
package com.fentaza.dmdemo.mj.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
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
import com.fentaza.dmdemo.utils.GlideImageLoader;
import com.youth.banner.Banner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MJHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MJInterResp.DataBean> mDataBeans = new ArrayList<>();
    private List<MJInterResp.DataBean> bannerList = new ArrayList<>();
    /**
     * Banner drawables, filled once in the constructor and handed to the banner with titleList
     * each time row 0 is bound.
     */
    ArrayList<Integer> imgList = new ArrayList<>();

    ArrayList<String> titleList = new ArrayList<>();

    private Activity mActivity;


    public MJHomeAdapter(Activity activity) {
        mActivity = activity;
        imgList.add(R.mipmap.ic_mj_banner1);
        imgList.add(R.mipmap.ic_mj_banner2);
        imgList.add(R.mipmap.ic_mj_banner3);

    }

    /**
     * Stores the caller's list and refreshes every row, including the banner row.
     */
    public void update(List<MJInterResp.DataBean> list){
        mDataBeans = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Any view type other than 80 yields a NewsHolder, so the two codes only need to differ
        // from each other.
        if(viewType == 80){
            return new BannerHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_mj_home_top, viewGroup, false));
        }else{
            return new NewsHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_mj_international, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Branching on position mirrors getItemViewType, so each cast below matches the holder
        // created for that row. Positions run one ahead of the data: with three items, position 1
        // binds mDataBeans.get(0) and position 3 binds get(2).
        if(position>0) {
            NewsHolder newsHolder = (NewsHolder)holder;
            MJInterResp.DataBean item = mDataBeans.get(position-1);

            String title = item.getTitle_cn();
            newsHolder.tvFirst.setVisibility(View.GONE);
            newsHolder.tvTitle.setText(title);


            // pic is appended directly to the fixed base address with no separator added, so the
            // pic value itself has to supply any leading slash.
            Glide.with(mActivity).load("http://static.iyuba.cn/cms/news/image" + item.getPic()).into(newsHolder.rivImg);

            long createTime = TimeUtils.strToDateLong(item.getCreatTime());
            newsHolder.tvTime.setText(TimeUtils.getFormatTimeString(createTime / 1000));
            newsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, MJInternationalDetailsActivity.class);
                    // The whole item travels to MJInternationalDetailsActivity as the content
                    // extra.
                    intent.putExtra("content", item);
                    mActivity.startActivity(intent);
                }
            });
        }else{
            // The banner is reconfigured and restarted each time row 0 is bound, cycling the three
            // images every 3000 ms through GlideImageLoader.
            BannerHolder bannerHolder = (BannerHolder)holder;
            //设置图片加载器
            bannerHolder.banner.setImages(imgList)
                    .setBannerTitles(titleList)
                    .isAutoPlay(true)
                    .setDelayTime(3000)
                    .setImageLoader(new GlideImageLoader())
                    .start();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(position ==0){
            return 80;
        }
        return 83;
    }

    @Override
    public int getItemCount() {
        // The +1 is the banner row, so an empty news list still gives a count of 1 and the banner
        // is shown.
        return mDataBeans.size()+1;
    }

    /**
     * Reads an asset file line by line and joins the lines with their line breaks dropped. On any
     * exception it prints the stack trace and returns whatever was read before the failure.
     */
    private String loadAssetJson(String fileName){
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = mActivity.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Header holder; only the Banner inside item_mj_home_top is looked up.
     */
    class BannerHolder extends RecyclerView.ViewHolder{

        Banner banner;
        public BannerHolder(@NonNull View itemView) {
            super(itemView);

            banner = itemView.findViewById(R.id.banner_mj_home);
        }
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
