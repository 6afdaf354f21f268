/*
 * Butter Knife binding for a registration screen. It stores nine required views into the fragment
 * and gives six of them a debouncing click listener that forwards to the fragment's single
 * onClick. Four of the clickable views are also fragment fields; userAgreement and
 * official_invitation_code are kept only in this binding, for unbind. unbind clears every field
 * and listener and may run only once.
 */
package com.p535311918.buy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.p535311918.buy.R;

public class RegisterWechatFragment_ViewBinding implements Unbinder {
  private RegisterWechatFragment target;

  /**
   * Each view* field keeps a clickable view so unbind can remove its listener later.
   */
  private View viewRegister;

  private View viewPhoneClear;

  private View viewPwdClear;

  private View viewPwdShow;

  private View viewUserAgreement;

  private View viewOfficialInvitationCode;

  @UiThread
  public RegisterWechatFragment_ViewBinding(final RegisterWechatFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so the same lookup result feeds both the field and the
    // listener.
    View view;
    target.yao_qing_ma = Utils.findRequiredViewAsType(source, R.id.yao_qing_ma, "field 'yao_qing_ma'", EditText.class);
    target.edt_pwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edt_pwd'", EditText.class);
    // register, phone_clear, pwd_clear and pwd_show are each fetched once as a plain View;
    // castView then checks the type before that same instance gets both the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
    viewRegister = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap on register reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same method, which has to branch on the clicked view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_clear, "field 'phone_clear' and method 'onClick'");
    target.phone_clear = Utils.castView(view, R.id.phone_clear, "field 'phone_clear'", ImageView.class);
    viewPhoneClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pwd_clear, "field 'pwd_clear' and method 'onClick'");
    target.pwd_clear = Utils.castView(view, R.id.pwd_clear, "field 'pwd_clear'", ImageView.class);
    viewPwdClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pwd_show, "field 'pwd_show' and method 'onClick'");
    target.pwd_show = Utils.castView(view, R.id.pwd_show, "field 'pwd_show'", ImageView.class);
    viewPwdShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.invite_ll = Utils.findRequiredViewAsType(source, R.id.invite_ll, "field 'invite_ll'", RelativeLayout.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", ImageView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    // userAgreement has no fragment field, so viewUserAgreement is its only reference.
    view = Utils.findRequiredView(source, R.id.userAgreement, "method 'onClick'");
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like userAgreement, this view is bound for clicks only.
    view = Utils.findRequiredView(source, R.id.official_invitation_code, "method 'onClick'");
    viewOfficialInvitationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterWechatFragment target = this.target;
    // Throws on a second call, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yao_qing_ma = null;
    target.edt_pwd = null;
    target.register = null;
    target.phone_clear = null;
    target.pwd_clear = null;
    target.pwd_show = null;
    target.invite_ll = null;
    target.userIcon = null;
    target.user_name = null;

    // Removing each listener drops the anonymous class that captures the fragment; these fields
    // are set only if the constructor finished.
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewPhoneClear.setOnClickListener(null);
    viewPhoneClear = null;
    viewPwdClear.setOnClickListener(null);
    viewPwdClear = null;
    viewPwdShow.setOnClickListener(null);
    viewPwdShow = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewOfficialInvitationCode.setOnClickListener(null);
    viewOfficialInvitationCode = null;
  }
}
