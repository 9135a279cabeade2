/*
 * Finds the activity's pager and tab layout and writes them into its fields. unbind nulls both
 * fields and can run only once.
 */
package cn.mimenix.android.module_main.ui.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.mimenix.android.lib_custom.NoSlipViewPager;
import cn.mimenix.android.module_main.R;

/**
 * Fills the bound view fields of MainActivity, the pages' pager and the bottom tabs, and clears
 * them again on unbind.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no source view given, the activity's whole decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has a different type, and the
    // quoted field name appears in that error.
    target.vpHome = Utils.findRequiredViewAsType(source, R.id.viewPager_home, "field 'vpHome'", NoSlipViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target was nulled by the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpHome = null;
    target.tabLayout = null;
  }
}
