/*
 * Home screen that pairs a three-tab segment with a non-swipeable pager of three fragments, and
 * shows ads unless they are disabled. init builds the tabs first, then the pages, then ties the
 * segment to the pager. The tab at index i selects the fragment at index i, so both lists must
 * stay in the same order. Ad loading goes through AdManager and the banner helper inherited from
 * AdActivity.
 */
package com.valberex.one.dongman;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.valberex.one.dongman.ad.AdActivity;
import com.valberex.one.dongman.ad.AdConfig;
import com.valberex.one.dongman.ad.AdManager;
import com.valberex.one.dongman.base.BaseFragment;
import com.valberex.one.dongman.fragment.HomeFrament;
import com.valberex.one.dongman.fragment.Tab2Frament;
import com.valberex.one.dongman.fragment.Tab3Frament;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AdActivity {

    @BindView(R.id.pager)
    QMUIViewPager viewPager;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private Map<String, Boolean> dialogMap = new HashMap<>();

    /**
     * Filled once in initPages; the adapter hands out these same instances and does not build a
     * new fragment for each position.
     */
    private ArrayList<BaseFragment> mPages;

    @Override
    protected void init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initTabs();
        initPages();

        showDialogAd();
    }

    private void showDialogAd() {
        // When ads are disabled by config, neither the full-screen video nor the banner is loaded.
        if(AdConfig.adDisable){
            return;
        }
        AdManager.getInstance().setActivity(this).loadFullVideoAd(false);
        showSecondPage_SmallBanner(bannerView);
    }

    private void initTabs() {
        QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        // Text is 13sp in both the normal and selected states, converted to pixels, and icons keep
        // their own drawable colors. These settings stay on the builder and apply to each tab
        // built below.
        builder.setSelectedIconScale(1f).setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13)).setDynamicChangeIconColor(false);
        QMUITab tab_1 = builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor)).setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel)).setText("动漫壁纸").setDynamicChangeIconColor(false).skinChangeWithTintColor(false).build(this);
        QMUITab tab_2 = builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor)).setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel)).setText("动漫卡片").setDynamicChangeIconColor(false).skinChangeWithTintColor(false).build(this);
        QMUITab tab_3 = builder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor)).setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel)).setText("动漫创作").setDynamicChangeIconColor(false).skinChangeWithTintColor(false).build(this);
        tabSegment.addTab(tab_1);
        tabSegment.addTab(tab_2);
        tabSegment.addTab(tab_3);
        tabSegment.notifyDataChanged();
    }

    private void initPages() {
        mPages = new ArrayList<>();
        mPages.add(new HomeFrament());
        mPages.add(new Tab2Frament());
        mPages.add(new Tab3Frament());
        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), mPages));
        // With swiping off, the page changes only when a tab is tapped.
        viewPager.setSwipeable(false);
        // Passing false means the segment does not take titles from the adapter, which defines
        // none, so the tabs added in initTabs are the ones shown; this is why initTabs runs first.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    /**
     * Serves the fixed list by position, so getCount is 3 here.
     */
    private class PageAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> list;

        public PageAdapter(FragmentManager fm, List<BaseFragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
