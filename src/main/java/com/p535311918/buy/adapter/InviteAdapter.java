/*
 * Lists invited users with their phone, pending amount and withdrawable amount, plus a withdraw
 * button whose text and background follow the record's status. Items come from the SimpleAdapter
 * base through getItem, and row views are found through the holder's view finder. Tapping the
 * button does something only for status 1 or 4.
 */
package com.p535311918.buy.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.p535311918.buy.Activity.CashMoneyActivity;
import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.R;
import com.p535311918.buy.adapter.holder.SimpleViewHolder;
import com.p535311918.buy.pojo.InviteListInfo;
import com.p535311918.buy.utils.PageToUtil;

public class InviteAdapter extends SimpleAdapter<InviteListInfo, SimpleViewHolder> {
    private RequestOptions options;
    Context context;
    public InviteAdapter(Context context) {
        super(context);
        this.context = context;
        options = new RequestOptions();
        options.placeholder(R.drawable.aolelogo).error(R.drawable.aolelogo);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, final int position) {
        final InviteListInfo item = getItem(position);
        TextView phone = (TextView) holder.viewFinder().view(R.id.phone);
        TextView expect_money = (TextView) holder.viewFinder().view(R.id.expect_money);
        TextView money = (TextView) holder.viewFinder().view(R.id.money);
        TextView withdraw = (TextView) holder.viewFinder().view(R.id.withdraw);

        phone.setText(item.getPhone());
        expect_money.setText(item.getOnroad_money());
        money.setText(item.getCan_withdraw());
        // Status 0 gives "提现" on bg_e5e5e5, 1 or 4 gives "提现" on bg_ff0018, 2 gives "提现中" on
        // bg_229eed, and 3 gives "已提现" on bg_22ed82. Any other value sets nothing, so a recycled
        // row keeps the button text and background of the row it last showed.
        if (item.getStatus()== 0) {
            withdraw.setText("提现");
            withdraw.setBackgroundResource(R.drawable.bg_e5e5e5_round_30dp);
        } else if ( item.getStatus()==1||item.getStatus()==4) {
            withdraw.setText("提现");
            withdraw.setBackgroundResource(R.drawable.bg_ff0018_round_30dp);
        }else  if ( item.getStatus()==2) {
            withdraw.setText("提现中");
            withdraw.setBackgroundResource(R.drawable.bg_229eed_round_30dp);
        }else if ( item.getStatus()==3) {
            withdraw.setText("已提现");
            withdraw.setBackgroundResource(R.drawable.bg_22ed82_round_30dp);
        }
        withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For other statuses the tap does nothing. If the stored user has no Alipay
                // account, the bind screen opens. Otherwise the cash-out activity starts, and
                // context must be an Activity or the cast throws ClassCastException.
                if (item.getStatus()==1||item.getStatus()==4) {
                    if (TextUtils.isEmpty(UserLocalData.getUser(context).getAlipay())) {
                        PageToUtil.goToSimpleFragment(context, "绑定支付宝", "BindZhiFuBaoFragment");
                    } else  {
                        CashMoneyActivity.start((Activity)context, "5",2);
                    }

                }
            }
        });
    }

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, int viewType) {
        return layoutInflater.inflate(R.layout.item_invite, parent, false);
    }

    /**
     * Removes all items through the base class clear.
     */
    public void clearData() {
        super.clear();
    }
}
