package com.p535311918.buy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.R;
import com.p535311918.buy.contact.EventBusAction;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.InteDetailListInfo;
import com.p535311918.buy.pojo.MessageEvent;
import com.p535311918.buy.utils.StatusBarUtils;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.view.NoScrollViewPager;
import com.p535311918.buy.view.ToolbarHelper;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IntegralDetailFragment extends BaseFragment {
	@BindView(R.id.swipeList) SwipeRefreshLayout swipeList;
	@BindView(R.id.xTablayout)
	XTabLayout mTablayout;
	@BindView(R.id.viewpager)
	NoScrollViewPager mViewPager;

	@BindView(R.id.total) TextView total;

	private IntegralAdapter adapter;
	private InteDetailListInfo requestData;
	private List<String> columns = new ArrayList<>();
	MessageEvent messageEvent = new MessageEvent();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_integral_detail, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setSystemWhiteBar("#fbbf03");
		StatusBarUtils.setLightStatusBar(getActivity(),false);
		initView();
	}

	private void initView() {
		new ToolbarHelper(this)
				.setToolbarAsUp()
				.setCustomTitle("积分详情")
				.setNavigationIcon(R.drawable.btn_title_return_icon);
		swipeList.setColorSchemeResources(R.color.color_FF0018);
		swipeList.post(new Runnable() {
			@Override
			public void run() {
				swipeList.setRefreshing(true);
			}
		});
		swipeList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				getTotal();
			}
		});
		messageEvent.setAction(EventBusAction.INTEGRAL_DETAIL);
		columns.add("今日积分详情");
		columns.add("总积分详情");
		getTotal();
		setupViewPager(columns);
	}

	private void setupViewPager(List<String> homeColumns) {
		adapter = new IntegralAdapter(getChildFragmentManager(), homeColumns);
		mViewPager.setAdapter(adapter);
		mViewPager.setOffscreenPageLimit(2);
		mTablayout.setupWithViewPager(mViewPager);
		mTablayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(XTabLayout.Tab tab) {
				// data may not have arrived yet
				if (requestData == null) {
					return;
				}
				if (tab.getPosition() == 0) {
					total.setText(String.valueOf(requestData.getToday().getScore()));
				} else {
					total.setText(String.valueOf(requestData.getSum().getScore()));
				}
			}

			@Override
			public void onTabUnselected(XTabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(XTabLayout.Tab tab) {
			}
		});
	}

	public void getTotal() {
		RxHttp.getInstance()
				.getCommonService()
				.getIntegralDetail("get_user_score_detail",
						UserLocalData.getUser(getActivity()).getId())
				.compose(RxUtils.switchSchedulers())
				.compose(bindToLifecycle())
				.doFinally(new Action() {
					@Override
					public void run() throws Exception {
						swipeList.setRefreshing(false);
					}
				})
				.subscribe(new DataObserver<InteDetailListInfo>() {
					@Override
					protected void onError(String errorMsg) {
						if (StringsUtils.isError404(errorMsg)) {
						}
					}

					@Override
					public void onSuccess(InteDetailListInfo data) {
						if (mViewPager.getCurrentItem() == 0) {
							total.setText(String.valueOf(data.getToday().getScore()));
						} else {
							total.setText(String.valueOf(data.getSum().getScore()));
						}

						requestData = data;
						EventBus.getDefault().post(messageEvent);
					}
				});
	}

	@Subscribe
	public void onEventMainThread(MessageEvent event) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private class IntegralAdapter extends FragmentPagerAdapter {
		private final List<String> homeColumns;

		public IntegralAdapter(FragmentManager fragmentManager, List<String> homeColumns) {
			super(fragmentManager);
			this.homeColumns = homeColumns;
		}

		@Override
		public Fragment getItem(int position) {
			return IntegralDetailSonFragment.newInstance(position);
		}

		@Override
		public int getCount() {
			return homeColumns.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return homeColumns.get(position);
		}
	}
}
