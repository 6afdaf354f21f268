/*
 * Community-content report form. It reuses AppFeedBackFragment with its own layout and sends the
 * report through the add_report service instead of the base request.
 */
package com.p535311918.buy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.p535311918.buy.R;
import com.p535311918.buy.network.BaseResponse;
import com.p535311918.buy.network.RxHttp;

import io.reactivex.Observable;

/**
 * 举报社区内容
 */
public class CommunityReportFragment extends AppFeedBackFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_community_report, container, false);
    }

    @Override
    protected Observable<BaseResponse<String>> request(String userid, String content) {
        // The reported item comes from the "aid" fragment argument; the user id and text come from
        // the base form.
        return RxHttp.getInstance().getCommonService().addReport("add_report", userid, getArg("aid"), content);
    }
}
