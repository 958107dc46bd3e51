/*
 * Builds one tab per page of the attached ViewPager's adapter and keeps the highlighted tab in
 * step with the pager. setViewPager registers this view as the pager's page listener and rebuilds
 * the tabs. A tapped tab calls setCurrentItem, and the pager's onPageSelected then moves
 * mSelectedIndex, restyles the tabs and centres the chosen one. The text size and bold setters
 * restyle the existing tabs at once. After an adapter change, notifyDataSetChanged has to be
 * called to rebuild the tabs.
 */
package com.fentaza.dmdemo.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fentaza.dmdemo.R;

/**
 * 可横向滚动的分类标签栏，绑定一个 ViewPager：标签文字取自 adapter.getPageTitle，
 * 点标签切换页面，选中的标签字号变大（可加粗）并滚到可见处。
 * ViewPager 的翻页事件转给 setOnPageChangeListener 设置的监听。
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * The only child of the scroll view; updateTabs casts every child to TextView, so it must hold
     * tabs only.
     */
    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private float mTextSize = 15f;
    private float mTextSizeSelected = 15f;
    private boolean mSelectedBold;
    /**
     * Index of the highlighted tab, set from the pager in notifyDataSetChanged and onPageSelected.
     */
    private int mSelectedIndex;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the tab row to the viewport when the tabs are narrower than the screen.
        setFillViewport(true);
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** 未选中标签的字号（sp）。 */
    public void setTextSize(float sp) {
        mTextSize = sp;
        // Restyles the current tabs at once; tabs built later pick the size up in
        // notifyDataSetChanged.
        updateTabs();
    }

    /** 选中标签的字号（sp）。 */
    public void setTextSizeSelected(float sp) {
        mTextSizeSelected = sp;
        updateTabs();
    }

    public void setSelectedBold(boolean bold) {
        mSelectedBold = bold;
        updateTabs();
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager so its page events stop reaching this view.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
        }
        // A null pager leaves the strip empty.
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    /** 按 ViewPager 当前的 adapter 重建标签。 */
    public void notifyDataSetChanged() {
        // Old tabs are always cleared, so a missing adapter leaves no stale tabs.
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        // 12 dp of side padding in pixels, e.g. 36 px at density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Final copy of the loop index for the click listener.
            final int index = i;
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        // The highlight is not changed here; the pager calls onPageSelected, which
                        // restyles and scrolls. Tapping the current tab changes nothing.
                        mViewPager.setCurrentItem(index);
                    }
                }
            });
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Starts from the pager's current page, so a rebuild keeps the selection.
        mSelectedIndex = mViewPager.getCurrentItem();
        updateTabs();
        scrollToTab(mSelectedIndex);
    }

    private void updateTabs() {
        int selectedColor = ContextCompat.getColor(getContext(), R.color.font_drak);
        int normalColor = ContextCompat.getColor(getContext(), R.color.font_hint);
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            TextView tab = (TextView) mTabLayout.getChildAt(i);
            boolean selected = i == mSelectedIndex;
            tab.setSelected(selected);
            tab.setTextColor(selected ? selectedColor : normalColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? mTextSizeSelected : mTextSize);
            tab.setTypeface(selected && mSelectedBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    private void scrollToTab(final int index) {
        // Posted so it runs after layout, when the tab's left edge and width are known.
        post(new Runnable() {
            @Override
            public void run() {
                View tab = mTabLayout.getChildAt(index);
                if (tab != null) {
                    // Centres the tab: viewport 1080, tab 200 wide at left 900, scrolls to 900 −
                    // (1080 − 200) / 2 = 460.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll and state events are only forwarded; the tab style changes on onPageSelected
        // alone.
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Restyles and scrolls before the outside listener runs, so the strip already shows the
        // new page.
        mSelectedIndex = position;
        updateTabs();
        scrollToTab(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
