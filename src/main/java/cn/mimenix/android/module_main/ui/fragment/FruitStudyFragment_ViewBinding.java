/*
 * Connects FruitStudyFragment's list and refresh-layout fields to views found by id under the
 * given root, and clears them on unbind. The constructor and unbind must be called in that order,
 * and unbind only once.
 */
package cn.mimenix.android.module_main.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.mimenix.android.module_main.R;

public class FruitStudyFragment_ViewBinding implements Unbinder {
  private FruitStudyFragment target;

  @UiThread
  public FruitStudyFragment_ViewBinding(FruitStudyFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails at lookup, so neither field is ever left null or
    // miscast.
    target.recyclerviewFruit = Utils.findRequiredViewAsType(source, R.id.recyclerview_fruit, "field 'recyclerviewFruit'", RecyclerView.class);
    target.srlFruit = Utils.findRequiredViewAsType(source, R.id.srl_fruit, "field 'srlFruit'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FruitStudyFragment target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerviewFruit = null;
    target.srlFruit = null;
  }
}
