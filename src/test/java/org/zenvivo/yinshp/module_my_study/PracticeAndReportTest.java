/*
 * Robolectric tests for answering and submitting a practice and for saving a self-assessment in a
 * study report, each checked afterwards through the app's Retrofit API service called with
 * blockingFirst. The practice test opens PracticeActivity for exam 11, answers both questions
 * through choose, submits and reads back the practice statistics; the report test saves a report
 * for class time 21 and reopens it by the result id the API lists for it.
 */
package org.zenvivo.yinshp.module_my_study;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.mimenix.android.lib_common.bean.BaseResult;
import cn.mimenix.android.lib_common.bean.StudySchedule;
import cn.mimenix.android.lib_common.http.retrofit.RetrofitHttp;
import cn.mimenix.android.redefine_student.host.Host;
import org.zenvivo.yinshp.module_my_study.activitys.PracticeActivity;
import org.zenvivo.yinshp.module_my_study.activitys.classtime.StudyReportActivity;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w411dp-h891dp")
public class PracticeAndReportTest extends Host {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Chooses the option by a tap on its row, or on its letter, then checks the answer. */
    private static void choose(View page, int option, boolean letter) {
        RecyclerView options = page.findViewById(R.id.rv_multiple_choice_view_option);
        // option is an adapter position; a holder exists only once that row is laid out, hence the
        // wait.
        waitFor(() -> options.findViewHolderForAdapterPosition(option) != null);
        View row = options.findViewHolderForAdapterPosition(option).itemView;
        // With letter true the option's letter view is tapped instead of the whole row; the
        // practice test uses each way once.
        tap(letter ? row.findViewById(R.id.tv_multiple_choice_view_item_options) : row);
        tap(page.findViewById(R.id.btn_exam_answer_parsing));
    }

    @Test
    public void aPracticeIsAnsweredAndSubmittedAndTheStatisticsFollow() throws Exception {
        login("13800000002", "123456");
        Intent intent = new Intent(app, PracticeActivity.class).putExtra("exam_id", 11).putExtra("exam_name", "第1课 变量与类型");
        PracticeActivity practice = Robolectric.buildActivity(PracticeActivity.class, intent).setup().get();
        TextView count = shown(practice, R.id.tv_practice_count);
        // 1/2 is question 1 of 2, shown once the practice has loaded.
        waitFor(() -> "1/2".contentEquals(count.getText()));
        ViewPager pager = practice.findViewById(R.id.vp_practice);
        View first = pageShowing(pager, R.id.tv_multiple_choice_view_title, "（单选题）Java 中表示整数的基本类型是？");
        choose(first, 0, true);
        TextView teacherSaid = first.findViewById(R.id.tv_multiple_choice_view_teacher_said);
        // After answering, the teacher's note must be visible and say that int takes 4 bytes.
        assertTrue(teacherSaid.isShown() && teacherSaid.getText().toString().contains("int 占 4 个字节"));
        tap(practice.findViewById(R.id.tv_practice_next));
        // Checked without waiting: moving to the next question updates the counter at once.
        assertEquals("2/2", count.getText().toString());
        choose(pageShowing(pager, R.id.tv_multiple_choice_view_title, "（多选题）下列哪些是基本类型？"), 2, false);
        tap(practice.findViewById(R.id.btn_practice_submit));
        waitFor(practice::isFinishing);
        // The submit finishes the activity, and the toast reports one right answer.
        assertEquals("提交成功，答对1题", ShadowToast.getTextOfLatestToast());
        // Called with 2 and exam 11; the 2 matches the last digit of the account logged in above.
        Response<BaseResult<StudySchedule>> statistics = RetrofitHttp.newInstance().getApiService().queryPracticeInfo(2, 11).blockingFirst();
        assertEquals(1, statistics.body().getData().getPracticeSubmitCount());
        // One submission counted, and a score of 50, which agrees with one right answer out of two
        // questions taken as a percentage.
        assertEquals(50, statistics.body().getData().getPracticeScore());
    }

    /**
     * report_id 0 opens an empty report to fill in; the id of a saved result reopens it with its
     * contents.
     */
    private StudyReportActivity report(int reportId, int timesId) {
        Intent intent = new Intent(app, StudyReportActivity.class).putExtra("report_id", reportId).putExtra("class_times_id", timesId);
        return Robolectric.buildActivity(StudyReportActivity.class, intent).setup().get();
    }

    @Test
    public void theSelfAssessmentIsSavedAndShownAgainAndAnEmptyOneIsRefused() throws Exception {
        login("13800000004", "123456");
        StudyReportActivity empty = report(0, 21);
        tap(shown(empty, R.id.btn_report_save));
        // Saving with the self-assessment empty shows 请输入自我评价！ and keeps the screen open.
        assertEquals("请输入自我评价！", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());
        ((EditText) empty.findViewById(R.id.et_report_self)).setText("理解了类与对象");
        tap(empty.findViewById(R.id.btn_report_save));
        waitFor(empty::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Reads the id of the first result listed by studyResult(4, 1), where 4 matches the
        // account's last digit; the report just saved is expected to be first in that list.
        int resultId = RetrofitHttp.newInstance().getApiService().studyResult(4, 1).blockingFirst().body().getData().getList().get(0).getResultId();
        StudyReportActivity again = report(resultId, 21);
        TextView classTime = shown(again, R.id.tv_report_class_time);
        waitFor(() -> "第1课 类与对象".contentEquals(classTime.getText()));
        // Once the class time name has loaded, the saved text is checked without a further wait.
        assertEquals("理解了类与对象", ((EditText) again.findViewById(R.id.et_report_self)).getText().toString());
    }
}
