/*
 * Market screen showing one DMQuoteFragment tab per displayable product category. initData builds
 * the tabs only when DMManager already holds product info; otherwise it hides the indicator.
 * addFragments filters and sorts the categories, and categoryArrayList, fragments and titles stay
 * aligned by index. Selecting a tab, showing the screen, or the adapter reporting its pages
 * triggers the current tab's price subscription. updateAccounts rebuilds everything and
 * resubscribes.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dm.websocket.bean.ProductCategory;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.adapter.FragmentAdapter;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;
import com.fentaza.dmdemo.ui.view.TabPageIndicator;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DMMarketFragment extends DMBaseFragment implements ViewPager.OnPageChangeListener, FragmentAdapter.AdapterListener {

	/**
	 * Index i here is the category shown on tab i, matching fragments and titles.
	 */
	ArrayList<ProductCategory> categoryArrayList = new ArrayList<>();

	@BindView(R.id.tabpage_indicator)
	TabPageIndicator tabpageIndicator;
	@BindView(R.id.view_pager)
	ViewPager viewPager;
	@BindView(R.id.ll_guest_zone)
	LinearLayout llGuestZone;

	ArrayList<String> titles;
	ArrayList<Fragment> fragments;

	FragmentAdapter adapter;
	/**
	 * currentTab survives rebuilds, so updateAccounts reopens the last selected tab.
	 */
	int fragmentCount = 0;
	int currentTab = 0;

	@Override
	public int getResourceID() {
		return R.layout.fragment_market;
	}

	@Override
	public void initViews() {
		mFragmentManager = getChildFragmentManager();
	}

	@Override
	public void initData() {
		if (DMManager.getInstance().productionInfo != null) {
			initFragments();
		} else {
			tabpageIndicator.setVisibility(View.GONE);
		}
	}

	public void initFragments() {
		addFragments();
		adapter = new FragmentAdapter(getChildFragmentManager(), fragments, titles);
		viewPager.setAdapter(adapter);
		// Keeping fragmentCount pages offscreen keeps every tab alive, so switching tabs does not
		// recreate them. ViewPager raises a limit below 1 to its default.
		viewPager.setOffscreenPageLimit(fragmentCount);

		tabpageIndicator.setTextSize(15f);
		tabpageIndicator.setTextSizeSelected(16f);
		tabpageIndicator.setSelectedBold(true);
		tabpageIndicator.setViewPager(viewPager);
		tabpageIndicator.setVisibility(View.VISIBLE);
		tabpageIndicator.setOnPageChangeListener(this);
		// The listener is attached before the page is set, so selecting currentTab here reaches
		// onPageSelected.
		viewPager.setCurrentItem(currentTab);
		adapter.setAdapterInstantiatedListener(this);

		tabpageIndicator.notifyDataSetChanged();

		// The login prompt zone is visible only for guests.
		if (DMLoginManager.getInstance().hasGuest()) {
			llGuestZone.setVisibility(View.VISIBLE);
		} else {
			llGuestZone.setVisibility(View.GONE);
		}
	}

	private void addFragments() {
		// Fragments from an earlier build are removed from the child manager before new ones
		// replace them.
		if (fragments != null) {
			removeFragment();
		}
		fragments = new ArrayList<Fragment>();
		titles = new ArrayList<String>();
		fragmentCount = 0;
		categoryArrayList.clear();
		// Only categories flagged for display are considered.
		for (ProductCategory category : DMManager.getInstance().productionInfo.getProduct_category()) {
			if (!category.isDisplay()) {
				// 一级不显示
				continue;
			}
			// Display type "3" keeps the category as a whole if it has codes. Other types keep
			// only tags that have codes, ordered by ascending sort, and drop the category if none
			// remain.
			if ("3".equalsIgnoreCase(category.getTagDiplay())) {
				if (category.getCode_ids() != null && category.getCode_ids().size() > 0)
					categoryArrayList.add(category);
			} else {
				ArrayList<ProductCategory.Tags> tags = new ArrayList<>();
				for (ProductCategory.Tags tag : category.getTagsList()) {
					if (tag.getCode_ids() != null && tag.getCode_ids().size() > 0) {
						tags.add(tag);
					}
				}
				Collections.sort(tags, new Comparator<ProductCategory.Tags>() {
					@Override
					public int compare(ProductCategory.Tags t1, ProductCategory.Tags t2) {
						return t1.getSort() - t2.getSort();
					}
				});
				category.setTagsList(tags);
				if (category.getTagsList() != null && category.getTagsList().size() > 0) {
					categoryArrayList.add(category);
				}
			}
		}
		// For example, categories with sort 5, 2, 9 become tabs in the order 2, 5, 9.
		Collections.sort(categoryArrayList, new Comparator<ProductCategory>() {
			@Override
			public int compare(ProductCategory t1, ProductCategory t2) {
				return t1.getSort() - t2.getSort();
			}
		});
		for (ProductCategory category : categoryArrayList) {
			DMQuoteFragment quoteFragment = new DMQuoteFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("category", category);
			bundle.putString("title", category.getTitle());
			quoteFragment.setArguments(bundle);
			fragments.add(quoteFragment);
			titles.add(category.getTitle());
			fragmentCount++;
		}
	}

	private void subQuotePrice() {
		// Only the visible tab subscribes to prices; an empty list does nothing.
		if (fragments != null && fragments.size() > 0 && fragments.get(currentTab) instanceof DMQuoteFragment) {
			DMQuoteFragment quoteFragment = (DMQuoteFragment) fragments.get(currentTab);
			quoteFragment.initPrice();
		}
	}

	@Override
	public void registerRxBus() {
		super.registerRxBus();
	}

	@Override
	public void onShow() {
		// Price subscription runs before the base class's onShow handling.
		subQuotePrice();
		super.onShow();
	}

	public void removeFragment() {
		// This uses mFragmentManager, which initViews sets, and allows state loss so it can run
		// after state is saved.
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		for (Fragment fragment : fragments) {
			transaction.remove(fragment);
		}
		transaction.commitAllowingStateLoss();
	}

	public void updateColor() {
		if (fragments != null) {
			// Every entry comes from addFragments, so each cast to DMQuoteFragment holds.
			for (Fragment fragment : fragments) {
				((DMQuoteFragment) fragment).updateColors();
			}
		}
	}

	public void updateAccounts() {
		// This rebuilds the tabs, so product info must be present, as initData requires.
		initFragments();
		subQuotePrice();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// The analytics label is the category title mapped to an English name where one is known.
		UmengUtils.event(activity, "Market", swithDisplay(categoryArrayList.get(position).getTitle()));
		currentTab = position;
		subQuotePrice();
	}

	/**
	 * Maps known category titles to fixed English labels and returns any other title unchanged. A
	 * null title makes the switch throw, which is caught, and "" is returned.
	 */
	private String swithDisplay(String display) {
		String ret = "";
		try {
			switch (display) {
				case "数字货币":
					ret = "Crypto";
					break;
				case "贵金属":
					ret = "Metals";
					break;
				case "指数":
					ret = "Index";
					break;
				case "能源":
					ret = "Energy";
					break;
				case "外汇":
					ret = "Forex";
					break;
				case "农产品":
					ret = "Agricultural";
					break;
				default:
					ret = display;
					break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ret;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Replays selection for the current page once the adapter has created its pages, so the first
	 * tab gets its event and price subscription.
	 */
	@Override
	public void onAdapterInstantiated() {
		if (viewPager != null) {
			onPageSelected(viewPager.getCurrentItem());
		}
	}

	@OnClick(R.id.iv_search)
	void goSearch(View view) {
		UmengUtils.event(activity, "Market", "Search");
		LinkUtils.linkToSearchActivity(activity);
	}

	@OnClick(R.id.tv_go_login)
	void goLogin(View view) {
		// A saved login list means the user is sent to login; otherwise the user is sent to open
		// an account.
		ArrayList<String> loginList = SpUtils.getInstance().getLoginList();
		if (loginList != null && loginList.size() > 0) {
			LinkUtils.linkToLoginActivity(activity);
		} else {
			LinkUtils.linkToOpenAccountActivity(activity);
		}
	}
}
