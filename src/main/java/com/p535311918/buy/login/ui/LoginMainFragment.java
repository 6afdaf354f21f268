/*
 * Shows a two-tab login screen made of a ViewPager filled by LoginMainAdapter and an XTabLayout
 * linked to it. The tab titles double as keys, and the adapter maps each title to a password-login
 * or code-login fragment. The fragment registers on the default EventBus in onCreate and
 * unregisters in onDestroy. A NO_REGISTER event moves the pager back to the first tab.
 */
package com.p535311918.buy.login.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.R;
import com.p535311918.buy.contact.EventBusAction;
import com.p535311918.buy.pojo.MessageEvent;
import com.p535311918.buy.utils.ActivityLifeHelper;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.StatusBarUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginMainFragment extends BaseFragment {
    @BindView(R.id.login_or_register_tab)
    XTabLayout mTabLayout;
    @BindView(R.id.login_or_register)
    ViewPager mViewPager;
    /**
     * Created in setupViewPager with the child fragment manager, so the pages belong to this
     * fragment.
     */
    LoginMainAdapter mAdapter;

    public LoginMainFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setLightStatusBar(getActivity(), false);
        // Paired with unregister in onDestroy, so the subscription spans the fragment's whole life
        // rather than only its view's.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // Only NO_REGISTER is handled; item 0 is the tab titled with the login string resource.
        if (event.getAction().equals(EventBusAction.NO_REGISTER)) {
            mViewPager.setCurrentItem(0);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }


    private void initView() {
        // List order fixes the tab positions: 0 is the login string resource and 1 is the
        // code-login literal. getItem compares titles against these same values, so the two places
        // must stay in sync.
        List<String> mColumns = new ArrayList<>();
        mColumns.add(getString(R.string.login));
        mColumns.add("验证码登录");
        setupViewPager(mColumns);
    }

    private void setupViewPager(List<String> mColumns) {
        mAdapter = new LoginMainAdapter(getChildFragmentManager(), mColumns);
        mViewPager.setAdapter(mAdapter);
        // setupWithViewPager takes the tab titles from the adapter's getPageTitle, so the adapter
        // must be set first.
        mTabLayout.setupWithViewPager(mViewPager);
    }


    private class LoginMainAdapter extends FragmentPagerAdapter {
        private final List<String> mColumns;

        public LoginMainAdapter(FragmentManager fm, List<String> columns) {
            super(fm);
            this.mColumns = columns;
        }

        @Override
        public Fragment getItem(int position) {
            // Picks the page by title rather than by position. For example, position 1 holds the
            // code-login literal and so yields LoginMsgFragment; any unknown title gets an empty
            // Fragment.
            String column = mColumns.get(position);
            if (getString(R.string.login).equals(column)) {
                return LoginPasswordFragment.newInstance();
            } else if ("验证码登录".equals(column)) {
                return LoginMsgFragment.newInstance();
            } else {
                return new Fragment();
            }
        }

        @Override
        public int getCount() {
            return mColumns.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mColumns.get(position);
        }
    }

    @OnClick({R.id.userAgreement, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.userAgreement:
                LoginUtil.getUserProtocol((RxAppCompatActivity) getActivity());
                break;
            case R.id.back:
                // Passes LoginSinglePaneActivity's class to ActivityLifeHelper's
                // removeAllActivity, the same call BindWechatFragment makes after a successful
                // login.
                ActivityLifeHelper.getInstance().removeAllActivity(LoginSinglePaneActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here means EventBus keeps no reference to the destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
