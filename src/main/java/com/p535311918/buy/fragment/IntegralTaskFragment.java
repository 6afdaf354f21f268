/*
 * Shows the user's points-task screen. When the view is created, and again on each
 * pull-to-refresh, two requests run in parallel: getIntegral fills the ten-point progress bar and
 * the two task buttons, and getTotal fills the running total. Whichever request ends first turns
 * off the shared refresh spinner. After each score update, setPos moves the indicator to match the
 * progress bar, so it must run after the bar's max and progress are set. Clicks on the fixed set
 * of buttons open the matching page or close the activity.
 */
package com.p535311918.buy.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.p535311918.buy.Activity.PartnerShareActivity;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.MainActivity;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.R;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.InteDetailListInfo;
import com.p535311918.buy.pojo.UserScoreInfo;
import com.p535311918.buy.utils.PageToUtil;
import com.p535311918.buy.utils.StatusBarUtils;
import com.p535311918.buy.utils.StringsUtils;

import io.reactivex.functions.Action;

import java.math.BigDecimal;

public class IntegralTaskFragment extends BaseFragment {

    @BindView(R.id.integral_indicator_ll)
    LinearLayout integral_indicator_ll;
    @BindView(R.id.pg_text)
    TextView pg_text;
    @BindView(R.id.integral_text)
    TextView integral_text;
    @BindView(R.id.integral_pg)
    ProgressBar integral_pg;
    @BindView(R.id.wechat_text)
    TextView wechat_text;
    @BindView(R.id.share_text)
    TextView share_text;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.receive_num)
    TextView receive_num;
    @BindView(R.id.swipeList)
    SwipeRefreshLayout mSwipeList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_integral_task, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before initView starts any request, so the status bar style is applied as soon as
        // the screen appears.
        StatusBarUtils.setLightStatusBar(getActivity(), false);
        initView();
    }

    private void initView() {
        mSwipeList.setColorSchemeResources(R.color.color_FF0018);
        mSwipeList.setRefreshing(false);
        mSwipeList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getIntegral();
                getTotal();
            }
        });
        // Posted rather than called directly, so the spinner is switched on after the current
        // setup finishes. Both requests below switch it off again in doFinally.
        mSwipeList.post(new Runnable() {
            @Override
            public void run() {
                mSwipeList.setRefreshing(true);
            }
        });
        // Both requests are started together and neither waits for the other. Their results write
        // to different views, so they may arrive in either order.
        getIntegral();
        getTotal();
    }
    /**
     * Fetches the user's score and tasks. The request is tied to the fragment's lifecycle, so the
     * callbacks below do not run against views the fragment no longer holds.
     */
    public void getIntegral(){
        RxHttp.getInstance().getCommonService().getUserScore("get_user_score", UserLocalData.getUser(getActivity()).getId())
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after success, after error, and after disposal, so the
                        // spinner never stays on.
                        mSwipeList.setRefreshing(false);
                    }
                })
                .subscribe(new DataObserver<UserScoreInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (StringsUtils.isError404(errorMsg)) {
                        }
                    }

                    @Override
                    public void onSuccess(UserScoreInfo data) {
                        // Only the remainder within the current block of ten is shown. For
                        // example, a score of 23 shows 3 points and "3/10".
                        integral_text.setText("已获得"+data.getScore()%10+"积分");
                        pg_text.setText(data.getScore()%10+"/10");
                        // The int cast applies to getScore() alone, so the math is integer. For a
                        // score of 23: 23*10=230, /10=23, /10=2. In effect this counts completed
                        // blocks of ten.
                        receive_num.setText(String.valueOf((int)data.getScore()*10/10/10));
                        integral_pg.setMax(100);
                        // The remainder is scaled to the 0–100 bar. For example, 3 becomes 30, and
                        // 9 becomes 90.
                        integral_pg.setProgress(((int) (data.getScore() % 10))*10);
                        //专属客服
                        if (data.getIs_add_wechat_service() == 0){//未添加
                            wechat_text.setEnabled(true);
                            wechat_text.setBackgroundResource(R.drawable.bg_ff9c28_grident_fe2b3e_round_30dp);
                            wechat_text.setText("去添加");
                            wechat_text.setTextColor(Color.parseColor("#ffffff"));
                        }else{//已添加
                            wechat_text.setEnabled(false);
                            wechat_text.setBackgroundResource(R.drawable.bg_fde0e3_round_30dp);
                            wechat_text.setText("已添加");
                            wechat_text.setTextColor(Color.parseColor("#fe2b3e"));
                        }
                        //去分享
                        if (data.getIs_share() == 0){//未分享
                            share_text.setEnabled(true);
                            share_text.setBackgroundResource(R.drawable.bg_ff9c28_grident_fe2b3e_round_30dp);
                            share_text.setText("去分享");
                            share_text.setTextColor(Color.parseColor("#ffffff"));
                        }else{
                            share_text.setEnabled(true);
                            share_text.setBackgroundResource(R.drawable.bg_fde0e3_round_30dp);
                            share_text.setText("已分享");
                            share_text.setTextColor(Color.parseColor("#fe2b3e"));
                        }
                        // Must follow setMax and setProgress above, because setPos reads both
                        // values back from the bar.
                        setPos();
                    }
                });
    }

    /**
     * A single handler for all six clickable ids. Ids not listed in the annotation never reach it.
     */
    @OnClick({R.id.back,R.id.integral_detail,R.id.invite_text,R.id.wechat_text,R.id.share_text,R.id.shop_text})
    public void onClick(View v){
        switch (v.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.integral_detail:
                PageToUtil.goToSimpleFragment(getActivity(),IntegralDetailFragment.class.getName(), new Bundle());
                break;
            case R.id.invite_text:
                PartnerShareActivity.start(getActivity());
                break;
            case R.id.wechat_text:
                PageToUtil.goToSimpleFragment(getActivity(), "专属客服", "CustomerServiceFragment");
                break;
            case R.id.share_text:
                Bundle bundle=new Bundle();
                bundle.putInt("isShare",1);
                // isShare=1 tells the zero-buy fragment that it was opened from the share task.
                PageToUtil.goToSimpleFragment(getActivity(), TljZeroBuyFragment.class.getName(), bundle);
                break;
            case R.id.shop_text:
                MainActivity.start(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the score detail only to show its summed score. The list contents are not used here.
     */
    public void getTotal(){
        RxHttp.getInstance().getCommonService().getIntegralDetail("get_user_score_detail", UserLocalData.getUser(getActivity()).getId())
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Clears the same spinner as getIntegral, so the first request to finish
                        // stops it.
                        mSwipeList.setRefreshing(false);
                    }
                })
                .subscribe(new DataObserver<InteDetailListInfo>() {
                    @Override
                    protected void onError(String errorMsg) {
                        if (StringsUtils.isError404(errorMsg)) {
                        }
                    }

                    @Override
                    public void onSuccess(InteDetailListInfo data) {
                        total.setText(String.valueOf(data.getSum().getScore()));
                    }
                });
    }

    /**
     * Places the indicator along a track of dp_172 pixels in proportion to the bar. For example,
     * with progress 30 and max 100, the ratio is 0.30 and leftMargin is 0.3×w.
     */
    public void setPos() {
    //指示器的布局参数，按进度比例设置左边距
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) integral_indicator_ll.getLayoutParams();
        int pro = integral_pg.getProgress();
        int max = integral_pg.getMax();
        int w= (int) getResources().getDimension(R.dimen.dp_172);
        // The float cast avoids integer division, which would give 0 for every progress value
        // below max. The ratio is then rounded half-up to two decimals before it scales w.
        double f1 = new BigDecimal((float)pro/max).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        params.leftMargin = (int)(w*f1);
        integral_indicator_ll.setLayoutParams(params);
    }
}
