/*
 * Wraps a row view with a ViewFinder that caches findViewById results by id. Binding code can then
 * fetch the same child views on every bind without searching the tree again.
 */
package com.p535311918.buy.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * 通用ViewHolder
 */
public class SimpleViewHolder extends RecyclerView.ViewHolder {
    private final ViewFinder mViewFinder;

    public SimpleViewHolder(View itemView) {
        super(itemView);
        mViewFinder = new ViewFinder(itemView);
    }

    public ViewFinder viewFinder() {
        return mViewFinder;
    }

    public static class ViewFinder {
        private final View mRoot;
        private final SparseArray<View> mViews = new SparseArray<>();

        ViewFinder(View root) {
            mRoot = root;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V view(int id) {
            // A missing id stores null, and get returns null again for it, so the tree search
            // repeats on each call for that id.
            View view = mViews.get(id);
            if (view == null) {
                view = mRoot.findViewById(id);
                mViews.put(id, view);
            }
            // The caller's expected type decides the cast. A mismatch throws ClassCastException
            // where the result is assigned.
            return (V) view;
        }
    }
}
