/*
 * Exercises the personal centre: its tab in MainActivity, and the profile, exam list, exam,
 * password and routed screens. Each runs against the platform server that Host starts, with a user
 * logged in by Host.login. Screens started by the app are only recorded by Robolectric, so opened
 * takes the next recorded intent, checks its target and builds that activity itself. Several tests
 * read the server back through RetrofitHttp's ApiService to confirm a change was stored. Others
 * use unreachable or whileLost to drop chosen requests and check the failure path and the retry.
 */
package org.zenvivo.yinshp.module_my_center;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import cn.mimenix.android.lib_common.base.BaseApplication;
import cn.mimenix.android.lib_common.bean.Exam;
import cn.mimenix.android.lib_common.bean.ExamList;
import cn.mimenix.android.lib_common.http.retrofit.RetrofitHttp;
import cn.mimenix.android.lib_common.utils.UserUtil;
import cn.mimenix.android.lib_custom.dialog.RxDialogEditSureCancel;
import cn.mimenix.android.module_main.ui.activitys.LoginActivity;
import cn.mimenix.android.module_main.ui.activitys.MainActivity;
import cn.mimenix.android.redefine_student.host.Host;
import org.zenvivo.yinshp.module_my_center.activitys.AttendanceActivity;
import org.zenvivo.yinshp.module_my_center.activitys.ExamActivity;
import org.zenvivo.yinshp.module_my_center.activitys.ExamListActivity;
import org.zenvivo.yinshp.module_my_center.activitys.ForgetPassWordActivity;
import org.zenvivo.yinshp.module_my_center.activitys.MessageActivity;
import org.zenvivo.yinshp.module_my_center.activitys.SettingActivity;
import org.zenvivo.yinshp.module_my_center.activitys.SignInActivity;
import org.zenvivo.yinshp.module_my_center.activitys.UserInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fixed screen size decides how many rows each list lays out before scrolling.
 */
@Config(qualifiers = "w411dp-h891dp")
public class CenterTest extends Host {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the screen that the router started last. */
    private <T extends Activity> T opened(Class<T> type) {
        // Peeking first leaves the intent queued until the router has actually posted it. A
        // different target fails the assertion before anything is built.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void theCentreShowsTheUserAndLogsOut() throws Exception {
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // shown waits until the tab layout is laid out and visible; tab index 3 is the centre tab.
        TabLayout tabs = shown(main, cn.mimenix.android.module_main.R.id.tabLayout);
        tap((View) tabs.getTabAt(3).getCustomView().getParent());
        TextView name = shown(main, cn.mimenix.android.module_main.R.id.tv_myself_user_name);
        assertEquals("张小明", name.getText().toString());
        // The account is shown with its middle digits masked.
        assertEquals("138****0001", ((TextView) main.findViewById(cn.mimenix.android.module_main.R.id.tv_myself_user_account)).getText().toString());
        assertEquals("v1.1.0", ((TextView) main.findViewById(cn.mimenix.android.module_main.R.id.tv_setting_about)).getText().toString());
        tap(main.findViewById(cn.mimenix.android.module_main.R.id.layout_myself_user_info));
        assertEquals(UserInfoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tap(main.findViewById(cn.mimenix.android.module_main.R.id.layout_setting_modify_password));
        // The password screen is started for a result. A cancelled result sends the main screen
        // back to the first page and the first tab.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, ((ViewPager) main.findViewById(cn.mimenix.android.module_main.R.id.viewPager_home)).getCurrentItem());
        assertEquals(0, tabs.getSelectedTabPosition());
        tap((View) tabs.getTabAt(3).getCustomView().getParent());
        // Logging out clears the user and sets isSwitchLogin. It also starts LoginActivity for a
        // result and returns to the first tab.
        tap(main.findViewById(cn.mimenix.android.module_main.R.id.layout_setting_login_check_out));
        assertTrue(UserUtil.isNeedLogin());
        assertTrue(BaseApplication.getIns().isSwitchLogin);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(0, tabs.getSelectedTabPosition());

        login("13800000001", "123456");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout againTabs = shown(again, cn.mimenix.android.module_main.R.id.tabLayout);
        tap((View) againTabs.getTabAt(3).getCustomView().getParent());
        TextView againName = shown(again, cn.mimenix.android.module_main.R.id.tv_myself_user_name);
        // A fresh login and a new MainActivity show the name again; the wait lets the user info
        // arrive after the tab is shown.
        waitFor(() -> "张小明".contentEquals(againName.getText()));
    }

    @Test
    public void aboutFindsNoNewVersionWhenTheAppIsNotOlder() throws Exception {
        // Version 1.10.0 is set before any screen is built, so the about check sees an app no
        // older than the one offered and toasts that there is none.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.10.0";
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = shown(main, cn.mimenix.android.module_main.R.id.tabLayout);
        tap((View) tabs.getTabAt(3).getCustomView().getParent());
        tap(shown(main, cn.mimenix.android.module_main.R.id.layout_setting_about));
        waitFor(() -> "没有新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theProfileChangesTheNameAndTheAvatarAndRefusesBadInput() throws Exception {
        login("13800000004", "123456");
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        tap(shown(profile, R.id.layout_user_info_name));
        RxDialogEditSureCancel dialog = (RxDialogEditSureCancel) ShadowDialog.getLatestDialog();
        // Confirming with an empty name only toasts; the same dialog then takes a name and saves
        // it.
        tap(dialog.getSureView());
        assertEquals("请输入姓名！", ShadowToast.getTextOfLatestToast());
        dialog.getEditText().setText("赵华");
        tap(dialog.getSureView());
        assertEquals("赵华", ((TextView) profile.findViewById(R.id.tv_user_info_name)).getText().toString());
        assertEquals("赵华", UserUtil.getUser().getName());
        // Polls the server's user record until the new name is stored, so the save is checked end
        // to end and not only in UserUtil.
        waitFor(() -> "赵华".equals(RetrofitHttp.newInstance().getApiService().userInfo(4).blockingFirst().body().getData().getName()));

        tap(profile.findViewById(R.id.layout_user_info_phone));
        RxDialogEditSureCancel phone = (RxDialogEditSureCancel) ShadowDialog.getLatestDialog();
        phone.getEditText().setText("1234");
        // Four digits are refused as a phone number; the eleven-digit number that follows is
        // accepted and saved.
        tap(phone.getSureView());
        assertEquals("请输入手机号码！", ShadowToast.getTextOfLatestToast());
        phone.getEditText().setText("13811112222");
        tap(phone.getSureView());

        tap(profile.findViewById(R.id.layout_user_info));
        // The avatar row opens a popup whose file option starts a gallery pick for a result.
        tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_file));
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // The picked content Uri is backed by a PNG from the server's files, registered with the
        // shadow content resolver so the app can read it for upload.
        shadowOf(app.getContentResolver()).registerInputStream(image,
                new ByteArrayInputStream(Files.readAllBytes(Paths.get("stubs/server/files/avatar/1.png"))));
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        // The upload puts a server path beginning with upload/ into the kept user; the server is
        // then polled until its record holds the same path.
        waitFor(() -> UserUtil.getUser().getHeadImgUrl().startsWith("upload/"));
        String head = UserUtil.getUser().getHeadImgUrl();
        waitFor(() -> head.equals(RetrofitHttp.newInstance().getApiService().userInfo(4).blockingFirst().body().getData().getHeadImgUrl()));
        // A screen built from scratch must read back both the stored name and the stored phone.
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("赵华", ((TextView) shown(again, R.id.tv_user_info_name)).getText().toString());
        assertEquals("13811112222", ((TextView) again.findViewById(R.id.tv_user_info_phone)).getText().toString());
    }

    /**
     * Taps the option at that position on a question page once its row is bound. Taps toggle a
     * multiple-choice option, as the keys checked in anExamIsTakenToAGradedResult show.
     */
    private static void choose(View page, int option) {
        RecyclerView options = page.findViewById(R.id.rv_multiple_choice_view_option);
        waitFor(() -> options.findViewHolderForAdapterPosition(option) != null);
        tap(options.findViewHolderForAdapterPosition(option).itemView);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anExamIsTakenToAGradedResult() throws Exception {
        login("13800000004", "123456");
        ExamListActivity list = Robolectric.buildActivity(ExamListActivity.class).setup().get();
        RecyclerView exams = shown(list, R.id.rv_exam);
        BaseQuickAdapter<ExamList.ListBean, ?> adapter = (BaseQuickAdapter<ExamList.ListBean, ?>) exams.getAdapter();
        // This account has one exam, in progress.
        waitFor(() -> adapter.getData().size() == 1 && exams.findViewHolderForAdapterPosition(0) != null);
        assertEquals("进行中", ((TextView) exams.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_exam_list_state)).getText().toString());
        tap(exams.findViewHolderForAdapterPosition(0).itemView);
        ExamActivity exam = opened(ExamActivity.class);
        ViewPager pager = shown(exam, R.id.vp_practice);
        choose(pageShowing(pager, R.id.tv_multiple_choice_view_title, "（单选题）Java 程序的入口方法是？"), 0);
        View multiple = pageShowing(pager, R.id.tv_multiple_choice_view_title, "（多选题）下列哪些是 Java 关键字？");
        // Tapping options 2, 0, 1 and then 2 again leaves 0 and 1 chosen, stored below as A,B.
        choose(multiple, 2);
        choose(multiple, 0);
        choose(multiple, 1);
        choose(multiple, 2);
        // Back during an exam shows a confirmation dialog and does not finish the screen.
        exam.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(exam.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();
        // The answer icon switches to the answer sheet, whose top button then reads as the submit
        // button.
        tap(exam.findViewById(R.id.iv_practice_answer));
        TextView submit = exam.findViewById(R.id.tv_practice_top);
        waitFor(() -> "交卷".contentEquals(submit.getText()));
        // The first submit is lost and must toast the failure. With null the network comes back,
        // and the second submit succeeds.
        unreachable("stu/exam/submitPaperKeys");
        tap(submit);
        waitFor(() -> "网络连接失败，请重试！".equals(ShadowToast.getTextOfLatestToast()));
        unreachable(null);
        tap(submit);
        waitFor(() -> "交卷成功！".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView sheet = exam.findViewById(R.id.rv_multiple_choice_view_sheet);
        waitFor(() -> sheet.findViewHolderForAdapterPosition(2) != null);
        // The sheet marks each question as right or not: the single choice and the multiple choice
        // are right, and the third, unanswered, is not.
        assertTrue("the right single choice", sheet.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_exam_view_answer_item_options).isSelected());
        assertTrue("the right multiple choice, though another question is wrong", sheet.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_exam_view_answer_item_options).isSelected());
        assertFalse("the unanswered one", sheet.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_exam_view_answer_item_options).isSelected());
        Exam paper = RetrofitHttp.newInstance().getApiService().examInfo(4, 1, true).blockingFirst().body().getData();
        assertEquals(1, paper.getState());
        // One entry per question, each ended by a semicolon, with Z for the unanswered third
        // question.
        assertEquals("A;A,B;Z;", paper.getUserKeys());
        ExamList.ListBean listed = RetrofitHttp.newInstance().getApiService().examList(4, 1).blockingFirst().body().getData().getList().get(0);
        assertEquals(Integer.valueOf(67), listed.getExamScore().getScore());
    }

    @Test
    public void theExamListPagesOnAfterARefreshAndRetriesALostPage() throws Exception {
        login("13800000006", "123456");
        ExamListActivity list = Robolectric.buildActivity(ExamListActivity.class).setup().get();
        RecyclerView exams = shown(list, R.id.rv_exam);
        // This account's first page holds 10 exams.
        waitFor(() -> exams.getAdapter().getItemCount() == 10 && exams.findViewHolderForAdapterPosition(0) != null);
        pull(list.findViewById(R.id.srl_exam));
        // The pull drops the rows at once, before the new page arrives, so no holder is left at
        // position 0.
        assertNull("no row of the dropped list is left", exams.findViewHolderForAdapterPosition(0));
        waitFor(() -> exams.getAdapter().getItemCount() == 10 && !refreshing(list.findViewById(R.id.srl_exam)));
        // Scrolling to the last row asks for page two, and that request is lost. scrollAgainToAll
        // then scrolls up and down until the retried page brings the eleventh exam.
        whileLost("stu/exam/getSelfExam", () -> exams.scrollToPosition(9));
        scrollAgainToAll(exams, 11);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anExamThatHasNotStartedIsRefused() throws Exception {
        login("13800000001", "123456");
        ExamListActivity list = Robolectric.buildActivity(ExamListActivity.class).setup().get();
        RecyclerView exams = shown(list, R.id.rv_exam);
        BaseQuickAdapter<ExamList.ListBean, ?> adapter = (BaseQuickAdapter<ExamList.ListBean, ?>) exams.getAdapter();
        // Three exams: row 1 has ended and row 2 has not started yet.
        waitFor(() -> adapter.getData().size() == 3 && exams.findViewHolderForAdapterPosition(2) != null);
        View later = exams.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("未开始", ((TextView) later.findViewById(R.id.tv_item_exam_list_state)).getText().toString());
        assertEquals("已结束", ((TextView) exams.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_item_exam_list_state)).getText().toString());
        tap(later);
        // The not-started exam is refused with a toast and starts no screen.
        assertEquals("考试还未开始！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thePasswordChangeRefusesBadInputAndLogsOutOnSuccess() throws Exception {
        login("13800000005", "123456");
        ForgetPassWordActivity change = Robolectric.buildActivity(ForgetPassWordActivity.class).setup().get();
        EditText old = shown(change, R.id.et_pwd);
        EditText fresh = change.findViewById(R.id.et_new_pwd);
        EditText again = change.findViewById(R.id.et_new_pwd_to);
        // Empty fields give the empty-password toast and mismatched new passwords the mismatch
        // toast, both before any request.
        tap(change.findViewById(R.id.btn_forget_pwd));
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        old.setText("wrong");
        fresh.setText("654321");
        again.setText("654320");
        tap(change.findViewById(R.id.btn_forget_pwd));
        assertEquals("两次新密码输入不一致！", ShadowToast.getTextOfLatestToast());
        again.setText("654321");
        int toasts = ShadowToast.shownToastCount();
        // Two clicks with no idling in between send two requests with the wrong old password. Both
        // must toast, and every progress dialog shown must be closed afterwards.
        change.findViewById(R.id.btn_forget_pwd).performClick();
        change.findViewById(R.id.btn_forget_pwd).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals("原密码错误！", ShadowToast.getTextOfLatestToast());
        for (Dialog hud : ShadowDialog.getShownDialogs()) {
            assertFalse("a second tap leaves no progress HUD behind", hud.isShowing());
        }
        old.setText("123456");
        // With the right old password the screen finishes with result code 1 and logs the user
        // out, and the new password then logs in as user 5.
        tap(change.findViewById(R.id.btn_forget_pwd));
        waitFor(change::isFinishing);
        assertEquals(1, shadowOf(change).getResultCode());
        assertTrue(UserUtil.isNeedLogin());
        assertEquals(5, login("13800000005", "654321").getUserId());
    }

    @Test
    public void theCentresOtherScreensOpenByTheirRoutes() throws Exception {
        login("13800000001", "123456");
        // Each screen here is reached by its ARouter path, and opened picks up the intent the
        // router recorded.
        ARouter.getInstance().build("/centerModule/attendance").navigation();
        AttendanceActivity attendance = opened(AttendanceActivity.class);
        RecyclerView records = shown(attendance, R.id.rv_attendance);
        waitFor(() -> records.findViewHolderForAdapterPosition(0) != null);
        assertEquals("课程名称：1", ((TextView) records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_attendance_course_name)).getText().toString());
        // The attendance list holds 12 records: a first page of 10 and a second of 2.
        scrollToAll(records, 12);
        records.scrollToPosition(0);
        waitFor(() -> records.findViewHolderForAdapterPosition(0) != null);
        // Back at the top, a pull drops the rows and reloads only the first page of 10. The lost
        // second page is then asked for again by scrolling.
        pull(attendance.findViewById(R.id.srl_attendance));
        assertNull("no row of the dropped list is left", records.findViewHolderForAdapterPosition(0));
        waitFor(() -> records.getAdapter().getItemCount() == 10);
        whileLost("stu/study/getAttendance", () -> records.scrollToPosition(9));
        scrollAgainToAll(records, 12);
        ARouter.getInstance().build("/centerModule/message").navigation();
        MessageActivity messages = opened(MessageActivity.class);
        RecyclerView notes = shown(messages, R.id.rv_message);
        // The messages need only a full first page of at least 10 rows.
        waitFor(() -> notes.getAdapter().getItemCount() >= 10);
        ARouter.getInstance().build("/centerModule/signin").navigation();
        opened(SignInActivity.class);
        ARouter.getInstance().build("/centerModule/setting").navigation();
        SettingActivity setting = opened(SettingActivity.class);
        assertEquals("v1.1.0", ((TextView) shown(setting, R.id.tv_setting_about)).getText().toString());
        // Logging out from the settings screen sets result code 1 and marks the user as needing
        // login.
        tap(setting.findViewById(R.id.layout_setting_login_check_out));
        assertEquals(1, shadowOf(setting).getResultCode());
        assertTrue(UserUtil.isNeedLogin());
    }
}
