/*
 * Binds fourteen views from a ShareMoneyActivity layout into that activity's fields through Butter
 * Knife: five poster images, five radio buttons and four frame layouts. A constructor looks each
 * view up by resource id under a root view and casts it to the field's type. unbind() later sets
 * every field back to null. Each binding object can be unbound once only.
 */
package com.p535311918.buy.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.p535311918.buy.R;
import com.p535311918.buy.view.CustomRoundAngleImageView;

public class ShareMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind() uses null here to detect a second call.
   */
  private ShareMoneyActivity target;

  @UiThread
  public ShareMoneyActivity_ViewBinding(ShareMoneyActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // window, and the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareMoneyActivity_ViewBinding(ShareMoneyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // appears in that error.
    target.poster_img = Utils.findRequiredViewAsType(source, R.id.poster_img, "field 'poster_img'", CustomRoundAngleImageView.class);
    target.poster_img_one = Utils.findRequiredViewAsType(source, R.id.poster_img_one, "field 'poster_img_one'", CustomRoundAngleImageView.class);
    target.poster_img_two = Utils.findRequiredViewAsType(source, R.id.poster_img_two, "field 'poster_img_two'", CustomRoundAngleImageView.class);
    target.poster_img_three = Utils.findRequiredViewAsType(source, R.id.poster_img_three, "field 'poster_img_three'", CustomRoundAngleImageView.class);
    target.poster_img_four = Utils.findRequiredViewAsType(source, R.id.poster_img_four, "field 'poster_img_four'", CustomRoundAngleImageView.class);
    target.rb_tick = Utils.findRequiredViewAsType(source, R.id.rb_tick, "field 'rb_tick'", RadioButton.class);
    target.rb_tick_one = Utils.findRequiredViewAsType(source, R.id.rb_tick_one, "field 'rb_tick_one'", RadioButton.class);
    target.rb_tick_two = Utils.findRequiredViewAsType(source, R.id.rb_tick_two, "field 'rb_tick_two'", RadioButton.class);
    target.rb_tick_three = Utils.findRequiredViewAsType(source, R.id.rb_tick_three, "field 'rb_tick_three'", RadioButton.class);
    target.rb_tick_four = Utils.findRequiredViewAsType(source, R.id.rb_tick_four, "field 'rb_tick_four'", RadioButton.class);
    // Only the four numbered posters get a frame layout; poster_img has none.
    target.poster_img_fl_one = Utils.findRequiredViewAsType(source, R.id.poster_img_fl_one, "field 'poster_img_fl_one'", FrameLayout.class);
    target.poster_img_fl_two = Utils.findRequiredViewAsType(source, R.id.poster_img_fl_two, "field 'poster_img_fl_two'", FrameLayout.class);
    target.poster_img_fl_three = Utils.findRequiredViewAsType(source, R.id.poster_img_fl_three, "field 'poster_img_fl_three'", FrameLayout.class);
    target.poster_img_fl_four = Utils.findRequiredViewAsType(source, R.id.poster_img_fl_four, "field 'poster_img_fl_four'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareMoneyActivity target = this.target;
    // A second unbind() fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be released while the activity object may still
    // be held.
    target.poster_img = null;
    target.poster_img_one = null;
    target.poster_img_two = null;
    target.poster_img_three = null;
    target.poster_img_four = null;
    target.rb_tick = null;
    target.rb_tick_one = null;
    target.rb_tick_two = null;
    target.rb_tick_three = null;
    target.rb_tick_four = null;
    target.poster_img_fl_one = null;
    target.poster_img_fl_two = null;
    target.poster_img_fl_three = null;
    target.poster_img_fl_four = null;
  }
}
