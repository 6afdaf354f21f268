/*
 * Hosts one fragment chosen by SinglePaneActivity in this layout's container, with a back-arrow
 * toolbar titled from the title extra.
 */
package com.p535311918.buy.Activity;

import android.os.Bundle;

import com.p535311918.buy.Module.common.Activity.SinglePaneActivity;
import com.p535311918.buy.R;
import com.p535311918.buy.view.ToolbarHelper;

/**
 * 单个Fragment页面
 */
public class OneFragmentDefaultActivity extends SinglePaneActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemWhiteBar();
        setContentView(R.layout.activity_one_fragment_default);
        new ToolbarHelper(this).setToolbarAsUp().setCustomTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected int getContainerId() {
        return R.id.fragment_container;
    }
}
