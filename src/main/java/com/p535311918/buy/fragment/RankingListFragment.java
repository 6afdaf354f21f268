/*
 * Shows a ranking of users fetched from the server, with the top entry in a header view and the
 * rest in a list below it. The inType argument picks which ranking action is requested, and
 * onCreateView must call initBundle before inview so that getLoadData sees that type. After the
 * view is built, a posted task shows the refresh spinner and makes the first request;
 * pull-to-refresh repeats the same request. Each non-empty response replaces the whole list,
 * because load-more is turned off.
 */
package com.p535311918.buy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.RankingListAdapter;
import com.p535311918.buy.pojo.RankingInfo;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.utils.TwitterRestClient;
import com.p535311918.buy.utils.ViewShowUtils;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RankingListFragment extends BaseFragment {
    private static final int REQUEST_COUNT = 10;
    private View headView;
    private ReUseListView mRecyclerView;
    private RankingListAdapter rankingListAdapter;
    TextView textView;
    private TextView topMoney;
    private TextView topName;
    private TextView topPhone;
    List<RankingInfo> listArray = new ArrayList<>();
    /**
     * Incremented after each non-empty response; getLoadData does not put it into the request
     * params.
     */
    private int pageNum = 1;//第几页，默认是第一页
    private int pageSiz=12;//默认是12跳一页
    private boolean isRefresh=true;
    private boolean isFirst = true;
    /**
     * 1 requests today's ranking and 2 requests the week's; any other value leaves the URL empty
     * and the action param unset.
     */
    private int inType = 1;
    private String getDtatype = "";


    /**
     * Stores inType in the arguments Bundle so it is restored with the fragment and read back by
     * initBundle.
     */
    public static RankingListFragment newInstance(int inType) {
        RankingListFragment fragment = new RankingListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("inType", inType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_rankinglist, container, false);
        initBundle();
        inview(view);
        // Posted so it runs after the layout is attached; the spinner is shown before the request
        // and getLoadData's callbacks turn it off.
        mRecyclerView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getSwipeList().setRefreshing(true);
                getLoadData();
            }
        });
        return view;
    }
    private void initBundle() {
        Bundle b = getArguments();
        if (b != null) {
            // Falls back to today's ranking (1) when the key is missing.
            inType = b.getInt("inType", 1);
        }
    }
    private void initData(){



    }

    public void inview(View view) {
        rankingListAdapter = new RankingListAdapter(getActivity());
        mRecyclerView = view.findViewById(R.id.listview_aole);
        // Inflated with no parent; it holds the first-ranked user's name, phone and money, looked
        // up below.
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_ranking_list_headview, null);
        mRecyclerView.setAdapterAndHeadView(headView, rankingListAdapter);
        //下拉刷新
        mRecyclerView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh gesture reloads the same ranking after a 10 ms delay on the main
                // thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //下拉刷新
                        getLoadData();
                    }
                }, 10);
            }
        });

        // 上拉加载
        mRecyclerView.getListView().setLoadMoreEnabled(false);
        // These header fields are found here, before the posted first request runs, so the
        // response handler can fill them.
        topName = headView.findViewById(R.id.topName);
        topPhone = headView.findViewById(R.id.topPhone);
        topMoney = headView.findViewById(R.id.topMoney);

    }

    public void getLoadData() {
        String getUrl = "";
        RequestParams params = new RequestParams();
        // For example, inType 2 posts action "get_users_week_rankings" to the same path that
        // inType 1 uses.
        if(inType==1){
            getUrl = "/index.php/users/apiuserscore/get_userscore";
            params.put("action", "get_users_today_rankings");
        }

        if(inType==2){
            getUrl = "/index.php/users/apiuserscore/get_userscore";
            params.put("action", "get_users_week_rankings");

        }

        TwitterRestClient.shopPost(getUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Stopped before parsing so the spinner also clears when the body is not valid
                // JSON and the catch below runs.
                mRecyclerView.getSwipeList().setRefreshing(false);
                try {
                    String responJson = new String(responseBody);
                    JSONObject jsonObject = new JSONObject(responJson);
                    // A status of "404" means no data and leaves the screen unchanged; any other
                    // status parses the "data" field as an array with fastjson.
                    if (!"404".equals(jsonObject.getString("status"))) { //存在数据
                        String  getDataStr = jsonObject.getString("data");
                        List<RankingInfo> rankingList = JSON.parseArray(getDataStr, RankingInfo.class);

                        // A null or empty array keeps the previous header and rows.
                        if (rankingList != null && rankingList.size() > 0) {
                            topName.setText(rankingList.get(0).getUsername());
                            topPhone.setText(StringsUtils.encryPhone(rankingList.get(0).getPhone()));
                            // Own try block, so a non-numeric income only leaves the money text
                            // unchanged while the list still updates; both branches format alike,
                            // e.g. income "12.5" becomes "￥12.50".
                            try {
                                if(inType==1){
                                    topMoney.setText("￥"+String.format("%.2f", Double.parseDouble(rankingList.get(0).getIncome())));
                                }else{
                                    topMoney.setText("￥"+String.format("%.2f", Double.parseDouble(rankingList.get(0).getIncome())));
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                            }


                            // Replaces rather than appends, then drops the first entry because the
                            // header already shows it; e.g. 5 entries give a header for first
                            // place and 4 adapter rows.
                            listArray.clear();
                            listArray.addAll(rankingList);
                            listArray.remove(0);
                            pageNum++;
                            rankingListAdapter.setData(listArray);
                            mRecyclerView.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request also stops the spinner, then shows a network error toast.
                mRecyclerView.getSwipeList().setRefreshing(false);
                ViewShowUtils.showNetErrorToast(getActivity(), error);
            }
        });
    }


}
