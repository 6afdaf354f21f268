/*
 * Builds in code a vertical container holding a SwipeRefreshLayout around an LRecyclerView,
 * followed by a hidden "reload" text. Callers switch between the two with setListViewVisible and
 * setReloadViewVisible. A tap on the reload text calls the registered OnReLoadListener. Adapters
 * are wrapped in an LRecyclerViewAdapter so a header view can be added, and subclasses choose the
 * layout through createLayoutManager.
 */
package com.p535311918.buy.Module.common.View;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.p535311918.buy.widgets.SwipeRefreshLayout;

/**
 * 通用上拉加载、下拉刷新列表
 */
public class ReUseListView extends LinearLayout {
    private final SwipeRefreshLayout swipeList;
    private final LRecyclerView mRecyclerView;
    private final TextView mReloadView;
    private LRecyclerViewAdapter mAdapter;
    private OnReLoadListener onReLoadListener;

    public ReUseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mRecyclerView = new LRecyclerView(context);
        // createLayoutManager runs inside this constructor, before subclass fields are
        // initialised. Overrides must therefore rely only on the context argument.
        mRecyclerView.setLayoutManager(createLayoutManager(context));
        swipeList = new SwipeRefreshLayout(context);
        swipeList.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mReloadView = new TextView(context);
        mReloadView.setText("网络不给力，点击重新加载");
        mReloadView.setGravity(Gravity.CENTER);
        mReloadView.setVisibility(GONE);
        mReloadView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be set later or never. A tap with none set does nothing.
                if (onReLoadListener != null) {
                    onReLoadListener.onReload();
                }
            }
        });
        // Both children ask for MATCH_PARENT, so the two visibility setters keep exactly one of
        // them shown at a time.
        addView(mReloadView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected RecyclerView.LayoutManager createLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    public LRecyclerView getListView() {
        return mRecyclerView;
    }

    public SwipeRefreshLayout getSwipeList() {
        return swipeList;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        setAdapterAndHeadView(null, adapter);
    }

    /**
     * Each call wraps the adapter in a new LRecyclerViewAdapter, so headers from earlier calls are
     * not carried over. Pass null for no header.
     */
    public void setAdapterAndHeadView(View headView, RecyclerView.Adapter adapter) {
        mAdapter = new LRecyclerViewAdapter(adapter);
        if (headView != null) {
            mAdapter.addHeaderView(headView);
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Notifies the wrapper, which is the adapter actually attached to the list. Does nothing
     * before any adapter is set.
     */
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setListViewVisible() {
        swipeList.setVisibility(VISIBLE);
        mReloadView.setVisibility(GONE);
    }

    public void setReloadViewVisible() {
        swipeList.setVisibility(GONE);
        mReloadView.setVisibility(VISIBLE);
    }

    public void setOnReLoadListener(OnReLoadListener listener) {
        onReLoadListener = listener;
    }

    public interface OnReLoadListener {
        void onReload();
    }
}
