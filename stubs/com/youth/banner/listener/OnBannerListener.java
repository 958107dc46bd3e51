// Stand-in for banner 1.4.x (not served; the served 2.x has another API): a tap on a banner page.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position: index in the list given to setImages. */
    void OnBannerClick(int position);
}
