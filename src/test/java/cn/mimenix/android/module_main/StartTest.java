/*
 * Robolectric tests of the app start. startFromSplash builds SplashActivity, advances the main
 * looper by 3 seconds, and then builds MainActivity from the intent the splash started. The tests
 * check the four tabs and news paging, and that a login-gated tab sends the user to LoginActivity.
 * A denied permission must open the permission activity, two back presses must quit, and the
 * update check must lead to a download.
 */
package cn.mimenix.android.module_main;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import cn.mimenix.android.lib_common.bean.New;
import cn.mimenix.android.module_main.ui.activitys.LoginActivity;
import cn.mimenix.android.module_main.ui.activitys.MainActivity;
import cn.mimenix.android.module_main.ui.activitys.SplashActivity;
import cn.mimenix.android.module_main.ui.adapters.NewAdapter;
import cn.mimenix.android.redefine_student.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w411dp-h891dp")
public class StartTest extends Host {
    private final Application app = RuntimeEnvironment.getApplication();

    private MainActivity startFromSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash is expected to start MainActivity within 3 seconds of main-looper time; with
        // a shorter idle there would be no intent to read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static String tabTitle(TabLayout tabs, int index) {
        // Tab titles live in the custom view's tv_tab_item, not in the tab's own text.
        return ((TextView) tabs.getTabAt(index).getCustomView().findViewById(R.id.tv_tab_item)).getText().toString();
    }

    @Test
    public void splashOpensTheMainScreenWithItsTabsAndTheNewsPages() {
        MainActivity main = startFromSplash();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("首页", tabTitle(tabs, 0));
        assertEquals("个人中心", tabTitle(tabs, 3));
        RecyclerView news = shown(main, R.id.rvHome);
        NewAdapter adapter = (NewAdapter) news.getAdapter();
        // The first page holds 10 news items; scrolling to the last row must load more until there
        // are 12.
        waitFor(() -> adapter.getData().size() == 10);
        assertEquals("学院新闻第1期", adapter.getData().get(0).getNewsTitle());
        news.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> {
            // Each poll advances the looper 20 ms, so work posted with a delay gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return adapter.getData().size() == 12;
        });
        assertEquals("学院新闻第12期", adapter.getData().get(11).getNewsTitle());
    }

    @Test
    public void tabsBehindTheLoginAskForItAndComeBackAfterIt() {
        MainActivity main = startFromSplash();
        TabLayout tabs = shown(main, R.id.tabLayout);
        tap((View) tabs.getTabAt(2).getCustomView().getParent());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Tab 2 needs a login: it shows 请先登录, starts LoginActivity for a result and leaves the
        // pager on page 0.
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        ViewPager pages = main.findViewById(R.id.viewPager_home);
        assertEquals(0, pages.getCurrentItem());
        // Feeding back result code 4, as a successful login returns it, moves the pager to the tab
        // that was asked for, page 2.
        shadowOf(main).receiveResult(login, 4, null);
        assertEquals(2, pages.getCurrentItem());
    }

    @Test
    public void theMainScreenAsksForThePermissionsItNeeds() {
        // With these three permissions denied, MainActivity must start the permission library's
        // activity.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("com.yanzhenjie.permission.PermissionActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsQuits() {
        MainActivity main = startFromSplash();
        // The first back press only shows the toast. The second follows within two seconds of
        // looper time, because the clock is not advanced between the calls, and it finishes the
        // activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void theUpdateCheckOffersTheNewVersionAndDownloadsIt() {
        MainActivity main = startFromSplash();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否升级到1.2.0版本？", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("5M"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The apk is expected in the external cache dir, or in the cache dir when there is none,
        // under the name redefine-1.2.0.apk.
        File apk = new File(main.getExternalCacheDir() != null ? main.getExternalCacheDir() : main.getCacheDir(), "redefine-1.2.0.apk");
        waitFor(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        // A 下载完成 toast alone is not enough; the downloaded file must also be non-empty.
        assertTrue(apk.length() > 0);
    }
}
