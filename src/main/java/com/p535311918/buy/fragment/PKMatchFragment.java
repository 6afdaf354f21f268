/*
 * Shows a PK activity screen: a top-50 ranking list in a RecyclerView and, for a logged-in user, a
 * panel with that user's rank, invite counts, reward, avatar and the activity period. The ranking
 * list is loaded once when the view is created. The personal panel is loaded in onResume from the
 * locally stored user, which is cached in getInfo. Pull-to-refresh reuses that cached user to
 * reload the panel and then reloads the list, and each request's callbacks turn the spinner off.
 * Buttons open the invite screen after a login check, or a full ranking fragment.
 */
package com.p535311918.buy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.p535311918.buy.Activity.PartnerShareActivity;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.Utils.LoadingView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.RankListAdapter;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.ActivityTotalRankInfo;
import com.p535311918.buy.pojo.RankListInfo;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.PageToUtil;
import com.p535311918.buy.utils.ViewShowUtils;
import com.p535311918.buy.view.ToolbarHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * Works from the arguments and the locally stored user; there is no factory method, and the only
 * argument read is the toolbar title.
 */
public class PKMatchFragment extends BaseFragment {

    @BindView(R.id.activity_time)
    TextView activity_time;
    @BindView(R.id.swipeList)
    SwipeRefreshLayout mSwipeList;
    @BindView(R.id.rangk_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.total_rangk_fr)
    FrameLayout totalRankFr;

    @BindView(R.id.userIcon)
    CircleImageView userIcon;
    @BindView(R.id.total_rangk_tv)
    TextView total_rangk_tv;
    @BindView(R.id.total_fans_tv)
    TextView total_fans_tv;
    @BindView(R.id.total_valid_fans_tv)
    TextView total_valid_fans_tv;
    /**
     * Reward text field; its view id spells award differently from the field name.
     */
    @BindView(R.id.total_cash_faward_tv)
    TextView total_cash_award_tv;

    /**
     * Rows given to the adapter when it is built; getRankingList clears this list before passing
     * the fresh response to the adapter.
     */
    List<RankListInfo> listArray = new ArrayList<>();
    private RankListAdapter myRankListAdapter;
    /**
     * User read from local storage in onResume. refresh reuses it, so a pull-to-refresh does not
     * read storage again.
     */
    private UserInfo getInfo;

    public PKMatchFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pk_match, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initData, because getRankingList's callbacks use the adapter
        // and the swipe layout that initView sets up.
        setSystemWhiteBar();
        initBundle();
        initView();
        initData();
    }

    private void initView() {
        mSwipeList.setColorSchemeResources(R.color.color_FF0018);

        //创建默认的布局
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        myRankListAdapter = new RankListAdapter(getActivity(), listArray);
        //对RecyclerView设置适配器
        mRecyclerView.setAdapter(myRankListAdapter);

        // Starts with the spinner off, since the first list load does not show it.
        mSwipeList.setRefreshing(false);
        mSwipeList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    private void initBundle() {
        Bundle bundle = this.getArguments();
        if (null != bundle) {
            String title = bundle.getString("title");
            // Without arguments no toolbar setup happens here, so the title and up button are left
            // as the layout defines them.
            new ToolbarHelper(this).setToolbarAsUp().setCustomTitle(title);
        }
    }

    private void initData() {
        getRankingList();
    }

    private void refresh(){
        // The panel is shown and loaded only for a stored user with an id; otherwise it is hidden
        // and only the list reloads.
        if(null != getInfo && null != getInfo.getId()){
            totalRankFr.setVisibility(View.VISIBLE);
            getToalRanking(getInfo);
        }else{
            totalRankFr.setVisibility(View.GONE);
        }

        // Both requests can turn the spinner off, and it goes off as soon as either one succeeds,
        // even if the other is still pending.
        getRankingList();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so logging in or out elsewhere updates the panel when this screen
        // returns.
        getInfo = UserLocalData.getUser(getActivity());
        if(null != getInfo && null != getInfo.getId()){
            totalRankFr.setVisibility(View.VISIBLE);
            getToalRanking(getInfo);
        }else{
            totalRankFr.setVisibility(View.GONE);
        }

    }
    @OnClick({R.id.yaoqing,R.id.rangk_list_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yaoqing:
                // checkIsLogin decides whether the invite screen opens; when it returns false
                // nothing more happens here.
                if(LoginUtil.checkIsLogin(getActivity())){
                    PartnerShareActivity.start(getActivity());
                }
                break;
            case R.id.rangk_list_btn:
                // Opens the full ranking list as a simple fragment with empty arguments.
                PageToUtil.goToSimpleFragment(getActivity(), PKRankListFragment.class.getName(),new Bundle());
                break;
        }
    }


    public void getToalRanking(final UserInfo getInfo){

        // Asks getMyInviteInfo for the given user's totals. The loading dialog is dismissed after
        // success and after error.
        RxHttp.getInstance().getCommonService().getPersionTotalRank("getMyInviteInfo",getInfo.getId())
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        LoadingView.dismissDialog();
                    }
                })
                .subscribe(new DataObserver<ActivityTotalRankInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Only the codes 618 and 404 hide the panel and stop the spinner. Any
                        // other error leaves the panel and spinner as they are.
                        if(errorMsg.equals("618") || errorMsg.equals("404")){
                            totalRankFr.setVisibility(View.GONE);
                            mSwipeList.setRefreshing(false);
                        }


                    }

                    @Override
                    protected void onSuccess(ActivityTotalRankInfo data) {
                        // A rank of "0" is replaced by a no-ranking placeholder text; any other
                        // rank is shown as sent.
                        if(data.getRanking().equals("0")){
                            total_rangk_tv.setText("暂无排名");
                        }else{
                            total_rangk_tv.setText(data.getRanking());
                        }

                        total_fans_tv.setText(data.getAll_invite_nums());
                        total_valid_fans_tv.setText(data.getInvite_nums());
                        total_cash_award_tv.setText(data.getReward());
                        // The avatar comes from the stored user passed in, not from the response,
                        // and the app logo serves as both placeholder and error image.
                        Glide.with(getActivity()).load(getInfo.getUserhead()).
                                apply(new RequestOptions().placeholder(R.drawable.applogo).error(R.drawable.applogo)).
                                into(userIcon);
                        // Example: a start of A and an end of B are shown as the label followed by
                        // A~B.
                        activity_time.setText("活动时间："+data.getStart_time()+"~"+data.getEnd_time());
                        mSwipeList.setRefreshing(false);
                    }

                });
    }

    public void getRankingList(){
        // Requests getTop50 with an empty second argument. The loading dialog is dismissed after
        // success and after error.
        RxHttp.getInstance().getCommonService().getRankList("getTop50","")
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        LoadingView.dismissDialog();
                    }
                })
                .subscribe(new DataObserver<List<RankListInfo>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        mSwipeList.setRefreshing(false);
                        // Errors stop the spinner and show the message as a long toast, keeping
                        // whatever rows are already shown.
                        ViewShowUtils.showLongToast(getActivity(),errorMsg);


                    }

                    @Override
                    protected void onSuccess(List<RankListInfo> data) {
                        // The fragment's own list is emptied, and the adapter gets the response
                        // list directly before redrawing.
                        listArray.clear();
                        myRankListAdapter.setData(data);
                        myRankListAdapter.notifyDataSetChanged();
                        mSwipeList.setRefreshing(false);
                    }

                });
    }
}
