/*
 * Binds a BuildCodeFragment's recycler view and SmartRefreshLayout fields from a given root view,
 * and on unbind nulls both fields and drops the target so that a second unbind throws.
 */
package org.zenvivo.yinshp.module_my_study.activitys.classtime;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.zenvivo.yinshp.module_my_study.R;

/**
 * View binding for BuildCodeFragment, using the same view ids as CodeFragment.
 */
public class BuildCodeFragment_ViewBinding implements Unbinder {
  private BuildCodeFragment target;

  @UiThread
  public BuildCodeFragment_ViewBinding(BuildCodeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or holds another view class, and the
    // quoted field name appears in that message.
    target.rvCompression = Utils.findRequiredViewAsType(source, R.id.rv_compression, "field 'rvCompression'", RecyclerView.class);
    target.srlCompression = Utils.findRequiredViewAsType(source, R.id.srl_compression, "field 'srlCompression'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuildCodeFragment target = this.target;
    // The target is taken and cleared before the fields are nulled, so a repeated call fails at
    // once rather than running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCompression = null;
    target.srlCompression = null;
  }
}
