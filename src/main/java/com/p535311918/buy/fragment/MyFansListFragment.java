/*
 * Shows a paged list of team members for the current user, filtered by a type number passed in
 * through newInstance. Setup runs in a fixed order: the type is read from the arguments, then the
 * list, adapter and listeners are wired, then the first page is fetched. getFansData replaces the
 * list with page pageNum, while getMoreData appends the next page. Both advance pageNum on a
 * non-empty result and share listArray, which also feeds the adapter and the item-click handler. A
 * non-empty first page also fills up to three per-grade member counts.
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
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.MyTeamAdapter;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.TeamData;
import com.p535311918.buy.pojo.TeamInfo;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.PageToUtil;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class MyFansListFragment extends BaseFragment {

    /**
     * Handed to the list's refreshComplete after every request, whether it succeeded or failed.
     */
    private static final int REQUEST_COUNT = 10;

    /**
     * Next page to request; starts at 1, is reset to 1 on pull-to-refresh and is raised by one
     * after each non-empty page.
     */
    private int pageNum = 1;
    /**
     * Every member loaded so far, in page order; the click handler reads the tapped member from it
     * by adapter position.
     */
    List<TeamInfo> listArray = new ArrayList<>();

    @BindView(R.id.listview_ll)
    LinearLayout listview_ll;
    @BindView(R.id.listview_aole)
    ReUseListView mReUseListView;
    @BindView(R.id.dateNullView)
    LinearLayout mDateNullView;
    @BindView(R.id.num_one)
    TextView num_one;
    @BindView(R.id.num_two)
    TextView num_two;
    @BindView(R.id.num_three)
    TextView num_three;
    @BindView(R.id.ll_num)
    LinearLayout ll_num;

    /**
     * Team type sent with every request and given to the adapter; stays 1 when the fragment has no
     * arguments.
     */
    private int inType = 1;
    private MyTeamAdapter mAdapter;
    private UserInfo mUserInfo;

    /**
     * Stores the type under the "type" key, which initBundle reads back once the view exists.
     */
    public static MyFansListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);

        MyFansListFragment fragment = new MyFansListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fans_list, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initBundle must run before initView, since the adapter is given inType there, and
        // initView must run before initData, since the request needs mUserInfo.
        initBundle();
        initView(view);
        initData();
    }

    private void initData() {
        getFansData();
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if(bundle != null){
            // If arguments exist but lack the key, Bundle.getInt yields 0 rather than keeping the
            // default 1.
            inType = bundle.getInt("type");
        }
    }

    void initView(View view) {
        mUserInfo = UserLocalData.getUser(getActivity());

        mAdapter = new MyTeamAdapter(getActivity(), listArray);
        mAdapter.setInType(inType);

        mReUseListView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is posted 10 ms later on this thread's looper; pageNum is reset so
                // getFansData fetches page 1 and replaces the list.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        getFansData();
                    }
                }, 10);
            }
        });

        mReUseListView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skipped while a refresh is running, so a load-more request cannot use pageNum at
                // the same time as the reload.
                if (!mReUseListView.getSwipeList().isRefreshing()) {
                    getMoreData();
                }
            }
        });

        // Posted so the spinner is switched on after the list view is laid out; the first fetch
        // itself comes from initData.
        mReUseListView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mReUseListView.getSwipeList().setRefreshing(true);
            }
        });

        mAdapter.setOnAdapterClickListener(new MyTeamAdapter.OnAdapterClickListener() {
            @Override
            public void onItem(int position) {
                Bundle mBundle = new Bundle();
                // The tapped member's id and nickname are passed in the bundle to the
                // RecommFansFragment page.
                mBundle.putString("userId",listArray.get(position).getId());

                mBundle.putString("userName",listArray.get(position).getNickname());

                PageToUtil.goToSimpleFragment(getActivity(),RecommFansFragment.class.getName(),mBundle);
            }
        });

        mReUseListView.setAdapter(mAdapter);
    }

    public void getFansData() {
        // Clears any earlier no-more state, since a fresh first page may again be followed by
        // more.
        mReUseListView.getListView().setNoMore(false);
        RxHttp.getInstance().getCommonService()
                .getTeanmList("get_my_team",mUserInfo.getId(),inType,pageNum)
                .compose(RxUtils.<TeamData>switchSchedulers())
                .compose(this.<TeamData>bindToLifecycle())
                .doFinally(new Action() {
                    // Runs after success or error alike, so the spinner stops and the list leaves
                    // its refresh state either way.
                    @Override
                    public void run() throws Exception {
                        mReUseListView.getSwipeList().setRefreshing(false);
                        mReUseListView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<TeamData>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // A 404-style error is taken to mean there is nothing more to load.
                        if(StringsUtils.isError404(errorMsg)){

                            mReUseListView.getListView().setNoMore(true);
                        }
                    }

                    @Override
                    public void onSuccess(TeamData data) {
                      // Example: on refresh with pageNum 1 and ten members returned, the list
                      // holds those ten and pageNum becomes 2, so the next load-more asks for page
                      // 2.
                      if(data != null && data.getList().size() > 0){
                          listArray.clear();
                          listArray.addAll(data.getList());
                          pageNum++;

                          // The adapter is emptied and refilled from listArray rather than
                          // appended to.
                          mAdapter.clearData();
                          mAdapter.add(listArray);
                          mReUseListView.notifyDataSetChanged();

                          mDateNullView.setVisibility(View.GONE);
                          listview_ll.setVisibility(View.VISIBLE);
                          mReUseListView.setVisibility(View.VISIBLE);

                          // Without grade data the count row keeps whatever visibility it had
                          // before.
                          if(data.getGrade() != null && data.getGrade().size() > 0){
                              ll_num.setVisibility(View.VISIBLE);
                              // Each grade entry is matched against three fixed names, and entries
                              // with other names are ignored. A matching entry with a count of 0
                              // hides its text view.
                              for (int i = 0; i < data.getGrade().size(); i++) {
                                  if(data.getGrade().get(i).getName().equals("黄金")){
                                      if(data.getGrade().get(i).getNum() == 0){
                                          num_one.setVisibility(View.GONE);
                                      }else {
                                          num_one.setText("黄金共" + data.getGrade().get(i).getNum() + "位");
                                          num_one.setVisibility(View.VISIBLE);
                                      }
                                  }

                                  if(data.getGrade().get(i).getName().equals("钻石")){
                                      if(data.getGrade().get(i).getNum() == 0){
                                          num_two.setVisibility(View.GONE);
                                      }else {

                                          num_two.setText("钻石共" + data.getGrade().get(i).getNum() + "位");
                                          num_two.setVisibility(View.VISIBLE);
                                      }
                                  }

                                  if(data.getGrade().get(i).getName().equals("王者")){
                                      if(data.getGrade().get(i).getNum() == 0){
                                          num_three.setVisibility(View.GONE);
                                      }else {
                                          num_three.setText("王者共" + data.getGrade().get(i).getNum() + "位");
                                          num_three.setVisibility(View.VISIBLE);
                                      }
                                  }
                              }
                          }

                      }else{
                          // An empty or null first page shows the empty-state view and hides both
                          // the list and the grade counts.
                          mDateNullView.setVisibility(View.VISIBLE);
                          listview_ll.setVisibility(View.GONE);
                          ll_num.setVisibility(View.GONE);
                      }
                    }
                });
    }

    public void getMoreData() {
        RxHttp.getInstance().getCommonService()
                .getTeanmList("get_my_team",mUserInfo.getId(),inType,pageNum)
                .compose(RxUtils.<TeamData>switchSchedulers())
                .compose(this.<TeamData>bindToLifecycle())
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
                        if(StringsUtils.isError404(errorMsg)){
                            mReUseListView.getListView().setNoMore(true);
                        }
                    }

                    @Override
                    public void onSuccess(TeamData data) {
                        // Example: with 20 members loaded and pageNum 3, a page of ten brings
                        // listArray to 30 and pageNum to 4. An empty page only marks the list as
                        // having no more.
                        if(data != null && data.getList().size() > 0){
                            listArray.addAll(data.getList());
                            pageNum++;

                            // The whole accumulated list is pushed back into the adapter each
                            // time, not just the new page.
                            mAdapter.clearData();
                            mAdapter.add(listArray);
                            mReUseListView.notifyDataSetChanged();
                        }else{
                            mReUseListView.getListView().setNoMore(true);
                        }
                    }
                });
    }
}
