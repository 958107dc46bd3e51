/*
 * Hosts the main screen: a bottom bar of four tabs, each tied to one fragment placed in
 * frame_content. initViews gets the fragment manager, adds each fragment under its tag or takes
 * back the one the manager already holds, hides them all and shows defaultTab. A tab click reaches
 * onClick, which maps the layout id to a tab index for setTab. setTab hides every fragment, shows
 * only the chosen one and marks its title and icon selected. A back press opens a two-second
 * window in which a second press ends the process.
 */
package com.fentaza.dmdemo.mj;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;

import java.util.ArrayList;

public class MJMainActivity extends DMBaseActivity {

    /*Tab图标*/
    @BindView(R.id.iv_tabbar_home)
    ImageView ivTabberHome;
    @BindView(R.id.iv_tabbar_zixue)
    ImageView ivTabberZixue;
    @BindView(R.id.iv_tabbar_kaochang)
    ImageView ivTabberKaochang;
    @BindView(R.id.iv_tabbar_mine)
    ImageView ivTabberMine;

    @BindView(R.id.ll_tabs_bar)
    LinearLayout llTabBar;
    /*点击布局*/
    @BindView(R.id.ll_tabbar_home)
    LinearLayout llTabberHome;
    @BindView(R.id.ll_tabbar_zixue)
    LinearLayout llTabberZixue;
    @BindView(R.id.ll_tabbar_kaochang)
    LinearLayout llTabberKaochang;
    @BindView(R.id.ll_tabbar_mine)
    LinearLayout llTabberMine;

    /*Tab标题*/
    @BindView(R.id.tv_tabbar_home)
    TextView tvTabberHome;
    @BindView(R.id.tv_tabbar_kaochang)
    TextView tvTabberKaochang;

    @BindView(R.id.tv_tabbar_zixue)
    TextView tvTabberZixue;
    @BindView(R.id.tv_tabbar_mine)
    TextView tvTabberMine;

    /**
     * Set in initViews; setTab, hideFragments and removeFragment all need it, so initViews must
     * run before them.
     */
    private FragmentManager mFragmentManager;
    /*Fragment*/

    public MJHomeFragment mjHomeFragment;

    /**
     * These four fields are filled by the add methods; hideFragments and removeFragment skip any
     * that are still null.
     */
    public MJZixuanFragment mjZixueFragment;
    public MJRecommendFragment mjRecommendFragment;
    public MJMineFragment mMJMineFragment;

    public static boolean needInit = false;

    public static ArrayList<String> title = new ArrayList<>();
    /**
     * Tab shown first. TAB_HOME is a compile-time constant, so using it above its declaration is
     * legal and gives 0.
     */
    private int defaultTab = TAB_HOME;
    public static final int TAB_HOME = 0;
    public static final int TAB_ZIXUE = 1;
    public static final int TAB_KAOCHANG = 2;
    public static final int TAB_MINE = 3;

    @Override
    public int getResourceID() {
        return R.layout.activity_mj_main;
    }

    @Override
    public void initViews() {
        // Order matters: the manager must be set before addAllFragment, and the fragment fields
        // must be filled before hideFragments and setTab can hide or show them.
        super.initViews();
        /*fragment管理*/
        mFragmentManager = getSupportFragmentManager();
        addAllFragment();
        hideFragments();
        setTab(defaultTab);

    }

    @OnClick({R.id.ll_tabbar_home, R.id.ll_tabbar_zixue, R.id.ll_tabbar_kaochang, R.id.ll_tabbar_mine})
    void onClick(View view) {
        // Ids other than the four tab layouts match no case and change nothing.
        switch (view.getId()) {
            case R.id.ll_tabbar_home:
                setTab(TAB_HOME);
                break;
            case R.id.ll_tabbar_zixue:
                setTab(TAB_ZIXUE);
                break;
            case R.id.ll_tabbar_kaochang:
                setTab(TAB_KAOCHANG);
                break;
            case R.id.ll_tabbar_mine:
                setTab(TAB_MINE);
                break;
        }
    }

    /*底部切换fragment*/
    public void setTab(int idx) {
        // Hiding runs in its own transaction, committed before the show transaction below. The
        // chosen fragment therefore ends visible even though it was just hidden.
        hideFragments();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        // Every title and icon is cleared first, so after a valid index exactly one tab is marked
        // selected.
        tvTabberHome.setSelected(false);
        tvTabberZixue.setSelected(false);
        tvTabberKaochang.setSelected(false);
        tvTabberMine.setSelected(false);

        ivTabberHome.setSelected(false);
        ivTabberZixue.setSelected(false);
        ivTabberKaochang.setSelected(false);
        ivTabberMine.setSelected(false);

        // An index outside 0 to 3 matches no branch: all fragments stay hidden, no tab is marked
        // and this transaction is never committed. Example: setTab(2) selects the kaochang title
        // and icon and shows mjRecommendFragment.
        if (idx == TAB_HOME) {
            tvTabberHome.setSelected(true);
            ivTabberHome.setSelected(true);
            transaction.show(mjHomeFragment);
            // commitAllowingStateLoss lets the switch go through even after the activity's state
            // has been saved; the switch may then be lost if that state is restored.
            transaction.commitAllowingStateLoss();
        } else if (idx == TAB_ZIXUE) {
            tvTabberZixue.setSelected(true);
            ivTabberZixue.setSelected(true);
            transaction.show(mjZixueFragment);
            transaction.commitAllowingStateLoss();
        } else if (idx == TAB_KAOCHANG) {
            tvTabberKaochang.setSelected(true);
            ivTabberKaochang.setSelected(true);
            transaction.show(mjRecommendFragment);
            transaction.commitAllowingStateLoss();
        } else if (idx == TAB_MINE) {
            tvTabberMine.setSelected(true);
            ivTabberMine.setSelected(true);
            transaction.show(mMJMineFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Each add commits its own transaction, so the fragments join frame_content in this order:
     * home, choose, tools, mine. The four tab layouts are made visible whichever branch each add
     * took.
     */
    private void addAllFragment() {
        addMJHomeFragment();
        addZixueFragment();
        addToolsFragment();
        addMineFragment();
        llTabberHome.setVisibility(View.VISIBLE);
        llTabberZixue.setVisibility(View.VISIBLE);
        llTabberKaochang.setVisibility(View.VISIBLE);
        llTabberMine.setVisibility(View.VISIBLE);
    }

    /*mine*/
    private void addMineFragment() {
        // The tag check keeps the manager from holding two fragments under one tag. If one is
        // already there (the activity rebuilt), the manager's instance is taken into the field and
        // re-initialised once it has its view (else its own onCreateView does that). The tags used
        // are "home", "choose", "tools" and "mine".
        if (mFragmentManager.findFragmentByTag("mine") == null) {
            FragmentTransaction addTransaction = mFragmentManager.beginTransaction();
            mMJMineFragment = new MJMineFragment();
            addTransaction.add(R.id.frame_content, mMJMineFragment, "mine").commitAllowingStateLoss();
        } else {
            mMJMineFragment = (MJMineFragment) mFragmentManager.findFragmentByTag("mine");
            if (mMJMineFragment.getView() != null) {
                mMJMineFragment.initViews();
                mMJMineFragment.initData();
            }
        }
    }

    /*tools*/
    private void addToolsFragment() {
        // Follows the same pattern as addMineFragment under the tag "tools", filling
        // mjRecommendFragment, which setTab shows for TAB_KAOCHANG.
        if (mFragmentManager.findFragmentByTag("tools") == null) {
            FragmentTransaction addTransaction = mFragmentManager.beginTransaction();
            mjRecommendFragment = new MJRecommendFragment();
            addTransaction.add(R.id.frame_content, mjRecommendFragment, "tools").commitAllowingStateLoss();
        } else {
            mjRecommendFragment = (MJRecommendFragment) mFragmentManager.findFragmentByTag("tools");
            if (mjRecommendFragment.getView() != null) {
                mjRecommendFragment.initViews();
                mjRecommendFragment.initData();
            }
        }
    }

    /*自选*/
    private void addZixueFragment() {
        // The tag "choose" holds the MJZixuanFragment that setTab shows for TAB_ZIXUE.
        if (mFragmentManager.findFragmentByTag("choose") == null) {
            FragmentTransaction addTransaction = mFragmentManager.beginTransaction();
            mjZixueFragment = new MJZixuanFragment();
            addTransaction.add(R.id.frame_content, mjZixueFragment, "choose").commitAllowingStateLoss();
        } else {
            mjZixueFragment = (MJZixuanFragment) mFragmentManager.findFragmentByTag("choose");
            if (mjZixueFragment.getView() != null) {
                mjZixueFragment.initViews();
                mjZixueFragment.initData();
            }
        }
    }

    /*home*/
    private void addMJHomeFragment() {
        // The tag "home" holds the MJHomeFragment that setTab shows for TAB_HOME, which is the
        // default tab.
        if (mFragmentManager.findFragmentByTag("home") == null) {
            FragmentTransaction addTransaction = mFragmentManager.beginTransaction();
            mjHomeFragment = new MJHomeFragment();
            addTransaction.add(R.id.frame_content, mjHomeFragment, "home").commitAllowingStateLoss();
        } else {
            mjHomeFragment = (MJHomeFragment) mFragmentManager.findFragmentByTag("home");
            if (mjHomeFragment.getView() != null) {
                mjHomeFragment.initViews();
                mjHomeFragment.initData();
            }
        }
    }

    private void hideFragments() {
        FragmentTransaction hideTransaction = mFragmentManager.beginTransaction();
        // The null checks let this run before any fragment field is filled; with all four null it
        // commits an empty transaction.
        if (mjHomeFragment != null) {
            hideTransaction.hide(mjHomeFragment);
        }
        if (mjZixueFragment != null) {
            hideTransaction.hide(mjZixueFragment);
        }
        if (mjRecommendFragment != null) {
            hideTransaction.hide(mjRecommendFragment);
        }
        if (mMJMineFragment != null) {
            hideTransaction.hide(mMJMineFragment);
        }
        hideTransaction.commitAllowingStateLoss();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
    }

    @Override
    public void removeFragment() {
        // Removes the four fragments in one transaction so they leave the container together. Null
        // fields are skipped, and the fields keep their references afterwards.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mjHomeFragment != null) {
            transaction.remove(mjHomeFragment);
        }
        if (mjZixueFragment != null) {
            transaction.remove(mjZixueFragment);
        }
        if (mjRecommendFragment != null) {
            transaction.remove(mjRecommendFragment);
        }
        if (mMJMineFragment != null) {
            transaction.remove(mMJMineFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private long firstTime;


    /*两秒内连按两次返回键退出*/
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the back key is handled here; other keys go straight to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // firstTime starts at 0, so the first back press always shows the toast. Example: a
            // press at 10000 ms stores 10000 and returns true. A press at 11500 gives 1500, not
            // over 2000, and exits. A press at 12500 instead gives 2500 and shows the toast again.
            if (secondTime - firstTime > 2000) {
                ToastUtils.showShort(getString(R.string.double_click_exit));
                firstTime = secondTime;
                // Returning true consumes the key, so the default back handling does not close the
                // activity on the first press.
                return true;
            } else {
                // Ends the whole process at once rather than finishing only this activity.
                System.exit(0);
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
