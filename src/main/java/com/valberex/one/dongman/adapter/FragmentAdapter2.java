/*
 * Pages a list of fragments in a ViewPager2 through FragmentStateAdapter and can link a TabLayout
 * to it, taking tab labels from an optional titles list. The constructors tie the adapter to
 * either an activity's or a fragment's lifecycle, and each takes the fragments list as given.
 */
package com.valberex.one.dongman.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.valberex.one.dongman.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

public class FragmentAdapter2 extends FragmentStateAdapter {
    private final ArrayList<BaseFragment> fragments;
    private ArrayList<String> titles;

    public FragmentAdapter2(FragmentActivity fragmentActivity, ArrayList<BaseFragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    public FragmentAdapter2(FragmentActivity fragmentActivity, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fragmentActivity);
        this.fragments = fragments;
        this.titles = titles;
    }


    public FragmentAdapter2(@NonNull Fragment fragment, ArrayList<BaseFragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    public FragmentAdapter2(@NonNull Fragment fragment, ArrayList<BaseFragment> fragments, ArrayList<String> titles) {
        super(fragment);

        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the instance already held in the list rather than building a new one, so the
        // list decides which fragment appears on each page.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    /**
     * Call this after the adapter has been set on the ViewPager2, because attach() reads that
     * adapter to build the tabs. The true argument makes the tabs refresh when the adapter's data
     * changes.
     */
    public void setupWithViewPager(TabLayout tableLayout, ViewPager2 viewPager2) {
        new TabLayoutMediator(tableLayout, viewPager2, true, (tab, position) -> {
            // A tab gets text only when titles exists and matches the fragment count. Otherwise
            // the tab is left without a label.
            if (titles != null && (titles.size() == fragments.size())) {
                tab.setText(titles.get(position));
            }
        }).attach();
    }

}
