/*
 * Shows the paged team list for a user whose id, title and partner value come in as String
 * arguments, with an up-navigation toolbar titled from the arguments, and lets the user upgrade a
 * listed member to VIP. Unlike TeamMangerListFragment, it loads as soon as its view is set up and
 * sends fixed type values. A full load that returns nothing also leaves the current rows in place.
 * After a successful upgrade it posts REFRESH_TEAM_MANGER, which reloads this fragment and any
 * registered TeamMangerListFragment from page 1.
 */
package com.p535311918.buy.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Dialog.ConfirmDialog;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.TeamMangerAdapter;
import com.p535311918.buy.contact.EventBusAction;
import com.p535311918.buy.network.BaseResponse;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.MessageEvent;
import com.p535311918.buy.pojo.MyTeamBean;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.view.ToolbarHelper;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TeamMangerMenberFragment extends BaseFragment {
    @BindView(R.id.mListView)
    ReUseListView mReUseListView;
    /**
     * Rows loaded since the last full load, in page order; the adapter is refilled from it after
     * every successful load.
     */
    List<MyTeamBean> listArray = new ArrayList<>();
    private TeamMangerAdapter mTeamMangerAdapter;
    private Dialog textDialog;//升级弹框
    /**
     * Id from the "id" argument; it is sent to get_my_team in place of the logged-in user's id.
     */
    private String uid;
    /**
     * Value of the "partner" argument; initView compares it with "2" to choose the adapter flag.
     */
    private String mPartner;
    /**
     * Next page to request; a full load resets it to 1 and each non-empty page adds one.
     */
    private int pageNum = 1;//页数
    private static final int REQUEST_COUNT = 10;//分页大小
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_team_manger_menber, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the REFRESH_TEAM_MANGER event this fragment
        // posts after an upgrade also reaches it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSystemWhiteBar();
        // initBundle must run first, because initView reads mPartner and the loads read uid.
        initBundle();
        initView(view);
    }
    private void initBundle(){
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString("title");
            uid = bundle.getString("id");
            mPartner = bundle.getString("partner");
            // The toolbar is set up only when arguments exist.
            new ToolbarHelper(this).setToolbarAsUp().setCustomTitle(title);
        }
    }
    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        if (event.getAction().equals(EventBusAction.REFRESH_TEAM_MANGER)) {
            getTeamMangeData();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    void initView(View view){
        // A partner value of "2" gives the adapter false; any other value gives true.
        if (mPartner.equals("2")){
            mTeamMangerAdapter = new TeamMangerAdapter(getActivity(),false);
        } else {
            mTeamMangerAdapter = new TeamMangerAdapter(getActivity(),true);
        }
        mReUseListView.getSwipeList().setOnRefreshListener(new com.p535311918.buy.widgets.SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 10 ms on the main thread, restarts from page 1.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = 1;
                        getTeamMangeData();
                    }
                }, 10);
            }
        });
        mReUseListView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging waits while a full reload runs, so a later page is not appended to rows
                // that are about to be replaced.
                if (!mReUseListView.getSwipeList().isRefreshing()) {
                    getMoreData();
                }
            }
        });
        // Shows the spinner once the view is attached; the load started at the end of initView
        // turns it off in doFinally.
        mReUseListView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mReUseListView.getSwipeList().setRefreshing(true);
            }
        });
        mReUseListView.setAdapter(mTeamMangerAdapter);
        mTeamMangerAdapter.setOnUpGradeClickListener(new TeamMangerAdapter.OnUpGradeClickListener() {
            @Override
            public void onItem(MyTeamBean myTeamBean) {
                openConfirDialog("您确定直接给“" + myTeamBean.getNickname() + "”升级成VIP吗？",myTeamBean.getId(),myTeamBean.getRemark_name());
            }
        });
        // Loads straight away instead of waiting for a visibility hint, after the adapter and
        // listeners are in place.
        getTeamMangeData();
    }
    public void  getTeamMangeData(){
        // Resetting pageNum and the no-more flag lets paging restart after the end was reached.
        pageNum = 1;
        mReUseListView.getListView().setNoMore(false);
        // Passes uid with the fixed values 0 and -1 where TeamMangerListFragment sends its team
        // and partner types.
        RxHttp.getInstance().getCommonService().getMyTeam("get_my_team", uid, 0,-1,pageNum,"")
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after success, error or disposal, reporting page size REQUEST_COUNT
                        // to the list.
                        mReUseListView.getSwipeList().setRefreshing(false);
                        mReUseListView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<List<MyTeamBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Only an error that StringsUtils classes as a 404 ends paging; other
                        // errors change nothing.
                        if (StringsUtils.isError404(errorMsg)){
                            mReUseListView.getListView().setNoMore(true);
                        }
                    }
                    @Override
                    public void onSuccess(List<MyTeamBean> myTeamBeans) {
                        // A non-empty page replaces all rows and makes pageNum 2; a null or empty
                        // result leaves the rows already shown.
                        if (myTeamBeans != null && myTeamBeans.size() > 0){
                            mReUseListView.setVisibility(View.VISIBLE);
                            listArray.clear();
                            listArray.addAll(myTeamBeans);
                            pageNum += 1;
                            mTeamMangerAdapter.clearData();
                            mTeamMangerAdapter.add(listArray);
                            mReUseListView.notifyDataSetChanged();
                        }
                    }
                });
    }

    public void  getMoreData(){
        // Requests the page in pageNum. Example: with 10 rows loaded pageNum is 2; a page of 3
        // rows makes 13 rows and pageNum 3; an empty page then sets no-more.
        RxHttp.getInstance().getCommonService().getMyTeam("get_my_team", uid, 0,-1,pageNum,"")
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mReUseListView.getSwipeList().setRefreshing(false);
                        mReUseListView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<List<MyTeamBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (StringsUtils.isError404(errorMsg)){
                            mReUseListView.getListView().setNoMore(true);
                        }
                    }
                    @Override
                    public void onSuccess(List<MyTeamBean> myTeamBeans) {
                        if (myTeamBeans != null && myTeamBeans.size() > 0){
                            listArray.addAll(myTeamBeans);
                            pageNum += 1;
                            // Clearing before re-adding the whole accumulated list keeps the
                            // adapter from showing a row twice.
                            mTeamMangerAdapter.clearData();
                            mTeamMangerAdapter.add(listArray);
                            mReUseListView.notifyDataSetChanged();
                        } else {
                            mReUseListView.getListView().setNoMore(true);
                        }
                    }
                });
    }
    /**
     * 弹出请求升级对话框
     */
    private void openConfirDialog(String string,final String cid,String remarname) {
        // which is the tapped control's view id; only R.id.choose_two upgrades, and other ids do
        // nothing.
        textDialog = new ConfirmDialog(getActivity(), R.style.dialog, "升级VIP", string,
                "再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case R.id.choose_two://确认升级
                        upGrade(cid,remarname);
                        break;
                }
            }
        });
        // Touches outside the dialog do not cancel it.
        textDialog.setCanceledOnTouchOutside(false);
        textDialog.show();
    }
    /**
     * 直接给"他"升级成VIP
     */
    private void upGrade(String cid,String remarkname){
        // Sends the logged-in user's id, the target id, its remark name and the string "1". Status
        // 200 updates the row and then posts REFRESH_TEAM_MANGER, which triggers a full reload in
        // every registered subscriber, this one included. Other statuses show nothing, and an
        // error shows the failure toast.
        RxHttp.getInstance().getCommonService().setUserUpgrade("change_user_info",
                UserLocalData.getUser(getActivity()).getId(),cid,remarkname,String.valueOf(1)).compose(RxUtils.switchSchedulers()).compose(bindToLifecycle())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        if (baseResponse.getStatus() == 200){
                            mTeamMangerAdapter.notityUpGradeData(cid);
                            EventBus.getDefault().post(new MessageEvent(EventBusAction.REFRESH_TEAM_MANGER));
                            Toast.makeText(getActivity(), "升级成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(getActivity(), "升级失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
