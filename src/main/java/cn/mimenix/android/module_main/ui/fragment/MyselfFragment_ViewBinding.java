/*
 * Connects MyselfFragment's view fields and click handler to an inflated layout. The constructor
 * looks up each view by id, casting it to the field's type and failing with the given description
 * if it is missing. It attaches debouncing listeners on five rows, and all of them forward to
 * onViewClicked. unbind clears the fragment's view fields and removes those listeners; a second
 * call throws IllegalStateException.
 */
package cn.mimenix.android.module_main.ui.fragment;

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
import cn.mimenix.android.module_main.R;

public class MyselfFragment_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the fragment's fields; set to null on unbind, which marks the
   * binding as cleared.
   */
  private MyselfFragment target;

  /**
   * The clickable rows are kept here so their listeners can be removed on unbind, including the
   * three rows that have no field in the fragment.
   */
  private View layoutMyselfUserInfoView;
  private View layoutMyselfExamView;
  private View layoutSettingModifyPasswordView;
  private View layoutSettingAboutView;
  private View layoutSettingLoginCheckOutView;

  @UiThread
  public MyselfFragment_ViewBinding(final MyselfFragment target, View source) {
    this.target = target;

    View view;
    target.imgMyselfUser = Utils.findRequiredViewAsType(source, R.id.img_myself_user, "field 'imgMyselfUser'", CircleImageView.class);
    target.tvMyselfUserName = Utils.findRequiredViewAsType(source, R.id.tv_myself_user_name, "field 'tvMyselfUserName'", TextView.class);
    target.tvMyselfUserAccount = Utils.findRequiredViewAsType(source, R.id.tv_myself_user_account, "field 'tvMyselfUserAccount'", TextView.class);
    // The row is found once as a plain View, cast for the fragment's field, and reused to attach
    // the listener.
    view = Utils.findRequiredView(source, R.id.layout_myself_user_info, "field 'layoutMyselfUserInfo' and method 'onViewClicked'");
    target.layoutMyselfUserInfo = Utils.castView(view, R.id.layout_myself_user_info, "field 'layoutMyselfUserInfo'", RelativeLayout.class);
    layoutMyselfUserInfoView = view;
    // The debouncing listener ignores a tap that follows another too quickly, so a double tap runs
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgMyselfExam = Utils.findRequiredViewAsType(source, R.id.img_myself_exam, "field 'imgMyselfExam'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_myself_exam, "field 'layoutMyselfExam' and method 'onViewClicked'");
    target.layoutMyselfExam = Utils.castView(view, R.id.layout_myself_exam, "field 'layoutMyselfExam'", RelativeLayout.class);
    layoutMyselfExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fillStatusBarView = Utils.findRequiredView(source, R.id.fillStatusBarView, "field 'fillStatusBarView'");
    target.reLyoutTitleName = Utils.findRequiredViewAsType(source, R.id.reLyout_title_name, "field 'reLyoutTitleName'", TextView.class);
    target.reLyoutTitleBack = Utils.findRequiredViewAsType(source, R.id.reLyout_title_back, "field 'reLyoutTitleBack'", ImageView.class);
    target.reLyoutTitleAdd = Utils.findRequiredViewAsType(source, R.id.reLyout_title_add, "field 'reLyoutTitleAdd'", ImageView.class);
    target.tvSettingAbout = Utils.findRequiredViewAsType(source, R.id.tv_setting_about, "field 'tvSettingAbout'", TextView.class);
    // The password, about and logout rows are wired for clicks only, with no field assignment in
    // the fragment.
    view = Utils.findRequiredView(source, R.id.layout_setting_modify_password, "method 'onViewClicked'");
    layoutSettingModifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting_about, "method 'onViewClicked'");
    layoutSettingAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting_login_check_out, "method 'onViewClicked'");
    layoutSettingLoginCheckOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyselfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind call fails the check above.
    this.target = null;

    target.imgMyselfUser = null;
    target.tvMyselfUserName = null;
    target.tvMyselfUserAccount = null;
    target.layoutMyselfUserInfo = null;
    target.imgMyselfExam = null;
    target.layoutMyselfExam = null;
    target.fillStatusBarView = null;
    target.reLyoutTitleName = null;
    target.reLyoutTitleBack = null;
    target.reLyoutTitleAdd = null;
    target.tvSettingAbout = null;

    // Removing each listener drops the row's reference to the fragment held by the anonymous
    // listener.
    layoutMyselfUserInfoView.setOnClickListener(null);
    layoutMyselfUserInfoView = null;
    layoutMyselfExamView.setOnClickListener(null);
    layoutMyselfExamView = null;
    layoutSettingModifyPasswordView.setOnClickListener(null);
    layoutSettingModifyPasswordView = null;
    layoutSettingAboutView.setOnClickListener(null);
    layoutSettingAboutView = null;
    layoutSettingLoginCheckOutView.setOnClickListener(null);
    layoutSettingLoginCheckOutView = null;
  }
}
