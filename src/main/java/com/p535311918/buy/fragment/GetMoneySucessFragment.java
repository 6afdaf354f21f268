/*
 * Withdrawal-success screen. It shows the amount from the optional "money" argument, hiding the
 * row when that is missing or empty. It shows the stored user's Alipay account after passing it
 * through LoginUtil.hideString. Its finish button closes the host activity.
 */
package com.p535311918.buy.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.R;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.view.ToolbarHelper;

/**
 * 提现成功
 */
public class GetMoneySucessFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_get_money_sucess, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSystemWhiteBar();
        new ToolbarHelper(this).setToolbarAsUp().setCustomTitle("提现成功");
        String money = getArguments() == null ? null : getArguments().getString("money");
        TextView money_tv = (TextView) view.findViewById(R.id.money_tv);
        // TextUtils.isEmpty covers both a missing argument (null) and an empty string.
        if (TextUtils.isEmpty(money)) {
            money_tv.setVisibility(View.GONE);
        } else {
            money_tv.setText("提现金额：¥" + money);
        }
        ((TextView) view.findViewById(R.id.account_tv)).setText("到账支付宝：" + LoginUtil.hideString(UserLocalData.getUser(getActivity()).getAlipay()));
        view.findViewById(R.id.finish_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }
}
