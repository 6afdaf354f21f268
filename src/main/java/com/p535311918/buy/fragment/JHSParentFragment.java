/*
 * Shows category tabs above a ViewPager, with one child page for each category. Categories come
 * from the cache when present, and the request then only refreshes the cache for later visits.
 * Without a cache, the pager is built once the request ends, from whatever the request added.
 * mHomeColumns is the same list the adapter reads, so its order sets the tab order.
 */
package com.p535311918.buy.fragment;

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

import com.flyco.tablayout.SlidingTabLayout;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.R;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.JHSCategoryInfo;
import com.p535311918.buy.utils.ACacheUtils;
import com.p535311918.buy.utils.MyLog;
import com.p535311918.buy.view.ToolbarHelper;

import io.reactivex.functions.Action;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class JHSParentFragment extends BaseFragment {
    @BindView(R.id.xTablayout)
    SlidingTabLayout mXTabLayout;
    @BindView(R.id.home_pager)
    ViewPager mViewPager;
    /**
     * Shared by reference with JHSParentAdapter. Rows added here become the adapter's pages.
     */
    List<JHSCategoryInfo> mHomeColumns = new ArrayList<>();
    JHSParentAdapter jhsParentAdapter;
    /**
     * Passed to every child page. getInt returns 0 when the bundle has no "type" entry.
     */
    private int type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_jhs_parent, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSystemWhiteBar();
        initBundle();
        initView();
        initData();
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString("title");
            type=bundle.getInt("type");
            new ToolbarHelper(this).setToolbarAsUp().setCustomTitle(title);
        }
    }

    private void initView() {
    }

    /**
     * With a cache hit, the cached tabs show at once. The fresh list is stored only for the next
     * visit and does not rebuild the current pager.
     */
    private void initData() {
        List<JHSCategoryInfo> getArrGcInfo = (List<JHSCategoryInfo>) ACacheUtils.getACache().getAsObject("qsj_jhsFenleiData");
        if (getArrGcInfo!=null){
            mHomeColumns.addAll(getArrGcInfo);
            setupViewPager(mHomeColumns);
            getCategoryData(true);
        }else{
            getCategoryData(false);
        }
    }

    private void setupViewPager(List<JHSCategoryInfo> homeColumns) {
        MyLog.i("test","setupViewPager");
        // The adapter uses getChildFragmentManager, so the pages are nested child fragments of
        // this fragment.
        jhsParentAdapter = new JHSParentAdapter(getChildFragmentManager(), homeColumns);
        mViewPager.setAdapter(jhsParentAdapter);
        mXTabLayout.setViewPager(mViewPager);
    }
    /**
     * isCache selects what happens to the response. If true, the response only overwrites the
     * cache. If false, the response fills mHomeColumns, and doFinally builds the pager.
     */
    public void getCategoryData(boolean isCache) {
        RxHttp.getInstance().getCommonService().getJHSCategory("get_cateogry_v2")
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Builds the pager even after an error. In that case mHomeColumns is empty
                        // and the pager has no tabs.
                        if (!isCache) {
                            setupViewPager(mHomeColumns);
                        }
                    }
                })
                .subscribe(new DataObserver<List<JHSCategoryInfo>>() {
                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    protected void onSuccess(List<JHSCategoryInfo> data) {
                        if (isCache) {
                            // The response is saved under the same key that initData reads,
                            // replacing the previous cached list.
                            ACacheUtils.getACache().put("qsj_jhsFenleiData", (Serializable) data);
                        } else {
                            mHomeColumns.addAll(data);
                        }
                    }
                });
    }
    //region 分类页面adapter
    private class JHSParentAdapter extends FragmentPagerAdapter {
        /**
         * The same list object the fragment passed in, so getCount and the titles follow that
         * list.
         */
        private final List<JHSCategoryInfo> homeColumns;

        public JHSParentAdapter(FragmentManager fragmentManager, List<JHSCategoryInfo> homeColumns) {
            super(fragmentManager);
            this.homeColumns = homeColumns;
        }

        @Override
        public Fragment getItem(int position) {
            JHSCategoryInfo homeColumn = homeColumns.get(position);
            // Each page receives the category name, its id, and the screen's type. Position must
            // be below getCount.
            return JHSSonFragment.newInstance(homeColumn.getName(), homeColumn.getCategory_id(),type);

        }

        @Override
        public int getCount() {
            return homeColumns.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            JHSCategoryInfo homeColumn = homeColumns.get(position);
            return homeColumn.getName();
        }

    }
    //endregion
}
