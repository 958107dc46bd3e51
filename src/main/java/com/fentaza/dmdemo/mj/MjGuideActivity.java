/*
 * Presents a three-page swipeable introduction and reveals the next control only on the last page;
 * tapping it opens MJMainActivity. initViews inflates the three page layouts, hands them in order
 * to a ViewPagerAdatper, and listens for page selection to toggle tvNext.
 */
package com.fentaza.dmdemo.mj;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class MjGuideActivity extends DMBaseActivity {

    @BindView(R.id.tv_next)
    TextView tvNext;

    @Override
    public int getResourceID() {
        return R.layout.activity_guide;
    }

    private List<View> mViewList;
    private ViewPager mViewPager;


    @Override
    public void initViews() {
        StatusBarUtil.updateStatusBar(this, -433315, true);

        mViewPager = findViewById(R.id.in_viewpager);
        mViewList = new ArrayList<>();

        LayoutInflater inflater = getLayoutInflater().from(this);
        // A null parent inflates each page without a container, so the root's layout params from
        // the XML are not applied at this point.
        View view1 = inflater.inflate(R.layout.guide_page1, null);
        View view2 = inflater.inflate(R.layout.guide_page2, null);
        View view3 = inflater.inflate(R.layout.guide_page3, null);

        // List order is page order: index 2 holds guide_page3, which the listener below treats as
        // the last page.
        mViewList.add(view1);
        mViewList.add(view2);
        mViewList.add(view3);

        mViewPager.setAdapter(new ViewPagerAdatper(mViewList));

        //viewPger的滑动监听
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the third page (index 2) shows tvNext; pages 0 and 1 hide it with GONE so
                // it takes no space. Because the check uses the literal 2, adding a page means
                // changing it.
                if(position == 2){
                    tvNext.setVisibility(View.VISIBLE);
                }else{
                    tvNext.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        super.initViews();
    }


    @OnClick(R.id.tv_next)
    void goNext(View view){
        // Each tap starts a new MJMainActivity; this activity is not finished here, so it stays on
        // the back stack.
        Intent intent = new Intent(MjGuideActivity.this, MJMainActivity.class);
        startActivity(intent);
    }
}
