/*
 * Finds the list and refresh layout of CodeFragment under the given root view and assigns them to
 * its fields; unbind sets both back to null. A missing id or wrong view type makes
 * findRequiredViewAsType fail.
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

public class CodeFragment_ViewBinding implements Unbinder {
  private CodeFragment target;

  @UiThread
  public CodeFragment_ViewBinding(CodeFragment target, View source) {
    this.target = target;

    target.rvCompression = Utils.findRequiredViewAsType(source, R.id.rv_compression, "field 'rvCompression'", RecyclerView.class);
    target.srlCompression = Utils.findRequiredViewAsType(source, R.id.srl_compression, "field 'srlCompression'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CodeFragment target = this.target;
    // Unbinding is allowed once. After that, target is null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCompression = null;
    target.srlCompression = null;
  }
}
