/*
 * Lets the user add or change a remark name for another user. The arguments supply the target id
 * and any existing remark; these pre-fill the field and pick the submit button's label. A text
 * watcher shows the clear icon only while the trimmed text is non-empty. Submitting rejects blank
 * or unchanged input, then sends the remark through the common service. On status 200 it posts a
 * team-refresh event and finishes the host activity.
 */
package com.p535311918.buy.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.p535311918.buy.LocalData.UserLocalData;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.R;
import com.p535311918.buy.contact.EventBusAction;
import com.p535311918.buy.network.BaseResponse;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.pojo.MessageEvent;
import com.p535311918.buy.utils.ViewShowUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class RemarkNameFragment extends BaseFragment implements View.OnClickListener {

    private ImageView clear;
    private EditText et_name;
    private TextView submit;
    private Bundle bundle;
    /**
     * Target user id from the arguments; it stays null when there are no arguments and is sent as
     * is.
     */
    private String id;
    /**
     * Remark passed in at creation; it blocks resubmitting the same value and chooses between the
     * add and change success messages.
     */
    private String remarname;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_remark_name,container,false);
        // inview must run before initViewData, which writes into et_name and submit.
        inview(view);
        initViewData();
        return view;

    }

    public void inview(View view){
        et_name = (EditText)view.findViewById(R.id.et_name);
        clear = (ImageView)view.findViewById(R.id.clear);
        submit = (TextView)view.findViewById(R.id.submit);
        clear.setOnClickListener(this);

        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trims before testing, so a field holding only spaces hides the clear icon, just
                // as submit rejects such input.
                if(TextUtils.isEmpty(et_name.getText().toString().trim())){
                    if(clear.getVisibility()!=View.GONE){
                        clear.setVisibility(View.GONE);
                    }
                }else{
                    if(clear.getVisibility()!=View.VISIBLE){
                        clear.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Looks up the same submit view again; both the clear and submit clicks go to onClick.
        view.findViewById(R.id.submit).setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private  void initViewData(){
        // With no arguments, id and remarname stay null, so submit keeps its layout text and any
        // non-blank input counts as a new remark.
        bundle = getArguments();
        if(bundle!=null){
            id = bundle.getString("id");
            remarname = bundle.getString("remarname");
            if(!TextUtils.isEmpty(remarname)){
                submit.setText("修改备注");
                et_name.setText(remarname);
                // Places the cursor at the trimmed length, so trailing spaces in the stored remark
                // sit after the cursor.
                et_name.setSelection(et_name.getText().toString().trim().length());
            }else{
                submit.setText("添加备注");
            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.clear:
                // Clearing fires afterTextChanged, which then hides the clear icon.
                et_name.setText("");
                break;
            case R.id.submit:
                submit();
                break;
        }
    }

    /**
     * 提交
     */
    private void submit(){
        if(TextUtils.isEmpty(et_name.getText().toString().trim())){
            ViewShowUtils.showShortToast(getActivity(),"请输入昵称备注");
        }else {
            // Compares after trimming, so a stored remark "Tom" and the input " Tom " count as
            // equal and nothing is sent; a null remarname never matches.
            if(et_name.getText().toString().trim().equals(remarname)){
                ViewShowUtils.showShortToast(getActivity(),"已经是当前备注,不要重复提交");
            }else{
                setRemarName(et_name.getText().toString().trim());
            }
        }
    }

    private void setRemarName(String remarName){
        // Sends the action name, the logged-in user's id, the target id, the new remark and an
        // empty last argument. switchSchedulers and bindToLifecycle are applied to the stream in
        // that order.
        RxHttp.getInstance()
                .getCommonService()
                .setUserUpgrade("change_user_info",UserLocalData.getUser(getActivity()).getId(),id,remarName,"")
                .compose(RxUtils.<BaseResponse<Object>>switchSchedulers())
                .compose(this.<BaseResponse<Object>>bindToLifecycle())
                .subscribe(new Consumer<BaseResponse<Object>>() {
                @Override
                public void accept(BaseResponse<Object> baseResponse) throws Exception {
                    // Only status 200 counts as success; any other status shows nothing and leaves
                    // the screen open.
                    if(baseResponse.getStatus()==200){
                        // Uses the remark the screen opened with, not the new one, to choose the
                        // add or change wording.
                        if(TextUtils.isEmpty(remarname)){
                            ViewShowUtils.showShortToast(getActivity(),"添加备注成功");
                        }else{
                            ViewShowUtils.showShortToast(getActivity(),"修改备注成功");
                        }

                        // Posted before finishing, so subscribers to REFRESH_TEAM_MANGER can
                        // refresh.
                        EventBus.getDefault().post(new MessageEvent(EventBusAction.REFRESH_TEAM_MANGER));
                        getActivity().finish();
                    }

                }
        }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Any error delivered to the stream shows the same network-error toast.
                    ViewShowUtils.showShortToast(getActivity(),"网络异常,请稍后重试");
                }
        });
    }
}
