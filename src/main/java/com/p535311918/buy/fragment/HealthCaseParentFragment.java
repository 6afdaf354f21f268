/*
 * Shows health categories as swipeable tabs, each paired with a page, and adds a drop-down grid
 * for jumping straight to a category. The tab list is seeded with a fixed "综合" entry and then
 * filled with categories from the ACache entry "qsj_health_case" or from the get_good_cate_brand
 * request. On a cache hit the pager is built at once and the request only refreshes the cache. On
 * a miss the pager is built when the request ends. The popup grid lists getArrGcInfo, and tapping
 * a cell switches the tab and closes the popup.
 */
package com.p535311918.buy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.zhouwei.library.CustomPopWindow;
import com.flyco.tablayout.SlidingTabLayout;
import com.p535311918.buy.ItemDecoration.CateGorySpaceItemDecoration;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.CategoryListAdapter;
import com.p535311918.buy.adapter.HealthCategoryAdapter;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.HealthCateGoryInfo;
import com.p535311918.buy.utils.ACacheUtils;
import com.p535311918.buy.utils.DensityUtil;
import com.p535311918.buy.utils.MyLog;
import com.p535311918.buy.view.ToolbarHelper;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class HealthCaseParentFragment extends BaseFragment {

    /**
     * Rebuilt on every setupViewPager call and attached to mViewPager.
     */
    HealthCaseParentAdapter jhsParentAdapter;
    /**
     * Backs both the tabs and the pager, and the adapter holds this same list. Index 0 is always
     * the "综合" placeholder, and the real categories follow it.
     */
    List<HealthCateGoryInfo.HealthCategory> mHomeColumns = new ArrayList<>();
    @BindView(R.id.home_pager)
    ViewPager mViewPager;
    @BindView(R.id.xTablayout)
    SlidingTabLayout mXTabLayout;
    /**
     * Null until the first popup is shown. The popup's close listeners and grid click dismiss it
     * through this field.
     */
    private CustomPopWindow mListPopWindow;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Categories without the "综合" entry, taken from the cache or from the latest response. This is
     * what the popup grid displays.
     */
    private List<HealthCateGoryInfo.HealthCategory> getArrGcInfo;
    /**
     * Latest response, or null before any success. It is handed to the "综合" page when that page is
     * created.
     */
    private HealthCateGoryInfo info;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_health_case_parent, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs last because it may call setupViewPager right away, which needs the tab
        // and pager views.
        setSystemWhiteBar();
        initBundle();
        initView();
        initData();
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        // With no arguments the toolbar is left untouched, with no up arrow and no custom title.
        if (bundle != null) {
            String title = bundle.getString("title");
            new ToolbarHelper(this).setToolbarAsUp().setCustomTitle(title);
        }
    }

    private void initView() {

    }

    private void initData() {

        // getCategoryData writes this key. A miss returns null and takes the else branch below.
        getArrGcInfo = (List<HealthCateGoryInfo.HealthCategory>) ACacheUtils.getACache().getAsObject("qsj_health_case");
        // Clearing keeps tabs from doubling if the view is created again while the fragment
        // instance survives.
        mHomeColumns.clear();
        HealthCateGoryInfo.HealthCategory good = new HealthCateGoryInfo.HealthCategory();
        good.setName("综合");
        mHomeColumns.add(good);
        // A cache hit builds the tabs immediately and fetches with isCache=true, so fresh data
        // reaches only the cache and getArrGcInfo and not the visible tabs.
        if (getArrGcInfo != null) {
            mHomeColumns.addAll(getArrGcInfo);
            setupViewPager(mHomeColumns);
            getCategoryData(true);
        } else {
            getCategoryData(false);
        }

    }

    private void setupViewPager(List<HealthCateGoryInfo.HealthCategory> homeColumns) {
        MyLog.i("test", "setupViewPager");
        jhsParentAdapter = new HealthCaseParentAdapter(getChildFragmentManager(), homeColumns);
        mViewPager.setAdapter(jhsParentAdapter);
        mXTabLayout.setViewPager(mViewPager);

    }

    @OnClick({R.id.home_category_list_show})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.home_category_list_show:
                // The current tab index goes to HealthCategoryAdapter along with the grid items.
                int currentTab = mXTabLayout.getCurrentTab();
                showPopListView(currentTab);
                break;
        }
    }

    private void showPopListView(int location) {
        int[] locations = new int[2];
        toolbar.getLocationOnScreen(locations); //获取在整个屏幕内的绝对坐标，注意这个值是要从屏幕顶端算起，也就是包括了通知栏的高度
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_list, null);
        handleListView(contentView, location);
        // The popup fills the screen below the toolbar minus dp_49. For example, a 1920 px screen
        // with the toolbar top at 72 px and dp_49 at 147 px gives 1920 - 72 - 147 = 1701 px.
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(contentView)
                .enableBackgroundDark(false)
                .enableOutsideTouchableDissmiss(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.getPhoneHeight(getActivity())- locations[1] -getResources().getDimensionPixelSize(R.dimen.dp_49))
                .create()
                .showAsDropDown(toolbar, 0, (int) getResources().getDimension(R.dimen.dp_0_5));

    }


    private void handleListView(View contentView, int location) {

        // Both the close button and the colse_view area dismiss the popup. The null checks matter
        // because mListPopWindow is assigned only after this method returns.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.home_category_list_close: {
                        if (mListPopWindow != null) {
                            mListPopWindow.dissmiss();
                        }
                        break;
                    }
                    case R.id.colse_view: {
                        if (mListPopWindow != null) {
                            mListPopWindow.dissmiss();
                        }
                        break;
                    }
                }
            }
        };

        contentView.findViewById(R.id.home_category_list_close).setOnClickListener(listener);
        contentView.findViewById(R.id.colse_view).setOnClickListener(listener);


        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.mRecycler);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4); //设置为一个4列的纵向网格布局
        manager.setOrientation(GridLayoutManager.VERTICAL);//默认垂直分配，所以这行代码可以略过
        recyclerView.setLayoutManager(manager);
        // Spacing of 15 dp is converted to pixels for the current density.
        recyclerView.addItemDecoration(new CateGorySpaceItemDecoration(DensityUtil.dip2px(getActivity(), 15)));
        HealthCategoryAdapter categoryListAdapter = new HealthCategoryAdapter(getActivity(), location);

        // Fills the grid from getArrGcInfo, which has no "综合" entry.
        categoryListAdapter.add(getArrGcInfo);

        recyclerView.setAdapter(categoryListAdapter);
        categoryListAdapter.notifyDataSetChanged();
        categoryListAdapter.setOnAdapterClickListener(new CategoryListAdapter.OnAdapterClickListener() {
            @Override
            public void onItem(int position) {
                // Setting the tab also moves the linked ViewPager, since setupViewPager tied the
                // two together.
                mXTabLayout.setCurrentTab(position);
                mListPopWindow.dissmiss();
            }
        });

    }

    public void getCategoryData(final boolean isCache) {
        // The request runs on the schedulers chosen by RxUtils.switchSchedulers, and
        // bindToLifecycle ends it with the fragment's lifecycle.
        RxHttp
                .getInstance()
                .getCommonService()
                .getHealCareData("get_good_cate_brand", 1)
                .compose(RxUtils.switchSchedulers())
                .compose(this.<HealthCateGoryInfo>bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs when the stream ends, whether by success, error or
                        // disposal. So on a cache miss the pager is built even after a failure,
                        // and then it holds only the "综合" tab.
                        if (!isCache) {
                            setupViewPager(mHomeColumns);
                        }
                    }
                })
                .subscribe(new DataObserver<HealthCateGoryInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                    }

                    @Override
                    protected void onSuccess(HealthCateGoryInfo data) {
                        info = data;
                        // Cache path: a new ArrayList copy of the categories is stored for the
                        // next launch, and mHomeColumns is left untouched because its pager
                        // already exists.
                        if (isCache) {
                            getArrGcInfo = data.getCategory();
                            ACacheUtils.getACache().put("qsj_health_case", new ArrayList<>(data.getCategory()));
                        } else {
                            getArrGcInfo = data.getCategory();
                            // Miss path: categories are appended after "综合" before doFinally
                            // builds the pager from mHomeColumns.
                            mHomeColumns.addAll(data.getCategory());
                        }
                    }
                });
    }

    /**
     * Maps each entry of the shared column list to a page. The page title is the category name.
     */
    private class HealthCaseParentAdapter extends FragmentPagerAdapter {

        private final List<HealthCateGoryInfo.HealthCategory> homeColumns;

        public HealthCaseParentAdapter(FragmentManager fragmentManager, List<HealthCateGoryInfo.HealthCategory> homeColumns) {
            super(fragmentManager);
            this.homeColumns = homeColumns;
        }

        @Override
        public Fragment getItem(int position) {
            HealthCateGoryInfo.HealthCategory homeColumn = homeColumns.get(position);
            // The "综合" entry gets HealthHomeFragment with whatever info holds at that moment, and
            // every other entry gets HealthCaseSonFragment keyed by its name. FragmentPagerAdapter
            // reuses fragments it already created, so later changes to info do not reach an
            // existing home page.
            return "综合".equals(homeColumn.getName()) ? HealthHomeFragment.newInstance(info) : HealthCaseSonFragment.newInstance(homeColumn.getName());
        }

        @Override
        public int getCount() {
            // The count is read from the shared list, so it matches the number of tabs in
            // mHomeColumns when the pager asks.
            return homeColumns.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            HealthCateGoryInfo.HealthCategory homeColumn = homeColumns.get(position);
            return homeColumn.getName();
        }
    }

}
