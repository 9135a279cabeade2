/*
 * Takes the fragment and its inflated root view, finds the refresh layout and recycler view there,
 * and stores them in the fragment's fields. unbind clears them and can run only once.
 */
package cn.mimenix.android.module_main.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.mimenix.android.module_main.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Fills the bound view fields of HomeFragment, the refresh layout and the news list, and clears them
 * again on unbind.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * There is no one-argument constructor here, so the fragment's root view must always be passed
   * in.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.srlHome = Utils.findRequiredViewAsType(source, R.id.srl_home, "field 'srlHome'", SmartRefreshLayout.class);
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rvHome, "field 'rvHome'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind throw instead of clearing the fields twice.
    this.target = null;

    target.srlHome = null;
    target.rvHome = null;
  }
}
