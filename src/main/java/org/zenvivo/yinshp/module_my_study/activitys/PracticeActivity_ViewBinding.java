/*
 * Binds the seven practice views into the activity's fields by id and fails at once if any view is
 * absent or has a different type. unbind nulls all seven fields so the activity no longer holds
 * its views.
 */
package org.zenvivo.yinshp.module_my_study.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.zenvivo.yinshp.module_my_study.R;

/**
 * Fills the bound view fields of PracticeActivity and clears them again on unbind.
 */
public class PracticeActivity_ViewBinding implements Unbinder {
  private PracticeActivity target;

  @UiThread
  public PracticeActivity_ViewBinding(PracticeActivity target) {
    // With only the activity given, its window's decor view is searched, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticeActivity_ViewBinding(PracticeActivity target, View source) {
    this.target = target;

    // The quoted field names appear in the error message if a required view is missing.
    target.ivPracticeBack = Utils.findRequiredViewAsType(source, R.id.iv_practice_back, "field 'ivPracticeBack'", ImageView.class);
    target.tvPracticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_practice_title, "field 'tvPracticeTitle'", TextView.class);
    target.tvPracticeCount = Utils.findRequiredViewAsType(source, R.id.tv_practice_count, "field 'tvPracticeCount'", TextView.class);
    target.vpPractice = Utils.findRequiredViewAsType(source, R.id.vp_practice, "field 'vpPractice'", ViewPager.class);
    target.tvPracticeTop = Utils.findRequiredViewAsType(source, R.id.tv_practice_top, "field 'tvPracticeTop'", TextView.class);
    target.tvPracticeNext = Utils.findRequiredViewAsType(source, R.id.tv_practice_next, "field 'tvPracticeNext'", TextView.class);
    target.btnPracticeSubmit = Utils.findRequiredViewAsType(source, R.id.btn_practice_submit, "field 'btnPracticeSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw rather than run twice.
    this.target = null;

    // Every field set in the constructor is nulled here, so a new binding needs a line in both
    // places.
    target.ivPracticeBack = null;
    target.tvPracticeTitle = null;
    target.tvPracticeCount = null;
    target.vpPractice = null;
    target.tvPracticeTop = null;
    target.tvPracticeNext = null;
    target.btnPracticeSubmit = null;
  }
}
