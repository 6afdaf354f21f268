/*
 * Help screen that tints the system bar and lists three rows, each opening a web page: operation
 * instructions, wallet rules or reward rules. inview registers the fragment as the click listener
 * for all three rows, and onClick picks the page by view id.
 */
package com.p535311918.buy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.R;
import com.p535311918.buy.contact.HtmlPageUrl;
import com.p535311918.buy.utils.ActivityStyleUtil;
import com.p535311918.buy.utils.PageToUtil;

/**
 * 帮助说明
 */
public class HelpDirectionsFragment extends BaseFragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view =  inflater.inflate(R.layout.activity_helpdirections, container, false);
        inview(view);
        return view;
    }
    /**
     * Called from onCreateView before the view is returned, so the rows are clickable as soon as
     * they appear.
     */
    public void inview(View view){
        ActivityStyleUtil.initSystemBar(getActivity(), R.color.color_757575);
        view.findViewById(R.id.item1_rl).setOnClickListener(this);
        view.findViewById(R.id.item2_rl).setOnClickListener(this);
        view.findViewById(R.id.item3_rl).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each row opens its own page URL in a web view, with the title shown; clicks on any other
        // id do nothing.
        switch (v.getId()) {
            case R.id.item1_rl:            //操作说明
                PageToUtil.goToWebview(getActivity(), "操作说明", HtmlPageUrl.Help1Url);
                break;
            case R.id.item2_rl:
                PageToUtil.goToWebview(getActivity(), "钱包规则", HtmlPageUrl.Help1Ur2);
                break;
            case R.id.item3_rl:
                PageToUtil.goToWebview(getActivity(), "奖励规则", HtmlPageUrl.Help1Ur3);
                break;
            default:
                break;
        }

    }

}
