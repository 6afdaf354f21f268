/*
 * Binds a BindWechatFragment's phone and code inputs and its clickable views to an inflated
 * layout. Clicks on tv_yanzhengma, phone_clear, register and userAgreement go through debouncing
 * listeners to the fragment's single onClick. unbind may be called once; it clears the fragment's
 * fields and detaches each listener.
 */
package com.p535311918.buy.login.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.p535311918.buy.R;

public class BindWechatFragment_ViewBinding implements Unbinder {
  private BindWechatFragment target;

  /**
   * Kept so unbind can remove listeners. userAgreement has no fragment field, so its stored view
   * is the only reference to it.
   */
  private View viewTvYanzhengma;

  private View viewPhoneClear;

  private View viewRegister;

  private View viewUserAgreement;

  /**
   * Every lookup is required. If the layout lacks one of these ids, or holds a view of another
   * type, the constructor throws with the quoted field or method description in the message.
   */
  @UiThread
  public BindWechatFragment_ViewBinding(final BindWechatFragment target, View source) {
    this.target = target;

    View view;
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", EditText.class);
    target.edt_yanzhengma = Utils.findRequiredViewAsType(source, R.id.edt_yanzhengma, "field 'edt_yanzhengma'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_yanzhengma, "field 'tv_yanzhengma' and method 'onClick'");
    target.tv_yanzhengma = Utils.castView(view, R.id.tv_yanzhengma, "field 'tv_yanzhengma'", TextView.class);
    viewTvYanzhengma = view;
    // Each listener forwards the clicked view, so the fragment's onClick must switch on its id to
    // tell the four sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // userAgreement is bound only for clicks; nothing is stored on the fragment.
    view = Utils.findRequiredView(source, R.id.userAgreement, "method 'onClick'");
    viewUserAgreement = view;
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
    BindWechatFragment target = this.target;
    // A second unbind finds target already null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPhone = null;
    target.edt_yanzhengma = null;
    target.tv_yanzhengma = null;
    target.phone_clear = null;
    target.register = null;

    // Detaching matters because each listener captures target and would keep the fragment
    // reachable through views that outlive it.
    viewTvYanzhengma.setOnClickListener(null);
    viewTvYanzhengma = null;
    viewPhoneClear.setOnClickListener(null);
    viewPhoneClear = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
  }
}
