package com.fentaza.dmdemo.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager pages over a fixed list of fragments, with their titles as page titles (read by
 * TabPageIndicator).
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    public interface AdapterListener {
        /** The pages of the first pass have been added (their views exist). */
        void onAdapterInstantiated();
    }

    private final ArrayList<Fragment> mFragments;
    private final ArrayList<String> mTitles;
    private AdapterListener mListener;
    private boolean instantiated = false;

    public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mFragments = fragments == null ? new ArrayList<Fragment>() : fragments;
        this.mTitles = titles == null ? new ArrayList<String>() : titles;
    }

    /** Called at once when the pages already exist, else after the first pass adds them. */
    public void setAdapterInstantiatedListener(AdapterListener listener) {
        this.mListener = listener;
        if (instantiated && listener != null) {
            listener.onAdapterInstantiated();
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    /**
     * One id per fragment object: a rebuilt adapter with new fragments must not pick up the old
     * pages still in the FragmentManager under the same position.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mFragments.get(position));
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < mTitles.size() ? mTitles.get(position) : "";
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        super.finishUpdate(container);
        if (!instantiated && getCount() > 0) {
            instantiated = true;
            if (mListener != null) {
                mListener.onAdapterInstantiated();
            }
        }
    }
}
