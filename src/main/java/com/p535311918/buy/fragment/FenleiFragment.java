/*
 * All-categories screen split into two parts. A RecyclerView lists the categories with one
 * selected position, and a child container shows a ShoppingListFragment for that selection.
 * Position 0 means all categories, which merges every category's children; position n shows
 * category n-1. Each click rebuilds the list adapter and replaces the content fragment.
 */
package com.p535311918.buy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.CategoryListAdapter;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.Child2;
import com.p535311918.buy.pojo.GoodCategoryInfo;
import com.p535311918.buy.view.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部分类
 */
public class FenleiFragment extends BaseFragment {
    private RecyclerView mListView;
    private List<GoodCategoryInfo> mCategories = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fenlei, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSystemWhiteBar();
        // The "title" argument is optional; without it the toolbar shows the default
        // all-categories title.
        String title = getArguments() == null ? null : getArguments().getString("title");
        new ToolbarHelper(this).setToolbarAsUp().setCustomTitle(title == null ? "全部分类" : title);
        mListView = (RecyclerView) view.findViewById(R.id.fenlei_list);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getCategoryData();
    }

    private void getCategoryData() {
        RxHttp.getInstance().getCommonService().getCategory("get_category")
                .compose(RxUtils.switchSchedulers())
                .compose(bindToLifecycle())
                .subscribe(new DataObserver<List<GoodCategoryInfo>>() {
                    @Override
                    protected void onError(String errorMsg) {
                    }

                    @Override
                    protected void onSuccess(List<GoodCategoryInfo> data) {
                        // The list is replaced, not appended, and position 0 is shown first.
                        mCategories.clear();
                        mCategories.addAll(data);
                        showCategory(0);
                    }
                });
    }

    /**
     * @param position 0 为“全部”，其余为 mCategories.get(position - 1)
     */
    private void showCategory(int position) {
        // A new adapter is built for every selection so it carries the selected position. Its
        // click callback calls back into showCategory().
        CategoryListAdapter adapter = new CategoryListAdapter(getActivity(), position);
        adapter.add(mCategories);
        adapter.setOnAdapterClickListener(new CategoryListAdapter.OnAdapterClickListener() {
            @Override
            public void onItem(int pos) {
                showCategory(pos);
            }
        });
        mListView.setAdapter(adapter);
        // Scrolls so the selected row is visible.
        mListView.scrollToPosition(position);
        BaseFragment fragment;
        if (position == 0) {
            // Null child lists are skipped. Example: A has [x,y], B has null and C has [z], which
            // gives [x,y,z].
            List<Child2> childs = new ArrayList<>();
            for (GoodCategoryInfo info : mCategories) {
                if (info.getChild() != null) {
                    childs.addAll(info.getChild());
                }
            }
            fragment = ShoppingListFragment.newInstance("", "", "", childs, "");
        } else {
            // Offset by one for the "all" row: position 2 shows mCategories.get(1). The id is
            // passed as a string through "" + id.
            GoodCategoryInfo info = mCategories.get(position - 1);
            fragment = ShoppingListFragment.newInstance("", info.getName(), "" + info.getCategory_id(), info.getChild(), "");
        }
        // replace() keeps only one content fragment in the container at a time.
        getChildFragmentManager().beginTransaction().replace(R.id.fenlei_content, fragment).commit();
    }
}
