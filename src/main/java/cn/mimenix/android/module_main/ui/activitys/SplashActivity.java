/*
 * Full-screen splash that waits three seconds, clears the stored user if a login is needed, then
 * opens the main screen and finishes itself.
 */
package cn.mimenix.android.module_main.ui.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import cn.mimenix.android.lib_common.utils.UserUtil;
import cn.mimenix.android.module_main.R;

import com.alibaba.android.arouter.launcher.ARouter;

public class SplashActivity extends AppCompatActivity {
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        handler = new Handler();
        // The delayed task is posted on this handler so onDestroy can cancel it; finish removes
        // the splash so back does not return to it.
        handler.postDelayed(() -> {
            if (UserUtil.isNeedLogin()) {
                //未登录 删除用户信息
                UserUtil.clearUser();
            }
            ARouter.getInstance().build("/mainModule/main").navigation();
            finish();
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks stops the delayed navigation if the splash is closed before 3000
        // ms have passed.
        handler.removeCallbacksAndMessages(null);
    }
}
