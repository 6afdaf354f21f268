/*
 * Shows a paged goods list for four flash-sale sessions, with a header that counts down to the end
 * of the running session. onCreateView builds the views, then getTabDeta fetches the session
 * states, labels each tab, selects the running one and starts the timer; when the timer runs out
 * it fetches the states again. Selecting a tab goes through reLoadData, which picks the sort path
 * in addWhereParms and reloads page one through getFirstData. getFirstData and getMoreData share
 * pageNum and build their request with getObservable, which reads addWhereParms.
 */
package com.p535311918.buy.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.View.ReUseGridView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.GoodsAdapter;
import com.p535311918.buy.network.CallBackObserver;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.pojo.PanicBuyTiemBean;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.utils.DateTimeUtils;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.SharedPreferencesUtils;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PanicBuyFragment extends BaseFragment implements View.OnClickListener {
  /**
   * Passed to refreshComplete after each load-more response, whether the page had items, was empty
   * or failed.
   */
  private static final int REQUEST_COUNT = 10;
  private ReUseGridView mRecyclerView = null;
  private TextView tv_time_h, tv_time_m, tv_time_s,zhiding_tv;
  private TextView tv_stop;
  private View headView;
  private List<ShopGoodInfo> listArray = new ArrayList<>();
  /**
   * Next page number to request: getFirstData and getTabDeta reset it to 1, and each non-empty
   * response adds one, so it is 2 right after the first page loads.
   */
  private int pageno = 1;
  private int pageNum = 1;
  private GoodsAdapter panicBuyListAdapter;
  private CountDownTimer mCountDownTiemr;
  private TabLayout mTabLayout;

  private String[] mtexts1 = {"凌晨场", "上午场 ", "下午场", "晚上场"};
  private String[] mtexts2 = {"已开抢", "已开抢", "正在抢购", "即将开场"};
  /**
   * Index of the tab whose session is running, set by getTabDeta; reLoadData shows the countdown
   * row only while this tab is selected.
   */
  private int mRushPos;
  private View ll_tiem;

  private String typeName = "";
  private String inGoodType="activy";


  private String whereParms1 = "/where/goods_index/";
  private String whereParms2 = "/where/voucher_price/";
  private String whereParms3 = "/where/coupon_price/";
  private String whereParms4 = "/where/commission/";
  private String whereParms5 = "/where/m_sale/";
  private String descParms = "order/desc";
  private String ascParms = "order/asc";

  /**
   * Sort path that getObservable splits on "/"; it starts as goods_index in descending order, and
   * reLoadData replaces it on every tab change.
   */
  private String addWhereParms = whereParms1 + descParms;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View view = inflater.inflate(R.layout.fragment_panicbuy, container, false);
    initBundle();
    initView(view);
    getTabDeta();
    return view;
  }

  private void initBundle() {
    Bundle bundle= getArguments();
    if(bundle!=null){
      typeName =bundle.getString("TypeName","");
    }
  }

  public void initView(View view) {
    mRecyclerView = view.findViewById(R.id.mListView);
    panicBuyListAdapter = new GoodsAdapter(getActivity(), UserLocalData.getUser(getActivity()));
    headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_panicbuy_list_headview, null);
    tv_time_h =  headView.findViewById(R.id.tv_time_h);
    tv_time_m =  headView.findViewById(R.id.tv_time_m);
    ll_tiem = headView.findViewById(R.id.ll_tiem);
    tv_stop = headView.findViewById(R.id.tv_stop);
    tv_time_s =  headView.findViewById(R.id.tv_time_s);

    // Pull-to-refresh reloads page one after a 10 ms delay on a new Handler rather than inside the
    // callback.
    mRecyclerView.getSwipeList().setOnRefreshListener(new com.p535311918.buy.widgets.SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            getFirstData();
          }
        }, 10);
      }
    });
    mTabLayout = view.findViewById(R.id.tl_tab);
    initTab();

    mRecyclerView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        // Loading more is skipped during a refresh, because getFirstData resets pageNum and
        // replaces the list, and an appended page would mix with that reload.
        if (!mRecyclerView.getSwipeList().isRefreshing())
          getMoreData();
      }
    });
    // The header with the countdown views is attached here, so the goods rows come after it in the
    // list.
    mRecyclerView.setAdapterAndHeadView(headView, panicBuyListAdapter);

    zhiding_tv =  view.findViewById(R.id.zhiding_tv);
    zhiding_tv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mRecyclerView.getListView().scrollToPosition(0);
      }
    });

    mRecyclerView.getListView().setOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getListView().getLayoutManager();
        // The back-to-top view is hidden only when the first visible position is exactly 2; any
        // other position, including 0, shows it.
        if (manager.findFirstVisibleItemPosition() == 2) {
          zhiding_tv.setVisibility(View.GONE);
        } else {
          zhiding_tv.setVisibility(View.VISIBLE);
        }
      }
    });

  }



  private void initTab() {

    mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    mTabLayout.setTabTextColors(getResources().getColor(R.color.mmhuisezi), getResources().getColor(R.color.top_head));
    mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.top_head));
    // With the indicator height at 0, the selected tab is shown only by the selected state of its
    // tab_box view.
    mTabLayout.setSelectedTabIndicatorHeight(0);

    for (int i = 0; i < mtexts1.length; i++) {
      TabLayout.Tab tab = mTabLayout.newTab();
      tab.setCustomView(R.layout.tablayout_item_twotv);
      // The first tab's box is marked selected by hand because the selection listener is attached
      // only after all tabs are added, so it never sees the automatic selection of that first tab.
      if (i == 0) {
        tab.getCustomView().findViewById(R.id.tab_box).setSelected(true);
      }
      TextView textView1 = tab.getCustomView().findViewById(R.id.tab_text1);
      textView1.setText(mtexts1[i]);
      TextView textView2 = tab.getCustomView().findViewById(R.id.tab_text2);
      textView2.setText(mtexts2[i]);
      // The tag holds the tab's index, which onTabSelected reads back to choose the session and
      // sort path.
      tab.setTag(i);
      mTabLayout.addTab(tab);
    }

    mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        int getPos = (int) tab.getTag();
        tab.getCustomView().findViewById(R.id.tab_box).setSelected(true);

        reLoadData(getPos);


      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
        tab.getCustomView().findViewById(R.id.tab_box).setSelected(false);
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {

      }
    });
  }

  private void reLoadData(int getPos) {
    // The countdown row and stop label are only made invisible, not removed, so the header keeps
    // its height when a session other than the running one is shown.
    if (mRushPos != getPos) {
      ll_tiem.setVisibility(View.INVISIBLE);
      tv_stop.setVisibility(View.INVISIBLE);
    } else {
      ll_tiem.setVisibility(View.VISIBLE);
      tv_stop.setVisibility(View.VISIBLE);
    }
    // Tab 0 sorts by goods_index, 1 by voucher_price, 2 by coupon_price and 3 by commission, each
    // in descending order; any other index keeps the previous path.
    switch (getPos) {
      case 0:
        addWhereParms = whereParms1 + descParms;
        break;
      case 1:
        addWhereParms = whereParms2 + descParms;
        break;
      case 2:
        addWhereParms = whereParms3 + descParms;
        break;
      case 3:
        addWhereParms = whereParms4 + descParms;
        break;
    }
    // Posted to the swipe layout so the spinner and the reload run after the current call returns,
    // such as the tab listener or view setup in getTabDeta.
    mRecyclerView.getSwipeList().post(new Runnable() {
      @Override
      public void run() {
        mRecyclerView.getSwipeList().setRefreshing(true);
        getFirstData();
      }
    });
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {

      default:
        break;
    }
  }

  public void getTabDeta() {
    pageNum = 1;
    mRecyclerView.getListView().setNoMore(false);
    RxHttp.getInstance().getCommonService().getPanicBuyTabData("get_taoqianggou_time")
        .compose(RxUtils.switchSchedulers())
        .compose(bindToLifecycle())
        .map(RxUtils.handleRESTFulResult())
        .subscribe(new CallBackObserver<List<PanicBuyTiemBean>>() {
          @Override
          public void onNext(List<PanicBuyTiemBean> bean) {
            super.onNext(bean);
            // Entries are matched to tabs by their index in the response; a null or empty response
            // leaves the default labels and selection.
            if (bean != null && bean.size() != 0) {
              for (int i = 0; i < bean.size(); i++) {
                PanicBuyTiemBean itme = bean.get(i);
                TextView textView2 = mTabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_text2);
                // Type 1 marks the running session, type 0 one not yet started, and any other type
                // uses the label at index 1 of mtexts2.
                if (itme.getType() == 1) {
                  // mRushPos is set before select() so reLoadData, called from either path, sees
                  // the new running tab and shows the countdown row.
                  mRushPos = i;
                  textView2.setText(mtexts2[2]);
                  // select() fires onTabSelected only when the tab changes; the explicit
                  // reLoadData call reloads the list and shows the countdown row even when this
                  // tab was already selected.
                  mTabLayout.getTabAt(i).select();
                  reLoadData(i);

                  long l = System.currentTimeMillis();
                  long firstCreateIndexDate = DateTimeUtils.getFirstCreateIndexDate(itme.getEnd_time());
                  // Milliseconds left until the session ends: the end time parsed by DateTimeUtils
                  // minus the current time, ticking once per second.
                  long downTiem = firstCreateIndexDate - l;
                  if (mCountDownTiemr != null) {
                    // Any earlier timer is cancelled first so only one timer writes to the header
                    // and only one onFinish starts a new fetch.
                    mCountDownTiemr.cancel();
                  }
                  mCountDownTiemr = new CountDownTimer(downTiem, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                      try {
                        // The formatted remaining time is split at colons, and its first three
                        // parts fill the hour, minute and second views; a parse problem is printed
                        // and that tick is skipped.
                        String[] split = DateTimeUtils.getCountTimeByLong(millisUntilFinished).split(":");
                        tv_time_h.setText(split[0]);
                        tv_time_m.setText(split[1]);
                        tv_time_s.setText(split[2]);
                      } catch (Exception e) {
                        e.printStackTrace();
                      }
                    }

                    @Override
                    public void onFinish() {
                      // When the session ends, the tab states are fetched again, which selects the
                      // next running session and starts a new timer.
                      getTabDeta();
                    }
                  }.start();
                } else if (itme.getType() == 0) {
                  textView2.setText(mtexts2[3]);
                } else {
                  textView2.setText(mtexts2[1]);
                }
              }
            }
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
          }
        });

  }

  public void getFirstData() {

    // Resets paging so that a load after the last page can fetch again.
    pageNum = 1;
    mRecyclerView.getListView().setNoMore(false);
    getObservable()
        .doFinally(new Action() {
          @Override
          public void run() throws Exception {
            // doFinally runs after both success and error, so the refresh spinner always stops.
            mRecyclerView.getSwipeList().setRefreshing(false);
          }
        })
        .subscribe(new Consumer<List<ShopGoodInfo>>() {
          @Override
          public void accept(List<ShopGoodInfo> goodsList) throws Exception {
            // A null result leaves the current list and page number untouched.
            if (goodsList != null) {
              listArray.clear();
              listArray.addAll(goodsList);
              pageNum += 1;
              // For a logged-in user the adapter gets the current user and a rebate ratio from
              // SharedPreferences: partner 0 reads diamond_ration, partner 1 reads king_ration,
              // and other values keep the previous ratio.
              if (LoginUtil.isLogin(getActivity())) {
                panicBuyListAdapter.setUserInfo(UserLocalData.getUser(getActivity()));
                //如果是砖石会员获取返利比率
                if (UserLocalData.getUser(getActivity()).getPartner() == 0) {
                  panicBuyListAdapter.setRation((String) SharedPreferencesUtils.get(getActivity(), "diamond_ration", ""));
                }
                //如果是皇冠会员获取返利比率
                if (UserLocalData.getUser(getActivity()).getPartner() == 1) {
                  panicBuyListAdapter.setRation((String) SharedPreferencesUtils.get(getActivity(), "king_ration", ""));
                }
              }
              panicBuyListAdapter.replace(goodsList);
              mRecyclerView.notifyDataSetChanged();
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            throwable.printStackTrace();
          }
        });
  }

  public void getMoreData() {

    getObservable()
        .subscribe(new CallBackObserver<List<ShopGoodInfo>>() {
              @Override
              public void onNext(List<ShopGoodInfo> goodsList) {
                super.onNext(goodsList);
                // Load-more state is completed before the branch, so the footer resets for both
                // full and empty pages.
                mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                if (goodsList != null && goodsList.size() > 0) {
                  listArray.addAll(goodsList);
                  pageNum += 1;
                  panicBuyListAdapter.add(goodsList);
                  mRecyclerView.notifyDataSetChanged();
                } else {
                  // An empty page marks the list as finished until getFirstData or getTabDeta
                  // clears the flag.
                  mRecyclerView.getListView().setNoMore(true);
                }
              }

              @Override
              public void onError(Throwable e) {
                mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                // A failed page also marks the list as finished, so scrolling stops requesting
                // until the next refresh.
                mRecyclerView.getListView().setNoMore(true);
              }
            }
        );
  }


  public Observable<List<ShopGoodInfo>> getObservable() {
    // For example, "/where/coupon_price/order/desc" loses its leading slash and splits into where,
    // coupon_price, order, desc, so index 1 gives the field and index 3 the order.
    String[] whereStrs = addWhereParms.
        substring(1, addWhereParms.length()).split("/");

    if (whereStrs == null) {
      return null;
    } else {
      // The request uses the current pageNum, runs on the schedulers set by RxUtils, is bound to
      // the fragment's lifecycle and is unwrapped to the goods list by handleRESTFulResult.
      return RxHttp.getInstance().getCommonService()
          .getGoodsList("get_taoqianggou", whereStrs[1], whereStrs[3], pageNum, "", "", "")
          .compose(RxUtils.switchSchedulers())
          .compose(bindToLifecycle())
          .map(RxUtils.handleRESTFulResult());
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancelling the timer stops its ticks into the header and the tab fetch its onFinish would
    // start after the fragment is destroyed.
    if (mCountDownTiemr != null) {
      mCountDownTiemr.cancel();
    }
  }
}
