/*
 * Binds UserInfoActivity's header, avatar and profile rows to their view fields, and wires click
 * handling for five profile rows. The constructor looks up every view under one root, casts it to
 * the field's type and stores it on the activity. Each clickable row is also kept in a private
 * field so unbind can detach its listener. Call unbind at most once: it clears the activity's view
 * fields and listeners, and a second call fails.
 */
package org.zenvivo.yinshp.module_my_center.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mimenix.android.lib_custom.CircleImageView;

import org.zenvivo.yinshp.module_my_center.R;

/**
 * Holds the bound activity only between construction and unbind, both of which are marked to run
 * on the UI thread.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Serves as the "still bound" flag: it is non-null until unbind runs.
   */
  private UserInfoActivity target;

  /**
   * The five view fields hold each row with a click listener, so unbind can remove them without
   * looking the views up again.
   */
  private View view1594;

  private View view1596;

  private View view1600;

  private View view1603;

  private View view1607;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.reLyoutTitleName = Utils.findRequiredViewAsType(source, R.id.reLyout_title_name, "field 'reLyoutTitleName'", TextView.class);
    target.reLyoutTitleBack = Utils.findRequiredViewAsType(source, R.id.reLyout_title_back, "field 'reLyoutTitleBack'", ImageView.class);
    target.reLyoutTitleAdd = Utils.findRequiredViewAsType(source, R.id.reLyout_title_add, "field 'reLyoutTitleAdd'", ImageView.class);
    target.imgUserInfo = Utils.findRequiredViewAsType(source, R.id.img_user_info, "field 'imgUserInfo'", CircleImageView.class);
    // Each clickable row is found once, then cast for the field and kept as-is for the listener,
    // so both share one view.
    view = Utils.findRequiredView(source, R.id.layout_user_info, "field 'layoutUserInfo' and method 'onViewClicked'");
    target.layoutUserInfo = Utils.castView(view, R.id.layout_user_info, "field 'layoutUserInfo'", RelativeLayout.class);
    view1594 = view;
    // A DebouncingOnClickListener drops further debounced clicks until its reset is posted to the
    // main thread, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five rows call the same onViewClicked, which gets the tapped view and must tell the
        // rows apart by it.
        target.onViewClicked(v);
      }
    });
    target.tvUserInfoName = Utils.findRequiredViewAsType(source, R.id.tv_user_info_name, "field 'tvUserInfoName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_user_info_name, "field 'layoutUserInfoName' and method 'onViewClicked'");
    target.layoutUserInfoName = Utils.castView(view, R.id.layout_user_info_name, "field 'layoutUserInfoName'", RelativeLayout.class);
    view1596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUserInfoGender = Utils.findRequiredViewAsType(source, R.id.tv_user_info_gender, "field 'tvUserInfoGender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_user_info_gender, "field 'layoutUserInfoGender' and method 'onViewClicked'");
    target.layoutUserInfoGender = Utils.castView(view, R.id.layout_user_info_gender, "field 'layoutUserInfoGender'", RelativeLayout.class);
    view1600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUserInfoBirthday = Utils.findRequiredViewAsType(source, R.id.tv_user_info_birthday, "field 'tvUserInfoBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_user_info_birthday, "field 'layoutUserInfoBirthday' and method 'onViewClicked'");
    target.layoutUserInfoBirthday = Utils.castView(view, R.id.layout_user_info_birthday, "field 'layoutUserInfoBirthday'", RelativeLayout.class);
    view1603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUserInfoPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_info_phone, "field 'tvUserInfoPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_user_info_phone, "field 'layoutUserInfoPhone' and method 'onViewClicked'");
    target.layoutUserInfoPhone = Utils.castView(view, R.id.layout_user_info_phone, "field 'layoutUserInfoPhone'", RelativeLayout.class);
    view1607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The constellation text is bound with no click listener attached.
    target.tvUserInfoConstellation = Utils.findRequiredViewAsType(source, R.id.tv_user_info_constellation, "field 'tvUserInfoConstellation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind hits this check because the field was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so a failure partway through cannot let a later
    // unbind run again.
    this.target = null;

    target.reLyoutTitleName = null;
    target.reLyoutTitleBack = null;
    target.reLyoutTitleAdd = null;
    target.imgUserInfo = null;
    target.layoutUserInfo = null;
    target.tvUserInfoName = null;
    target.layoutUserInfoName = null;
    target.tvUserInfoGender = null;
    target.layoutUserInfoGender = null;
    target.tvUserInfoBirthday = null;
    target.layoutUserInfoBirthday = null;
    target.tvUserInfoPhone = null;
    target.layoutUserInfoPhone = null;
    target.tvUserInfoConstellation = null;

    // The listeners refer to the activity, so detaching them stops the views from keeping it
    // reachable after unbind.
    view1594.setOnClickListener(null);
    view1594 = null;
    view1596.setOnClickListener(null);
    view1596 = null;
    view1600.setOnClickListener(null);
    view1600 = null;
    view1603.setOnClickListener(null);
    view1603 = null;
    view1607.setOnClickListener(null);
    view1607 = null;
  }
}
