/*
 * Lets the user search their team by nickname or phone number, page through the matches and
 * upgrade a listed member to VIP. search() reads the keyword and starts a refresh. getData()
 * fetches one page for the current pageNum and keyWord, and its observer either replaces or
 * appends to listArray before showList() rebuilds the adapter. Pull-to-refresh and load-more also
 * call getData. A successful upGrade() posts an EventBus refresh event that onEventMainThread
 * picks up to reload the search, so the activity stays registered from onCreate until onDestroy.
 */
package com.p535311918.buy.Activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Activity.BaseActivity;
import com.p535311918.buy.Module.common.Dialog.ConfirmDialog;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.TeamMangerAdapter;
import com.p535311918.buy.contact.EventBusAction;
import com.p535311918.buy.network.BaseResponse;
import com.p535311918.buy.network.CallBackObserver;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.MessageEvent;
import com.p535311918.buy.pojo.MyTeamBean;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.utils.ViewShowUtils;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 团队管理搜索
 */
public class TeamMangerSearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page size handed to the list's refreshComplete each time a request finishes.
     */
    private static final int REQUEST_COUNT = 10;
    private EditText etSearch;
    private ReUseListView mReUseListView;
    private View dateNullView;
    private TeamMangerAdapter mAdapter;
    /**
     * Results gathered across all loaded pages; showList copies the whole list into the adapter
     * each time.
     */
    private List<MyTeamBean> listArray = new ArrayList<>();
    /**
     * Empty until a search runs; refresh events are ignored while it is empty.
     */
    private String keyWord = "";
    /**
     * Next page to request. It resets to 1 on refresh and only goes up after a successful
     * response, so after two successful pages it is 3.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemWhiteBar();
        setContentView(R.layout.activity_team_manger_search);
        // Paired with the unregister in onDestroy so REFRESH_TEAM_MANGER events reach
        // onEventMainThread only while this screen exists.
        EventBus.getDefault().register(this);
        etSearch = (EditText) findViewById(R.id.search_et);
        mReUseListView = (ReUseListView) findViewById(R.id.mListView);
        dateNullView = findViewById(R.id.dateNullView);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.search_tv).setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false leaves other
                // actions to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        mAdapter = new TeamMangerAdapter(this, true);
        mAdapter.setOnUpGradeClickListener(new TeamMangerAdapter.OnUpGradeClickListener() {
            @Override
            public void onItem(MyTeamBean myTeamBean) {
                openConfirDialog(myTeamBean);
            }
        });
        mReUseListView.setAdapter(mAdapter);
        // Pull-to-refresh reloads page 1 with the keyword of the last search.
        mReUseListView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(true);
            }
        });
        mReUseListView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skips load-more while a refresh is running, so two requests don't race over
                // pageNum and listArray.
                if (!mReUseListView.getSwipeList().isRefreshing()) {
                    getData(false);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // Reloads only after a search has been made; for example, an upgrade made from this screen
        // posts this event and the current results are fetched again.
        if (EventBusAction.REFRESH_TEAM_MANGER.equals(event.getAction()) && !TextUtils.isEmpty(keyWord)) {
            getData(true);
        }
    }

    @Override
    public void onClick(View v) {
        // btn_back and search_tv are the only views given this listener, so any other id here is
        // the search button.
        if (v.getId() == R.id.btn_back) {
            finish();
        } else {
            search();
        }
    }

    private void search() {
        // Trimmed, so input of only spaces counts as empty and just shows a hint toast.
        keyWord = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyWord)) {
            ViewShowUtils.showShortToast(this, "请输入昵称或手机号");
            return;
        }
        ViewShowUtils.hideSoftInput(this, etSearch);
        // Shows the spinner here; the doFinally in getData hides it when the request ends.
        mReUseListView.getSwipeList().setRefreshing(true);
        getData(true);
    }

    private void getData(final boolean isRefresh) {
        if (isRefresh) {
            // A refresh restarts paging and turns load-more back on after an earlier empty page or
            // 404 turned it off.
            pageNum = 1;
            mReUseListView.getListView().setNoMore(false);
        }
        // The user id comes from the stored login. If nothing is stored, it comes from an empty
        // UserInfo.
        RxHttp.getInstance().getCommonService().getMyTeam("get_my_team", UserLocalData.getUser(this).getId(), 0, -1, pageNum, keyWord)
                .compose(RxUtils.switchSchedulers())
                .compose(this.bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after success, error or disposal, so the spinner and the load-more
                        // footer are always reset.
                        mReUseListView.getSwipeList().setRefreshing(false);
                        mReUseListView.getListView().refreshComplete(REQUEST_COUNT);
                    }
                })
                .subscribe(new DataObserver<List<MyTeamBean>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Only a 404-style error counts as "no more data"; other errors leave the
                        // list and paging as they were. On a refresh, a 404 means no matches, so
                        // the list is emptied and the empty view is shown.
                        if (StringsUtils.isError404(errorMsg)) {
                            mReUseListView.getListView().setNoMore(true);
                            if (isRefresh) {
                                listArray.clear();
                                showList();
                            }
                        }
                    }

                    @Override
                    public void onSuccess(List<MyTeamBean> list) {
                        // Refresh replaces the list and load-more appends to it. For example, if
                        // page 1 returns 10 and page 2 returns 4, the list holds 14 and pageNum
                        // becomes 3.
                        if (isRefresh) {
                            listArray.clear();
                        }
                        // An empty page turns load-more off, though pageNum still goes up.
                        if (list.isEmpty()) {
                            mReUseListView.getListView().setNoMore(true);
                        }
                        listArray.addAll(list);
                        pageNum++;
                        showList();
                    }
                });
    }

    private void showList() {
        // The empty view shows only when no results are held.
        dateNullView.setVisibility(listArray.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.clearData();
        mAdapter.add(listArray);
        mReUseListView.notifyDataSetChanged();
    }

    private void openConfirDialog(final MyTeamBean myTeamBean) {
        ConfirmDialog dialog = new ConfirmDialog(this, R.style.dialog, "升级VIP",
                "您确定直接给“" + myTeamBean.getNickname() + "”升级成VIP吗？", "再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the choose_two button runs the upgrade; the other button just closes the
                // dialog.
                if (which == R.id.choose_two) {
                    upGrade(myTeamBean);
                }
            }
        });
        // The user has to answer with a button, not by tapping outside.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void upGrade(final MyTeamBean myTeamBean) {
        // Sends the logged-in user's id, the member's id and remark name, and the flag "1".
        RxHttp.getInstance().getCommonService().setUserUpgrade("change_user_info", UserLocalData.getUser(this).getId(),
                myTeamBean.getId(), myTeamBean.getRemark_name(), "1")
                .compose(RxUtils.switchSchedulers())
                .compose(this.bindToLifecycle())
                .subscribe(new CallBackObserver<BaseResponse<Object>>() {
                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        // On status 200 it broadcasts the refresh event, which this activity also
                        // receives to reload its results. Any other status shows the server's
                        // message.
                        if (response.getStatus() == 200) {
                            EventBus.getDefault().post(new MessageEvent(EventBusAction.REFRESH_TEAM_MANGER));
                            ViewShowUtils.showShortToast(TeamMangerSearchActivity.this, "升级成功");
                        } else {
                            ViewShowUtils.showShortToast(TeamMangerSearchActivity.this, response.getMsg());
                        }
                    }
                });
    }
}
