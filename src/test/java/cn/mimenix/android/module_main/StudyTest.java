/*
 * Drives the study tab of MainActivity and StudyPlanActivity under Robolectric, against the
 * platform server that Host starts, with accounts logged in through Host.login. The helpers open
 * the study tab, or the plan screen for class 1, and read or tap plan rows by adapter position.
 * Each test then turns the main looper through waitFor until rows, toasts or started intents reach
 * the expected state. Plan positions index the adapter's data, where an open schedule's class
 * times, and an open class time's knowledge, sit right after it. So any tap that opens or closes a
 * row shifts every later position, and the tests recount them after each such tap.
 */
package cn.mimenix.android.module_main;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.mimenix.android.lib_common.bean.ClassInfo;
import cn.mimenix.android.lib_common.bean.ClassTimeInfo;
import cn.mimenix.android.lib_common.bean.Knowledge;
import cn.mimenix.android.lib_common.bean.Schedule;
import cn.mimenix.android.module_main.ui.activitys.MainActivity;
import cn.mimenix.android.module_main.ui.activitys.StudyPlanActivity;
import cn.mimenix.android.module_main.ui.adapters.StudyAdapter;
import cn.mimenix.android.module_main.ui.adapters.StudyPlanAdapter;
import cn.mimenix.android.redefine_student.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fixed 411 x 891 dp screen decides how many rows a list lays out, and so which positions
 * findViewHolderForAdapterPosition can return without scrolling.
 */
@Config(qualifiers = "w411dp-h891dp")
public class StudyTest extends Host {
    /**
     * Its shadow records the intents the screens start; getNextStartedActivity hands them out one
     * per call, in the order they were started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Logs in, builds MainActivity through create, start and resume, and waits for the study list
     * to exist. It then taps the tab at index 1, the study tab, through the parent of the tab's
     * custom view.
     */
    private MainActivity studyTab(String account) throws Exception {
        login(account, "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.rv_study) != null);
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        tap((View) tabs.getTabAt(1).getCustomView().getParent());
        return main;
    }

    /**
     * Starts the plan screen with the same extras that the class row puts in its intent. It
     * returns once the adapter holds more than two rows, that is, once the first load has filled
     * it. A user must already be logged in.
     */
    private StudyPlanActivity studyPlan() {
        Intent intent = new Intent(app, StudyPlanActivity.class).putExtra("class_id", 1)
                .putExtra("teacher_name", "刘老师").putExtra("class_name", "Java 基础班");
        StudyPlanActivity plan = Robolectric.buildActivity(StudyPlanActivity.class, intent).setup().get();
        waitFor(() -> rows(plan).size() > 2);
        return plan;
    }

    /**
     * The adapter's rows, in display order; the positions in this list are the positions tapRow
     * takes.
     */
    private static List<MultiItemEntity> rows(StudyPlanActivity plan) {
        return ((StudyPlanAdapter) ((RecyclerView) plan.findViewById(R.id.rvStudy)).getAdapter()).getData();
    }

    /**
     * The scroll lets a row that is off screen get a view holder. Without it,
     * findViewHolderForAdapterPosition gives null for that row and the tap would throw.
     */
    private static void tapRow(StudyPlanActivity plan, int position) {
        RecyclerView list = plan.findViewById(R.id.rvStudy);
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void theClassListShowsTheStudentsClassesAndOpensTheStudyPlan() throws Exception {
        MainActivity main = studyTab("13800000001");
        RecyclerView classes = main.findViewById(R.id.rv_study);
        StudyAdapter adapter = (StudyAdapter) classes.getAdapter();
        // This account has exactly two classes; the wait runs the looper until the class query's
        // answer has filled the adapter.
        waitFor(() -> adapter.getData().size() == 2);
        ClassInfo.ListBean java = adapter.getData().get(0);
        assertEquals("Java 基础班", java.getName());
        // Images are given by position: the first class gets c1, the second c2.
        assertEquals(R.drawable.c1, java.getImgId());
        assertEquals(R.drawable.c2, adapter.getData().get(1).getImgId());
        waitFor(() -> classes.findViewHolderForAdapterPosition(0) != null);
        View row = classes.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("讲师：刘老师", ((TextView) row.findViewById(R.id.tv_study_item_teacher)).getText().toString());
        assertEquals("进行中", ((TextView) row.findViewById(R.id.tv_study_item_state)).getText().toString());
        assertEquals("班级类型：正式班", ((TextView) row.findViewById(R.id.tv_study_item_class_type)).getText().toString());
        tap(row);
        // The row tap starts the plan screen. Its recorded intent carries class id 1 and the same
        // teacher name that studyPlan passes.
        Intent plan = shadowOf(app).getNextStartedActivity();
        assertEquals(StudyPlanActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals(1, plan.getIntExtra("class_id", -1));
        assertEquals("刘老师", plan.getStringExtra("teacher_name"));
    }

    @Test
    public void withoutAClassTheConsultantIsShownAndCalled() throws Exception {
        // This account has no class, so the tab shows the consultant's empty view and call button
        // instead of class rows.
        MainActivity main = studyTab("13800000003");
        TextView call = main.findViewById(R.id.tv_call_phone);
        // The call button's label is set only when the consultant answer has been shown, so this
        // wait also waits for the name checked below.
        waitFor(() -> "拨打电话".contentEquals(call.getText()));
        assertEquals("陈顾问", ((TextView) main.findViewById(R.id.tv_class_empty_name)).getText().toString());
        tap(call);
        // Host.phone granted CALL_PHONE, so the tap dials the shown number at once with
        // ACTION_CALL.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:13912345678", dial.getData().toString());
        ((TextView) main.findViewById(R.id.tv_class_empty_phone)).setText("12345");
        // A number that fails the mobile format gives a toast and starts nothing.
        tap(call);
        assertEquals("手机格式不对！", ShadowToast.getTextOfLatestToast());
        ((TextView) main.findViewById(R.id.tv_class_empty_phone)).setText("");
        // An empty number gives the not-found toast rather than the format toast.
        tap(call);
        assertEquals("未查询到号码！", ShadowToast.getTextOfLatestToast());
        ((TextView) main.findViewById(R.id.tv_class_empty_phone)).setText("13912345678");
        // With a valid number back in place, denying CALL_PHONE makes the tap start the permission
        // library's request screen instead of the dialer.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        tap(call);
        assertEquals("without the permission it is asked for, not dialled", "com.yanzhenjie.permission.PermissionActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedClassQueryEndsTheRefresh() throws Exception {
        MainActivity main = studyTab("13800000001");
        // Both classes and a stopped spinner must come first; otherwise the wait after the pull
        // could be met by the first load ending instead of by the failed refresh.
        waitFor(() -> ((StudyAdapter) ((RecyclerView) main.findViewById(R.id.rv_study)).getAdapter()).getData().size() == 2);
        View refresh = main.findViewById(R.id.srl_study);
        waitFor(() -> !refreshing(refresh));
        // Only the class query is lost; resetRouter brings the network back after the test.
        unreachable("stu/class/getClass");
        // pull turns the spinner on and calls the listener itself. If the error path does not turn
        // the spinner off, waitFor fails after 10 s.
        pull(refresh);
        waitFor(() -> !refreshing(refresh));
    }

    @Test
    public void theFirstScheduleOpensAndOnlyOneScheduleStaysOpen() throws Exception {
        login("13800000001", "123456");
        StudyPlanActivity plan = studyPlan();
        assertEquals("刘老师", ((TextView) plan.findViewById(R.id.tvStudyTeacherName)).getText().toString());
        List<MultiItemEntity> rows = rows(plan);
        Schedule first = (Schedule) rows.get(0);
        // After the load the first schedule is open. Rows are: schedule at 0, its three class
        // times at 1 to 3, and the second schedule at 4, five in all.
        assertTrue(first.isExpanded());
        assertEquals("第1课 变量与类型", ((ClassTimeInfo) rows.get(1)).getName());
        assertEquals(5, rows.size());
        // Opening the second schedule closes the first. Its three class times go and the second's
        // one class time comes: 5 - 3 + 1 = 3 rows, with the opened schedule now at 1.
        tapRow(plan, 4);
        waitFor(() -> rows(plan).size() == 3);
        assertFalse(first.isExpanded());
        assertTrue(((Schedule) rows(plan).get(1)).isExpanded());
        assertEquals("第1课 类与对象", ((ClassTimeInfo) rows(plan).get(2)).getName());
        // Tapping the open schedule closes it, leaving only the two schedules.
        tapRow(plan, 1);
        assertEquals(2, rows(plan).size());
    }

    @Test
    public void aClassTimeWithinThreeDaysLoadsItsKnowledgeDetailsBeforeOpening() throws Exception {
        login("13800000001", "123456");
        StudyPlanActivity plan = studyPlan();
        // Row 3 is a class time a week ahead. It opens at once with one knowledge row, 5 + 1 = 6
        // rows, and that knowledge stays without loaded details (isShow false).
        tapRow(plan, 3);
        assertEquals("a class time a week ahead opens at once", 6, rows(plan).size());
        Knowledge later = ((ClassTimeInfo) rows(plan).get(3)).getSubItems().get(0);
        assertFalse(later.isShow());
        // Row 1 is a class time within three days. Its knowledge is fetched before it opens, so
        // the rows reach 7 only after that answer. The new row at 2 carries the fetched practice,
        // exam and result id.
        tapRow(plan, 1);
        waitFor(() -> rows(plan).size() == 7);
        Knowledge knowledge = (Knowledge) rows(plan).get(2);
        assertTrue(knowledge.isShow());
        assertTrue(knowledge.isHasPractice());
        assertTrue(knowledge.isHasExam());
        assertEquals(1, knowledge.getResultId());
        // The knowledge row opens its detail screen with the parent class time's id and name.
        tapRow(plan, 2);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(11, detail.getIntExtra("class_times_id", -1));
        assertEquals("第1课 变量与类型", detail.getStringExtra("class_times_name"));
        RecyclerView list = plan.findViewById(R.id.rvStudy);
        // The practice icon inside the same bound row starts the practice screen with exam id 11.
        tap(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivItemKnowledgePractice));
        Intent practice = shadowOf(app).getNextStartedActivity();
        assertEquals(11, practice.getIntExtra("exam_id", -1));
    }

    /** Waits for one more toast than the count given, and gives its text. */
    private static String nextToast(int count) {
        // Counting from a count taken before the step, instead of only reading the latest toast,
        // keeps an earlier toast with the same text from passing the check.
        waitFor(() -> ShadowToast.shownToastCount() > count);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void failedPlanRequestsSaySoAndFreeTheScreen() throws Exception {
        login("13800000001", "123456");
        StudyPlanActivity plan = studyPlan();
        // An empty part matches every path, so every request is lost from here on.
        unreachable("");
        int toasts = ShadowToast.shownToastCount();
        // Opening the second schedule needs its class times from the server. The lost request must
        // end with the failure toast and a closed loading dialog.
        tapRow(plan, 4);
        assertEquals("网络连接失败，请重试！", nextToast(toasts));
        assertFalse("the class times' loading dialog is closed", ShadowDialog.getLatestDialog().isShowing());
        tapRow(plan, 0);
        // Row 0 is the first schedule. The rows return to 5 while every request is lost, so its
        // class times come back without a request.
        waitFor(() -> rows(plan).size() == 5);
        toasts = ShadowToast.shownToastCount();
        // Row 1 is the class time within three days, whose knowledge must be fetched, so this tap
        // fails as well.
        tapRow(plan, 1);
        assertEquals("网络连接失败，请重试！", nextToast(toasts));
        assertFalse("the knowledge's loading dialog is closed", ShadowDialog.getLatestDialog().isShowing());
        View refresh = plan.findViewById(R.id.srlStudy);
        toasts = ShadowToast.shownToastCount();
        // A pull on the plan's own refresh also fails. The toast and the stopped spinner show the
        // error path ended the refresh.
        pull(refresh);
        assertEquals("网络连接失败，请重试！", nextToast(toasts));
        assertFalse(refreshing(refresh));
    }

    @Test
    public void aKnowledgeRowWithoutPracticeSaysSo() throws Exception {
        login("13800000001", "123456");
        StudyPlanActivity plan = studyPlan();
        // Opens the second schedule, leaving 3 rows with its one class time at 2.
        tapRow(plan, 4);
        waitFor(() -> rows(plan).size() == 3);
        tapRow(plan, 2);
        // The fourth row alone could appear before its details; waiting for isShow as well makes
        // sure the knowledge query has answered.
        waitFor(() -> rows(plan).size() == 4 && ((Knowledge) rows(plan).get(3)).isShow());
        tapRow(plan, 3);
        RecyclerView list = plan.findViewById(R.id.rvStudy);
        // This knowledge has no practice, so its practice icon gives a toast instead of starting a
        // screen.
        tap(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ivItemKnowledgePractice));
        assertEquals("暂无练习！", ShadowToast.getTextOfLatestToast());
    }
}
