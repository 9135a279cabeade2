/*
 * Robolectric tests of LoginActivity. They type into the phone and password fields and tap the
 * login button. They check the toast, the result code, and what UserUtil keeps afterwards: the
 * user, the id, the keep flag and the remembered password. Further cases cover a pause while the
 * request runs, a login with empty fields and a wrong password.
 */
package cn.mimenix.android.module_main;

import android.app.Activity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.mimenix.android.lib_common.utils.UserUtil;
import cn.mimenix.android.module_main.ui.activitys.LoginActivity;
import cn.mimenix.android.redefine_student.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends Host {
    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(LoginActivity activity, String account, String password) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
    }

    @Test
    public void loginKeepsTheUserAndTheRememberedPassword() {
        LoginActivity activity = open();
        Button login = activity.findViewById(R.id.btn_login);
        // The button stays disabled until both fields hold text.
        assertFalse(login.isEnabled());
        type(activity, "13800000001", "123456");
        assertTrue(login.isEnabled());
        ((CheckBox) activity.findViewById(R.id.check_auto_password)).setChecked(true);
        tap(login);
        waitFor(activity::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Result code 4 is the code StartTest feeds back to MainActivity to open the tab that
        // asked for login.
        assertEquals(4, shadowOf(activity).getResultCode());
        assertEquals(1, UserUtil.getUserId());
        assertEquals("张小明", UserUtil.getUser().getName());
        // Checking the remember box before the tap is what makes isKeep true and the password
        // kept.
        assertTrue(UserUtil.isKeep());
        assertEquals("123456", UserUtil.getPassword());
    }

    @Test
    public void aLoginGoesOnWhenTheScreenIsPausedWhileItRuns() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        type(activity, "13800000001", "123456");
        tap(activity.findViewById(R.id.btn_login));
        // The screen is paused and resumed while the request is still running, and the login must
        // still finish.
        controller.pause().resume();
        waitFor(activity::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldsAreRefused() {
        LoginActivity activity = open();
        Button login = activity.findViewById(R.id.btn_login);
        // A tap with both fields empty gives the prompt toast and sends no request.
        tap(login);
        assertEquals("请输入账号或密码！", ShadowToast.getTextOfLatestToast());
        type(activity, "13800000001", "wrong");
        tap(login);
        waitFor(() -> "账号或密码错误！".equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong password the button is enabled again, the screen stays open, and UserUtil
        // still reports that login is needed.
        assertTrue(login.isEnabled());
        assertFalse(activity.isFinishing());
        assertTrue(UserUtil.isNeedLogin());
    }
}
