/*
 * Feeds a fixed list of prebuilt views to a ViewPager. Each page is the view at its position,
 * added to the container on demand and removed when the pager drops it.
 */
package com.fentaza.dmdemo.mj;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of the guide: each page is one ready-made view.
 */
public class ViewPagerAdatper extends PagerAdapter {

    private final List<View> mViewList;

    public ViewPagerAdatper(List<View> viewList) {
        this.mViewList = viewList;
    }

    @Override
    public int getCount() {
        return mViewList == null ? 0 : mViewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removal is required because a view can have only one parent; adding it again later would
        // otherwise fail.
        container.removeView((View) object);
    }
}
