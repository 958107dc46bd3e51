/*
 * Builds an auto-playing image banner from CMS ad configuration for one trade page section and one
 * screen position, and runs the configured action when a slide is tapped. addAds clears earlier
 * content, picks the open, close or optional list from DMCmsManager's trade inner-page banner
 * config, filters its entries and adds a single Banner. onViewFinish stops auto-play on the Banner
 * children. The hosting context must be a DMBaseActivity, which initView casts and later passes to
 * DMCmsManager.handleAction.
 */
package com.fentaza.dmdemo.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.fentaza.dm.http.bean.CmsConfigBean;
import com.fentaza.dm.http.bean.CmsConfigItemBean;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.manager.DMCmsManager;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.utils.DisplayUtils;
import com.fentaza.dmdemo.utils.GlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class AdView extends LinearLayout {
    LinearLayout rootView;
    private LayoutInflater layoutInflater;
    private DMBaseActivity mActivity;

    public AdView(Context context) {
        super(context);
        initView(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mActivity = (DMBaseActivity) context;
        layoutInflater = LayoutInflater.from(context);
        // With attachToRoot set to true, inflate returns the root, so rootView is this AdView
        // itself. The removeAllViews call in addAds therefore also clears the inflated layout's
        // children.
        rootView = (LinearLayout) layoutInflater.inflate(R.layout.layout_ad_view, this, true);
    }

    String module = "";

    /**
     * Overloads View.setTag(Object) for String arguments, so a String passed here goes into module
     * rather than into the View's own tag.
     */
    public void setTag(String tag) {
        module = tag;
    }

    public void addAds(String module, String locat) {
        List<CmsConfigItemBean> adDateList = null;
        // Runs before the try block, so a failure below leaves the view empty instead of showing
        // an earlier banner.
        rootView.removeAllViews();
        try {
            CmsConfigBean.AdBean trade_innerpage_banner = DMCmsManager.getInstance().cmsConfigBean.getTrade_innerpage_banner();

            // Any module other than open, close or optional (ignoring case) leaves the list null,
            // and nothing is added.
            if (module.equalsIgnoreCase("open")) {
                adDateList = trade_innerpage_banner.getOpen();
            } else if (module.equalsIgnoreCase("close")) {
                adDateList = trade_innerpage_banner.getClose();
            } else if (module.equalsIgnoreCase("optional")) {
                adDateList = trade_innerpage_banner.getOptional();
            }

            if (adDateList != null && adDateList.size() > 0) {
                List<String> images = new ArrayList<>();
                final List<String> urls = new ArrayList<>();
                // An entry is kept only if it has a picture, passes isTimeOK for its publish and
                // end dates, has isShow equal to true ignoring case, is accepted by
                // containsLoginType, and has a position equal to locat ignoring case. For example,
                // an otherwise matching entry with an empty picture is skipped.
                for (CmsConfigItemBean c : adDateList) {
                    if (!TextUtils.isEmpty(c.getPic())) {
                        if (DMCmsManager.getInstance().isTimeOK(c.getPublishDate(), c.getEndDate())) {
                            if (c.getIsShow().equalsIgnoreCase("true")) {
                                if (DMCmsManager.getInstance().containsLoginType(c.getConfig())) {
                                    if (c.getPosition().equalsIgnoreCase(locat)) {
                                        // images and urls are filled in step, so a tapped banner
                                        // position indexes the action for the same slide.
                                        images.add(c.getPic());
                                        urls.add(DMCmsManager.getInstance().getAction(c));
                                    }
                                }
                            }
                        }
                    }
                }

                if (images.size() > 0) {
                    Banner banner = (Banner) layoutInflater.inflate(R.layout.layout_banner, null);
                    // The banner is full width and 39 dp high, and its slides advance every 3000
                    // ms.
                    FrameLayout.LayoutParams flayoutParams = new FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px2(mActivity, 39));
                    banner.setLayoutParams(flayoutParams);
                    banner.setVisibility(VISIBLE);
                    banner.setImages(images)
                            .isAutoPlay(true)
                            .setDelayTime(3000)
                            .setImageLoader(new GlideImageLoader())
                            .start();
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            DMCmsManager.getInstance().handleAction(mActivity, urls.get(position));
                        }
                    });
                    rootView.addView(banner);
                    // The view is only made visible when at least one entry passed the filter.
                    this.setVisibility(VISIBLE);
                }
            }
        }catch (Exception ex){
            // A missing config object or entry field ends here with a printed stack trace and no
            // banner.
            ex.printStackTrace();
        }
    }

    /**
     * Stops auto-play on each Banner child; other children are skipped.
     */
    public void onViewFinish(){
        for (int i = 0; i < rootView.getChildCount(); i++){
            if(rootView.getChildAt(i) instanceof Banner){
                ((Banner)rootView.getChildAt(i)).stopAutoPlay();
            }
        }
    }
}
