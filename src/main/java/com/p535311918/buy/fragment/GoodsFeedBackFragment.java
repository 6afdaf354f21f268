/*
 * Goods feedback form that keeps all of AppFeedBackFragment's behaviour and supplies only its own
 * layout.
 */
package com.p535311918.buy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.p535311918.buy.R;

/**
 * 商品反馈
 */
public class GoodsFeedBackFragment extends AppFeedBackFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goods_feed_back, container, false);
    }
}
