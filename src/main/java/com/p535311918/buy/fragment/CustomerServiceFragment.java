/*
 * Shows a customer service page with a copyable account string and a QR code image fetched from
 * the server. Creating the view inflates the layout, and inview binds the copy text and the image,
 * then starts the QR request. The copy tap puts a fixed string on the clipboard, shows a toast and
 * calls PageToUtil.goToWeixin. The QR response gives a JSON picture URL, which is kept in url and
 * loaded into the image with Glide. saveImg downloads a URL through GoodsUtil and reports the
 * outcome with toasts.
 */
package com.p535311918.buy.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.loopj.android.http.RequestParams;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.Module.common.Utils.LoadingView;
import com.p535311918.buy.R;
import com.p535311918.buy.contact.SdDirPath;
import com.p535311918.buy.network.BaseResponse;
import com.p535311918.buy.network.RxHttp;
import com.p535311918.buy.network.RxUtils;
import com.p535311918.buy.utils.FileUtils;
import com.p535311918.buy.utils.GoodsUtil;
import com.p535311918.buy.utils.MyLog;
import com.p535311918.buy.utils.PageToUtil;
import com.p535311918.buy.utils.ViewShowUtils;
import com.p535311918.buy.utils.action.MyAction;

import io.reactivex.functions.Consumer;

import java.io.File;

import org.json.JSONObject;

public class CustomerServiceFragment extends BaseFragment implements View.OnClickListener {

    private ImageView iv_qrcode;
    private TextView copy_wxnum;
    /**
     * Picture URL from the last successful QR response; it stays null until one arrives.
     */
    private String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.activity_customer_service, container, false);
        // Views are bound before the view is returned, so the request callback can already reach
        // iv_qrcode.
        inview(view);
        return view;
    }


    /**
     * Needs the inflated root; every call starts a new QR request, so each view creation fetches
     * the code again.
     */
    public void inview(View view) {
        copy_wxnum = view.findViewById(R.id.copy_wxnum);
        iv_qrcode = view.findViewById(R.id.iv_qrcode);
        copy_wxnum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                //微信号
                clipboard.setText("demo_service_account");
                Toast.makeText(getActivity(), "已复制到粘贴版", Toast.LENGTH_SHORT).show();
                // Runs after the copy and the toast, so the string is already on the clipboard
                // when PageToUtil.goToWeixin is called.
                PageToUtil.goToWeixin(getActivity());
            }
        });
        getQrcodePicture();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    /*
     * 获取客服二维码
     * */
    public void getQrcodePicture() {
        final RequestParams params = new RequestParams();
        params.put("action", "get_gther");
        params.put("back", "qrcode");

        // The two compose steps switch schedulers through RxUtils and tie the subscription to the
        // fragment lifecycle through BaseFragment.
        RxHttp.getInstance().getCommonService()
                .getQrcode("get_gther", "qrcode")
                .compose(RxUtils.<BaseResponse<String>>switchSchedulers())
                .compose(this.<BaseResponse<String>>bindToLifecycle())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {
                        // On any status other than 200 the server message is shown and the image
                        // keeps its layout content.
                        if (response.getStatus() != 200) {
                            Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            // The data field is itself a JSON string. If "picture" is missing,
                            // getString throws, and RxJava passes that to the error consumer
                            // below.
                            JSONObject jsonObject = new JSONObject(response.getData());
                            url = jsonObject.getString("picture");
                            MyLog.i("test", "url: " + url);
                            // The bundled drawable serves as both placeholder and error image, so
                            // a failed load still shows a QR picture.
                            Glide.with(getActivity())
                                    .load(url)
                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.service_person_qrcode)
                                            .error(R.drawable.service_person_qrcode))
                                    .into(iv_qrcode);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network and parsing failures are only logged, with no message to the
                        // user.
                        MyLog.i("test", "getQrcode error: " + throwable.getMessage());
                    }
                });
    }


    private void saveImg(String url) {
        // A null or empty URL fails at once without starting a download.
        if (TextUtils.isEmpty(url)) {
            ViewShowUtils.showLongToast(getActivity(), "保存图片失败");
        } else {
            String string = FileUtils.getPictureName(url);
            // The loading dialog is closed in both invoke and onError.
            LoadingView.showDialog(getActivity(), "");
            GoodsUtil.saveImg(getActivity(), url, string, new MyAction.OnResultTwo<File, Integer>() {
                @Override
                public void invoke(File i, Integer r) {
                    LoadingView.dismissDialog();
                    // A null file means the save failed. r equal to 1 means the image reached the
                    // album; any other value reports the SdDirPath.IMAGE_CACHE_PATH folder
                    // instead.
                    if (i == null) {
                        ViewShowUtils.showShortToast(getActivity(), "保存图片失败");
                    } else {
                        if (r == 1) {
                            //已添加到相册
                            ViewShowUtils.showShortToast(getActivity(), R.string.save_img_succeed);
                        } else {
                            String url = SdDirPath.IMAGE_CACHE_PATH;
                            String string = getActivity().getResources().getString(R.string.img_save_to, url);
                            ViewShowUtils.showShortToast(getActivity(), string);
                        }
                    }

                }

                @Override
                public void onError() {
                    // Only closes the dialog; no failure toast is shown on this path.
                    LoadingView.dismissDialog();
                }
            });

        }
    }
}
