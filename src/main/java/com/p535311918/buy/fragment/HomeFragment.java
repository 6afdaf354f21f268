package com.p535311918.buy.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.zhouwei.library.CustomPopWindow;
import com.flyco.tablayout.SlidingTabLayout;
import com.p535311918.buy.Activity.BaseMsgActivity;
import com.p535311918.buy.Activity.SearchActivity;
import com.p535311918.buy.ItemDecoration.CateGorySpaceItemDecoration;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.CategoryListAdapter;
import com.p535311918.buy.contact.EventBusAction;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.CheckNewMsgBean;
import com.p535311918.buy.pojo.Child2;
import com.p535311918.buy.pojo.GoodCategoryInfo;
import com.p535311918.buy.pojo.MessageEvent;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.ACacheUtils;
import com.p535311918.buy.utils.ActivityStyleUtil;
import com.p535311918.buy.utils.DensityUtil;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.MyLog;
import com.p535311918.buy.utils.StatusBarUtils;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment{

    @BindView(R.id.top_search_ll)   LinearLayout searchRl;//顶部搜索
    @BindView(R.id.tab_ll)   LinearLayout tab_ll;//上方Tab
    @BindView(R.id.xTablayout)   SlidingTabLayout mXTabLayout;
    @BindView(R.id.home_pager)   ViewPager mViewPager;
    @BindView(R.id.status_bar)   View status_bar;
    @BindView(R.id.btn_error)  AppCompatButton btn_error;
    @BindView(R.id.home_new_msg) TextView homeNewMsg;
    @BindView(R.id.home_fragment_root)   FrameLayout rootFr;

    List<GoodCategoryInfo> mHomeColumns = new ArrayList<>();
    private List<GoodCategoryInfo> getArrGcInfo = new ArrayList<>();
    HomeAdapter mHomeAdapter;
    private CustomPopWindow mListPopWindow;
    MessageEvent messageEvent = new MessageEvent();
    private int vibrantColor;
    private UserInfo mUserInfo;
    private boolean isShopping;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    private void initData() {
        getArrGcInfo = (List<GoodCategoryInfo>) ACacheUtils.getACache().getAsObject("qsj_homeFenleiData");
        mHomeColumns.clear();
        GoodCategoryInfo good = new GoodCategoryInfo();
        good.setName(getString(R.string.today_selection));
        mHomeColumns.add(good);
        if(getArrGcInfo!=null){
            mHomeColumns.addAll(getArrGcInfo);
            setupViewPager(mHomeColumns);
            getCategoryData(true);
        }else{
            getCategoryData(false);
        }
    }

    private void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams viewParams = status_bar.getLayoutParams();
            viewParams.height = ActivityStyleUtil.getStatusBarHeight(getActivity());
            status_bar.setLayoutParams(viewParams);
            status_bar.setBackgroundResource(R.color.white);
        }
    }

    //给tablayout与viewpager搭配，形成联动
    private void setupViewPager(List<GoodCategoryInfo> homeColumns) {
        MyLog.i("test","setupViewPager");
        mHomeAdapter = new HomeAdapter(getChildFragmentManager(), homeColumns);
        mViewPager.setAdapter(mHomeAdapter);
        mXTabLayout.setViewPager(mViewPager);
    }

    @OnClick({R.id.search_rl,R.id.home_msg,R.id.home_category_list_show})
    public void Onclick(View v){
        switch (v.getId()){
            case R.id.search_rl:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.home_category_list_show:
                showPopListView(mXTabLayout.getCurrentTab());
                break;
            case R.id.home_msg:
                if(LoginUtil.checkIsLogin(getActivity())){
                    Intent msgIt = new Intent(getActivity(),BaseMsgActivity.class);
                    startActivity(msgIt);
                }
                break;
        }
    }
    /**
     * 显示弹窗列表界面
     */
    private void showPopListView(int location) {
        //处理popWindow 显示内容
        int[] locations = new int[2];
        tab_ll.getLocationOnScreen(locations);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_list, null);
        handleListView(contentView,location);
        //创建并显示popWindow
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(contentView)
                .enableBackgroundDark(false)//弹出popWindow时，背景是否变暗
                .enableOutsideTouchableDissmiss(true)//点击外部是否关闭
                .size(ViewGroup.LayoutParams.MATCH_PARENT,DensityUtil.getPhoneHeight(getActivity())-locations[1])
                .create()
                .showAtLocation(tab_ll, Gravity.BOTTOM, 0, 0);
    }
    private void handleListView(View contentView,final int location) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.home_category_list_close:
                        if (mListPopWindow != null) {
                            mListPopWindow.dissmiss();
                        }
                        break;
                    case R.id.colse_view:
                        if (mListPopWindow != null) {
                            mListPopWindow.dissmiss();
                        }
                        break;
                }
            }
        };
        contentView.findViewById(R.id.home_category_list_close).setOnClickListener(listener);
        contentView.findViewById(R.id.colse_view).setOnClickListener(listener);
        RecyclerView recyclerView = contentView.findViewById(R.id.mRecycler);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 5);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new CateGorySpaceItemDecoration(DensityUtil.dip2px(getActivity(),15)));
        CategoryListAdapter  categoryListAdapter = new CategoryListAdapter(getActivity(),location);
        categoryListAdapter.add(getArrGcInfo);
        recyclerView.setAdapter(categoryListAdapter);
        categoryListAdapter.notifyDataSetChanged();
        categoryListAdapter.setOnAdapterClickListener(new CategoryListAdapter.OnAdapterClickListener() {
            @Override
            public void onItem(int position) {
                mXTabLayout.setCurrentTab(position);
                mListPopWindow.dissmiss();
            }
        });
    }

    /**
     * 获取分类的接口
     */
    public void getCategoryData(final boolean isCache) {
        RxHttp.getInstance()
                .getCommonService()
                .getCategory("get_category_show")
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        if(!isCache){
                            setupViewPager(mHomeColumns);
                        }
                    }
                })
                .subscribe(new DataObserver<List<GoodCategoryInfo>>() {
                    @Override
                    protected void onError(String errorMsg) {
                    }

                    @Override
                    protected void onSuccess(List<GoodCategoryInfo> data) {
                        if(isCache){
                            ACacheUtils.getACache().put("qsj_homeFenleiData", (Serializable) data);
                            getArrGcInfo = data;
                        }else{
                            mHomeColumns.addAll(data);
                            ACacheUtils.getACache().put("qsj_homeFenleiData", (Serializable) data);
                            getArrGcInfo = data;
                        }
                    }
                });
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        if(event.getAction().equals(EventBusAction.BANNER_BG_CLORE)){
            vibrantColor = Integer.valueOf(event.getMsg());
            rootFr.setBackgroundColor(vibrantColor);
            status_bar.setBackgroundColor(vibrantColor);
        }else if(event.getAction().equals(EventBusAction.CATEGORY_BANNER_BG_CLORE)){
            isShopping = true;
        }else if(event.getAction().equals(EventBusAction.NO_CATEGORY_BANNER_BG_CLORE)){
            isShopping = false;
        }
    }

    private class HomeAdapter extends FragmentPagerAdapter {
        private final List<GoodCategoryInfo> homeColumns;

        public HomeAdapter(FragmentManager fragmentManager, List<GoodCategoryInfo> homeColumns) {
            super(fragmentManager);
            this.homeColumns = homeColumns;
        }

        @Override
        public Fragment getItem(int position) {
            GoodCategoryInfo homeColumn = homeColumns.get(position);
            BaseFragment fragment;
            if (getString(R.string.today_selection).equals(homeColumn.getName())) {
                fragment = HomePageFragment.newInstance();
            } else {
                List<Child2> childs = homeColumn.getChild();
                MyLog.i("test","new");
                fragment = ShoppingListFragment.newInstance("",homeColumn.getName(),""+homeColumn.getCategory_id(),childs,"");
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return homeColumns.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            GoodCategoryInfo homeColumn = homeColumns.get(position);
            return homeColumn.getName();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //标记 获取用户信息 然后获取是否有未读消息
        mUserInfo = UserLocalData.getUser(getActivity());
        if(mUserInfo!=null && !TextUtils.isEmpty(mUserInfo.getId())){
            checkNewMsg(mUserInfo.getId());
        }else{
            homeNewMsg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void checkNewMsg(String userId){
        RxHttp.getInstance()
                .getCommonService()
                .getNewMessage("check_new_message",userId)
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .map(RxUtils.handleRESTFulResult())
                .subscribe(new Consumer<CheckNewMsgBean>() {
                    @Override
                    public void accept(CheckNewMsgBean bean) throws Exception {
                        if(bean.isHas_new_message()){
                            homeNewMsg.setVisibility(View.VISIBLE);
                        }else{
                            homeNewMsg.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MyLog.i("test", "checkNewMsg error");
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            if(isShopping){
                rootFr.setBackgroundColor(vibrantColor);
                status_bar.setBackgroundColor(vibrantColor);
            }else{
                if(vibrantColor!=0){
                    status_bar.setBackgroundColor(vibrantColor);
                }
                messageEvent.setAction(EventBusAction.START_BANNER_BG_CLORE);
                EventBus.getDefault().post(messageEvent);
            }
            if(getActivity()!=null){
                StatusBarUtils.setLightStatusBar(getActivity(),false);
            }
        } else {
            messageEvent.setAction(EventBusAction.STOP_BANNER_BG_CLORE);
            EventBus.getDefault().post(messageEvent);
        }
    }
}
