/*
 * Assigns all seven bound view fields of StudyReportActivity from a root view by id. unbind nulls
 * all seven fields and the target.
 */
package org.zenvivo.yinshp.module_my_study.activitys.classtime;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.zenvivo.yinshp.module_my_study.R;

/**
 * Fills the bound view fields of StudyReportActivity and clears them again on unbind.
 */
public class StudyReportActivity_ViewBinding implements Unbinder {
  private StudyReportActivity target;

  @UiThread
  public StudyReportActivity_ViewBinding(StudyReportActivity target) {
    // The one-argument form uses the window's decor view as its root, so the content view must
    // already be set or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyReportActivity_ViewBinding(StudyReportActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws, and the message
    // names the field.
    target.ivToolbarBack = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_back, "field 'ivToolbarBack'", ImageView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvReportClassTime = Utils.findRequiredViewAsType(source, R.id.tv_report_class_time, "field 'tvReportClassTime'", TextView.class);
    target.tvReportTeacher = Utils.findRequiredViewAsType(source, R.id.tv_report_teacher, "field 'tvReportTeacher'", TextView.class);
    target.etReportSelf = Utils.findRequiredViewAsType(source, R.id.et_report_self, "field 'etReportSelf'", EditText.class);
    target.btnReportSave = Utils.findRequiredViewAsType(source, R.id.btn_report_save, "field 'btnReportSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyReportActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarBack = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.tvReportClassTime = null;
    target.tvReportTeacher = null;
    target.etReportSelf = null;
    target.btnReportSave = null;
  }
}
