/*
 * Connects BigHomeWorkFragment's list, refresh layout and spinner fields to views found under a
 * given source view, and clears them in unbind. A second unbind throws, because the first one
 * clears the target reference.
 */
package cn.mimenix.android.module_main.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.mimenix.android.lib_custom.spinner.NiceSpinner;
import cn.mimenix.android.module_main.R;

public class BigHomeWorkFragment_ViewBinding implements Unbinder {
  private BigHomeWorkFragment target;

  /**
   * There is no window-based constructor here, so the caller must pass the root view to search.
   */
  @UiThread
  public BigHomeWorkFragment_ViewBinding(BigHomeWorkFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.rvBigHomework = Utils.findRequiredViewAsType(source, R.id.rv_big_homework, "field 'rvBigHomework'", RecyclerView.class);
    target.srlBigHomework = Utils.findRequiredViewAsType(source, R.id.srl_big_homework, "field 'srlBigHomework'", SwipeRefreshLayout.class);
    target.nsBigHomework = Utils.findRequiredViewAsType(source, R.id.ns_big_homework, "field 'nsBigHomework'", NiceSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigHomeWorkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBigHomework = null;
    target.srlBigHomework = null;
    target.nsBigHomework = null;
  }
}
