/*
 * Shows a pull-to-refresh, load-more list of short-video goods fetched from the shop endpoint and
 * opens a detail or video screen when an entry is tapped. Creating the view builds the list, then
 * posts the first load; getFirstData replaces listArray with page 1, and getMoreData appends the
 * page held in pageNum. The two loaders share listArray and pageNum, and the adapter callbacks
 * read listArray by position, so the list and the adapter's data must stay in step. A scroll
 * listener shows or hides the back-to-top text, which scrolls the list to position 0 when tapped.
 */
package com.p535311918.buy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.p535311918.buy.Activity.GoodsDetailActivity;
import com.p535311918.buy.Activity.ShortVideoPlayActivity;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.ShortVideoAdapter;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.utils.AppClickAgent;
import com.p535311918.buy.utils.TwitterRestClient;
import com.p535311918.buy.utils.ViewShowUtils;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//短视频页面
public class ShortVideoFragment extends BaseFragment implements View.OnClickListener {

    //上拉参数
    private static final int REQUEST_COUNT = 10;
    //View
    private ReUseListView mRecyclerView = null;
    /**
     * Every loaded item in display order; it is passed to the adapter on each update, and the
     * click callbacks index into it with the adapter position.
     */
    private  List<ShopGoodInfo> listArray= new ArrayList<>();
    //关联列表的适配器
    private ShortVideoAdapter shortVideoAdapter;
    //下拉刷新 加载更多
    private int pageno = 1;
    /**
     * The next page number to request; it moves forward only after a page arrives with items, so a
     * failed or empty request asks for the same page again.
     */
    private int pageNum = 1;
    //置顶TV
    private TextView zhiding_tv;
    //头部View
    private View headView;
    //页面类型
    private String inGoodType = "video";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated only after the base class call; a failure inside initView is
        // printed and the view is still returned.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_shortvideo, container, false);
        try {
            initView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posting to the swipe layout defers the spinner and the first request until the view is
        // attached, so the refresh indicator can show while page 1 loads.
        mRecyclerView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getSwipeList().setRefreshing(true);
                //获取商品列表
                getFirstData();
            }
        });
        return view;
    }

    public void initView(View view) {
        ((TextView)view.findViewById(R.id.txt_head_title)).setText("短视频");
        ((LinearLayout)view.findViewById(R.id.btn_back)).setVisibility(View.GONE);
        mRecyclerView = (ReUseListView) view.findViewById(R.id.mListView);
        shortVideoAdapter = new ShortVideoAdapter(getActivity());
        shortVideoAdapter.setOnBtnClickListener(onAdapterClickListener);
        // 下拉刷新
        mRecyclerView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 10 ms after the pull gesture instead of inside the refresh
                // callback itself.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getFirstData();
                    }
                }, 10);
            }
        });
        // 上拉加载
        mRecyclerView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Fired by the list when the user reaches the end; it asks for the page in
                // pageNum.
                getMoreData();
            }
        });
        //设置Adapter
        mRecyclerView.setAdapter(shortVideoAdapter);
        //置顶
        zhiding_tv = (TextView) view.findViewById(R.id.zhiding_tv);
        // Tapping the back-to-top text animates the list back to position 0.
        zhiding_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.getListView().smoothScrollToPosition(0);
            }
        });
        //滑动监听
        mRecyclerView.getListView().setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The visibility check runs only when the scroll state changes, not on every
                // scrolled pixel.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getListView().getLayoutManager();
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                // Only a first visible position of exactly 1 hides the text; for example position
                // 0 or position 5 both leave it visible.
                if (firstVisibleItem == 1) {
                    zhiding_tv.setVisibility(View.GONE);
                } else {
                    zhiding_tv.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so each visit to this page is reported as one start and
        // one end.
        AppClickAgent.onPageStart("短视频");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppClickAgent.onPageEnd("短视频");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    //短视频的回调
    private ShortVideoAdapter.OnBtnClickListener onAdapterClickListener = new ShortVideoAdapter.OnBtnClickListener() {
        @Override
        public void onLeftItem(int position) {
            //去详情
            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
            Bundle bundle = new Bundle();
            // The item is cast to Serializable because the detail screen receives it through the
            // bundle as a serializable extra under "data".
            bundle.putSerializable("data", (Serializable) listArray.get(position));
            // The page type "video" goes along so the detail screen knows it was opened from the
            // short-video list.
            bundle.putString("inGoodType",inGoodType);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public void onRightItem(int position) {
            //去详情
            Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
            Bundle bundle = new Bundle();
            // The right-hand entry uses the same detail flow as the left-hand one, with the
            // position supplied by the adapter.
            bundle.putSerializable("data", (Serializable) listArray.get(position));
            bundle.putString("inGoodType",inGoodType);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @Override
        public void onLeftBlueBten(int position) {

        }

        @Override
        public void onLeftRedBtn(int position) {
            //去看视频
            if (!TextUtils.isEmpty(listArray.get(position).getVideo())) {
                Intent it = new Intent(getActivity(), ShortVideoPlayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", listArray.get(position).getVideo());
                it.putExtras(bundle);
                startActivity(it);
            }
        }

        @Override
        public void onRightBlueBten(int position) {

        }

        @Override
        public void onRightRedBtn(int position) {
            //去看视频
            if (!TextUtils.isEmpty(listArray.get(position).getVideo())) {
                Intent it = new Intent(getActivity(), ShortVideoPlayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", listArray.get(position).getVideo());
                it.putExtras(bundle);
                startActivity(it);
            }
        }
    };

    //请求短视频商品数据
    public void getFirstData() {
        // Resetting to 1 before the request means a successful reload leaves pageNum at 2, so
        // load-more continues after page 1.
        pageNum = 1;
        // Clears the end-of-list state so load-more works again after a refresh.
        mRecyclerView.getListView().setNoMore(false);
        RequestParams params = new RequestParams();
        String getUrl = "/index.php/goods/apigoods/get_goods"; // 首页商品列表
        params.put("action", "get_video");
        params.put("where", "goods_index");
        params.put("order", "desc");
        params.put("page", "1");
        TwitterRestClient.shopPost(getUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The spinner is stopped before parsing, so it also stops when the body cannot be
                // parsed and the exception is only printed.
                mRecyclerView.getSwipeList().setRefreshing(false);
                try {
                    String responJson = new String(responseBody);
                    JSONObject jsonObject = new JSONObject(responJson);
                    // A status of "400" leaves the current list untouched; a missing "status" or
                    // "data" key throws and is caught below.
                    if (!"400".equals(jsonObject.getString("status"))) {
                        String getDataStr = jsonObject.getString("data");
                        List<ShopGoodInfo> goodsList = JSON.parseArray(getDataStr, ShopGoodInfo.class);
                        if (goodsList != null) {
                            // Clearing before adding makes a refresh replace the old items instead
                            // of appending, and it happens only when parsing gave a list, so a bad
                            // reply keeps the old content.
                            listArray.clear();
                            listArray.addAll(goodsList);
                            pageNum++;
                            shortVideoAdapter.setData(listArray);
                            // Both the adapter data and the list are updated, because the adapter
                            // holds the same listArray reference.
                            mRecyclerView.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                mRecyclerView.getSwipeList().setRefreshing(false);
                // A network failure keeps the existing items and only shows an error toast.
                ViewShowUtils.showNetErrorToast(getActivity(), error);
            }
        });
    }

    //加载更多短视频商品
    public void getMoreData() {
        RequestParams params = new RequestParams();
        String getUrl = "/index.php/goods/apigoods/get_goods"; // 首页商品列表
        params.put("action", "get_video");
        params.put("where", "goods_index");
        params.put("order", "desc");
        // Unlike the first load, the page is the current counter, for example 2 right after a
        // refresh succeeds.
        params.put("page", pageNum);
        TwitterRestClient.shopPost(getUrl, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Ends the load-more state with REQUEST_COUNT before parsing, so the footer resets
                // even if parsing fails.
                mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                try {
                    String responJson = new String(responseBody);
                    JSONObject jsonObject = new JSONObject(responJson);
                    if ("400".equals(jsonObject.getString("status"))) {
                        // A "400" status is treated as the end of the data, which stops further
                        // load-more calls until the next refresh.
                        mRecyclerView.getListView().setNoMore(true);
                    } else {
                        String getDataStr = jsonObject.getString("data");
                        List<ShopGoodInfo> goodsList = JSON.parseArray(getDataStr, ShopGoodInfo.class);
                        if (goodsList != null) {
                            if (goodsList.size() > 0) {
                                // New items are appended to the same list the detail and video
                                // callbacks index into, and pageNum moves on, for example from 2
                                // to 3.
                                listArray.addAll(goodsList);
                                pageNum++;
                                shortVideoAdapter.setData(listArray);
                                mRecyclerView.notifyDataSetChanged();
                            } else {
                                // An empty page also marks the end, and pageNum is not advanced.
                                mRecyclerView.getListView().setNoMore(true);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure pageNum is unchanged, so the next scroll to the end asks for the same
                // page again.
                mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                ViewShowUtils.showNetErrorToast(getActivity(), error);
            }
        });
    }
}
