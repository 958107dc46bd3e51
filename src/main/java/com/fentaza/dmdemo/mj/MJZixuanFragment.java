/*
 * Shows ten category buttons whose handlers each start a list screen with an Intent built from the
 * inherited activity field. Nine of them open MJInternationalActivity with an int cataId and a
 * display title as extras, while btn_8 opens MJHealthyActivity with no extras. The handlers are
 * reached through the generated view binder in the same package, which is why they are
 * package-private and take the clicked View.
 */
package com.fentaza.dmdemo.mj;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;

public class MJZixuanFragment extends DMBaseFragment {


    public MJZixuanFragment() {
    }

    @Override
    public int getResourceID() {
        // The layout must contain btn_1 through btn_10, because the binder looks each one up as a
        // required view.
        return R.layout.fragment_mj_zixuan;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.btn_1)
    void onClick1(View view) {
        // Every list handler follows this shape: cataId is put as an int (121 here) and title as
        // the header text, both under plain string keys that the opened activity has to match.
        Intent intent = new Intent(activity, MJInternationalActivity.class);
        intent.putExtra("cataId", 121);
        intent.putExtra("title", "娱乐版块");
        startActivity(intent);
    }

    @OnClick(R.id.btn_2)
    void onClick2(View view) {
        Intent intent = new Intent(activity, MJInternationalActivity.class);
        intent.putExtra("cataId", 292);
        intent.putExtra("title", "旅游版块");
        startActivity(intent);
    }

    @OnClick(R.id.btn_3)
    void onClick3(View view) {
        Intent intent = new Intent(activity, MJInternationalActivity.class);
        intent.putExtra("cataId", 126);
        intent.putExtra("title", "商业版块");
        startActivity(intent);
    }

    @OnClick(R.id.btn_4)
    void onClick4(View view) {
        Intent intent = new Intent(activity, MJInternationalActivity.class);
        intent.putExtra("cataId", 127);
        intent.putExtra("title", "文化板块");
        startActivity(intent);
    }

    @OnClick(R.id.btn_5)
    void onClick5(View view) {
        Intent intent = new Intent(activity, MJInternationalActivity.class);
        intent.putExtra("cataId", 122);
        intent.putExtra("title", "科技板块");
        startActivity(intent);
    }

    @OnClick(R.id.btn_6)
    void onClick6(View view) {
        Intent intent = new Intent(activity, MJInternationalActivity.class);
        intent.putExtra("cataId", 293);
        intent.putExtra("title", "游戏板块");
        startActivity(intent);
    }

    @OnClick(R.id.btn_7)
    void onClick7(View view) {
        Intent intent = new Intent(activity, MJInternationalActivity.class);
        intent.putExtra("cataId", 123);
        intent.putExtra("title", "体育板块");
        startActivity(intent);
    }

    @OnClick(R.id.btn_8)
    void onClick8(View view) {
        // The only handler without extras, since it opens a different activity from the other
        // nine.
        Intent intent = new Intent(activity, MJHealthyActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_9)
    void onClick9(View view) {
        Intent intent = new Intent(activity, MJInternationalActivity.class);
        intent.putExtra("cataId", 291);
        intent.putExtra("title", "电影板块");
        startActivity(intent);
    }

    @OnClick(R.id.btn_10)
    void onClick10(View view) {
        Intent intent = new Intent(activity, MJInternationalActivity.class);
        // Unlike the other list buttons, this one passes cataId 0.
        intent.putExtra("cataId", 0);
        intent.putExtra("title", "国际版块");
        startActivity(intent);
    }
}
