/*
 * Home screen that hosts a pull-to-refresh web page and two header buttons. initViews embeds a
 * DMWebFragment for the "webUrl" argument on the first call and only reloads it on later calls.
 * The customer-service button opens that screen. The message button either prompts a guest to log
 * in or register, or opens the push list, and records an analytics event for each choice.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.utils.SpUtils;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseFragment;
import com.fentaza.dmdemo.ui.view.CustomDialog3;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import java.util.ArrayList;

public class DMHomeFragment extends DMBaseFragment {

	private final static String TAG = DMHomeFragment.class.getSimpleName();

	private FragmentManager fragmentManager;

	DMWebFragment webFragment;

	@Override
	public int getResourceID() {
		return R.layout.fragment_home;
	}

	@Override
	public void initViews() {
		// Arguments must be set before this runs, or getArguments() returns null and this line
		// throws.
		String url = getArguments().getString("webUrl");

		fragmentManager = getChildFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// The child fragment is created only once. For example, a second initViews with a new url
		// reloads the existing page rather than adding another fragment to web_content.
		if (webFragment == null) {
			webFragment = new DMWebFragment();
			Bundle bundle = new Bundle();
			bundle.putString("webUrl", url);
			bundle.putBoolean("needPullRefresh", true);
			webFragment.setArguments(bundle);
			fragmentTransaction.add(R.id.web_content, webFragment, "");
			fragmentTransaction.show(webFragment);
			fragmentTransaction.commit();
		} else {
			webFragment.reload(url);
		}
	}

	@Override
	public void initData() {
	}


	/**
	 * Only valid after initViews, since webFragment is null until then.
	 */
	public void reload(String homeUrl) {
		webFragment.reload(homeUrl);
	}

	@OnClick(R.id.iv_home_cs)
	void onHomeCs(View v) {
		LinkUtils.linkToCsActivity(activity);
	}

	@OnClick(R.id.tv_home_msg)
	void onHomeMsg(View v) {
		// Guests never reach the push list; they only get a dialog whose buttons log their own
		// event names.
		if (DMLoginManager.getInstance().hasGuest()) {
			ArrayList<String> loginList = SpUtils.getInstance().getLoginList();
			// A non-empty saved login list suggests an account already exists, so the dialog
			// offers login; otherwise it offers opening an account.
			if (loginList != null && loginList.size() > 0) {
				new CustomDialog3.Builder(activity).setTitles(getString(R.string.login_first))
						.setContent(getString(R.string.login_first_get_msg))
						.setPositiveButton(getString(R.string.login_now3), new CustomDialog3.OnPositiveListener() {
							@Override
							public void onPositve() {
								UmengUtils.event(activity, "Home", "MarketNews_POPUPLogin");
								LinkUtils.linkToLoginActivity(activity);
							}
						})
						.setNegativeButton(getStringSafe(R.string.cancel), new CustomDialog3.OnNegativeListener() {
							@Override
							public void onNegative() {
								UmengUtils.event(activity, "Home", "MarketNews_POPUPCancel");
							}
						})
						.show();
			} else {
				new CustomDialog3.Builder(activity).setTitles(getString(R.string.register_first))
						.setContent(getString(R.string.register_first_get_msg))
						.setPositiveButton(getString(R.string.register_now), new CustomDialog3.OnPositiveListener() {
							@Override
							public void onPositve() {
								UmengUtils.event(activity, "Home", "MarketNews_POPUPRegister");
								LinkUtils.linkToOpenAccountActivity(activity);
							}
						})
						.setNegativeButton(getStringSafe(R.string.cancel), new CustomDialog3.OnNegativeListener() {
							@Override
							public void onNegative() {
								UmengUtils.event(activity, "Home", "MarketNews_POPUPCancel");
							}
						})
						.show();
			}
		} else {
			// Signed-in path: log the event, then open the push list titled with quote_push.
			UmengUtils.event(activity, "Home", "MarketNews");
			LinkUtils.linkToPushListActivity(activity, getString(R.string.quote_push));
		}
	}
}
