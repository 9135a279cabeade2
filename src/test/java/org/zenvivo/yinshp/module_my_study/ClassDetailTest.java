/*
 * Robolectric tests for the class-time detail screen, ClassDetailActivity, driven one tab at a
 * time. open logs in, starts the activity with a class time id in the intent, checks that there
 * are eight tabs and selects one by index; the tests pair each index with a fragment class (0
 * slides, 1 practice, 2 code history, 3 words, 4 videos, 5 code files, 6 homework, 7 answers).
 * list, row and view find that fragment in the support fragment manager by its exact class and
 * reach its RecyclerView, adapter data or view holders, polling with waitFor until the wanted rows
 * exist. The expected texts, counts and file names are tied to class times 11, 12 and 13 as seen
 * by the logged-in account.
 */
package org.zenvivo.yinshp.module_my_study;

import android.app.Application;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.mimenix.android.lib_common.bean.Compression;
import cn.mimenix.android.lib_common.bean.YouKuInfo;
import cn.mimenix.android.lib_common.constant.Constant;
import cn.mimenix.android.redefine_student.host.Host;
import org.zenvivo.yinshp.module_my_study.activitys.PracticeActivity;
import org.zenvivo.yinshp.module_my_study.activitys.classtime.AnswerFragment;
import org.zenvivo.yinshp.module_my_study.activitys.classtime.BuildCodeFragment;
import org.zenvivo.yinshp.module_my_study.activitys.classtime.ClassDetailActivity;
import org.zenvivo.yinshp.module_my_study.activitys.classtime.CodeFragment;
import org.zenvivo.yinshp.module_my_study.activitys.classtime.EnglishFragment;
import org.zenvivo.yinshp.module_my_study.activitys.classtime.HomeWorkFragment;
import org.zenvivo.yinshp.module_my_study.activitys.classtime.PPTFragment;
import org.zenvivo.yinshp.module_my_study.activitys.classtime.PracticeFragment;
import org.zenvivo.yinshp.module_my_study.activitys.classtime.VideoFragment;
import org.zenvivo.yinshp.module_my_study.util.PDFInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Fixes the screen at 411 by 891 dp, so how many rows get laid out, and thus which view holders
 * row can find and whether a list can scroll, does not vary between machines.
 */
@Config(qualifiers = "w411dp-h891dp")
public class ClassDetailTest extends Host {
    /**
     * Context for the intents built here, and the application whose started activities
     * shadowOf(app) reads in the practice test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private ClassDetailActivity open(int timesId, int tab) throws Exception {
        // Each call logs in again with the same account, so a test that opens several screens
        // repeats the login before each one.
        login("13800000001", "123456");
        Intent intent = new Intent(app, ClassDetailActivity.class).putExtra("class_times_id", timesId).putExtra("class_times_name", "第1课 变量与类型");
        // setup() runs the activity from create through visible, so the tab layout exists when it
        // is looked up below.
        ClassDetailActivity detail = Robolectric.buildActivity(ClassDetailActivity.class, intent).setup().get();
        TabLayout tabs = shown(detail, R.id.tl_class_time);
        // The count is checked first because getTabAt returns null for an index past the last tab,
        // which would otherwise fail as a NullPointerException on select.
        assertEquals(8, tabs.getTabCount());
        tabs.getTabAt(tab).select();
        return detail;
    }

    /** The list of the tab's fragment, once it shows at least the given rows. */
    private static BaseQuickAdapter<?, ?> list(ClassDetailActivity detail, Class<? extends Fragment> tab, int listId, int rows) {
        // Polls until a fragment of exactly that class, not a subclass, has a view whose list
        // holds at least rows items; a matching fragment still without a view is skipped, and the
        // poll returns false and tries again.
        waitFor(() -> {
            for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
                if (fragment.getClass() == tab && fragment.getView() != null) {
                    RecyclerView list = fragment.getView().findViewById(listId);
                    // The first matching fragment decides; >= lets a list that already loaded more
                    // than asked pass, e.g. rows 2 with 3 loaded. The cast assumes the list is
                    // adapted by a BaseQuickAdapter.
                    return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() >= rows;
                }
            }
            return false;
        });
        // Looked up again through view, which scans the fragments in the same order and picks the
        // first of that class, so it reaches the adapter just checked.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) view(detail, tab).findViewById(listId)).getAdapter();
    }

    /**
     * position is an adapter position, which counts a header row if the adapter has one, unlike
     * indices into getData; a holder exists only for a row that is laid out, so the row must fit
     * on the configured screen.
     */
    private static RecyclerView.ViewHolder row(ClassDetailActivity detail, Class<? extends Fragment> tab, int listId, int position) {
        RecyclerView list = view(detail, tab).findViewById(listId);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The view of the tab's fragment. */
    private static View view(ClassDetailActivity detail, Class<? extends Fragment> tab) {
        // Matches the exact class and returns the first such fragment's view, which is null if
        // that fragment has not created its view yet.
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == tab) {
                return fragment.getView();
            }
        }
        // Fails the test when no fragment of that class is attached to the activity.
        throw new AssertionError();
    }

    @Test
    public void aLostRequestEndsTheTabsRefreshAndSaysSo() throws Exception {
        // Columns: tab index, fragment class, list id, refresh layout id and the request path
        // handed to unreachable; a list id of 0 marks the practice tab, which is waited on through
        // its start button instead of a list.
        Object[][] tabs = {
                {0, PPTFragment.class, R.id.rv_ppt, R.id.srl_ppt, "stu/schedule/getScheduleDetailsByTimesId"},
                {3, EnglishFragment.class, R.id.rv_compression, R.id.srl_compression, "word/getWordsBytimesId"},
                {5, CodeFragment.class, R.id.rv_compression, R.id.srl_compression, "stu/schedule/getScheduleDetailsByTimesId"},
                {6, HomeWorkFragment.class, R.id.rv_compression, R.id.srl_compression, "stu/schedule/getScheduleDetailsByTimesId"},
                {1, PracticeFragment.class, 0, R.id.srl_practice, "stu/study/getPracticeByTimesId/app"}};
        for (Object[] tab : tabs) {
            @SuppressWarnings("unchecked")
            Class<? extends Fragment> type = (Class<? extends Fragment>) tab[1];
            // Every row opens its own activity for class time 11 rather than switching tabs on one
            // screen.
            ClassDetailActivity detail = open(11, (Integer) tab[0]);
            if ((Integer) tab[2] != 0) {
                list(detail, type, (Integer) tab[2], 1);
            } else {
                Button start = shown(detail, R.id.btnStartPractice);
                waitFor(() -> "开始练习".contentEquals(start.getText()));
            }
            View refresh = view(detail, type).findViewById((Integer) tab[3]);
            // Waits for the first load's refresh to end, so the refreshing check after the pull is
            // about the pull's request, not the first load.
            waitFor(() -> !refreshing(refresh));
            // The row's request path is passed to unreachable before the pull, and null is passed
            // after the checks, before the next row.
            unreachable((String) tab[4]);
            // Clears earlier toasts so the wait below can only be met by a toast raised after this
            // point.
            ShadowToast.reset();
            pull(refresh);
            waitFor(() -> "网络连接失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
            // By the time the failure toast is up the refresh indicator must be off; the
            // fragment's simple name in the message tells which tab failed.
            assertFalse(type.getSimpleName(), refreshing(refresh));
            unreachable(null);
        }
    }

    @Test
    public void filesWithoutANameAreListedUnderTheirFileName() throws Exception {
        // Class time 13: the code tab lists two archives in this order, the second of them is also
        // the single row of the homework tab, and the slides tab's first PDF is java-2.pdf.
        ClassDetailActivity code = open(13, 5);
        BaseQuickAdapter<?, ?> files = list(code, CodeFragment.class, R.id.rv_compression, 2);
        assertEquals("示例一.zip", ((Compression) files.getData().get(0)).getName());
        assertEquals("java-1-task.zip", ((Compression) files.getData().get(1)).getName());
        ClassDetailActivity task = open(13, 6);
        assertEquals("java-1-task.zip", ((Compression) list(task, HomeWorkFragment.class, R.id.rv_compression, 1).getData().get(0)).getName());
        ClassDetailActivity slides = open(13, 0);
        assertEquals("java-2.pdf", ((PDFInfo) list(slides, PPTFragment.class, R.id.rv_ppt, 1).getData().get(0)).getPdfName());
    }

    @Test
    public void slidesListTheFilesAndShowTheDownloadedPdfsPageCount() throws Exception {
        ClassDetailActivity detail = open(11, 0);
        list(detail, PPTFragment.class, R.id.rv_ppt, 2);
        // The page text reads current page over page count: 1/3 is page 1 of the first, three-page
        // PDF, and after tapping row 1, 1/2 is page 1 of a two-page file.
        TextView pages = shown(detail, R.id.tv_pdf_page_number);
        waitFor(() -> "1/3".contentEquals(pages.getText()));
        tap(row(detail, PPTFragment.class, R.id.rv_ppt, 1).itemView);
        waitFor(() -> "1/2".contentEquals(pages.getText()));
    }

    @Test
    public void practiceShowsTheStatisticsAndOpensThePracticeWhenThereIsOne() throws Exception {
        ClassDetailActivity detail = open(11, 1);
        Button start = shown(detail, R.id.btnStartPractice);
        TextView count = detail.findViewById(R.id.tv_practice_number);
        // For class time 11 the label must show zero practices done, and the button must be both
        // labelled 开始练习 and enabled before it is tapped.
        waitFor(() -> "练习次数：0".contentEquals(count.getText()));
        waitFor(() -> "开始练习".contentEquals(start.getText()) && start.isEnabled());
        tap(start);
        // The tap starts PracticeActivity with exam_id set to the class time id, 11 here, read
        // from the application's queue of started activities.
        Intent practice = shadowOf(app).getNextStartedActivity();
        assertEquals(PracticeActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(11, practice.getIntExtra("exam_id", -1));

        // Class time 13 has no practice: the button reads 暂无练习 and stays disabled.
        ClassDetailActivity without = open(13, 1);
        Button none = shown(without, R.id.btnStartPractice);
        waitFor(() -> "暂无练习".contentEquals(none.getText()));
        assertFalse(none.isEnabled());
    }

    @Test
    public void codeHistoryLoadsPageByPage() throws Exception {
        ClassDetailActivity detail = open(11, 2);
        BaseQuickAdapter<?, ?> history = list(detail, BuildCodeFragment.class, R.id.rv_compression, 10);
        // The holder of row 0 serves only to reach the RecyclerView, as its item view's parent.
        RecyclerView list = (RecyclerView) row(detail, BuildCodeFragment.class, R.id.rv_compression, 0).itemView.getParent();
        // Scrolling must end with exactly 12 rows, so after the first 10 the next page adds two,
        // and a page loaded twice would show as more.
        scrollToAll(list, 12);
        assertEquals(12, history.getData().size());
    }

    @Test
    public void tappingAWordSpeaksIt() throws Exception {
        ClassDetailActivity detail = open(11, 3);
        BaseQuickAdapter<?, ?> words = list(detail, EnglishFragment.class, R.id.rv_compression, 3);
        // Tapping row 1 speaks its word, integer, with QUEUE_FLUSH, which drops anything still
        // queued; the list keeps its 3 rows.
        tap(row(detail, EnglishFragment.class, R.id.rv_compression, 1).itemView);
        // The engine most recently created, captured once here and checked again after the
        // restart.
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals("integer", speech.getLastSpokenText());
        assertEquals(TextToSpeech.QUEUE_FLUSH, speech.getQueueMode());
        assertEquals(3, words.getData().size());
        // Stops, restarts and starts the activity through Instrumentation without destroying it,
        // before a second tap on row 0.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(detail);
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(detail);
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(detail);
        tap(row(detail, EnglishFragment.class, R.id.rv_compression, 0).itemView);
        // Asserts only on the engine captured before the stop: the stop must not have shut it
        // down.
        assertFalse("the engine speaks after the screen has stopped once", speech.isShutdown());
    }

    @Test
    public void videosPlayInTurnAndAllWatchedSendsTheViewingTime() throws Exception {
        ClassDetailActivity detail = open(11, 4);
        BaseQuickAdapter<?, ?> videos = list(detail, VideoFragment.class, R.id.rv_video, 2);
        // Row 0 starts selected and its name is shown; the waits then need row 1 selected and row
        // 0 marked by isVideoState, with no tap, so playback moves on by itself.
        assertTrue(((YouKuInfo) videos.getData().get(0)).isSelect());
        TextView name = detail.findViewById(R.id.tvVideoName);
        waitFor(() -> "变量讲解".contentEquals(name.getText()));
        waitFor(() -> ((YouKuInfo) videos.getData().get(1)).isSelect());
        assertTrue(((YouKuInfo) videos.getData().get(0)).isVideoState());
        Class<? extends Fragment> tab = VideoFragment.class;
        View refresh = view(detail, tab).findViewById(R.id.srl_video);
        pull(refresh);
        waitFor(() -> {
            // The assertion runs on every poll, so the list must hold 2 rows at each check while
            // the refresh runs, not just once it ends.
            assertEquals("a refresh keeps the shown list until the new one is there", 2, videos.getData().size());
            return !refreshing(refresh);
        });
        waitFor(() -> "本课次视频已播放完毕！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void filesDownloadIntoTheFolderOneAtATimeAndAnEmptyPathIsRefused() throws Exception {
        ClassDetailActivity detail = open(11, 5);
        Class<? extends Fragment> code = CodeFragment.class;
        list(detail, code, R.id.rv_compression, 1);
        Button download = row(detail, code, R.id.rv_compression, 0).itemView.findViewById(R.id.btn_item_compression_download);
        // Deletes any copy left by an earlier run, so the length check below is about this
        // download.
        new File(Constant.REDEFINE_FILE_DOWNLOAD_PATH, "java-1-code.zip").delete();
        // performClick twice back to back, so the second click lands while the first download is
        // still running; the latest toast must be the refusal.
        download.performClick();
        download.performClick();
        assertEquals("a second download while one runs is refused", "正在下载文件中，请稍后再试", ShadowToast.getTextOfLatestToast());
        // Once done the button reads 已下载, and the file in REDEFINE_FILE_DOWNLOAD_PATH must be
        // non-empty.
        waitFor(() -> "已下载".contentEquals(download.getText()));
        assertTrue(new File(Constant.REDEFINE_FILE_DOWNLOAD_PATH, "java-1-code.zip").length() > 0);

        ClassDetailActivity answers = open(11, 7);
        Class<? extends Fragment> answer = AnswerFragment.class;
        assertEquals("作业一答案.zip", ((Compression) list(answers, answer, R.id.rv_compression, 1).getData().get(0)).getName());

        // In class time 12 the first code file has no download address, so its button gives the
        // empty-path toast.
        ClassDetailActivity empty = open(12, 5);
        list(empty, code, R.id.rv_compression, 2);
        tap(row(empty, code, R.id.rv_compression, 0).itemView.findViewById(R.id.btn_item_compression_download));
        assertEquals("下载地址为空，请刷新重试..", ShadowToast.getTextOfLatestToast());
    }
}
