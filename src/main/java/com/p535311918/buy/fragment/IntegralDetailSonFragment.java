/*
 * Shows one list of score detail entries, and the position argument chooses whether it is the
 * today part or the sum part of the same server response. The fragment registers on the default
 * EventBus in onCreate and unregisters in onDestroy, so it stays subscribed across view
 * re-creation and reloads when an INTEGRAL_DETAIL event arrives. Loading starts once the view
 * exists and requests the detail for the locally stored user. On success the chosen list goes to
 * the adapter; errors are ignored, so the list keeps what it showed before.
 */
package com.p535311918.buy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.IntegralDetailAdapter;
import com.p535311918.buy.contact.EventBusAction;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.InteDetailListInfo;
import com.p535311918.buy.pojo.InteDetailScoreInfo;
import com.p535311918.buy.pojo.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 积分明细列表
 */
public class IntegralDetailSonFragment extends BaseFragment {

    @BindView(R.id.detail_recycler)
    RecyclerView detail_recycler;

    private int mPosition;
    private IntegralDetailAdapter mAdapter;

    /**
     * Keeps the tab index in the arguments, so it survives fragment re-creation; 0 selects today's
     * entries and any other value selects the total.
     */
    public static IntegralDetailSonFragment newInstance(int position) {
        IntegralDetailSonFragment fragment = new IntegralDetailSonFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the view exists, which is why the event handler checks
        // mAdapter before loading.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            // Falls back to 0 (today) when the key is missing.
            mPosition = getArguments().getInt("position", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_integral_detail_son, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before getData runs, because onSuccess writes into it.
        mAdapter = new IntegralDetailAdapter(getActivity());
        detail_recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        detail_recycler.setAdapter(mAdapter);
        getData();
    }

    private void getData() {
        // Bound to the fragment lifecycle, so a reply that arrives after the fragment is destroyed
        // is not delivered.
        RxHttp.getInstance().getCommonService()
                .getIntegralDetail("get_user_score_detail", UserLocalData.getUser(getActivity()).getId())
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new DataObserver<InteDetailListInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                    }

                    @Override
                    protected void onSuccess(InteDetailListInfo data) {
                        // Position 0 shows data.getToday() and position 1 shows data.getSum(); if
                        // the chosen part is null, the list is left unchanged.
                        InteDetailScoreInfo info = mPosition == 0 ? data.getToday() : data.getSum();
                        if (info != null && mAdapter != null) {
                            mAdapter.setData(info.getList());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // Only the INTEGRAL_DETAIL action triggers a reload, and a null adapter means the view is
        // not set up yet, so the event is skipped.
        if (EventBusAction.INTEGRAL_DETAIL.equals(event.getAction()) && mAdapter != null) {
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; without it the bus would keep a reference to the
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
