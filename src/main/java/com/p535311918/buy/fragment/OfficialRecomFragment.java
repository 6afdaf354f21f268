/*
 * Two-tab screen whose pages are TwoGoodsListFragment instances, each created with its own tab
 * title as its only argument. TITLES sets the tab count, the page titles and the toolbar title.
 * The toolbar always shows the first entry, because nothing updates it on a page change.
 */
package com.p535311918.buy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.R;
import com.p535311918.buy.view.ToolbarHelper;

/**
 * 官方推荐 / 限时抢购
 */
public class OfficialRecomFragment extends BaseFragment {
    /**
     * The order matters: entry i is both the label of tab i and the argument passed to page i.
     */
    private static final String[] TITLES = {"官方推荐", "限时抢购"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_official_recom, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSystemWhiteBar();
        // Set once to TITLES[0]; selecting the second tab leaves the toolbar title unchanged.
        new ToolbarHelper(this).setToolbarAsUp().setCustomTitle(TITLES[0]);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // Uses the child fragment manager, so the pages are nested in this fragment; getItem runs
        // only for a position the manager has no page for yet. The tab layout is linked after this
        // call because it reads the titles from the adapter.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return TwoGoodsListFragment.newInstance(TITLES[position]);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) view.findViewById(R.id.xTablayout)).setupWithViewPager(viewPager);
    }
}
