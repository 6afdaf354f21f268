/*
 * Lists the team members of the user whose userId and userName arrive in the arguments, with
 * paging and pull-to-refresh. onViewCreated reads the arguments first, because the toolbar title
 * built in initView uses userName, then loads the first page. getFansData replaces the list with
 * one page and getMoreData appends the next one; both send the shared pageNum and advance it after
 * each non-empty page. The doFinally in each request clears both the refresh spinner and the
 * load-more footer, whether the call succeeds or fails.
 */
package com.p535311918.buy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.MyTeamAdapter;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.TeamData;
import com.p535311918.buy.pojo.TeamInfo;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.view.ToolbarHelper;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class RecommFansFragment extends BaseFragment {


    /**
     * Used both as the pull-to-refresh delay in milliseconds and as the count passed to
     * refreshComplete.
     */
    private static final int REQUEST_COUNT = 10;
    @BindView(R.id.listview_aole)
    ReUseListView mReUseListView;
    @BindView(R.id.dateNullView)
    LinearLayout mDateNullView;
    private MyTeamAdapter mAdapter;
    /**
     * Next page to request: reset to 1 by refresh and by an empty first page, and incremented
     * after each non-empty page.
     */
    private int pageNum = 1;// 第几页，默认是第一页
    /**
     * Given to the adapter's constructor and holding every page loaded so far; getMoreData re-adds
     * all of it to the adapter.
     */
    List<TeamInfo> listArray = new ArrayList<>();

    @BindView(R.id.huiyuan_num_text)
    TextView huiyuan_num_text;
    @BindView(R.id.vip_num_text)
    TextView vip_num_text;
    @BindView(R.id.diamond_num_text)
    TextView diamond_num_text;
    @BindView(R.id.people_num_text)
    TextView people_num_text;
    @BindView(R.id.ll_num)
    LinearLayout ll_num;
    /**
     * Both stay null without arguments, so the title then reads "null的推荐" by string concatenation.
     */
    private String userId;
    private String userName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recomm_fans, container, false);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSystemWhiteBar(); //设置系统白色状态栏，白底黑字
        initBundle();
        initView(view);
        initData();
    }

    private void initData() {
        getFansData();
    }

    private void initBundle(){
        Bundle b = getArguments();
        if(b!=null){
            userId  =b.getString("userId");
            userName =b.getString("userName");
        }
    }
    void initView(View view)
    {
        new ToolbarHelper(this).setToolbarAsUp().setCustomTitle(userName+"的推荐");
        mAdapter = new MyTeamAdapter(getActivity(), listArray);
        mAdapter.setInType(4);
        mReUseListView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 下拉刷新
                        pageNum = 1;
                        getFansData();
                    }
                }, REQUEST_COUNT);
            }
        });
        mReUseListView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 上拉加载
                if (!mReUseListView.getSwipeList().isRefreshing()) {
                    getMoreData();
                }
            }
        });

        // Only shows the spinner; the request itself comes from initData, and its doFinally hides
        // the spinner.
        mReUseListView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mReUseListView.getSwipeList().setRefreshing(true);

            }
        });
        mAdapter.setOnAdapterClickListener(new MyTeamAdapter.OnAdapterClickListener() {
            @Override
            public void onItem(int position) {

            }
        });
        mReUseListView.setAdapter(mAdapter);

    }

    /*获取推荐列表第一页*/
    public void getFansData() {

        // Clears a previous "no more" state so load-more works again after a refresh.
        mReUseListView.getListView().setNoMore(false);
        RxHttp.getInstance().getCommonService()
                .getTeanmList("get_my_team", userId,1, pageNum)
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mReUseListView.getSwipeList().setRefreshing(false);
                        mReUseListView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<TeamData>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Only a 404 error marks the list as ended; any other error just stops the
                        // indicators through doFinally.
                        if (StringsUtils.isError404(errorMsg)) {
                            mReUseListView.getListView().setNoMore(true);
                        }
                    }

                    @Override
                    public void onSuccess(TeamData data) {
                        // getList() must not be null whenever data is non-null, or this line
                        // throws.
                        if (data != null && data.getList().size() >0) {
                            // First page replaces earlier rows; pageNum then moves to 2 so the
                            // next load-more asks for page 2.
                            listArray.clear();
                            listArray.addAll(data.getList());
                            pageNum++;
                            mAdapter.clearData();
                            mAdapter.add(listArray);
                            mReUseListView.notifyDataSetChanged();
                            mDateNullView.setVisibility(View.GONE);
                            mReUseListView.setVisibility(View.VISIBLE);
                            ll_num.setVisibility(View.GONE);
                        } else {
                            // An empty first page shows the empty-state view and resets paging;
                            // the adapter is given listArray unchanged.
                            mDateNullView.setVisibility(View.VISIBLE);
                            mReUseListView.setVisibility(View.GONE);
                            mAdapter.setData(listArray);
                            mReUseListView.notifyDataSetChanged();
                            pageNum = 1;
                            ll_num.setVisibility(View.GONE);
                        }
                    }
                });
    }
    public void getMoreData() {

        RxHttp.getInstance().getCommonService()
                .getTeanmList("get_my_team", userId,1, pageNum)
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mReUseListView.getSwipeList().setRefreshing(false);
                        mReUseListView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<TeamData>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (StringsUtils.isError404(errorMsg)) {
                            mReUseListView.getListView().setNoMore(true);
                        }
                    }

                    @Override
                    public void onSuccess(TeamData data) {
                        if (data != null && data.getList().size() > 0) {
                            // Appends, then rebuilds the adapter from the full list; e.g. two
                            // pages of 10 leave 20 rows.
                            listArray.addAll(data.getList());
                            pageNum++;
                            mAdapter.clearData();
                            mAdapter.add(listArray);
                            mReUseListView.notifyDataSetChanged();
                        } else { //没数据了
                            // An empty page ends load-more until getFansData clears the flag.
                            mReUseListView.getListView().setNoMore(true);

                        }
                    }
                });
    }
}
