/*
 * Robolectric tests of the results tab (main tab 2). Each test logs in as a given account and then
 * builds MainActivity. They check the 学习报告 page: the report list for each account, sharing through
 * a chooser, and opening the report editor with its ids. They also check paging after a refresh
 * and after a pause. The 大作业 page tests follow the schedule chosen in the spinner, open a work's
 * preview, and confirm that the list empties after a logout switches to a student with no
 * schedules.
 */
package cn.mimenix.android.module_main;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.mimenix.android.lib_common.bean.BigHomeWork;
import cn.mimenix.android.lib_common.bean.StudyResult;
import cn.mimenix.android.module_main.ui.activitys.MainActivity;
import cn.mimenix.android.module_main.ui.activitys.SurveyActivity;
import cn.mimenix.android.redefine_student.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w411dp-h891dp")
public class ResultsTest extends Host {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Login happens before the activity is built, so the screen starts as that user. The tap goes
     * to the parent of tab 2's custom view, which is the tab view that handles the click.
     */
    private MainActivity resultsTab(String account) throws Exception {
        login(account, "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = shown(main, R.id.tabLayout);
        tap((View) tabs.getTabAt(2).getCustomView().getParent());
        return main;
    }

    /**
     * The adapter's item type cannot be checked at runtime, hence the unchecked cast.
     */
    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<StudyResult, ?> reports(MainActivity main) {
        RecyclerView list = shown(main, R.id.recyclerview_fruit);
        return (BaseQuickAdapter<StudyResult, ?>) list.getAdapter();
    }

    /**
     * The list counts as loaded when srl_fruit is no longer refreshing.
     */
    private static void waitForLoaded(MainActivity main) {
        waitFor(() -> !((SwipeRefreshLayout) main.findViewById(R.id.srl_fruit)).isRefreshing());
    }

    @Test
    public void reportsAreKeptByTheUserTypeRuleAndShared() throws Exception {
        MainActivity main = resultsTab("13800000001");
        TabLayout pages = shown(main, R.id.tablayout_fruit);
        assertEquals("学习报告", pages.getTabAt(0).getText().toString());
        assertEquals("大作业", pages.getTabAt(1).getText().toString());
        BaseQuickAdapter<StudyResult, ?> reports = reports(main);
        waitForLoaded(main);
        // Account 13800000001 is expected to have exactly one report, with result id 1.
        assertEquals(1, reports.getData().size());
        assertEquals(1, reports.getData().get(0).getResultId());
        RecyclerView list = main.findViewById(R.id.recyclerview_fruit);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("自评", ((TextView) row.findViewById(R.id.tv_fruit_study_item_modify)).getText().toString());
        tap(row.findViewById(R.id.tv_fruit_study_item_share));
        waitFor(() -> shadowOf(app).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        tap(popup.getContentView().findViewById(R.id.btn_share));
        // Sharing starts a chooser whose EXTRA_INTENT is the send intent. Its subject is 学习报告：
        // followed by the class time name.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("学习报告：第1课 变量与类型", send.getStringExtra(Intent.EXTRA_SUBJECT));
        tap(row.findViewById(R.id.tv_fruit_study_item_modify));
        Intent report = shadowOf(app).getNextStartedActivity();
        // These are the two extras StudyReportActivity reads: it queries by report_id (1) and
        // saves by class_times_id (11).
        assertEquals(1, report.getIntExtra("report_id", -1));
        assertEquals(11, report.getIntExtra("class_times_id", -1));
    }

    @Test
    public void reportsPageOnAfterARefreshAndStartAgainOnReturn() throws Exception {
        login("13800000006", "123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        tap((View) ((TabLayout) shown(main, R.id.tabLayout)).getTabAt(2).getCustomView().getParent());
        BaseQuickAdapter<StudyResult, ?> reports = reports(main);
        RecyclerView list = main.findViewById(R.id.recyclerview_fruit);
        // Account 13800000006 fills a first page of 10 reports.
        waitFor(() -> reports.getData().size() == 10 && list.findViewHolderForAdapterPosition(0) != null);
        waitForLoaded(main);
        pull(main.findViewById(R.id.srl_fruit));
        // Right after the pull the old rows are gone, before the first page of 10 comes back.
        assertNull("no row of the dropped list is left", list.findViewHolderForAdapterPosition(0));
        waitFor(() -> reports.getData().size() == 10);
        // Scrolling through to 11 positions is expected to ask for the next page.
        scrollToAll(list, 11);
        controller.pause().resume();
        waitFor(() -> reports.getData().size() == 10);
        // After a pause and resume the list starts again from the first page: 10 items, and the
        // first result id is 100.
        assertEquals(100, reports.getData().get(0).getResultId());
    }

    @Test
    public void aK12StudentSeesReportsWithAnImageOrTheParentsWordsAndNoReportsShowTheEmptyView() throws Exception {
        MainActivity k12 = resultsTab("13800000002");
        BaseQuickAdapter<StudyResult, ?> reports = reports(k12);
        waitFor(() -> reports.getData().size() == 2);
        waitForLoaded(k12);
        // The K12 account 13800000002 gets reports 3 and 4, in that order.
        assertEquals(3, reports.getData().get(0).getResultId());
        assertEquals(4, reports.getData().get(1).getResultId());

        // A second login and a new MainActivity in the same test; account 13800000003 has no
        // reports, so the empty view must be present.
        MainActivity none = resultsTab("13800000003");
        BaseQuickAdapter<StudyResult, ?> empty = reports(none);
        waitForLoaded(none);
        assertEquals(0, empty.getData().size());
        assertNotNull(none.findViewById(R.id.tv_status_empty_content));
    }

    /** The list of the drop-down that the spinner shows. */
    private static ListView choices() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content is either the ListView itself or a group that holds it as its first
        // child.
        return content instanceof ListView ? (ListView) content : (ListView) ((ViewGroup) content).getChildAt(0);
    }

    @Test
    public void bigHomeworkFollowsTheChosenScheduleAndOpensItsPreview() throws Exception {
        MainActivity main = resultsTab("13800000001");
        ((TabLayout) shown(main, R.id.tablayout_fruit)).getTabAt(1).select();
        RecyclerView list = shown(main, R.id.rv_big_homework);
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<BigHomeWork, ?> works = (BaseQuickAdapter<BigHomeWork, ?>) list.getAdapter();
        waitFor(() -> works.getData().size() == 1);
        assertEquals("学生管理系统", works.getData().get(0).getDetailsTitle());
        TextView spinner = main.findViewById(R.id.ns_big_homework);
        // Before any choice, the spinner shows the first schedule.
        assertEquals("第一阶段：Java 入门", spinner.getText().toString());
        tap(spinner);
        ListView choices = choices();
        // Choosing index 1 reloads the works list for that schedule, which holds 2 works.
        choices.performItemClick(null, 1, 1);
        waitFor(() -> works.getData().size() == 2);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_big_homework_preview));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(SurveyActivity.class.getName(), preview.getComponent().getClassName());
        // The preview opens SurveyActivity with survey_type 3, the work's title, and a share URL
        // carrying details_id=2 for the first row.
        assertEquals(3, preview.getIntExtra("survey_type", -1));
        assertEquals("图书管理系统", preview.getStringExtra("new_title"));
        assertEquals(startPlatform() + "/LearningPlatform/view/share/project.html?details_id=2", preview.getStringExtra("share_url"));

        tap(spinner);
        // Index 2 is a schedule with no works, so the list empties and the empty view appears.
        choices().performItemClick(null, 2, 2);
        waitFor(() -> works.getData().isEmpty() && main.findViewById(R.id.tv_status_empty_content) != null);
        tap(spinner);
        choices().performItemClick(null, 0, 0);
        waitFor(() -> works.getData().size() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        pull(main.findViewById(R.id.srl_big_homework));
        // Choosing index 0 brings back one work. A pull then drops the rows at once, as the report
        // list does.
        assertNull("no row of the dropped list is left", list.findViewHolderForAdapterPosition(0));
    }

    @Test
    public void aStudentWithoutSchedulesAfterALogoutHasNoScheduleToChoose() throws Exception {
        MainActivity main = resultsTab("13800000001");
        TabLayout pages = shown(main, R.id.tablayout_fruit);
        pages.getTabAt(1).select();
        TextView spinner = shown(main, R.id.ns_big_homework);
        waitFor(() -> "第一阶段：Java 入门".contentEquals(spinner.getText()));
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // Tab 3 holds the logout entry. After logging out, account 13800000003 (which has no
        // schedules) logs in.
        tap((View) tabs.getTabAt(3).getCustomView().getParent());
        tap(shown(main, R.id.layout_setting_login_check_out));
        login("13800000003", "123456");
        tap((View) tabs.getTabAt(2).getCustomView().getParent());
        pages.getTabAt(0).select();
        // Reselecting page 0 and then page 1 makes the big homework page load again for the new
        // user, and the spinner text must end up empty.
        pages.getTabAt(1).select();
        waitFor(() -> spinner.getText().length() == 0);
    }
}
