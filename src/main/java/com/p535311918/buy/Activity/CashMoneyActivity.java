/*
 * Withdraws money to Alipay. start passes an amount and a type, and the amount is shown as the
 * available balance. With type 2 the amount field is pre-filled, locked and the Alipay section is
 * hidden; otherwise the user types an amount, which a watcher keeps to at most two decimals
 * without a leading zero. commit leads to getToMoney, which checks the amount against the shown
 * balance and sends the withdrawal request. A success opens GetMoneySucessFragment, and the error
 * "405" opens the Alipay binding page. onResume re-reads the stored user each time to fill the
 * balance and the masked account fields.
 */
package com.p535311918.buy.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Activity.BaseActivity;
import com.p535311918.buy.Module.common.Utils.LoadingView;
import com.p535311918.buy.R;
import com.p535311918.buy.fragment.GetMoneySucessFragment;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.network.observer.DataObserver;
import com.p535311918.buy.pojo.UserInfo;
import com.p535311918.buy.utils.LoginUtil;
import com.p535311918.buy.utils.PageToUtil;
import com.p535311918.buy.utils.ViewShowUtils;
import com.p535311918.buy.view.ToolbarHelper;

import io.reactivex.functions.Action;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CashMoneyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Maximum number of decimal places the amount watcher allows.
     */
    private int digits = 2;/*保留小数点后的位数*/
    private View status_bar;

    private TextView freeMoney;
    private EditText inputMoney;
    private TextView all_cash_money;
    private TextView commit;

    /**
     * Defaults to 1 when the extra is missing; 2 locks the amount. The value is also sent
     * unchanged to getWithdraw.
     */
    private int type = 1;
    private String cashMoney;/*传入的金额*/
    private EditText zhifubao_et;/*支付宝账号*/
    private EditText zhifubaoagin_et;/*支付宝真实名字*/
    /**
     * The intent extras are kept so onSuccess can forward them, with "money" added, to the success
     * fragment.
     */
    private Bundle bundle;

    private LinearLayout auto_ll;/*支付宝部分*/
    private TextView withdraw_tag;/*可提现*/
    public static void start(Activity context, String money, int type) {
        Intent intent = new Intent(context, CashMoneyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("cashMoney", money);
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemWhiteBar();
        setContentView(R.layout.activity_cashmoney);
        initBundle();
        inview();
        LoginUtil.getUserInfo(this, true);
    }

    private void initBundle() {
        bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type", 1);
            cashMoney = bundle.getString("cashMoney");
        }
    }

    public void inview() {

        new ToolbarHelper(this).setToolbarAsUp().setCustomTitle("提现");
        freeMoney = (TextView) findViewById(R.id.freeMoney);
        commit = (TextView) findViewById(R.id.commit);
        all_cash_money = (TextView) findViewById(R.id.all_cash_money);
        findViewById(R.id.change_zhifubao).setOnClickListener(this);
        inputMoney = findViewById(R.id.inputMoney);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              commit();
            }
        });
        all_cash_money.setOnClickListener(this);

        zhifubao_et = findViewById(R.id.zhifubao_et);
        zhifubaoagin_et = findViewById(R.id.zhifubaoagin_et);
        auto_ll = findViewById(R.id.auto_ll);
        withdraw_tag = findViewById(R.id.withdraw_tag);
        // The watcher is attached only after this block, so the prefill does not trigger it and
        // checkBtnBg has to be called directly to enable commit.
        if (type == 2) {
            auto_ll.setVisibility(View.GONE);
            withdraw_tag.setVisibility(View.GONE);
            inputMoney.setText(cashMoney);
            checkBtnBg();
            inputMoney.setEnabled(false);

        } else {
            auto_ll.setVisibility(View.VISIBLE);
            withdraw_tag.setVisibility(View.VISIBLE);
            inputMoney.setEnabled(true);
        }

        inputMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                if (s.toString().contains(".")) {
                    // Cuts extra decimals: "12.345" has its dot at index 2, 6-1-2 = 3 > 2, so it
                    // becomes "12.34" with the cursor at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + digits + 1);
                        inputMoney.setText(s);
                        inputMoney.setSelection(s.length());
                    }
                }

                // A lone "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    inputMoney.setText(s);
                    inputMoney.setSelection(2);
                }

                // A leading zero must be followed by a dot: "05" becomes "0", while "0.5" is kept.
                // Each setText runs this watcher again on the corrected text, which then passes.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        inputMoney.setText(s.subSequence(0, 1));
                        inputMoney.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Commit is enabled only while the amount text is non-empty.
                checkBtnBg();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the Alipay binding page re-reads the stored
        // user.
        initViewData();
    }
    private void checkBtnBg() {
        if (!TextUtils.isEmpty(inputMoney.getText().toString())) {
            commit.setBackgroundResource(R.drawable.bg_login_redbg_round_15dp);
            commit.setEnabled(true);
        } else {
            commit.setBackgroundResource(R.drawable.bg_cccccc_round_30dp);
            commit.setEnabled(false);
        }
    }
    private void commit() {
        if ("".equals(inputMoney.getText().toString().trim())) {
            ViewShowUtils.showShortToast(this, "请输入金额");
            return;
        }

        getToMoney();
    }


    private void initViewData() {
        try {
            UserInfo user = UserLocalData.getUser(this);
            if (user == null) {
                return;
            } else {
                // The balance is formatted to two decimals, e.g. "12.5" becomes "12.50". A null
                // cashMoney makes parseDouble throw; the catch then skips the remaining fields.
                freeMoney.setText(String.format("%.2f",Double.parseDouble(cashMoney)));
                // The account is shown masked by hideString; a non-empty account makes the field
                // read-only.
                zhifubao_et.setText(LoginUtil.hideString(user.getAlipay()));
                if(!TextUtils.isEmpty(user.getAlipay())){
                    zhifubao_et.setEnabled(false);
                    zhifubao_et.setFocusable(false);
                }
                // The real name is masked by replaceNameX and is locked when non-empty.
                zhifubaoagin_et.setText(replaceNameX(user.getTruename()));
                if(!TextUtils.isEmpty(user.getTruename())){
                    zhifubaoagin_et.setEnabled(false);
                    zhifubaoagin_et.setFocusable(false);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getToMoney() {
        UserInfo user = UserLocalData.getUser(this);
        if (user == null) {
            ViewShowUtils.showShortToast(this, "数据异常");
            return;
        }
        try {
            // Compares against the shown balance text. With "12.50" shown, typing 15 gives the
            // insufficient-balance toast and 0 gives the zero-amount toast; a balance of 0 rejects
            // every amount.
            double getfreeMoney = Double.parseDouble(freeMoney.getText().toString().trim());
            double getMoney = Double.parseDouble(inputMoney.getText().toString().trim());
            if (getMoney <= 0) {
                ViewShowUtils.showShortToast(this, "提现金额不能为0");
                return;
            }
            if (getfreeMoney == 0 || getMoney > getfreeMoney) {
                ViewShowUtils.showShortToast(this, "余额不足");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoadingView.showDialog(this, "请求中...");
        RxHttp.getInstance().getCommonService()
                .getWithdraw("get_users_put_forward",user.getId(),inputMoney.getText().toString().trim(),type)
                .compose(RxUtils.<String>switchSchedulers())
                .compose(this.<String>bindToLifecycle())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        LoadingView.dismissDialog();
                    }
                })
                .subscribe(new DataObserver<String>() {
                    @Override
                    protected void onError(String errorMsg) {
                        // Only the error string "405" leads anywhere, to the Alipay binding page.
                        if (errorMsg.equals("405")) {
                            PageToUtil.goToSimpleFragment(CashMoneyActivity.this, "绑定支付宝", "BindZhiFuBaoFragment");
                        }
                    }

                    @Override
                    protected void onSuccess(String data) {
                        // The returned data is added as "money" to the same extras bundle, so the
                        // success fragment receives cashMoney, type and money.
                        bundle.putString("money", data);
                        PageToUtil.goToSimpleFragment(CashMoneyActivity.this, GetMoneySucessFragment.class.getName(), bundle);
                        LoginUtil.getUserInfo(CashMoneyActivity.this, false);
                        finish();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_zhifubao:/*修改支付宝*/
                PageToUtil.goToSimpleFragment(this, "修改支付宝", "BindZhiFuBaoFragment");
                break;
            case R.id.all_cash_money:
                // Copies the shown balance into the amount field and puts the cursor at the end;
                // the watcher then applies its rules to it.
                inputMoney.setText(freeMoney.getText().toString().trim());
                inputMoney.setSelection(freeMoney.getText().toString().trim().length());
                break;
            default:
                break;
        }
    }

    /**
     * @param oldStr:旧字符串
     * @return String:替换隐私字符后字符串
     * 保留第一个字符,其余字符替换为*
     */
    public String replaceNameX(String oldStr) {
        // Each match of ".{1}" is one character; every match after the first is replaced by "*".
        // For "ABC", the second match appends "A*", the third appends "*", and the result is
        // "A**". A one-character name is returned unchanged, and "" gives "".
        String regex1 = ".{1}";
        StringBuffer sb = new StringBuffer();
        Pattern p = Pattern.compile(regex1);
        Matcher m = p.matcher(oldStr);
        int i = 0;
        while (m.find()) {
            i++;
            if (i != 1) {
                m.appendReplacement(sb, "*");
            }
        }
        m.appendTail(sb);
        return sb.toString();
    }

}
