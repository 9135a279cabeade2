/*
 * Sign-in screen registered at /centerModule/signin; it only inflates its layout and has no bound
 * views or handlers.
 */
package org.zenvivo.yinshp.module_my_center.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

import org.zenvivo.yinshp.module_my_center.R;

/**
 *  @说明 登陆
 */
@Route(path = "/centerModule/signin")
public class SignInActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
    }
}
