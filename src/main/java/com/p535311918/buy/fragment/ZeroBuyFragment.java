/*
 * Shows a list of zero-price goods with a start-time display and handles claiming them. onResume
 * and the refresh icon call getZeroBuyGoods, whose success callback refills listArray, pushes the
 * data to the adapter, fills the hour/minute/second views and stores isStart. Item clicks read
 * that stored isStart and go through a Taobao auth check, a local validity check in isGoodsLose
 * and a server permission call before GoodsUtil starts the coupon flow. The refresh tap starts a
 * looping rotation on objectAnimator, and the network callbacks cancel it two seconds after the
 * response arrives.
 */
package com.p535311918.buy.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Dialog.ClearSDdataDialog;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.ZeroBuyAdapter;
import com.p535311918.buy.network.BaseResponse;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.ShopGoodInfo;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.pojo.ZeroBuyGoods;
import com.p535311918.buy.utils.AppUtil;
import com.p535311918.buy.utils.GoodsUtil;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.PageToUtil;
import com.p535311918.buy.utils.TaobaoUtil;
import com.p535311918.buy.utils.ViewShowUtils;
import com.p535311918.buy.view.ToolbarHelper;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ZeroBuyFragment extends BaseFragment {

    @BindView(R.id.zero_buy_list_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.zero_hours)
    TextView zero_hours;
    @BindView(R.id.zero_minute)
    TextView zero_minute;
    @BindView(R.id.zero_second)
    TextView zero_second;
    @BindView(R.id.refresh_img)
    ImageView refresh_img;
    /**
     * The adapter is built with this same list, and the permission callback edits its items in
     * place before notifying the adapter.
     */
    List<ZeroBuyGoods.ZeroBuyGoodsInfo> listArray = new ArrayList<>();
    private ClearSDdataDialog mLogoutDialog;
    /**
     * Holds the last value of getIsStart from a successful fetch; the click handler compares it
     * with "1", "0" and "2", and any other value makes a click do nothing.
     */
    private String isStart;
    private ZeroBuyAdapter zeroBuyAdapter;
    /**
     * Only created by a refresh tap, so it stays null when data is loaded from onResume, and the
     * callbacks check for null before touching it.
     */
    private ObjectAnimator objectAnimator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zero_buy, container, false);
    }

    @Override
    public void onViewCreated(View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSystemWhiteBar();
        initBundle();
        initView();
    }


    /**
     * The adapter reports item clicks with the adapter position, which is used directly as an
     * index into listArray.
     */
    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        zeroBuyAdapter = new ZeroBuyAdapter(getActivity(), listArray);
        mRecyclerView.setAdapter(zeroBuyAdapter);
        zeroBuyAdapter.setOnZeroClickListener(new ZeroBuyAdapter.OnZeroClickListener() {
            @Override
            public void onClick(View v, int position) {
                // When TaobaoUtil.isAuth returns true the auth prompt dialog is shown and no claim
                // is made; only the false branch goes on to check the item and request permission.
                if (isStart.equals("1")) {  //是否已经开始了
                    boolean isAuth = TaobaoUtil.isAuth(getActivity());
                    if (isAuth) {
                        // The dialog is built once on first use and reused for later clicks, so
                        // its texts and listener are fixed at that first creation.
                        if (mLogoutDialog == null) {
                            mLogoutDialog = new ClearSDdataDialog(getActivity(), R.style.dialog, "提示",
                                    getString(R.string.taobao_autho_hint), new ClearSDdataDialog.OnOkListener() {
                                @Override
                                public void onClick(View view, String id) {
                                    //跳转到淘宝授权页面
                                    TaobaoUtil.authTaobao((RxAppCompatActivity) getActivity());
                                }
                            });
                            mLogoutDialog.setOkTextAndColor(R.color.color_00A0EA, "确定");
                            mLogoutDialog.setCancelTextAndColor(R.color.color_00A0EA, "取消");
                        }
                        mLogoutDialog.show();
                    } else {
                        // isGoodsLose also returns true when the user is not logged in or the
                        // click comes within 1000 ms of a previous one, so those cases stop here
                        // without a message from this method.
                        boolean isGoodLose = isGoodsLose(listArray.get(position));
                        if (!isGoodLose) {
                            // 0元购一键领券
                            UserInfo userInfo = UserLocalData.getUser(getActivity());
                            ShopGoodInfo goodsInfo = new ShopGoodInfo();
                            goodsInfo.setTaobao_id(listArray.get(position).getTaobao());
                            goodsInfo.setCoupon_url(listArray.get(position).getCoupon_url());
                            // The relation id comes from the locally stored user and the item's
                            // taobao value becomes the goods id checked by the server; goodsInfo
                            // is only used if the server answers 200.
                            getZeroBuyGoodsPermission(userInfo.getRelation_id(), listArray.get(position).getTaobao(), goodsInfo);
                        }
                    }
                } else if (isStart.equals("0")) {
                    ViewShowUtils.showLongToast(getActivity(), "活动未开始");
                }else if(isStart.equals("2")){
                    ViewShowUtils.showLongToast(getActivity(),"活动已结束");
                }
            }
        });
    }

    /**
     * The title is read only when arguments exist; without a bundle the toolbar is not set up
     * here.
     */
    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString("title");
            new ToolbarHelper(this).setToolbarAsUp().setCustomTitle(title);
        }
    }

    /**
     * 刷新列表
     */
    private void refresh() {
        getZeroBuyGoods();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume keeps the list and isStart current after returning from
        // Taobao or other pages.
        getZeroBuyGoods();
    }

    /**
     * 获取0元购数据
     */
    public void getZeroBuyGoods() {
        RxHttp.getInstance().getCommonService()
                .getZeroBuyGoods("get_goods_list", 1)
                .compose(RxUtils.<ZeroBuyGoods>switchSchedulers())
                .compose((this.<ZeroBuyGoods>bindToLifecycle()))
                .subscribe(new DataObserver<ZeroBuyGoods>() {
                    @Override
                    protected void onError(final String errorMsg) {
                        // Only the messages "618" and "404" reach the user; any other error is
                        // ignored, which also leaves a running refresh animation spinning.
                        if (errorMsg.equals("618") || (errorMsg.equals("404"))) {
                            if (objectAnimator != null && objectAnimator.isRunning()) {
                                // Cancelling after two seconds gives the 500 ms rotation time to
                                // turn a few times instead of stopping at once.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        objectAnimator.cancel();
                                        ViewShowUtils.showLongToast(getActivity(), errorMsg);
                                    }
                                }, 2000);
                            } else {
                                ViewShowUtils.showLongToast(getActivity(), errorMsg);
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(ZeroBuyGoods data) {
                        // A toast is shown only when the animation is still running, so loads from
                        // onResume succeed without a message.
                        if (objectAnimator != null) {
                            if (objectAnimator.isRunning()) {
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        objectAnimator.cancel();
                                        ViewShowUtils.showLongToast(getActivity(), "刷新数据成功");
                                    }
                                }, 2000);
                            }
                        }
                        // An empty result keeps the previous items on screen instead of clearing
                        // them.
                        if (data.getData().size() > 0) {
                            listArray.clear();
                            listArray.addAll(data.getData());
                            zeroBuyAdapter.setData(data.getData(),data.getIsStart());
                            zeroBuyAdapter.notifyDataSetChanged();
                        }
                        if(!TextUtils.isEmpty(data.getStartDate())){
                            // Drops the first 11 characters and splits the rest at the first and
                            // last colon; for a remainder of "10:30:05" this gives hours "10",
                            // minute "30" and second "05".
                            String time = data.getStartDate().substring(11, data.getStartDate().length());
                            int hours = time.indexOf(":");
                            int lastPositon = time.lastIndexOf(":");

                            zero_hours.setText(time.substring(0, hours));
                            zero_minute.setText(time.substring(hours+1, lastPositon));
                            zero_second.setText(time.substring(lastPositon+1, time.length()));
                        }

                        // Stored after the list and time views are updated, so clicks made before
                        // the first successful fetch still see the old value.
                        isStart = data.getIsStart();

                    }
                });
    }

    /**
     * 获取0元购商品权限
     */
    public void getZeroBuyGoodsPermission(String relation_id, final String taobao, final ShopGoodInfo goodsInfo) {
        // Errors from this request are passed to an empty consumer, so a failed check shows
        // nothing and no coupon flow starts.
        RxHttp.getInstance().getCommonService()
                .getZeroBuyGoodsPrimisson("check_good", relation_id, taobao)
                .compose(RxUtils.<BaseResponse>switchSchedulers())
                .compose((this.<BaseResponse>bindToLifecycle()))
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        // 200 means the item can be claimed, 2 means it is sold out and 400
                        // carries a message from the server; other statuses are ignored.
                        if (response.getStatus() == 200) {
                            // 开始一键领券
                            GoodsUtil.getCouponInfo(getActivity(),goodsInfo);
                        } else if (response.getStatus() == 2) {
                            ViewShowUtils.showLongToast(getActivity(), "该商品已抢光");
                            // Only the first item with a matching taobao id is changed; its
                            // left_num and buy_num are both set to 1 and the whole list is
                            // redrawn.
                            for (int i = 0; i < listArray.size(); i++) {
                                ZeroBuyGoods.ZeroBuyGoodsInfo goodsInfo = listArray.get(i);
                                if (goodsInfo.getTaobao().equals(taobao)) {
                                    goodsInfo.setLeft_num(1);
                                    goodsInfo.setBuy_num(1);
                                    break;
                                }
                            }
                            zeroBuyAdapter.notifyDataSetChanged();
                        } else if (response.getStatus() == 400) {
                            ViewShowUtils.showLongToast(getActivity(), response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * 判断优惠券商品是否过期
     */
    private boolean isGoodsLose(ZeroBuyGoods.ZeroBuyGoodsInfo goodsInfo) {
        // Starts as true so that any failed precondition (not logged in, fast click, null item)
        // reports the goods as lost.
        boolean isGoodsLose = true;
        // The fast-click check uses a 1000 ms window, separate from the 2000 ms window used by the
        // refresh icon.
        if (LoginUtil.checkIsLogin(getActivity()) && !AppUtil.isFastClick(1000)) {
            if (goodsInfo != null) {
                // An item counts as expired only when both voucher price and price are empty; one
                // non-empty value is enough to proceed.
                if (TextUtils.isEmpty(goodsInfo.getVoucher_price()) && TextUtils.isEmpty(goodsInfo.getPrice())) {
                    ViewShowUtils.showLongToast(getActivity(), "商品已经过期，请联系管理员哦");
                } else {
                    isGoodsLose = false;
                }
            }
        }
        return isGoodsLose;
    }

    @OnClick(R.id.refresh_img)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refresh_img:
                // Taps within 2000 ms of the last accepted one are ignored, so a repeated tap does
                // not start a second request or replace the running animator.
                if (!AppUtil.isFastClick(2000)) {
                    refresh();
                    objectAnimator = ObjectAnimator.ofFloat(refresh_img, "rotation", 360.f);
                    objectAnimator.setDuration(500);
                    // A repeat count of -1 loops without end, turning one full turn every 500 ms
                    // until a callback cancels it.
                    objectAnimator.setRepeatCount(-1);
                    objectAnimator.setRepeatMode(ValueAnimator.RESTART);
                    objectAnimator.start();
                }
                break;
            case R.id.rangk_list_btn:
                PageToUtil.goToSimpleFragment(getActivity(), PKRankListFragment.class.getName(), new Bundle());
                break;
        }
    }

}
