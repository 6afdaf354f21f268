/*
 * Shows one of three commission agent lists, chosen by the InType argument, in a swipe-refreshable
 * list with load-more turned off. onCreateView reads the argument before inflating and sets up the
 * list, adapter and empty-state view in inview. It then posts a task that shows the refresh
 * spinner and runs getFirstData once the view is attached. getFirstData, which pull-to-refresh
 * also triggers, reads the stored user id and posts it to the endpoint for the current type. On
 * success it either refills the whole list or shows the empty view when the server reports status
 * 404.
 */
package com.p535311918.buy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.p535311918.buy.Activity.PartnerShareActivity;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.AgentComDetailAdapter;
import com.p535311918.buy.pojo.AgentComDetailList;
import com.p535311918.buy.pojo.AgentComDetailListInfo;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.LogUtils;
import com.p535311918.buy.utils.SharedPreferencesUtils;
import com.p535311918.buy.utils.TwitterRestClient;
import com.p535311918.buy.utils.ViewShowUtils;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AgentComDetailListFragment extends BaseFragment {

    private ReUseListView mRecyclerView;
    private AgentComDetailAdapter agentComDetailAdapter;
    /**
     * Backing list handed to the adapter in inview; getFirstData clears and refills this same list
     * instead of assigning a new one.
     */
    List<AgentComDetailListInfo> listArray = new ArrayList<>();
    private static final int REQUEST_COUNT = 10;
    private int pageNum = 1;
    private int pageSiz = 12;
    private boolean isRefresh = true;
    /**
     * Picks the endpoint in getFirstData; read from the "InType" argument, defaulting to 1 when
     * absent or when no arguments were set.
     */
    private int inType = 1;

    private LinearLayout dateNullView;
    private LinearLayout dateNullView_clickbox;
    private TextView dateNullView_tips_tv;

    TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Must run before the first load so inType is already set when getFirstData builds its
        // request.
        initBundle();
        View view = inflater.inflate(R.layout.fragment_agentcomdetail_list, container, false);
        inview(view);
        //加下下拉刷新
        mRecyclerView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                // Posting to the swipe layout runs this on the UI thread after the view is
                // attached, so the spinner can show; the first fetch is started here directly
                // alongside it.
                mRecyclerView.getSwipeList().setRefreshing(true);
                getFirstData();
            }
        });
        return view;
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            inType = bundle.getInt("InType", 1);
        }
    }

    private void initData() {

    }

    public void inview(final View view) {
        mRecyclerView = (ReUseListView) view.findViewById(R.id.listview_aole);
        //设置RecyclerView的适配器
        agentComDetailAdapter = new AgentComDetailAdapter(getActivity(), listArray);
        mRecyclerView.setAdapter(agentComDetailAdapter);
        mRecyclerView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull gesture schedules getFirstData 10 ms later on a Handler for the current
                // thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getFirstData();
                    }
                }, 10);
            }
        });


        //禁用加载更多控件
        mRecyclerView.getListView().setLoadMoreEnabled(false);

        agentComDetailAdapter.setOnAdapterClickListener(new AgentComDetailAdapter.OnAdapterClickListener() {
            @Override
            public void onItem(int position) {

            }
        });

        dateNullView = (LinearLayout) view.findViewById(R.id.dateNullView);
        dateNullView_clickbox = (LinearLayout) view.findViewById(R.id.dateNullView_clickbox);
        dateNullView_tips_tv = (TextView) view.findViewById(R.id.dateNullView_tips_tv);
        dateNullView_tips_tv.getPaint().setFlags(8);//下划线
        dateNullView_tips_tv.getPaint().setAntiAlias(true);//抗锯齿
        dateNullView_clickbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(), PartnerShareActivity.class));

            }
        });

    }

    public void getFirstData() {
        // Every call reloads from the start, so paging and the no-more flag are reset first.
        pageNum = 1;
        mRecyclerView.getListView().setNoMore(false);
        String userId = "";
        // The stored user is a JSON string; when it is missing, empty or fails to parse, userId
        // stays empty and the request is still sent with that empty uid.
        String jsonStr = (String) SharedPreferencesUtils.get(getActivity(), "UserInfo", "");
        if (jsonStr != null && !"".equals(jsonStr)) {
            try {
                UserInfo userinfo = JSON.parseObject(jsonStr, UserInfo.class);
                userId = String.valueOf(userinfo.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String urlstr = "";
        RequestParams paramss = new RequestParams();
        // Types 1, 2 and 3 each choose a different endpoint and all send the same uid; for any
        // other value both urlstr and the params stay empty.
        if (inType == 1) {
            urlstr = "/index.php/member/Apimembercommission/get_useragent_a";
            paramss.put("uid", userId);
        }
        if (inType == 2) {
            urlstr = "/index.php/member/Apimembercommission/get_useragent_b";
            paramss.put("uid", userId);
        }
        if (inType == 3) {
            urlstr = "/index.php/member/Apimembercommission/get_useragent_team";
            paramss.put("uid", userId);
        }

        TwitterRestClient.post(urlstr, paramss, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // The spinner is stopped before parsing, so it ends even when the parsing below
                // throws.
                mRecyclerView.getSwipeList().setRefreshing(false);
                try {
                    String RqJson = new String(response);
                    JSONObject jsonobj = new JSONObject(RqJson);
                    LogUtils.LogRqJson(RqJson);
                    String status = jsonobj.getString("status");

                    // A status of "404" means there are no records: the list is hidden and the
                    // empty view with the share link is shown instead.
                    if ("404".equals(status)) {
                        dateNullView.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    } else {

                        AgentComDetailList agentDetailList = JSON.parseObject(RqJson, AgentComDetailList.class);
                        // Only a non-empty data array replaces the rows, so an empty one leaves
                        // the previous rows on screen; a missing data field makes getData() null,
                        // and the exception ends in the catch below.
                        if (agentDetailList != null && agentDetailList.getData().size() > 0) {
                            listArray.clear();
                            listArray.addAll(agentDetailList.getData());
                            agentComDetailAdapter.setData(listArray);
                            mRecyclerView.notifyDataSetChanged();
                            pageNum++;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable throwable) {
                // A network failure stops the spinner and shows a toast, leaving the list and the
                // empty view as they were.
                mRecyclerView.getSwipeList().setRefreshing(false);
                ViewShowUtils.showNetErrorToast(getActivity(), throwable);
            }
        });
    }


}
