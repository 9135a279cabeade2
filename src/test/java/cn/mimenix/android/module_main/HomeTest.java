/*
 * Robolectric tests of the home page of MainActivity, run through Host's helpers. Each test first
 * waits for the news list to fill. It then taps rows, scrolls while a request is lost, pauses
 * during a refresh, or opens the survey. Opened pages are checked through the SurveyActivity
 * intent that was captured: the activity is built from that intent, and the test reads its toolbar
 * title and the URL its web view last loaded.
 */
package cn.mimenix.android.module_main;

import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.mimenix.android.lib_custom.marquee.UPMarqueeView;
import cn.mimenix.android.module_main.ui.activitys.MainActivity;
import cn.mimenix.android.module_main.ui.activitys.SurveyActivity;
import cn.mimenix.android.module_main.ui.adapters.NewAdapter;
import cn.mimenix.android.redefine_student.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pins the screen to 411 by 891 dp, so the layout and the set of laid-out rows are the same on
 * every run.
 */
@Config(qualifiers = "w411dp-h891dp")
public class HomeTest extends Host {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns only once the news adapter holds at least one item, so each test starts from a
     * loaded list.
     */
    private MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView news = shown(main, R.id.rvHome);
        waitFor(() -> ((NewAdapter) news.getAdapter()).getData().size() > 0);
        return main;
    }

    /** The survey page the router opened, with the title it shows and the URL its web view loads. */
    private String[] openedSurveyPage() {
        // getNextStartedActivity removes the intent it returns, so each call reads the next start
        // that has not been consumed yet.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SurveyActivity.class.getName(), intent.getComponent().getClassName());
        SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
        // The web view is expected to be the first child of ll_content.
        WebView web = (WebView) ((LinearLayout) survey.findViewById(R.id.ll_content)).getChildAt(0);
        return new String[]{((TextView) survey.findViewById(R.id.tv_toolbar_title)).getText().toString(), shadowOf(web).getLastLoadedUrl()};
    }

    @Test
    public void tappingANewsItemOpensItsPage() {
        MainActivity main = home();
        RecyclerView news = main.findViewById(R.id.rvHome);
        // Position 1 is the row expected to hold 学院新闻第1期, whose page URL carries news_id=1.
        waitFor(() -> news.findViewHolderForAdapterPosition(1) != null);
        tap(news.findViewHolderForAdapterPosition(1).itemView);
        String[] page = openedSurveyPage();
        assertEquals("学院新闻第1期", page[0]);
        assertEquals(startPlatform() + "/LearningPlatform/view/staff/news/newsView.jsp?news_id=1", page[1]);
    }

    @Test
    public void aLostNewsPageIsAskedForAgain() {
        MainActivity main = home();
        RecyclerView news = main.findViewById(R.id.rvHome);
        // The test waits for 11 items before scrolling. The page request made while
        // news/getPublishNews is lost must be asked for again, so scrolling through all rows
        // reaches 13.
        waitFor(() -> news.getAdapter().getItemCount() == 11);
        whileLost("news/getPublishNews", () -> news.scrollToPosition(10));
        scrollAgainToAll(news, 13);
    }

    @Test
    public void aRefreshCutShortByAPauseIsDoneOnReturn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View refresh = shown(main, R.id.srl_home);
        waitFor(() -> refreshing(refresh));
        // The pause and resume happen while the refresh is still running. The test passes only if
        // the news still loads and the refresh indicator stops afterwards.
        controller.pause().resume();
        RecyclerView news = shown(main, R.id.rvHome);
        waitFor(() -> ((NewAdapter) news.getAdapter()).getData().size() > 0 && !refreshing(refresh));
    }

    @Test
    public void aRefreshShowsTheServersNoticesOnce() {
        MainActivity main = home();
        UPMarqueeView notices = main.findViewById(R.id.up_marquee_home);
        waitFor(() -> notices.getChildCount() == 2);
        // The last child is kept so that a replacement view can be detected. The count of 2 after
        // the refresh shows the notices were replaced, not appended.
        View last = notices.getChildAt(1);
        ((SmartRefreshLayout) main.findViewById(R.id.srl_home)).autoRefresh(0);
        waitFor(() -> notices.getChildAt(notices.getChildCount() - 1) != last);
        assertEquals(2, notices.getChildCount());
    }

    @Test
    public void theSurveyAsksWhichOneBeforeLoginAndFollowsTheUserTypeAfter() throws Exception {
        MainActivity main = home();
        tap(main.findViewById(R.id.layout_home_survey));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("高校", dialog.getListView().getAdapter().getItem(0));
        // Picks item 1 (item 0 is 高校), which leads to the k12 survey with its fixed p parameter.
        dialog.getListView().performItemClick(null, 1, 1);
        String[] k12 = openedSurveyPage();
        assertEquals("市场调研表", k12[0]);
        assertEquals(startPlatform() + "/LearningPlatform/view/share/survey_k12.html?p=2;2;1;0;0", k12[1]);

        // After login the same tap shows no choice dialog. The URL switches to the college survey
        // with studentId=1, so the survey follows the user type.
        login("13800000001", "123456");
        tap(main.findViewById(R.id.layout_home_survey));
        assertEquals(startPlatform() + "/LearningPlatform/view/share/survey_college.html?studentId=1&p=1;1;1;0;0", openedSurveyPage()[1]);
    }
}
