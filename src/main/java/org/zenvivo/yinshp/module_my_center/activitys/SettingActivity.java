/*
 * Settings screen registered at the router path /centerModule/setting. It shows the app version
 * under the about row and closes when the back icon is tapped. The modify-password row opens the
 * /centerModule/forgetPwd route. Logout clears the stored user, raises the application's
 * switch-login flag and finishes with result code 1 so the caller can react.
 */
package org.zenvivo.yinshp.module_my_center.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mimenix.android.lib_common.base.BaseActivty;
import cn.mimenix.android.lib_common.base.BaseApplication;
import cn.mimenix.android.lib_common.utils.AppUtil;
import cn.mimenix.android.lib_common.utils.UserUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import org.zenvivo.yinshp.module_my_center.R;
import org.zenvivo.yinshp.module_my_center.R2;

/**
 *  @说明 设置
 */

@Route(path = "/centerModule/setting")
public class SettingActivity extends BaseActivty {
    @BindView(R2.id.reLyout_title_back)
    ImageView reLyoutTitleBack;
    @BindView(R2.id.reLyout_title_name)
    TextView reLyoutTitleName;
    @BindView(R2.id.reLyout_title_add)
    ImageView reLyoutTitleAdd;
    @BindView(R2.id.tv_setting_about)
    TextView tvSettingAbout;
    @BindView(R2.id.layout_setting_modify_password)
    RelativeLayout layoutSettingModifyPassword;
    @BindView(R2.id.layout_setting_about)
    RelativeLayout layoutSettingAbout;
    @BindView(R2.id.layout_setting_login_check_out)
    RelativeLayout layoutSettingLoginCheckOut;

    /**
     * The annotation lists R2 ids, but the branches compare the clicked view's id with R ids, so
     * each pair must name the same view.
     */
    @OnClick({R2.id.reLyout_title_back, R2.id.layout_setting_modify_password, R2.id.layout_setting_about, R2.id.layout_setting_login_check_out})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.reLyout_title_back) {
            finish();
        } else if (id == R.id.layout_setting_modify_password) {
            ARouter.getInstance().build("/centerModule/forgetPwd").navigation();
        } else if (id == R.id.layout_setting_login_check_out) {
            // The result is set before finish() so it reaches the calling screen; the cached user
            // is then removed and the application-wide isSwitchLogin flag is raised for code that
            // checks it later.
            setResult(1);
            UserUtil.clearUser();
            BaseApplication.getIns().isSwitchLogin = true;
            finish();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        fitsSystemWindows();
        isStatuBlack(true);

        // The title bar's add icon is removed from the layout on this screen.
        reLyoutTitleAdd.setVisibility(View.GONE);
        reLyoutTitleName.setText("设置");
        // The version name gets a leading v, e.g. a version name of 1.2 shows as v1.2.
        tvSettingAbout.setText("v"+ AppUtil.getVersionName(this));
    }
}
