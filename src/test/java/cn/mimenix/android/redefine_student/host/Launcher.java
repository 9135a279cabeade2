package cn.mimenix.android.redefine_student.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The README's start command: runs StartApp, the app's start on its Robolectric host.
 */
public class Launcher {
    public static void main(String[] args) {
        // Robolectric instruments the Android jars itself instead of using pre-instrumented ones.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // The exit code is 0 only when every test passed, so scripts can see failures.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
