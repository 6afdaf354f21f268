/*
 * Shows the logged-in user's monthly savings report. The stored user supplies the greeting, the
 * join date and the id, and getData fetches the report for that id. A first fetch starts once the
 * list's swipe layout runs posted work, and pull-to-refresh repeats it. Each response writes the
 * two totals and, when it contains months, replaces the rows held in listArray and the inner
 * adapter. The title comes from the arguments, and the close button finishes the hosting activity.
 */
package com.p535311918.buy.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.SimpleAdapter;
import com.p535311918.buy.adapter.holder.SimpleViewHolder;
import com.p535311918.buy.network.BaseResponse;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.MonthReportInfo;
import com.p535311918.buy.pojo.MothReportList;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.DateTimeUtils;
import com.p535311918.buy.view.ToolbarHelper;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import io.reactivex.functions.Action;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 月度省钱报告
 */
public class SavingMonthReportFragment extends BaseFragment {

    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.user_time)
    TextView user_time;
    @BindView(R.id.consume_money)
    TextView consume_money;
    @BindView(R.id.save_money)
    TextView save_money;
    @BindView(R.id.mListView)
    ReUseListView mListView;

    /**
     * Created in initView; getData clears it and then fills it through add.
     */
    private MonthReportAdapter adapter;

    /**
     * Day-level pattern used only to format the account creation time in the join line.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Read once from local storage in initView. Its id is sent with every report request, so a
     * stored user must exist before this fragment opens.
     */
    private UserInfo userInfo;
    /**
     * Reused buffer for the latest month rows. It is cleared and refilled on each non-empty
     * response before being handed to the adapter.
     */
    private List<MothReportList> listArray = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_saving_month_report, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSystemWhiteBar();
        initBundle();
        initView(view);
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the toolbar helper is never applied.
            String title = bundle.getString("title");
            new ToolbarHelper(this)
                    .setToolbarAsUp()
                    .setCustomTitle(title);
        }
    }

    private void initView(View view) {
        userInfo = UserLocalData.getUser(getActivity());
        adapter = new MonthReportAdapter(getActivity());
        mListView.setAdapter(adapter);

        user_name.setText("HI，" + userInfo.getUsername());
        user_time.setText("自您" + DateTimeUtils.timestampToDate(userInfo.getCreate_time(), sdf) + "成为券说家的一员");

        mListView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The fetch is deferred by 10 ms instead of running inside the refresh callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
                    }
                }, 10);
            }
        });
        // Posted to the swipe layout so the spinner is set after the view is attached. getData is
        // called directly here rather than through the refresh listener.
        mListView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mListView.getSwipeList().setRefreshing(true);
                getData();
            }
        });
    }

    public void getData() {
        RxHttp.getInstance().getCommonService().getMonthReport("getUserMonthBill", userInfo.getId())
                .compose(RxUtils.<BaseResponse<MonthReportInfo>>switchSchedulers())
                .compose(this.<BaseResponse<MonthReportInfo>>bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Stops the spinner whether the request succeeds, fails or is disposed.
                        mListView.getSwipeList().setRefreshing(false);
                    }
                })
                .subscribe(new DataObserver<MonthReportInfo>() {
                    @Override
                    protected void onError(String errorMsg) {

                    }

                    @Override
                    public void onSuccess(MonthReportInfo data) {
                        // A null body leaves the totals and rows from the previous load in place.
                        if (data == null) {
                            return;
                        }
                        // The totals are written even when the month list is empty.
                        consume_money.setText("¥" + data.getConsume_money());
                        save_money.setText("¥" + data.getSave_money());
                        // An empty month list keeps the old rows, so a refresh that returns no
                        // months does not clear the list.
                        if (data != null && data.getMonth().size() > 0) {
                            listArray.clear();
                            listArray.addAll(data.getMonth());
                            adapter.clearData();
                            adapter.add(listArray);
                            mListView.notifyDataSetChanged();
                        }
                    }
                });
    }

    @OnClick({R.id.colse})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.colse:
                // Closes the whole hosting activity, not just this fragment.
                getActivity().finish();
                break;
            default:
        }
    }

    /**
     * Binds each month row's date, spend and savings text into item_month_report.
     */
    class MonthReportAdapter extends SimpleAdapter<MothReportList, SimpleViewHolder> {
        Context context;


        public MonthReportAdapter(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void onBindViewHolder(SimpleViewHolder holder, int position) {
            MothReportList item = getItem(position);

            // Views are looked up by id on every bind through the holder's view finder.
            TextView time = (TextView) holder.viewFinder().view(R.id.time);
            TextView consume_money = (TextView) holder.viewFinder().view(R.id.consume_money);
            TextView save_money = (TextView) holder.viewFinder().view(R.id.save_money);

            time.setText(item.getDate_str());
            consume_money.setText(item.getConsume_money());
            save_money.setText(item.getSave_money());
        }

        @Override
        protected View onCreateView(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return inflater.inflate(R.layout.item_month_report, parent, false);
        }

        /**
         * Exposes the inherited clear so getData can empty the adapter before adding the new list.
         */
        public void clearData() {
            super.clear();
        }
    }
}
