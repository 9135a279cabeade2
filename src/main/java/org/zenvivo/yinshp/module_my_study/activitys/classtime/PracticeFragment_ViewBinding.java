/*
 * Connects PracticeFragment's annotated fields to the views of its inflated layout. The
 * constructor looks up each view by id under the given root, checks its type and stores it in the
 * matching field. unbind reverses this by nulling every field, which the fragment's null checks
 * rely on. The binding holds the fragment until unbind, and unbind can run only once.
 */
package org.zenvivo.yinshp.module_my_study.activitys.classtime;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.zenvivo.yinshp.module_my_study.R;

public class PracticeFragment_ViewBinding implements Unbinder {
  private PracticeFragment target;

  @UiThread
  public PracticeFragment_ViewBinding(PracticeFragment target, View source) {
    this.target = target;

    target.tvPracticeTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_practice_total_time, "field 'tvPracticeTotalTime'", TextView.class);
    target.tvPracticeMaxScore = Utils.findRequiredViewAsType(source, R.id.tv_practice_max_score, "field 'tvPracticeMaxScore'", TextView.class);
    target.tvPracticeNumber = Utils.findRequiredViewAsType(source, R.id.tv_practice_number, "field 'tvPracticeNumber'", TextView.class);
    target.tvPracticeFristTime = Utils.findRequiredViewAsType(source, R.id.tv_practice_frist_time, "field 'tvPracticeFristTime'", TextView.class);
    target.tvPracticeRecentlyTime = Utils.findRequiredViewAsType(source, R.id.tv_practice_recently_time, "field 'tvPracticeRecentlyTime'", TextView.class);
    target.btnStartPractice = Utils.findRequiredViewAsType(source, R.id.btnStartPractice, "field 'btnStartPractice'", Button.class);
    target.srlPractice = Utils.findRequiredViewAsType(source, R.id.srl_practice, "field 'srlPractice'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently running again, and
    // drops this object's reference to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPracticeTotalTime = null;
    target.tvPracticeMaxScore = null;
    target.tvPracticeNumber = null;
    target.tvPracticeFristTime = null;
    target.tvPracticeRecentlyTime = null;
    target.btnStartPractice = null;
    target.srlPractice = null;
  }
}
