/*
 * Shows the signed-in user's collected goods as a paged list, with pull-to-refresh, load-more and
 * a manage mode for deleting several items at once. getCollectData fetches the page named by
 * pageNum into listArray, and getMoreData appends the next page; both then copy the whole of
 * listArray into the adapter. Selection state lives on each CollectBean, and setNum recounts it
 * into checkedNum and the bottom bar. Deletion runs delCollectData, then the confirm dialog, then
 * requestData, then a reload from page one. initView must run before initData, because the user
 * that getCollectData needs is read at the end of initView.
 */
package com.p535311918.buy.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.p535311918.buy.Activity.GoodsDetailActivity;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Dialog.ConfirmDialog;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.SimpleAdapter;
import com.p535311918.buy.adapter.holder.SimpleViewHolder;
import com.p535311918.buy.contact.EventBusAction;
import com.p535311918.buy.network.BaseResponse;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.CollectBean;
import com.p535311918.buy.pojo.MessageEvent;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.MathUtils;
import com.p535311918.buy.utils.StringsUtils;
import com.p535311918.buy.utils.ViewShowUtils;
import com.p535311918.buy.view.ToolbarHelper;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CollectFragment extends BaseFragment {
    /**
     * Passed to refreshComplete after every request so the load-more footer can finish its state.
     */
    private static final int REQUEST_COUNT = 10;

    @BindView(R.id.mListView)
    ReUseListView mRecyclerView;

    @BindView(R.id.cll_null_ly)
    LinearLayout cll_null_ly;

    @BindView(R.id.collect_gl)
    TextView collect_gl;

    @BindView(R.id.bottom_ll)
    LinearLayout bottom_ll;

    @BindView(R.id.checked_ll)
    LinearLayout checked_ll;

    @BindView(R.id.checked_num)
    TextView checked_num;

    @BindView(R.id.delecte)
    TextView delecte;

    @BindView(R.id.checked_img)
    ImageView checked_img;

    GoodsAdapter mAdapter;

    private Dialog textDialog;

    private UserInfo user;

    /**
     * Next page to request; it starts at 1, is reset to 1 on refresh, deletion or the refresh
     * event, and is incremented only after a non-empty page arrives.
     */
    private int pageNum = 1;

    /**
     * Every loaded item in display order; the adapter is rebuilt from this list, and selection
     * flags are read from these beans.
     */
    private List<CollectBean> listArray = new ArrayList<>();
    /**
     * Manage mode: when true, rows show checkboxes, a tap toggles selection instead of opening
     * details, and the bottom bar is visible.
     */
    private boolean isGl = false;

    /**
     * Count of checked items, recomputed from listArray by setNum; the select-all click reads it
     * before it is recomputed.
     */
    int checkedNum = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_collect, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSystemWhiteBar();
        // The guard keeps a second onViewCreated from registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must come first, since it assigns user, and getCollectData does nothing while
        // user is null.
        initView();
        initData();
    }

    private void initData() {
        getCollectData();
    }

    private void initView() {
        new ToolbarHelper(this).setToolbarAsUp().setCustomTitle("收藏夹");

        mAdapter = new GoodsAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);

        // A pull resets the selection count and restarts from page one, so the first-page success
        // replaces listArray rather than appending to it.
        mRecyclerView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkedNum = 0;
                pageNum = 1;
                getCollectData();
            }
        });

        // Posted so the spinner is set once the layout is attached; it stays up until a request's
        // doFinally clears it.
        mRecyclerView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getSwipeList().setRefreshing(true);
            }
        });

        mRecyclerView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skipped while a refresh is running, so a page append cannot interleave with the
                // first-page reload that resets pageNum.
                if (!mRecyclerView.getSwipeList().isRefreshing()) {
                    getMoreData();
                }
            }
        });

        collect_gl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the flag flips here; notifyDataSetChanged rebinds rows so the adapter shows
                // or hides checkboxes from isGl.
                isGl=!isGl;
                mAdapter.notifyDataSetChanged();
                if(isGl){
                    bottom_ll.setVisibility(View.VISIBLE);
                    setNum();
                    collect_gl.setText("完成");
                }else{
                    bottom_ll.setVisibility(View.GONE);
                    collect_gl.setText("管理");
                }
            }
        });

        checked_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkedNum is not updated between these two checks, so at most one branch runs.
                // Example with 3 items: 1 checked gives 1 < 3, so all are checked; 3 checked gives
                // 3 == 3, so all are cleared.
                if (checkedNum >= 0 && checkedNum < listArray.size()) {
                    for (CollectBean bean : listArray) {
                        bean.setCheck(true);
                    }
                    checked_img.setImageResource(R.drawable.icon_checked);
                }

                // On an empty list, 0 < 0 fails and 0 == 0 holds, so only this branch runs and it
                // changes no item.
                if (checkedNum==listArray.size()) {
                    for (CollectBean bean : listArray) {
                        bean.setCheck(false);
                    }
                    checked_img.setImageResource(R.drawable.icon_check);
                }
                mAdapter.notifyDataSetChanged();
                setNum();
            }
        });

        delecte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delCollectData();
            }
        });
        // Read once; a user who signs in later is not seen by getCollectData until the fragment is
        // recreated.
        user = UserLocalData.getUser(getActivity());
    }

    /**
     * Builds a comma-terminated id list from the checked items, e.g. items 12 and 15 give
     * "12,15,". It warns and stops when nothing is checked, so requestData never receives an empty
     * string. Nothing happens without a user id.
     */
    public void delCollectData() {
        if (user != null && !TextUtils.isEmpty(user.getId())) {
            String ids = "";
            for (int i = 0; i < listArray.size(); i++) {
                if (listArray.get(i).isCheck()) {
                    ids += (listArray.get(i).getId()) + ",";
                }
            }
            if (TextUtils.isEmpty(ids)) {
                ViewShowUtils.showLongToast(getActivity(), "未选择要删除的收藏");
                return;
            }
            openConfirDialog(ids);
        }
    }

    private void requestData(String ids) {
        // The substring drops the trailing comma, so "12,15," is sent as "12,15"; ids must be
        // non-empty.
        RxHttp.getInstance()
                .getCommonService().delCollection("del_collection",ids.substring(0, ids.length() - 1),user.getId())
                .compose(RxUtils.switchSchedulers())
                .compose(this.<BaseResponse>bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after success or error: it stops the spinner, completes the footer
                        // and recounts the selection.
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);

                        setNum();
                    }
                }).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse bean) throws Exception {
                // After a delete the list is reloaded from page one; items beyond that page are
                // dropped until load-more fetches them again.
                pageNum=1;
                getCollectData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // the list stays as it is; doFinally resets the refresh state
            }
        });
    }

    private void openConfirDialog(final String ids){
        // The dialog reports which of its views was clicked; only choose_two starts the delete,
        // and any other id just lets the dialog close.
        textDialog = new ConfirmDialog(getActivity(), R.style.dialog, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (i) {
                    case R.id.choose_two:
                        requestData(ids);
                        break;
                }
            }
        });
        // Outside touches are ignored so the user must pick a dialog option.
        textDialog.setCanceledOnTouchOutside(false);
        textDialog.show();
    }

    /**
     * Loads the page in pageNum, which callers set to 1 first, and replaces listArray with it. A
     * non-empty page advances pageNum, e.g. 1 to 2, so the next load-more asks for page 2.
     */
    public void getCollectData() {
        if (user != null && !TextUtils.isEmpty(user.getId())) {
            RxHttp.getInstance()
                    .getCommonService().getHomeCollectData("get_collection_list", user.getId(), pageNum + "")
                    .compose(RxUtils.switchSchedulers())
                    .compose(this.<BaseResponse<List<CollectBean>>>bindToLifecycle())
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            mRecyclerView.getSwipeList().setRefreshing(false);
                            mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                            setNum();
                        }
                    }).subscribe(new DataObserver<List<CollectBean>>() {
                @Override
                protected void onError(String errorMsg) {
                    // Only an error that StringsUtils.isError404 accepts is handled: the list, the
                    // manage button and the bottom bar are hidden, the empty layout is shown and
                    // load-more is closed. Other errors leave the screen unchanged.
                    if (StringsUtils.isError404(errorMsg)) {
                        mRecyclerView.setVisibility(View.GONE);
                        collect_gl.setVisibility(View.GONE);
                        bottom_ll.setVisibility(View.GONE);
                        cll_null_ly.setVisibility(View.VISIBLE);
                        mRecyclerView.getListView().setNoMore(true);
                    }
                }

                @Override
                protected void onSuccess(List<CollectBean> list) {
                    if (list.size()>0) {
                        // Clearing before adding makes this a full replacement, so a refresh drops
                        // every earlier page and its selection flags.
                        listArray.clear();
                        listArray.addAll(list);
                        pageNum++;
                        mAdapter.clearData();
                        mAdapter.add(listArray);
                        mRecyclerView.notifyDataSetChanged();
                        cll_null_ly.setVisibility(View.GONE);
                        collect_gl.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }else{
                        // An empty first page shows the empty layout; collect_gl and bottom_ll
                        // keep their current visibility.
                        mRecyclerView.setVisibility(View.GONE);
                        cll_null_ly.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Appends the page in pageNum to listArray and rebuilds the adapter from the whole list, so
     * flags on earlier items survive. An empty or null page, or a 404-type error, marks the list
     * as having no more pages.
     */
    public void getMoreData() {
        RxHttp.getInstance()
                .getCommonService().getHomeCollectData("get_collection_list",user.getId(),pageNum+"")
                .compose(RxUtils.switchSchedulers())
                .compose(this.<BaseResponse<List<CollectBean>>>bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        mRecyclerView.getSwipeList().setRefreshing(false);
                        mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);
                        setNum();
                    }
                }).subscribe(new DataObserver<List<CollectBean>>() {
            @Override
            protected void onError(String errorMsg) {
                if (StringsUtils.isError404(errorMsg)){
                    mRecyclerView.getListView().setNoMore(true);
                }
            }

            @Override
            public void onSuccess(List<CollectBean> list) {
                // pageNum advances only on data, so a failed load-more retries the same page.
                if (list!=null && list.size()>0) {
                    listArray.addAll(list);
                    pageNum++;
                    mAdapter.clearData();
                    mAdapter.add(listArray);
                    mRecyclerView.notifyDataSetChanged();
                }else{
                    mRecyclerView.getListView().setNoMore(true);
                }
            }
        });
    }

    /**
     * Recounts the checked items and updates the counter text and the select-all icon. For
     * example, 2 of 5 checked shows "（2）" with the unchecked icon. An empty list gives 0 == 0, so
     * the checked icon shows.
     */
    private void setNum() {
        checkedNum = 0;
        for (int i = 0; i < listArray.size(); i++) {
            if (listArray.get(i).isCheck()) {
                checkedNum++;
            }
        }
        checked_num.setText("（" + checkedNum + "）");
        if (checkedNum==listArray.size()){
            checked_img.setImageResource(R.drawable.icon_checked);
        }else{
            checked_img.setImageResource(R.drawable.icon_check);
        }
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        if (event.getAction().equals(EventBusAction.COMMENTLIST_PAGE_REFRESH_COLLECT)) {
            pageNum = 1;
            getCollectData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onViewCreated, so a destroyed fragment gets no events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds one collected item per row; it reads isGl from the fragment and calls setNum, so
     * selection changes update the bottom bar at once.
     */
    class GoodsAdapter extends SimpleAdapter<CollectBean, SimpleViewHolder> {
        Context context;
        private RequestOptions options;

        public GoodsAdapter(Context context) {
            super(context);
            this.context = context;
            // The same logo is used as the placeholder while loading and as the image on failure.
            this.options = new RequestOptions();
            this.options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo);
        }

        @Override
        public void onBindViewHolder(SimpleViewHolder holder, int position) {
            final CollectBean item = (CollectBean) getItem(position);
            TextView title = (TextView)holder.viewFinder().view(R.id.title);
            TextView commission = (TextView)holder.viewFinder().view(R.id.commission);
            TextView coupon = (TextView)holder.viewFinder().view(R.id.coupon);
            TextView discount_price = (TextView)holder.viewFinder().view(R.id.discount_price);
            TextView shopType = (TextView)holder.viewFinder().view(R.id.shop_type);
            TextView shopName = (TextView)holder.viewFinder().view(R.id.shop_name);
            TextView price = (TextView)holder.viewFinder().view(R.id.price);
            TextView sales = (TextView)holder.viewFinder().view(R.id.sales);
            ImageView img = (ImageView) holder.viewFinder().view(R.id.img);
            CheckBox mCheckBox = (CheckBox) holder.viewFinder().view(R.id.checkbox);
            LinearLayout itemll = (LinearLayout) holder.viewFinder().view(R.id.item);
            ImageView play = (ImageView) holder.viewFinder().view(R.id.play_img);

            // The play icon shows only for a non-empty videoid other than "1" or "0".
            if (item!=null && !TextUtils.isEmpty(item.getVideoid()) && !"1".equals(item.getVideoid()) && !"0".equals(item.getVideoid())){
                play.setVisibility(View.VISIBLE);
            }else{
                play.setVisibility(View.GONE);
            }

            if(isGl){
                mCheckBox.setVisibility(View.VISIBLE);
            }else{
                mCheckBox.setVisibility(View.GONE);
            }
            // Bound on every rebind, because recycled rows would otherwise keep another item's
            // check state.
            mCheckBox.setChecked(item.isCheck());
            itemll.setSelected(item.isCheck());

            title.setText(item.getTitle());
            shopName.setText(item.getShop_name());
            // Shop type "2" gets the 天猫 label and red background; "1" and any other value get the
            // 淘宝 label and orange background.
            if (item.getShoptype().equals("1")) {
                shopType.setText("淘宝");
                shopType.setBackgroundResource(R.drawable.bg_ff6c00_round_2dp);
            } else if (item.getShoptype().equals("2")) {
                shopType.setText("天猫");
                shopType.setBackgroundResource(R.drawable.bg_ff0030_round_2dp);
            } else {
                shopType.setText("淘宝");
                shopType.setBackgroundResource(R.drawable.bg_ff6c00_round_2dp);
            }

            if (!TextUtils.isEmpty(item.getImages())) {
                Glide.with(CollectFragment.this.getActivity())
                        .load(item.getImages())
                        .apply(options)
                        .into(img);
            }
            // Strips ".00" so a coupon of "5.00" shows as "5元券"; a value like "5.50" keeps its
            // decimals.
            coupon.setText(item.getCoupon_price().replace(".00", "") + "元券");
            // The estimated commission appears only for a stored user with an id, computed by
            // MathUtils from that user's calculation value and the item's commission price.
            if(!TextUtils.isEmpty(UserLocalData.getUser(CollectFragment.this.getActivity()).getId())){
                commission.setVisibility(View.VISIBLE);
                commission.setText("约赚¥" + MathUtils.getMuRatioComPrice(UserLocalData.getUser(CollectFragment.this.getActivity()).getCalculation(),item.getCommission_price()));
            }else{
                commission.setVisibility(View.GONE);
            }
            discount_price.setText(getString(R.string.income, item.getCoupon_after_price()));
            price.setText(getString(R.string.income, item.getGoods_price()));
            // Strike-through marks the original price beside the discounted one; ANTI_ALIAS is set
            // again because setFlags replaces all paint flags.
            price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            sales.setText(getString(R.string.sales, MathUtils.getSales(item.getSales_count())));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In manage mode a tap flips this item's flag, recounts and rebinds; otherwise
                    // it opens the detail screen for the item.
                    if(isGl){
                        if(item.isCheck()){
                            item.setCheck(false);
                        }else{
                            item.setCheck(true);
                        }
                        setNum();
                        notifyDataSetChanged();
                    }else{
                        GoodsDetailActivity.start(getActivity(), item);
                    }
                }
            });

        }

        @Override
        protected View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
            return layoutInflater.inflate(R.layout.item_collect, parent, false);
        }

        /**
         * Empties the adapter before the fragment re-adds all of listArray, so rows are never
         * duplicated.
         */
        public void clearData() {
            super.clear();
        }
    }
}
