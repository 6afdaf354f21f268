/*
 * Shows a gift page made of two images loaded with Glide and handles two clicks. The back view
 * finishes the host activity. Tapping the center image puts a fixed text on the clipboard, shows a
 * toast, and then calls PageToUtil.goToWeixin. onCreateView only inflates the layout, so the
 * @BindView fields must already be set when initView runs after super.onViewCreated.
 */
package com.p535311918.buy.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.p535311918.buy.Module.common.Fragment.BaseFragment;
import com.p535311918.buy.R;
import com.p535311918.buy.utils.PageToUtil;
import com.p535311918.buy.utils.StatusBarUtils;

public class MemberGiftFragment extends BaseFragment {
    @BindView(R.id.gift_top)
    ImageView gift_top;
    @BindView(R.id.gift_center)
    ImageView gift_center;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_gift, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applied on every view creation, so returning to this page resets the status bar style.
        StatusBarUtils.setLightStatusBar(getActivity(), false);
        initView();
    }

    private void initView() {
        // Glide.with(activity) ties both loads to the activity's lifecycle, so pending loads are
        // cancelled when the activity is destroyed.
        Glide.with(getActivity()).load(R.drawable.gift_top_bg).into(gift_top);
        Glide.with(getActivity()).load(R.drawable.gift_center_bg).into(gift_center);
    }

    @OnClick({R.id.back,R.id.gift_center})
    public void onClick(View view) {
        // Only the two ids listed in @OnClick reach here; any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case  R.id.back:
                // Finishes the whole host activity instead of popping this fragment.
                getActivity().finish();
                break;
            case R.id.gift_center:
                // copy the account id, then open WeChat
                ClipboardManager cmb = (ClipboardManager) getActivity()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // Replaces whatever the clipboard held before.
                cmb.setText("demo_account");
                Toast.makeText(getActivity(), "已复制到粘贴版", Toast.LENGTH_SHORT).show();
                // The clipboard and toast are handled before navigating, so the text is already on
                // the clipboard when the next screen opens.
                PageToUtil.goToWeixin(getActivity());
                break;
        }
    }
}
