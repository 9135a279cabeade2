package cn.mimenix.android.redefine_student.host;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.mimenix.android.lib_common.bean.BaseResult;
import cn.mimenix.android.lib_common.bean.Login;
import cn.mimenix.android.lib_common.bean.User;
import cn.mimenix.android.lib_common.http.retrofit.ApiService;
import cn.mimenix.android.lib_common.http.retrofit.RetrofitHttp;
import cn.mimenix.android.lib_common.utils.UserUtil;
import platform.PlatformServer;
import retrofit2.Response;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the phone and the platform are to the app, under Robolectric: the platform's stand-in
 * server on a loopback port with the app's setting pointed at it, the main looper turned until a
 * screen shows what a test waits for, and ARouter started afresh with each test's application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
    /**
     * Set once per JVM, so every test class shares one server.
     */
    private static String platformUrl;
    private static PlatformServer platform;

    static {
        // Runs when the class loads, so the URL properties are set before any test builds the
        // application.
        startPlatform();
    }

    /** Starts the stand-in server once and points the app's settings at it. */
    public static synchronized String startPlatform() {
        if (platformUrl == null) {
            try {
                // Port 0 lets the system choose a free port, and port() reports the one chosen.
                platform = new PlatformServer(new File("stubs/server"), 0);
                platform.start();
                platformUrl = "http://127.0.0.1:" + platform.port();
            } catch (Exception e) {
                // Unchecked because a static initialiser cannot throw checked exceptions. The
                // class then fails to load, and every test in it errors.
                throw new IllegalStateException(e);
            }
            System.setProperty("learning.platform.url", platformUrl);
            System.setProperty("youku.api.url", platformUrl);
        }
        return platformUrl;
    }

    /** The network loses the platform's answers to the requests whose path holds the text ("" for all); null brings them back. */
    public static void unreachable(String pathPart) {
        platform.setUnreachable(pathPart);
    }

    /**
     * Takes a step while the network loses the requests whose path holds the text, until one is
     * lost and the app has had half a second to take the failure; then the network comes back.
     */
    public static void whileLost(String pathPart, Runnable step) {
        // Counts drops first, so only a request lost during this step ends the wait.
        int before = platform.dropped();
        platform.setUnreachable(pathPart);
        step.run();
        waitFor(() -> platform.dropped() > before);
        // Waiting on the clock with waitFor, rather than sleeping, keeps turning the main looper,
        // so the app's failure callbacks run.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        // Answers come back before returning, so a retry step that follows gets them.
        platform.setUnreachable(null);
    }

    /** The support library's pull-to-refresh: the layout itself, or the one that the stand-in SmartRefreshLayout wraps. */
    private static SwipeRefreshLayout swipe(View layout) {
        // Any other layout fails this cast, including a wrapper whose first child is not a
        // SwipeRefreshLayout.
        return (SwipeRefreshLayout) (layout instanceof SwipeRefreshLayout ? layout : ((ViewGroup) layout).getChildAt(0));
    }

    /** A user's pull on a pull-to-refresh: the spinner shows and the refresh starts. */
    public static void pull(View layout) throws Exception {
        // setRefreshing(true) shows the spinner but never calls the listener. Reading the private
        // mListener lets the listener be called as a user's pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe(layout).setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe(layout))).onRefresh();
    }

    /** Whether a pull-to-refresh still shows its spinner. */
    public static boolean refreshing(View layout) {
        return swipe(layout).isRefreshing();
    }

    /**
     * Frames come with time, as a phone's vsync does, not all at once; and the user has granted the
     * permissions that the app asks for.
     */
    @Before
    public void phone() throws Exception {
        // With frames paused, layout and animation only happen as looper time is advanced in the
        // idleFor steps.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        // Grants everything the manifest requests. A test that needs a denial must deny it after
        // this runs.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** Lets time pass on the main looper, frame by frame, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time, because network answers arrive on
        // other threads in real time.
        long end = System.currentTimeMillis() + 10_000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!condition.getAsBoolean()) {
            // The latest toast often carries the app's error text, which explains the timeout.
            assertTrue("timed out waiting; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            // One 16 ms frame per round. The short sleep gives worker threads time to deliver
            // their answers.
            looper.idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the loop goes on until the condition holds
                // or time runs out.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The view of the screen once it is laid out and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T shown(Activity activity, int id) {
        waitFor(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
        return (T) activity.findViewById(id);
    }

    /** The page of a pager that shows the text in the view of the given id, once it is there. */
    public static View pageShowing(ViewPager pager, int id, String text) {
        // A one-element array carries the page out of the lambda, because captured locals must be
        // effectively final.
        View[] page = new View[1];
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                TextView view = pager.getChildAt(i).findViewById(id);
                if (view != null && view.getText().toString().equals(text)) {
                    page[0] = pager.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return page[0];
    }

    /** Scrolls to the last row, as a user does, until the list holds all its rows. */
    public static void scrollToAll(RecyclerView list, int rows) {
        waitFor(() -> {
            // Each round scrolls to the current last row, which asks for the next page. The wait
            // ends only on the exact count, so a list that grows past it times out.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == rows;
        });
    }

    /** Scrolls back to the top, then to the end until the list holds all its rows: a user's way to have a list ask again for a page it lost. */
    public static void scrollAgainToAll(RecyclerView list, int rows) {
        // Scrolls by the negative of the current offset, which returns the list to the top.
        list.scrollBy(0, -list.computeVerticalScrollOffset());
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        scrollToAll(list, rows);
    }

    /** A user's tap on a shown screen: a frame, the click, and a frame for what it posted. */
    public static void tap(View view) {
        // The frame before the click lets pending layout finish. The frame after it runs what the
        // click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** Logs in through the app's own API calls and keeps the user, as LoginActivity does. */
    public static User login(String account, String password) throws Exception {
        ApiService api = RetrofitHttp.newInstance().getApiService();
        Map<String, String> form = new HashMap<>();
        form.put("account", account);
        form.put("password", password);
        form.put("type", "3");
        // Blocks the test thread until the answer. A refused login with no body throws here.
        Response<BaseResult<Login>> login = api.login(form).blockingFirst();
        Response<BaseResult<User>> info = api.userInfo(login.body().getData().getUserId()).blockingFirst();
        UserUtil.setUser(info.body().getData());
        UserUtil.setDownloadUrl(info.body().getFtpPrefix());
        return info.body().getData();
    }

    /** The network comes back; and ARouter keeps its first application in static fields, where the next test's must take its place. */
    @After
    public void resetRouter() throws Exception {
        // Answers come back even if a test ended while they were lost, so the next test starts
        // reachable.
        platform.setUnreachable(null);
        Field hasInit = ARouter.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        // Clearing hasInit lets the next init register the new test's application.
        hasInit.set(null, false);
    }
}
