/*
 * Shows the invite summary and a paged list of invited users. onResume loads page 1 every time the
 * fragment resumes, and pull-to-refresh loads page 1 again. getInviteData replaces the list and
 * rebuilds the colored summary text. getMoreData appends the next page. Both keep pageNum as the
 * next page to request and keep listArray as the full list that the adapter is refilled from. The
 * invite button opens the share screen only for a logged-in user.
 */
package com.p535311918.buy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.p535311918.buy.Activity.PartnerShareActivity;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.InviteAdapter;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.InviteInfo;
import com.p535311918.buy.pojo.InviteListInfo;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.view.ToolbarHelper;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class InviteActivityFragment extends BaseFragment {

    @BindView(R.id.mListView)
    ReUseListView mRecyclerView;
    @BindView(R.id.total)
    TextView total;

    private InviteAdapter mAdapter;
    /**
     * Holds all rows loaded so far. The adapter is always cleared and refilled from this list,
     * never updated one page at a time.
     */
    private List<InviteListInfo> listArray = new ArrayList<>();
    /**
     * Page size passed to refreshComplete, so the list view can finish its loading state.
     */
    private static final int REQUEST_COUNT = 10;
    /**
     * Next page to request, starting at 1. Each successful non-empty load increments it.
     */
    private int pageNum = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_invite_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSystemWhiteBar();
        initBundle();
        initView();
        initData();
    }

    private void initView() {
        // Nested scrolling is enabled on both the refresh layout and the inner list, so they
        // scroll together with their parent layout.
        mRecyclerView.getSwipeList().setNestedScrollingEnabled(true);
        mRecyclerView.getListView().setNestedScrollingEnabled(true);
        mAdapter = new InviteAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from the first page. getInviteData then replaces the rows
                // instead of appending to them.
                pageNum = 1;
                getInviteData();
            }
        });
        // Posted so the spinner is shown after setup finishes. doFinally in the request turns it
        // off.
        mRecyclerView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getSwipeList().setRefreshing(true);
            }
        });
        mRecyclerView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!mRecyclerView.getSwipeList().isRefreshing()) {
                }
            }
        });
    }

    /**
     * Without arguments, no toolbar title or up navigation is set.
     */
    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString("title");
            new ToolbarHelper(this).setToolbarAsUp().setCustomTitle(title);
        }
    }

    /**
     * The first load happens here, not in onViewCreated, because initData is empty. Each return to
     * this fragment reloads page 1 and resets paging.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageNum = 1;
        getInviteData();
    }

    private void initData() {

    }

    /**
     * Loads page pageNum, which callers set to 1, and replaces the list. It first clears the
     * no-more flag, so a list that ended before can load further pages again.
     */
    public void getInviteData() {
        mRecyclerView.getListView().setNoMore(false);
        RxHttp.getInstance().getCommonService().getInvite("get_invite_list",UserLocalData.getUser(getActivity()).getId(),pageNum)
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        // Runs on success or failure to stop both the pull spinner and the list's
                        // loading footer.
                        mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<InviteInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Only a 404-style error marks the list as having no more pages. Other
                        // errors leave the flag unchanged.
                        if (StringsUtils.isError404(errorMsg)) {
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }

                    @Override
                    public void onSuccess(InviteInfo data) {
                        // The invite count and money amounts are wrapped in font tags, so
                        // Html.fromHtml shows them in red inside the summary sentence.
                        final String inviteHtml = "您已成功邀请"+ "<font color='#ff2320'>" +data.getInvite_num()+ "</font>" +"人，累计提取奖金<font color='#ff221f'>"
                                +data.getSum_withdraw()+"</font>元，还有<font color='#ff221f'>"+data.getCan_withdraw()+"</font>元奖金未提现，在途奖金有"
                                +"<font color='#ff2320'>" +data.getOnroad_money()+"</font>元，赶紧催催还未下单的好友吧！";
                        total.setText(Html.fromHtml(inviteHtml));
                        if (data != null && data.getList().size() > 0) {
                            // The list is replaced, not appended. pageNum moves from 1 to 2, so
                            // the next getMoreData call requests page 2.
                            listArray.clear();
                            listArray.addAll(data.getList());
                            pageNum++;
                            mAdapter.clearData();
                            mAdapter.add(listArray);
                            mRecyclerView.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Appends page pageNum to the rows already loaded. For example, after a refresh has moved
     * pageNum to 2, this requests page 2, adds its rows, and moves pageNum to 3.
     */
    public void getMoreData() {
        RxHttp.getInstance().getCommonService().getInvite("get_invite_list",UserLocalData.getUser(getActivity()).getId(),pageNum)
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<InviteInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (StringsUtils.isError404(errorMsg)) {
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }

                    @Override
                    public void onSuccess(InviteInfo data) {
                        if (data != null && data.getList().size() > 0) {
                            listArray.addAll(data.getList());
                            pageNum++;
                            mAdapter.clearData();
                            mAdapter.add(listArray);
                            mRecyclerView.notifyDataSetChanged();
                        }else {
                            // An empty or null page ends paging, so the list stops asking for
                            // more.
                            mRecyclerView.getListView().setNoMore(true);
                        }
                    }
                });
    }

    @OnClick({R.id.yaoqing})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yaoqing:
                //邀请好友
                if (LoginUtil.checkIsLogin(getActivity())){//登录
                    PartnerShareActivity.start(getActivity());
                }
                break;
            default:
                break;
        }
    }
}
