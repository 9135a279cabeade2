/*
 * Connects FruitFragment's three view fields to views found by id under the given root, and clears
 * them again on unbind. The constructor and unbind must be called in that order, and unbind only
 * once.
 */
package cn.mimenix.android.module_main.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.mimenix.android.module_main.R;

public class FruitFragment_ViewBinding implements Unbinder {
  private FruitFragment target;

  @UiThread
  public FruitFragment_ViewBinding(FruitFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here, so the fragment never holds a null or
    // miscast field.
    target.tablayoutFruit = Utils.findRequiredViewAsType(source, R.id.tablayout_fruit, "field 'tablayoutFruit'", TabLayout.class);
    target.viewPagerFruit = Utils.findRequiredViewAsType(source, R.id.viewPager_fruit, "field 'viewPagerFruit'", ViewPager.class);
    target.fillStatusBarView = Utils.findRequiredView(source, R.id.fillStatusBarView, "field 'fillStatusBarView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FruitFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment's fields are cleared after the reference is dropped, so the fragment no longer
    // holds its views.
    this.target = null;

    target.tablayoutFruit = null;
    target.viewPagerFruit = null;
    target.fillStatusBarView = null;
  }
}
