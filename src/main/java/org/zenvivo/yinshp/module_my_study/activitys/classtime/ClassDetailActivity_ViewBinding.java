/*
 * Finds the four @BindView views of ClassDetailActivity under a root view and assigns them to its
 * fields; unbind sets those fields back to null. Each lookup uses findRequiredViewAsType, which
 * fails if the id is missing or the view has a different type.
 */
package org.zenvivo.yinshp.module_my_study.activitys.classtime;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.mimenix.android.lib_custom.NoSlipViewPager;

import org.zenvivo.yinshp.module_my_study.R;

public class ClassDetailActivity_ViewBinding implements Unbinder {
  private ClassDetailActivity target;

  @UiThread
  public ClassDetailActivity_ViewBinding(ClassDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassDetailActivity_ViewBinding(ClassDetailActivity target, View source) {
    this.target = target;

    target.ablClassTime = Utils.findRequiredViewAsType(source, R.id.abl_class_time, "field 'ablClassTime'", AppBarLayout.class);
    target.tbClassTime = Utils.findRequiredViewAsType(source, R.id.tb_class_time, "field 'tbClassTime'", Toolbar.class);
    target.tlClassTime = Utils.findRequiredViewAsType(source, R.id.tl_class_time, "field 'tlClassTime'", TabLayout.class);
    target.vpClassTime = Utils.findRequiredViewAsType(source, R.id.vp_class_time, "field 'vpClassTime'", NoSlipViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassDetailActivity target = this.target;
    // Unbinding works only once. A second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ablClassTime = null;
    target.tbClassTime = null;
    target.tlClassTime = null;
    target.vpClassTime = null;
  }
}
