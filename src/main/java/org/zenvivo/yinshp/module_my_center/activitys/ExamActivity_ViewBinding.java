/*
 * Connects ExamActivity's view fields to its layout views by id and routes clicks on the top,
 * next, answer and back views to onViewClicked; unbind reverses it. The description strings passed
 * to the lookup helpers name the field or method in their error messages. The four click views are
 * kept in fields so unbind can remove their listeners.
 */
package org.zenvivo.yinshp.module_my_center.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.zenvivo.yinshp.module_my_center.R;

public class ExamActivity_ViewBinding implements Unbinder {
  private ExamActivity target;

  private View topClickView;
  private View backClickView;
  private View nextClickView;
  private View answerClickView;

  @UiThread
  public ExamActivity_ViewBinding(ExamActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExamActivity_ViewBinding(final ExamActivity target, View source) {
    this.target = target;

    View view;
    target.tvPracticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_practice_title, "field 'tvPracticeTitle'", TextView.class);
    target.tvPracticeTiming = Utils.findRequiredViewAsType(source, R.id.tv_practice_timing, "field 'tvPracticeTiming'", TextView.class);
    // Views that also get a click listener are found first and cast separately, so the same View
    // can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_practice_top, "field 'tvPracticeTop' and method 'onViewClicked'");
    target.tvPracticeTop = Utils.castView(view, R.id.tv_practice_top, "field 'tvPracticeTop'", TextView.class);
    topClickView = view;
    // Butterknife's debouncing listener filters rapid repeated clicks before calling
    // onViewClicked.
    topClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPracticeCount = Utils.findRequiredViewAsType(source, R.id.tv_practice_count, "field 'tvPracticeCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_practice_next, "field 'tvPracticeNext' and method 'onViewClicked'");
    target.tvPracticeNext = Utils.castView(view, R.id.tv_practice_next, "field 'tvPracticeNext'", TextView.class);
    nextClickView = view;
    nextClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vpPractice = Utils.findRequiredViewAsType(source, R.id.vp_practice, "field 'vpPractice'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_practice_answer, "field 'ivPracticeAnswer' and method 'onViewClicked'");
    target.ivPracticeAnswer = Utils.castView(view, R.id.iv_practice_answer, "field 'ivPracticeAnswer'", ImageView.class);
    answerClickView = view;
    answerClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view has only a click handler and no field, so no cast is done.
    view = Utils.findRequiredView(source, R.id.iv_practice_back, "method 'onViewClicked'");
    backClickView = view;
    backClickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPracticeTitle = null;
    target.tvPracticeTiming = null;
    target.tvPracticeTop = null;
    target.tvPracticeCount = null;
    target.tvPracticeNext = null;
    target.vpPractice = null;
    target.ivPracticeAnswer = null;

    // Removing the listeners drops their references to the activity along with the view fields.
    topClickView.setOnClickListener(null);
    topClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
    answerClickView.setOnClickListener(null);
    answerClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
