/*
 * Lists the phone's contacts and lets the user tick several of them, then opens an SMS to the
 * ticked numbers carrying a share message. getFirstData fetches the share text and loads the
 * contacts. If a cached list exists it is shown at once and the fresh read only updates the cache;
 * otherwise the fresh read is shown. All contacts sit in listArray and are shown 20 at a time:
 * setAdapterData shows the first slice and getMoreData appends the next. The adapter reports each
 * tick so that clickPhoneNum and the send label stay in step.
 */
package com.p535311918.buy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.View.ReUseListView;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.AddressBookShareAdapter;
import com.p535311918.buy.network.CallBackObserver;
import com.p535311918.buy.pojo.AddressBookBean;
import com.p535311918.buy.pojo.ShareUrlBaen;
import com.p535311918.buy.utils.ACacheUtils;
import com.p535311918.buy.utils.AddressBookUtlis;
import com.p535311918.buy.utils.ViewShowUtils;
import com.p535311918.buy.utils.action.MyAction;
import com.p535311918.buy.utils.share.ShareMore;
import com.p535311918.buy.widgets.SwipeRefreshLayout;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressBookShareFramgent extends BaseFragment implements View.OnClickListener {
    private ReUseListView mRecyclerView = null;
    private AddressBookShareAdapter mAdapter;
    private List<AddressBookBean> listArray = new ArrayList<>();
    private static final int REQUEST_COUNT = 10;
    private int pageno = 1;
    private TextView tv_send;
    /**
     * The number of the next 20-contact slice to show: it is 1 before the first slice and 2 after
     * setAdapterData.
     */
    private int pageNum = 1;
    /**
     * The exclusive end index into listArray of the rows meant to be on screen.
     */
    private int endNum;
    /**
     * The count of ticked contacts, raised and lowered by the adapter callback and reset to 0 by
     * cancel.
     */
    private int clickPhoneNum;

    /**
     * The share text plus link. It is null until the share request returns, and sending before
     * then uses an empty body.
     */
    private String mShareMsg;

    private View headView;
    Handler mHandler=new Handler();

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_book, container, false);
        initView(view);
        // Posted so the spinner shows once the view is attached; loading then begins.
        mRecyclerView.getSwipeList().post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getSwipeList().setRefreshing(true);
                getFirstData();
            }
        });
        return view;
    }

    /**
     * 视图初始化方法
     *
     * @param view 在view中找视图
     */
    public void initView(View view) {
        mRecyclerView = (ReUseListView) view.findViewById(R.id.mListView);
        // On first creation mShareMsg is still null here; getFirstData later hands the real text
        // to the adapter through setShareMsg.
        mAdapter = new AddressBookShareAdapter(getActivity(), mShareMsg, new MyAction.One<Boolean>() {
            @Override
            public void invoke(Boolean isClick) {
                // Each tick adds one and each untick takes one away, so after three ticks the
                // label reads 立即发送(3).
                if (isClick) {
                    clickPhoneNum++;
                } else {
                    clickPhoneNum--;
                }
                tv_send.setText("立即发送(" + clickPhoneNum + ")");
            }
        });
        mRecyclerView.getSwipeList().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is delayed by 10 ms on a new Handler rather than on mHandler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getFirstData();
                    }
                }, 10);
            }
        });
        mRecyclerView.getListView().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!mRecyclerView.getSwipeList().isRefreshing()) {
                    getMoreData();
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        tv_send = (TextView) view.findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String sendPhone = "";

        switch (v.getId()) {

            // Clears the tick on every loaded row, resets the counter and the label, then redraws
            // the list.
            case R.id.tv_cancel://取消发送
                tv_send.setText("选择发送");
                clickPhoneNum = 0;
                List<AddressBookBean> cancelData = mAdapter.getData();
                for (int i = 0; i < cancelData.size(); i++) {
                    AddressBookBean bookBean = cancelData.get(i);
                    bookBean.isClick = false;
                }
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_send://立即发送
                List<AddressBookBean> data = mAdapter.getData();
                // This checks only that some contacts are loaded; whether any is ticked is checked
                // after the loop.
                if (data == null || data.size() == 0) {
                    ViewShowUtils.showShortToast(getActivity(), "请先选择联系人");
                } else {
                    // Ticked numbers are joined with semicolons; for example, ticked contacts with
                    // numbers p1 and p2 give "p1;p2".
                    for (int i = 0; i < data.size(); i++) {
                        AddressBookBean bookBean = data.get(i);
                        boolean click = bookBean.isClick;
                        if (click) {
                            if (TextUtils.isEmpty(sendPhone)) {
                                sendPhone = bookBean.getPhome();
                            } else {
                                sendPhone = sendPhone + ";" + bookBean.getPhome();
                            }
                        }
                    }

                    if (TextUtils.isEmpty(sendPhone)) {
                        ViewShowUtils.showShortToast(getActivity(), "请先选择联系人");
                        return;
                    }
                    // A null share text is sent as an empty message.
                    AddressBookUtlis.sendSMS(getActivity(), sendPhone,mShareMsg==null?"":mShareMsg);
                }

                break;
            default:
                break;
        }
    }

    public void getFirstData() {
        tv_send.setText("选择发送");
        // The share-link request runs alongside the contact load below, and neither waits for the
        // other.
        ShareMore.getShareAppLinkObservable(((RxAppCompatActivity) getActivity()))
                .subscribe(new CallBackObserver<ShareUrlBaen>() {
                    @Override
                    public void onNext(ShareUrlBaen shareUrlBaen) {
                        super.onNext(shareUrlBaen);
                        mShareMsg = shareUrlBaen.getMessage() + shareUrlBaen.getLink();

                        if(mAdapter!=null){
                            mAdapter.setShareMsg(mShareMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        // Reset before any list is set, so that setAdapterData again shows only the first 20 rows.
        pageNum = 1;

        mRecyclerView.getListView().setNoMore(false);
        List<AddressBookBean> list = (List<AddressBookBean>) ACacheUtils.getACache().getAsObject("qsj_addressBook");
        // A cached list is shown at once and getData(true) only rewrites the cache, so newer
        // contacts appear the next time getFirstData runs.
        if (list != null && list.size() != 0) {
            mRecyclerView.getSwipeList().setRefreshing(false);
            setAdapterData(list);
            getData(true);
        } else {
            getData(false);
        }
    }

    /**
     * b says whether the cached list is already on screen; when it is true the fresh list is
     * cached but not shown.
     */
    private void getData(final boolean b) {
        getObservable().subscribe(new Consumer<List<AddressBookBean>>() {
            @Override
            public void accept(List<AddressBookBean> goodsList) throws Exception {
                // Each fresh read overwrites the cache under the same key that getFirstData reads.
                ACacheUtils.getACache().put("qsj_addressBook", (Serializable) goodsList);
                if (!b) {
                    mRecyclerView.getSwipeList().setRefreshing(false);
                    setAdapterData(goodsList);
                }
            }
        });
    }

    /**
     * Copies the whole list into listArray and shows rows 0 up to min(pageNum*20, size). With
     * pageNum 1 and 45 contacts that is 20 rows, and pageNum becomes 2; with 7 contacts, all 7 are
     * shown.
     */
    private void setAdapterData(List<AddressBookBean> goodsList) {
        if (goodsList != null) {
            listArray.clear();
            listArray.addAll(goodsList);
            if (pageNum * 20 > goodsList.size()) {
                endNum = goodsList.size();
            } else {
                endNum = pageNum * 20;
            }
            try {
                // subList is a view of listArray, not a copy. On an exception the stack trace is
                // printed and the adapter keeps its old rows.
                List<AddressBookBean> addressBookBeans = listArray.subList(0, endNum);
                //显示数据
                pageNum++;
                mAdapter.setData(addressBookBeans);
                mRecyclerView.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the contacts on an io thread and delivers them on the main thread as one list.
     */
    public Observable<ArrayList<AddressBookBean>> getObservable() {
        return Observable.create(new ObservableOnSubscribe<ArrayList<AddressBookBean>>() {
            @Override
            public void subscribe(ObservableEmitter<ArrayList<AddressBookBean>> e) throws Exception {
                e.onNext(AddressBookUtlis.getAddressBookPhome(getActivity()));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * After 300 ms, appends rows from the adapter's current size up to pageNum*20. With 45
     * contacts, 20 shown and pageNum 2, it adds rows 20 to 40 and sets pageNum to 3. The next call
     * finds 60 > 45, so it ends at 45, adds the last 5 and turns load-more off.
     */
    public void getMoreData() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.getListView().refreshComplete(REQUEST_COUNT);

                List<AddressBookBean> data = mAdapter.getData();
                if (pageNum * 20 > listArray.size()) {
                    endNum = listArray.size();
                    mRecyclerView.getListView().setNoMore(true);
                } else {
                    endNum = pageNum * 20;
                }

                try {
                    List<AddressBookBean> addressBookBeans = listArray.subList(data.size(), endNum);

                    //显示数据
                    if (addressBookBeans != null && addressBookBeans.size() > 0) {
                        pageNum = pageNum + 1;
                        mAdapter.addData(addressBookBeans);
                        mRecyclerView.notifyDataSetChanged();
                    } else {
                        // Nothing is left between the shown rows and endNum, so paging ends.
                        mRecyclerView.getListView().setNoMore(true);
                    }
                } catch (Exception e) {
                    // subList throws when the adapter already holds more rows than endNum, and
                    // paging then stops.
                    e.printStackTrace();
                    mRecyclerView.getListView().setNoMore(true);
                }


            }
        },300);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending load-more step so it cannot touch the list after the fragment is
        // destroyed.
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
