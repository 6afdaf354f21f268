/*
 * Connects GoodsDetailActivity's view fields to the views in its layout and releases them later.
 * Either constructor looks up each id under a root view and assigns the result to the matching
 * field. It fails at once if a view is missing or has the wrong type, and unbind then clears the
 * same fields. Construction has to come after the activity's content view is set, and unbind may
 * be called only once.
 */
package com.p535311918.buy.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.p535311918.buy.R;
import com.p535311918.buy.widgets.SwipeRefreshLayout;
import com.youth.banner.Banner;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that is how a second
   * unbind is detected.
   */
  private GoodsDetailActivity target;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // Uses the window's decor view as the search root, which covers the whole activity layout,
    // including the content set by setContentView; both constructors then share the same lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
    // Stored so that unbind can reach the same activity later.
    this.target = target;

    // Each lookup throws if the id is absent or the view cannot be cast to the given class; the
    // quoted field name is used in that error message.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btn_back'", LinearLayout.class);
    target.ll_feedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'll_feedback'", LinearLayout.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_sweepg_money = Utils.findRequiredViewAsType(source, R.id.tv_sweepg_money, "field 'tv_sweepg_money'", TextView.class);
    target.ll_share_money = Utils.findRequiredViewAsType(source, R.id.ll_share_money, "field 'll_share_money'", LinearLayout.class);
    target.textview_original = Utils.findRequiredViewAsType(source, R.id.textview_original, "field 'textview_original'", TextView.class);
    target.text_two = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'text_two'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.momVolume = Utils.findRequiredViewAsType(source, R.id.momVolume, "field 'momVolume'", TextView.class);
    target.coupon_prise = Utils.findRequiredViewAsType(source, R.id.coupon_prise, "field 'coupon_prise'", TextView.class);
    target.coupon_time = Utils.findRequiredViewAsType(source, R.id.coupon_time, "field 'coupon_time'", TextView.class);
    target.iv_taobao = Utils.findRequiredViewAsType(source, R.id.iv_taobao, "field 'iv_taobao'", TextView.class);
    // Looked up without a class, so the field gets a plain View; the same applies to status_bar
    // and rl_desc below.
    target.rl_prise = Utils.findRequiredView(source, R.id.rl_prise, "field 'rl_prise'");
    // The carousel field is typed as the Banner widget from the carousel library, so the layout
    // must declare that class for the cast to succeed.
    target.mRollViewPager = Utils.findRequiredViewAsType(source, R.id.roll_view_pager, "field 'mRollViewPager'", Banner.class);
    // Texts and containers for the money section, with its button, image and login button.
    target.money_one = Utils.findRequiredViewAsType(source, R.id.money_one, "field 'money_one'", TextView.class);
    target.money_one_zs_text = Utils.findRequiredViewAsType(source, R.id.money_one_zs_text, "field 'money_one_zs_text'", TextView.class);
    target.money_two = Utils.findRequiredViewAsType(source, R.id.money_two, "field 'money_two'", TextView.class);
    target.up_zs_btn = Utils.findRequiredViewAsType(source, R.id.up_zs_btn, "field 'up_zs_btn'", LinearLayout.class);
    target.up_zs_ll = Utils.findRequiredViewAsType(source, R.id.up_zs_ll, "field 'up_zs_ll'", LinearLayout.class);
    target.up_zs_image = Utils.findRequiredViewAsType(source, R.id.up_zs_image, "field 'up_zs_image'", ImageView.class);
    target.up_zs_login_btn = Utils.findRequiredViewAsType(source, R.id.up_zs_login_btn, "field 'up_zs_login_btn'", LinearLayout.class);
    target.first_page = Utils.findRequiredViewAsType(source, R.id.first_page, "field 'first_page'", LinearLayout.class);
    target.zhiding_tv = Utils.findRequiredViewAsType(source, R.id.zhiding_tv, "field 'zhiding_tv'", TextView.class);
    target.tv_j = Utils.findRequiredViewAsType(source, R.id.tv_j, "field 'tv_j'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_describe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_logistics = Utils.findRequiredViewAsType(source, R.id.tv_logistics, "field 'tv_logistics'", TextView.class);
    target.tv_sellel = Utils.findRequiredViewAsType(source, R.id.tv_sellel, "field 'tv_sellel'", TextView.class);
    // Collect icon, shop image and name, and the video play button.
    target.collect_bg = Utils.findRequiredViewAsType(source, R.id.collect_bg, "field 'collect_bg'", ImageView.class);
    target.shop_img = Utils.findRequiredViewAsType(source, R.id.shop_img, "field 'shop_img'", ImageView.class);
    target.videopaly_btn = Utils.findRequiredViewAsType(source, R.id.videopaly_btn, "field 'videopaly_btn'", ImageView.class);
    target.shop_name = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shop_name'", TextView.class);
    // Top bar container and status-bar view.
    target.search_statusbar_rl = Utils.findRequiredViewAsType(source, R.id.search_statusbar_rl, "field 'search_statusbar_rl'", LinearLayout.class);
    target.status_bar = Utils.findRequiredView(source, R.id.status_bar, "field 'status_bar'");
    target.rl_desc = Utils.findRequiredView(source, R.id.rl_desc, "field 'rl_desc'");
    // The scroll container and the app's own SwipeRefreshLayout class, not the support-library
    // one; the cast depends on the layout declaring that same class.
    target.nsv_view = Utils.findRequiredViewAsType(source, R.id.nsv_view, "field 'nsv_view'", NestedScrollView.class);
    target.srl_view = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'srl_view'", SwipeRefreshLayout.class);
    target.ll_fw = Utils.findRequiredViewAsType(source, R.id.ll_fw, "field 'll_fw'", LinearLayout.class);
    target.ll_serve = Utils.findRequiredViewAsType(source, R.id.ll_serve, "field 'll_serve'", LinearLayout.class);
    target.iv_banner_s = Utils.findRequiredViewAsType(source, R.id.iv_banner_s, "field 'iv_banner_s'", ImageView.class);
    // A WebView, two RecyclerViews and the container holding the second list.
    target.webViewNet = Utils.findRequiredViewAsType(source, R.id.webViewNet, "field 'webViewNet'", WebView.class);
    target.detailRecycler = Utils.findRequiredViewAsType(source, R.id.detail_recycler, "field 'detailRecycler'", RecyclerView.class);
    target.guessRecycler = Utils.findRequiredViewAsType(source, R.id.guess_recycler, "field 'guessRecycler'", RecyclerView.class);
    target.guess_like_ll = Utils.findRequiredViewAsType(source, R.id.guess_like_ll, "field 'guess_like_ll'", LinearLayout.class);
    // Bottom button text and icon.
    target.btn_txt = Utils.findRequiredViewAsType(source, R.id.btn_txt, "field 'btn_txt'", TextView.class);
    target.btn_img = Utils.findRequiredViewAsType(source, R.id.btn_img, "field 'btn_img'", ImageView.class);
  }

  /**
   * A subclass that overrides this method must call this version too, so the fields listed here
   * are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the binder can drop the activity before its fields are cleared.
    GoodsDetailActivity target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset to null, so the activity no longer holds its
    // views after unbinding. A field added to the constructor needs a matching line here, or its
    // view stays referenced.
    target.btn_back = null;
    target.ll_feedback = null;
    target.tv_money = null;
    target.tv_sweepg_money = null;
    target.ll_share_money = null;
    target.textview_original = null;
    target.text_two = null;
    target.title = null;
    target.momVolume = null;
    target.coupon_prise = null;
    target.coupon_time = null;
    target.iv_taobao = null;
    target.rl_prise = null;
    target.mRollViewPager = null;
    target.money_one = null;
    target.money_one_zs_text = null;
    target.money_two = null;
    target.up_zs_btn = null;
    target.up_zs_ll = null;
    target.up_zs_image = null;
    target.up_zs_login_btn = null;
    target.first_page = null;
    target.zhiding_tv = null;
    target.tv_j = null;
    target.tv_desc = null;
    target.tv_describe = null;
    target.tv_city = null;
    target.tv_logistics = null;
    target.tv_sellel = null;
    target.collect_bg = null;
    target.shop_img = null;
    target.videopaly_btn = null;
    target.shop_name = null;
    target.search_statusbar_rl = null;
    target.status_bar = null;
    target.rl_desc = null;
    target.nsv_view = null;
    target.srl_view = null;
    target.ll_fw = null;
    target.ll_serve = null;
    target.iv_banner_s = null;
    target.webViewNet = null;
    target.detailRecycler = null;
    target.guessRecycler = null;
    target.guess_like_ll = null;
    target.btn_txt = null;
    // The fields are independent, so the order in which they are cleared has no effect.
    target.btn_img = null;
  }
}
