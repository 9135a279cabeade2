/*
 * Wires LoginActivity's annotated fields to views found under a given root and routes clicks on
 * the login button and the title back button to onViewClicked; unbind undoes all of it and may run
 * once per instance.
 */
package cn.mimenix.android.module_main.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mimenix.android.module_main.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view2131493105;

  private View view2131492917;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit root the window's decor view is searched, so the activity's content must
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a wrong view type fails here instead of leaving a
    // null field.
    target.reLyoutTitleName = Utils.findRequiredViewAsType(source, R.id.reLyout_title_name, "field 'reLyoutTitleName'", TextView.class);
    target.reLyoutTitleAdd = Utils.findRequiredViewAsType(source, R.id.reLyout_title_add, "field 'reLyoutTitleAdd'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'inputPhone'", TextInputLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'inputPassword'", TextInputLayout.class);
    target.checkAutoPassword = Utils.findRequiredViewAsType(source, R.id.check_auto_password, "field 'checkAutoPassword'", CheckBox.class);
    // The login button is looked up once and used for both the field and the click listener;
    // view2131492917 keeps it so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131492917 = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, a second guard
    // against double login besides disabling btnLogin.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back arrow has no field; it is held only in view2131493105 so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.reLyout_title_back, "method 'onViewClicked'");
    view2131493105 = view;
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
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reLyoutTitleName = null;
    target.reLyoutTitleAdd = null;
    target.etPhone = null;
    target.inputPhone = null;
    target.etPassword = null;
    target.inputPassword = null;
    target.checkAutoPassword = null;
    target.btnLogin = null;

    // Listeners are cleared as well as fields so the views no longer reach the activity through
    // the click callbacks.
    view2131492917.setOnClickListener(null);
    view2131492917 = null;
    view2131493105.setOnClickListener(null);
    view2131493105 = null;
  }
}
