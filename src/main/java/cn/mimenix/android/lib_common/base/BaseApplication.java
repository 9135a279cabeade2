package cn.mimenix.android.lib_common.base;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The application shared by all modules: keeps the running instance and starts ARouter.
 */
public class BaseApplication extends Application {
    /**
     * Null until onCreate runs, and getIns returns whatever is stored here.
     */
    private static BaseApplication ins;

    /**
     * Set on logout, so that every fragment reloads its data for the next user.
     */
    public boolean isSwitchLogin = false;

    public static BaseApplication getIns() {
        return ins;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before ARouter.init, so anything reached from that call can already read this
        // instance through getIns.
        ins = this;
        ARouter.init(this);
    }
}
