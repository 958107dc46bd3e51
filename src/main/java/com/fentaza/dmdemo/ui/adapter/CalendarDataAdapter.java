/*
 * Binds a list of calendar entries into RecyclerView rows. Each row shows the entry's text, a
 * star-rating image, a country flag loaded with Glide and a formatted update time. Only when the
 * adapter is built with TYPE_DATA does a row also show a line of previous, expected and published
 * values. Callers replace the whole list through update, which redraws every row, and getItemCount
 * treats a null list as empty.
 */
package com.fentaza.dmdemo.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fentaza.dm.utils.TimeUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.bean.CalendarNewsListRsp;

import java.util.ArrayList;
import java.util.List;

public class CalendarDataAdapter extends RecyclerView.Adapter<CalendarDataAdapter.CalendarDataHolder> {

    public static int TYPE_DATA = 1;
    public static int TYPE_EVENT = 2;
    /**
     * Starts as an empty list so the item count is valid before the first update; update later
     * swaps in the caller's list reference.
     */
    private List<CalendarNewsListRsp.DataBean> mDataBeans = new ArrayList<>();
    private Activity mActivity;
    private int mType;

    public CalendarDataAdapter(Activity activity, int type) {
        mActivity = activity;
        mType = type;
    }

    /**
     * Keeps the given list reference rather than a copy and rebinds every row; passing null makes
     * the adapter show zero rows.
     */
    public void update(List<CalendarNewsListRsp.DataBean> list) {
        mDataBeans = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CalendarDataAdapter.CalendarDataHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new CalendarDataAdapter.CalendarDataHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_finacial_data, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CalendarDataAdapter.CalendarDataHolder calendarDataHolder, int position) {
        // Assumes the list is not changed outside update, since the row count comes from the same
        // list.
        CalendarNewsListRsp.DataBean item = mDataBeans.get(position);
        calendarDataHolder.tvContent.setText(item.getText());
        calendarDataHolder.ivStar.setImageResource(getStarRes(item.getStar()));
        // country flag image, keyed by the item's country code
        Glide.with(mActivity).load("http://cdn.jin10.com/assets/img/commons/flag/flash/#country#.png".replace("#country#", item.getCountry())).into(calendarDataHolder.ivCountry);
        calendarDataHolder.tvTime.setText(TimeUtils.getFormatTime6(item.getUpdatetime()));
        // mType is fixed at construction, so any value other than TYPE_DATA, such as TYPE_EVENT,
        // hides the index line for every row.
        if (mType == TYPE_DATA) {
            calendarDataHolder.tvIndex.setVisibility(View.VISIBLE);
            calendarDataHolder.tvIndex.setText("前值：" + item.getPrev_value() + " 预期：" + item.getExpect() + " 公布：" + item.getPublic_value());
        } else {
            // GONE rather than INVISIBLE so the row collapses and leaves no blank space.
            calendarDataHolder.tvIndex.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list from update counts as zero rows, so onBindViewHolder is never called on it.
        return mDataBeans == null ? 0 : mDataBeans.size();
    }

    /**
     * Ratings 1 to 5 map to the matching image; 0, negatives or anything above 5 keep the
     * ic_star_0 default, so 3 gives ic_star_3 and 7 gives ic_star_0.
     */
    private int getStarRes(int star) {
        int res = R.mipmap.ic_star_0;
        switch (star) {
            case 1:
                res = R.mipmap.ic_star_1;
                break;
            case 2:
                res = R.mipmap.ic_star_2;
                break;
            case 3:
                res = R.mipmap.ic_star_3;
                break;
            case 4:
                res = R.mipmap.ic_star_4;
                break;
            case 5:
                res = R.mipmap.ic_star_5;
                break;

        }

        return res;
    }

    class CalendarDataHolder extends RecyclerView.ViewHolder {
        ImageView ivCountry, ivStar;
        TextView tvTime, tvIndex, tvContent;

        /**
         * Looks up each child view once per inflated row so later binds only set content.
         */
        public CalendarDataHolder(@NonNull View itemView) {
            super(itemView);
            ivCountry = itemView.findViewById(R.id.iv_country);
            ivStar = itemView.findViewById(R.id.iv_star);
            tvIndex = itemView.findViewById(R.id.tv_index);
            tvTime = itemView.findViewById(R.id.iv_data_time);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
