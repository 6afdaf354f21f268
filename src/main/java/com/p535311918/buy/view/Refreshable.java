/*
 * Drives a screen's loading state across a swipe-to-refresh spinner, a progress bar and an
 * empty-data view. Callers wrap a request with compose(bind()). The transformer shows progress
 * when the request is subscribed, then hides progress and shows or hides the empty view when data
 * arrives; on error it shows the empty view and a toast. Once a load finishes with data, the
 * progress and empty views stay hidden. A swipe, or a tap on the empty view, cancels the running
 * request and calls the registered listener.
 */
package com.p535311918.buy.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.p535311918.buy.utils.UIUtils;
import com.p535311918.buy.widgets.Toasts;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Collection;

public class Refreshable implements SwipeRefreshLayout.OnRefreshListener {

    @Nullable
    SwipeRefreshLayout mSwipeRefreshLayout;
    ProgressBar mProgressView;
    View mEmptyView;

    /**
     * 是否第一次加载完成（加载完成一次之后除非重新进入界面，否则不会显示进度和空数据视图）
     */
    private boolean mFirstComplete = false;
    /**
     * 是否第一次加载
     */
    private boolean mFirstLoad = true;
    /**
     * 是否支持点击空数据视图刷新
     */
    private boolean mRefreshFromEmptyView;

    /**
     * Subscription of the latest bound request, which onRefresh disposes.
     */
    private Disposable mDisposable;
    private final Toasts mToasts;
    /**
     * Receives swipe and empty-view refreshes; without it, onRefresh only cancels the current
     * request.
     */
    private SwipeRefreshLayout.OnRefreshListener mListener;


    public Refreshable(Activity activity, Toasts toasts) {
        mToasts = toasts;
        ButterKnife.bind(this, activity);
        // The swipe layout is optional; when it is absent, refreshes come only from tapping the
        // empty view.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(this);
            UIUtils.setRefreshColorSchemeResources(mSwipeRefreshLayout);
        }
        setRefreshFromEmptyView(true);
    }



    public Refreshable(View activity, Toasts toasts) {
        mToasts = toasts;
        ButterKnife.bind(this, activity);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(this);
            UIUtils.setRefreshColorSchemeResources(mSwipeRefreshLayout);
        }
        setRefreshFromEmptyView(true);
    }

    /**
     * Enabling this makes a tap on the empty view act like a swipe; it also lets doOnSubscribe
     * show progress again until a load completes with data.
     */
    private void setRefreshFromEmptyView(boolean enable) {
        mRefreshFromEmptyView = enable;
        if (enable) {
            mEmptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
        } else {
            mEmptyView.setOnClickListener(null);
        }
    }

    private Refreshable hide(View view) {
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
        return this;
    }

    private Refreshable show(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @Override
    public void onRefresh() {
        // Disposing first stops the old request's callbacks from changing the views while the new
        // load runs.
        if (mDisposable != null && !mDisposable.isDisposed())
            mDisposable.dispose();
        if(mListener != null){
            mListener.onRefresh();
        }

    }

    public <T> RefreshableTransformer<T> bind() {
        return new RefreshableTransformer<T>();
    }

    /**
     * Only an empty Collection counts as empty; any other type counts as data.
     */
    protected <T> boolean isEmptyData(@NonNull T t) {
        return t instanceof Collection && ((Collection) t).isEmpty();
    }

    private void setRefreshing(final boolean refreshing) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    @Nullable
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener){
        this.mListener = listener;
    }


    private class RefreshableTransformer<T> implements ObservableTransformer<T, T>, SingleTransformer<T, T> {

        @Override
        public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
            // subscribeOn(mainThread) makes doOnSubscribe, which touches views, run on the main
            // thread; observeOn delivers the later callbacks there too.
            return upstream.doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(@NonNull Disposable disposable) throws Exception {
                    doOnSubscribe(disposable);
                }
            }).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterNext(new Consumer<T>() {
                        @Override
                        public void accept(@NonNull T t) throws Exception {
                            doAfterLoad(t);
                        }
                    }).doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            doOnError(throwable);
                        }
                    }).doAfterTerminate(new Action() {
                        @Override
                        public void run() throws Exception {
                            doAfterTerminate();
                        }
                    });
        }

        /**
         * The Single path has no terminate hook, so stopping the spinner is left to doAfterLoad
         * and doOnError.
         */
        @Override
        public SingleSource<T> apply(@NonNull Single<T> upstream) {
            return upstream.doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(@NonNull Disposable disposable) throws Exception {
                    doOnSubscribe(disposable);
                }
            }).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterSuccess(new Consumer<T>() {
                        @Override
                        public void accept(@NonNull T t) throws Exception {
                            doAfterLoad(t);
                        }
                    }).doOnError(new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            doOnError(throwable);
                        }
                    });
        }

        /**
         * An error before any successful load swaps progress for the empty view and hands the
         * error to that view when it implements EmptyView; after a successful load, the content
         * stays and only the toast appears.
         */
        private void doOnError(@NonNull Throwable throwable) {
            setRefreshing(false);
            if (!mFirstComplete) {
                hide(mProgressView).show(mEmptyView);
                if(mEmptyView instanceof EmptyView){
                    ((EmptyView) mEmptyView).onError(throwable);
                }

            }
            mFirstLoad = false;
            mToasts.showError(throwable);
        }

        private void doOnSubscribe(@NonNull Disposable disposable) {
            mDisposable = disposable;
            // Progress shows on the very first load, or on a retry while empty-view refresh is on
            // and no load has finished with data. For example, after a first error mFirstLoad is
            // false but mFirstComplete is still false, so a retry shows progress again.
            if (mFirstLoad || (mRefreshFromEmptyView && !mFirstComplete)) {
                hide(mEmptyView).show(mProgressView);
            }
        }

        private void doAfterLoad(@NonNull T t) {
            setRefreshing(false);
            // An empty first result shows the empty view and leaves mFirstComplete false, so the
            // next load still shows progress; once a non-empty result sets the flag, later empty
            // results no longer show the empty view.
            if (!mFirstComplete && isEmptyData(t)) {
                hide(mProgressView).show(mEmptyView);
            } else {
                hide(mProgressView).hide(mEmptyView);
                mFirstComplete = true;
            }
            mFirstLoad = false;
        }

        /**
         * Also stops the spinner when the stream completes without emitting items.
         */
        private void doAfterTerminate() {
            setRefreshing(false);
        }
    }

}
