/*
 * Pages a fixed list of fragments in a ViewPager through FragmentPagerAdapter, with optional tab
 * titles. The page count and the pages come straight from the list, and titles are used only when
 * their count matches the number of fragments.
 */
package com.valberex.one.dongman.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valberex.one.dongman.base.BaseFragment;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;

    public FragmentAdapter(@NonNull FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
        // A null list is replaced with an empty one, so getCount returns 0 instead of throwing.
        if (this.fragments == null)
            this.fragments = new ArrayList<>();
    }

    public FragmentAdapter(@NonNull FragmentManager fm, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.fragments = fragments;
        if (this.fragments == null)
            this.fragments = new ArrayList<>();
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // When titles is missing or its size differs from the fragment count, this falls back to
        // the superclass title rather than indexing past the end of titles.
        if (titles != null && (titles.size() == fragments.size()))
            return titles.get(position);
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
