/*
 * Home search page. It shows server hot words and locally saved history as four-column grids and
 * opens a search results page for a chosen keyword. Typing with the keyboard search key, tapping
 * the search button or tapping any word all go through search. Search saves the word to history
 * and starts the result screen. History lives in SharedPreferences as one newline-joined string.
 * onResume reloads it, so a keyword saved before leaving appears on return. The clear button wipes
 * both the stored string and the shown list.
 */
package com.p535311918.buy.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.p535311918.buy.Module.common.Activity.BaseActivity;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.SearchHotAdapter;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.utils.SharedPreferencesUtils;
import com.p535311918.buy.utils.ViewShowUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 首页搜索
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stored value is the history joined with line breaks, newest first.
     */
    private static final String HISTORY_KEY = "search_history";
    /**
     * Caps saved history at ten entries. The oldest ones are dropped.
     */
    private static final int HISTORY_MAX = 10;
    private EditText etSearch;
    private View hotLayout, historyLayout;
    private SearchHotAdapter mHotAdapter, mHistoryAdapter;
    private List<String> mHotList = new ArrayList<>();
    private List<String> mHistoryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemWhiteBar();
        setContentView(R.layout.activity_search);
        etSearch = (EditText) findViewById(R.id.search_et);
        hotLayout = findViewById(R.id.hot_ll);
        historyLayout = findViewById(R.id.history_ll);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.search_tv).setOnClickListener(this);
        findViewById(R.id.history_clear).setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Other editor actions fall through to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(etSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });
        // Each adapter gets the same list object that is later cleared and refilled, so the click
        // lookup in initList always reads the current words.
        mHotAdapter = initList(R.id.hot_rv, mHotList, SearchHotAdapter.HOT);
        mHistoryAdapter = initList(R.id.history_rv, mHistoryList, SearchHotAdapter.HISTORY);
        getHotSearch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String history = (String) SharedPreferencesUtils.get(this, HISTORY_KEY, "");
        mHistoryList.clear();
        if (!TextUtils.isEmpty(history)) {
            // A stored keyword that itself contains a line break would come back as two entries.
            mHistoryList.addAll(Arrays.asList(history.split("\n")));
        }
        mHistoryAdapter.setData(mHistoryList);
        mHistoryAdapter.notifyDataSetChanged();
        // The history section is hidden whenever there is nothing to show.
        historyLayout.setVisibility(mHistoryList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private SearchHotAdapter initList(int id, final List<String> words, int type) {
        RecyclerView recyclerView = (RecyclerView) findViewById(id);
        // Four words per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        SearchHotAdapter adapter = new SearchHotAdapter(this, words, type);
        adapter.setOnAdapterClickListener(new SearchHotAdapter.OnAdapterClickListener() {
            @Override
            public void onItem(int pos) {
                // pos indexes the list handed to this adapter, so hot and history clicks each
                // search their own word.
                search(words.get(pos));
            }
        });
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    private void getHotSearch() {
        RxHttp.getInstance().getCommonService().getHotSearch("get_hot_search")
                .compose(RxUtils.switchSchedulers())
                .compose(this.bindToLifecycle())
                .subscribe(new DataObserver<List<String>>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // On a failed fetch, the hot section is hidden rather than left empty.
                        hotLayout.setVisibility(View.GONE);
                    }

                    @Override
                    protected void onSuccess(List<String> data) {
                        mHotList.clear();
                        mHotList.addAll(data);
                        mHotAdapter.setData(mHotList);
                        mHotAdapter.notifyDataSetChanged();
                        hotLayout.setVisibility(mHotList.isEmpty() ? View.GONE : View.VISIBLE);
                    }
                });
    }

    private void search(String text) {
        // Trimming means blank or space-only input only shows a toast and saves nothing.
        String keyWord = text.trim();
        if (TextUtils.isEmpty(keyWord)) {
            ViewShowUtils.showShortToast(this, "请输入搜索内容");
            return;
        }
        List<String> history = new ArrayList<>(mHistoryList);
        // Removing the word before putting it first moves a repeat search to the top instead of
        // listing it twice.
        history.remove(keyWord);
        history.add(0, keyWord);
        // Example: with ten saved words, a new keyword makes eleven, and subList keeps the newest
        // ten, dropping the oldest.
        if (history.size() > HISTORY_MAX) {
            history = history.subList(0, HISTORY_MAX);
        }
        // Only the stored string changes here. mHistoryList is refilled from it in onResume on
        // return.
        SharedPreferencesUtils.put(this, HISTORY_KEY, TextUtils.join("\n", history));
        ViewShowUtils.hideSoftInput(this, etSearch);
        Intent intent = new Intent(this, WholeNetSearchActivity.class);
        intent.putExtra("keyWord", keyWord);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.search_tv:
                search(etSearch.getText().toString());
                break;
            case R.id.history_clear:
                SharedPreferencesUtils.put(this, HISTORY_KEY, "");
                // All three steps are needed: clearing only the preference would leave the old
                // words on screen until the next resume.
                mHistoryList.clear();
                mHistoryAdapter.setData(mHistoryList);
                mHistoryAdapter.notifyDataSetChanged();
                historyLayout.setVisibility(View.GONE);
                break;
        }
    }
}
