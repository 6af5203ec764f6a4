/*
 * Main screen: three fragments (home, the second tab, settings) sit in a non-swipeable pager
 * driven by a bottom tab segment, with a banner ad strip unless ads are switched off. initView
 * builds the tabs first, then the pager, then the ads. The tab order must match the fragment order
 * because the segment links them by position.
 */
package com.welnovia.video;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.welnovia.video.ad.AdActivity;
import com.welnovia.video.ad.AdConfig;
import com.welnovia.video.ad.InterstitialAdManager;
import com.welnovia.video.base.BaseFragment;
import com.welnovia.video.fragment.HomeFrament;
import com.welnovia.video.fragment.SettingFragment;
import com.welnovia.video.fragment.Tab2Frament;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AdActivity{
    @BindView(R.id.view_pager)
    QMUIViewPager viewPager;
    @BindView(R.id.tab_segment)
    QMUITabSegment tabSegment;
    @BindView(R.id.banner_view)
    FrameLayout bannerView;
    private Map<String, Integer> mPagePositionMap = new HashMap<>();

    private ArrayList<BaseFragment> fragments;

    /**
     * The list is created here once, and its order (home, second tab, settings) sets each page's
     * position.
     */
    private void setupViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new HomeFrament());
        fragments.add(new Tab2Frament());
        fragments.add(new SettingFragment());
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // Swiping is off, so pages change only through the tab segment.
        viewPager.setSwipeable(false);
        // Passing false keeps the tabs added in setupTabSegment instead of building tabs from
        // adapter titles, which is why that method must run first.
        tabSegment.setupWithViewPager(viewPager, false);

    }

    private void setupTabSegment() {
        QMUITabBuilder tabBuilder = tabSegment.tabBuilder();
        // The builder keeps these shared settings (bold type, 13sp text for both states, fixed
        // icon colors) and carries them into every tab built from it below; only the drawables
        // change per tab.
        tabBuilder.setTypeface(null, Typeface.DEFAULT_BOLD)
                .setSelectedIconScale(1.0f)
                .setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13))
                .setDynamicChangeIconColor(false);
        QMUITab homeTabItem = tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.drawable.btn_home_icon))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.drawable.btn_home_icon2))
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);
        QMUITab tab2 = tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.drawable.btn_function_icon))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.drawable.btn_function_icon2))
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);
        QMUITab settingTabItem = tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.drawable.btn_setting_icon))
                .setSelectedDrawable(ContextCompat.getDrawable(this, R.drawable.btn_setting_icon2))
                .setDynamicChangeIconColor(false)
                .skinChangeWithTintColor(false)
                .build(this);
        // Adding in this order gives positions 0, 1 and 2, matching the fragments list.
        tabSegment.addTab(homeTabItem);
        tabSegment.addTab(tab2);
        tabSegment.addTab(settingTabItem);
        // Refreshes the segment so the three added tabs are drawn.
        tabSegment.notifyDataChanged();
    }

    private class FragmentAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;

        public FragmentAdapter(@NonNull FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    private void setupBanner() {
        // With ads closed, neither the interstitial nor the banner is requested.
        if (AdConfig.adClosed) {
            return;
        }
        // Mode 2 adds an interstitial on top of the banner; any other mode shows only the banner.
        if (AdConfig.adMode == 2) {
            InterstitialAdManager manager = InterstitialAdManager.getInstance();
            manager.loadAd(this);
            manager.showAd(false);
        }
        showBanner(bannerView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        overridePendingTransition(R.anim.fade_in_600, R.anim.fade_out_600);
        setupTabSegment();
        setupViewPager();
        setupBanner();
    }
}
