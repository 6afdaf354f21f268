/*
 * Shows income messages in four swipeable tabs. The first three tabs reuse SelfCommissionFragment
 * with different mode constants, and the last uses ActivityMsgFragment. Tab labels come from
 * TITLES through getPageTitle, and the XTabLayout builds its tabs from the pager.
 */
package com.p535311918.buy.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.p535311918.buy.Module.common.Activity.BaseActivity;
import com.p535311918.buy.R;
import com.p535311918.buy.fragment.ActivityMsgFragment;
import com.p535311918.buy.fragment.SelfCommissionFragment;
import com.p535311918.buy.view.ToolbarHelper;

/**
 * 收益消息
 */
public class MoneyMsgActivity extends BaseActivity {
    /**
     * The order must match the getItem cases, because a position picks both the label and the
     * fragment.
     */
    private static final String[] TITLES = {"自购佣金", "分享佣金", "售后扣除", "活动奖励"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemWhiteBar();
        setContentView(R.layout.activity_money_msg);
        new ToolbarHelper(this).setToolbarAsUp().setCustomTitle("收益消息");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Keeps all pages alive next to the current one, so switching tabs does not rebuild
        // fragments.
        viewPager.setOffscreenPageLimit(TITLES.length);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return SelfCommissionFragment.newInstance(SelfCommissionFragment.SELF);
                    case 1:
                        return SelfCommissionFragment.newInstance(SelfCommissionFragment.SHARE);
                    case 2:
                        return SelfCommissionFragment.newInstance(SelfCommissionFragment.AFTER);
                    // Covers position 3, the activity rewards tab. Any count beyond four would
                    // also land here.
                    default:
                        return ActivityMsgFragment.newInstance();
                }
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
        ((XTabLayout) findViewById(R.id.xTablayout)).setupWithViewPager(viewPager);
    }
}
