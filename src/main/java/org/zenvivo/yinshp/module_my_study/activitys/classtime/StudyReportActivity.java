/*
 * Shows one study report and lets the student edit and save the self assessment. initViews reads
 * two ids from the starting intent and creates the ApiService. initDatas queries the report by
 * user id and report id, then fills the class time name, the teacher assessment and the editable
 * self assessment. initEvents wires the back icon and the save button, which sends the trimmed
 * text keyed by class time id and closes the screen on success. initDatas and the save handler
 * both use apiService, so initViews must run before either of them.
 */
package org.zenvivo.yinshp.module_my_study.activitys.classtime;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.IOException;

import butterknife.BindView;
import cn.mimenix.android.lib_common.base.BaseActivty;
import cn.mimenix.android.lib_common.bean.BaseResult;
import cn.mimenix.android.lib_common.bean.StudyResult;
import cn.mimenix.android.lib_common.http.retrofit.ApiService;
import cn.mimenix.android.lib_common.http.retrofit.RetrofitHttp;
import cn.mimenix.android.lib_common.utils.ParsingUtil;
import cn.mimenix.android.lib_common.utils.UserUtil;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import org.zenvivo.yinshp.module_my_study.R;
import org.zenvivo.yinshp.module_my_study.R2;
import retrofit2.Response;

/**
 * 学习报告：老师的评价和学生的自我评价，自我评价可以填写和修改
 */
@Route(path = "/studyModule/report")
public class StudyReportActivity extends BaseActivty {
    @BindView(R2.id.iv_toolbar_back)
    ImageView ivToolbarBack;
    @BindView(R2.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.tv_report_class_time)
    TextView tvReportClassTime;
    @BindView(R2.id.tv_report_teacher)
    TextView tvReportTeacher;
    @BindView(R2.id.et_report_self)
    EditText etReportSelf;
    @BindView(R2.id.btn_report_save)
    Button btnReportSave;

    /**
     * Both ids below stay at -1 when the intent lacks the extra, and that -1 is passed to the
     * server as it is.
     */
    private ApiService apiService;
    /**
     * Used only by the query in initDatas; the save request uses classTimesId instead.
     */
    private int reportId = -1;
    private int classTimesId = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_study_report;
    }

    @Override
    protected void initViews() {
        isStatuBlack(true);
        tvToolbarTitle.setText("学习报告");
        apiService = RetrofitHttp.newInstance().getApiService();
        // The extra keys must match what the starting screen puts in, as ResultsTest checks for
        // report_id and class_times_id.
        reportId = getIntent().getIntExtra("report_id", -1);
        classTimesId = getIntent().getIntExtra("class_times_id", -1);
    }

    @Override
    protected void initDatas() {
        apiService.queryReport(UserUtil.getUserId(), reportId)
                .compose(RetrofitHttp.ioMain())
                .subscribe(new Observer<Response<BaseResult<StudyResult>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<BaseResult<StudyResult>> response) {
                        // A 200 response with null data matches neither branch, so the fields keep
                        // their layout text. Only a non-200 response shows the server's parsed
                        // error message.
                        if (response.code() == 200 && response.body().getData() != null) {
                            StudyResult result = response.body().getData();
                            tvReportClassTime.setText(result.getClassTimeName());
                            // TextUtils.isEmpty is true for both null and "", so a missing teacher
                            // assessment shows 无 instead of a blank line.
                            tvReportTeacher.setText(TextUtils.isEmpty(result.getTeacherAssessment()) ? "无" : result.getTeacherAssessment());
                            // The existing self assessment is prefilled, so saving edits that text
                            // rather than starting from empty.
                            etReportSelf.setText(result.getSelfAssessment());
                        } else if (response.code() != 200) {
                            try {
                                showToast(ParsingUtil.parsingErrorMessage(response.errorBody().string()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures are only printed, so the user sees no message and the
                        // fields stay unfilled.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void initEvents() {
        ivToolbarBack.setOnClickListener(v -> finish());
        btnReportSave.setOnClickListener(v -> {
            // Trimming makes whitespace-only input count as empty: for example, "   " becomes "",
            // which shows the prompt and sends no request.
            String assessment = etReportSelf.getText().toString().trim();
            if (TextUtils.isEmpty(assessment)) {
                showToast("请输入自我评价！");
                return;
            }
            // The update goes by user id and class time id together with the trimmed text, not by
            // report id.
            apiService.updateReport(UserUtil.getUserId(), classTimesId, assessment)
                    .compose(RetrofitHttp.ioMain())
                    .subscribe(new Observer<Response<BaseResult>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<BaseResult> response) {
                            if (response.code() == 200) {
                                showToast("保存成功");
                                // The screen closes only after a 200 response. Otherwise the
                                // parsed error is shown and the screen stays open, so the user can
                                // retry.
                                finish();
                            } else {
                                try {
                                    showToast(ParsingUtil.parsingErrorMessage(response.errorBody().string()));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        });
    }
}
