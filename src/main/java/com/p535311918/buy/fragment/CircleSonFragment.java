/*
 * Shows one community category in one of two modes, chosen from the arguments. If it has
 * subcategory names, it shows sliding tabs over a pager whose pages are nested CircleSonFragments
 * built with no child arrays, so each nested page lands in list mode. In list mode it loads
 * content page by page from the server. pageNum is reset to 1 by pull-to-refresh and by EventBus
 * comment/praise/collect events, and advanced after each non-empty page. The adapter is always
 * refilled from the accumulated listArray. Videos are released whenever the fragment pauses.
 */
package com.p535311918.buy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.CircleContentAdapter;
import com.p535311918.buy.contact.EventBusAction;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.CircleContentInfo;
import com.p535311918.buy.pojo.MessageEvent;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.utils.FileUtils;
import com.p535311918.buy.utils.GoodsUtil;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.utils.ViewShowUtils;
import com.p535311918.buy.utils.action.MyAction;
import com.p535311918.buy.view.NoScrollViewPager;
import com.p535311918.buy.widgets.SwipeRefreshLayout;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import io.reactivex.functions.Action;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 社区某一分类
 */
public class CircleSonFragment extends BaseFragment {

    /**
     * Page size passed to the list footer in refreshComplete; the request itself does not send it.
     */
    private static final int REQUEST_COUNT = 10;

    @BindView(R.id.xTablayout)
    SlidingTabLayout mTablayout;
    @BindView(R.id.viewpager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.mListView)
    ReUseListView mRecyclerView;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.root_ll)
    LinearLayout root_ll;
    @BindView(R.id.data_null_ly)
    LinearLayout data_null_ly;

    /**
     * Category id sent with every content request; it comes from the "id" argument.
     */
    private int mId;
    /**
     * Parallel to mChildIds: index i names the subcategory whose id is mChildIds[i].
     */
    private String[] mChildNames;
    private int[] mChildIds;
    /**
     * Next page to request; starts at 1 and grows only after a non-empty page.
     */
    private int pageNum = 1;
    private CircleContentAdapter mAdapter;
    private List<CircleContentInfo> listArray = new ArrayList<>();

    /**
     * Both arrays may be null, which puts the fragment in list mode. When given, they must be the
     * same length, because the pager counts pages by names and reads ids by the same index.
     */
    public static CircleSonFragment newInstance(int id, String[] childNames, int[] childIds) {
        CircleSonFragment fragment = new CircleSonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putStringArray("childNames", childNames);
        bundle.putIntArray("childIds", childIds);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_circle_son, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mId = bundle.getInt("id");
            mChildNames = bundle.getStringArray("childNames");
            mChildIds = bundle.getIntArray("childIds");
        }
        // A null or empty name array selects list mode; anything else selects the sub-tab pager
        // and never calls initList().
        if (mChildNames != null && mChildNames.length > 0) {
            mRecyclerView.setVisibility(View.GONE);
            mViewPager.setAdapter(new CircleSonAdapter(getChildFragmentManager()));
            mTablayout.setViewPager(mViewPager);
        } else {
            mTablayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            initList();
        }
    }

    private void initList() {
        // EventBus registration happens only in list mode, which is the only mode that reloads on
        // events.
        EventBus.getDefault().register(this);
        mAdapter = new CircleContentAdapter(getActivity(), root_ll);
        mAdapter.setOnShareGoodsListerner(new CircleContentAdapter.ShareGoodsListerner() {
            @Override
            public void onItemClick(int id, ShopGoodInfo shopGoodInfo) {
                // Sharing requires a login. The share count is recorded before navigating to the
                // share screen.
                if (LoginUtil.checkIsLogin(getActivity())) {
                    mAdapter.shareCount(id);
                    GoodsUtil.gotoShareMoenyBanner((RxAppCompatActivity) getActivity(), shopGoodInfo);
                }
            }
        });
        mAdapter.setDownLoadListerner(new CircleContentAdapter.DownLoadListerner() {
            @Override
            public void onItemClick(List<String> images) {
                saveImages(images);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reset to page 1 happens inside the delayed runnable, just before getData(),
                // so the request always starts from the first page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        getData();
                    }
                }, 10);
            }
        });
        mRecyclerView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is skipped while a refresh is running, so a later page cannot
                // interleave with the page-1 reload that clears the list.
                if (!mRecyclerView.getSwipeList().isRefreshing()) {
                    getData();
                }
            }
        });
        // Posted to the refresh view so the spinner is shown after it is laid out, followed by the
        // first page-1 request.
        mRecyclerView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getSwipeList().setRefreshing(true);
                getData();
            }
        });
    }

    private void getData() {
        if (pageNum == 1) {
            // Restarting at page 1 re-enables load-more that an earlier empty page switched off.
            mRecyclerView.getListView().setNoMore(false);
        }
        RxHttp.getInstance().getCommonService()
                .getCircleContent("get_circle_content", mId, pageNum)
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<List<CircleContentInfo>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // An error that isStringsUtils.isError404 treats as a 404 is handled as an
                        // empty page, which shows the empty view on page 1 and stops further
                        // loading. Other errors leave the list unchanged.
                        if (StringsUtils.isError404(errorMsg)) {
                            showData(new ArrayList<CircleContentInfo>());
                        }
                    }

                    @Override
                    protected void onSuccess(List<CircleContentInfo> data) {
                        showData(data);
                    }
                });
    }

    /**
     * Example: page 1 returns 10 items, so listArray holds 10 and pageNum becomes 2. Page 2
     * returns none, so load-more is turned off and pageNum stays 2. The adapter is cleared and
     * refilled with the whole accumulated list each time.
     */
    private void showData(List<CircleContentInfo> data) {
        if (pageNum == 1) {
            listArray.clear();
        }
        if (data.isEmpty()) {
            mRecyclerView.getListView().setNoMore(true);
        } else {
            listArray.addAll(data);
            pageNum++;
        }
        // The empty view depends on the accumulated list, not on the last page alone.
        data_null_ly.setVisibility(listArray.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.clearData();
        mAdapter.add(listArray);
        mRecyclerView.notifyDataSetChanged();
    }

    private void saveImages(final List<String> images) {
        // A one-element array lets the anonymous callbacks increment a shared counter. The success
        // toast fires only when the count reaches images.size(). For example, with 3 URLs and one
        // failure, the count stops at 2 and only the failure toast appears. An empty list shows
        // nothing.
        final int[] saved = {0};
        for (String url : images) {
            GoodsUtil.saveImg(getActivity(), url, FileUtils.getPictureName(url), new MyAction.OnResultTwo<File, Integer>() {
                @Override
                public void invoke(File file, Integer result) {
                    if (file == null) {
                        onError();
                    } else if (++saved[0] == images.size()) {
                        ViewShowUtils.showShortToast(getActivity(), R.string.save_img_succeed);
                    }
                }

                @Override
                public void onError() {
                    ViewShowUtils.showShortToast(getActivity(), "保存图片失败");
                }
            });
        }
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // Only these three actions reload the list from page 1; all other events are ignored.
        if (EventBusAction.COMMENTLIST_PAGE_REFRESH_COMMENT.equals(event.getAction()) || EventBusAction.COMMENTLIST_PAGE_REFRESH_PRAISE.equals(event.getAction())
                || EventBusAction.COMMENTLIST_PAGE_REFRESH_COLLECT.equals(event.getAction())) {
            pageNum = 1;
            getData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing list videos when the fragment leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    private class CircleSonAdapter extends FragmentPagerAdapter {

        CircleSonAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Passing null arrays guarantees each nested page uses list mode with the subcategory
            // id at this index.
            return newInstance(mChildIds[position], null, null);
        }

        @Override
        public int getCount() {
            return mChildNames.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mChildNames[position];
        }
    }
}
