/*
 * Shows the user's profile page: a title bar, and for a logged-in user the name, phone number and
 * avatar, along with the app version. Its rows open user info, the exam list, password change, an
 * update check or log out. The profile fields are read again from stored user data on every resume
 * through lazyLoad. The update check queries a version endpoint and maps the reply's data object
 * into an update bean. It shows the update dialog only when the manager reports a newer version,
 * with a progress dialog shown around the request.
 */
package cn.mimenix.android.module_main.ui.fragment;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mimenix.android.lib_common.constant.Constant;
import cn.mimenix.android.lib_common.base.BaseApplication;
import cn.mimenix.android.lib_common.base.BaseFragment;
import cn.mimenix.android.lib_common.bean.User;
import cn.mimenix.android.lib_common.glide.GlideUtil;
import cn.mimenix.android.lib_common.http.UpdateAppHttpUtil;
import cn.mimenix.android.lib_common.utils.AppUtil;
import cn.mimenix.android.lib_common.utils.StatusbarUtils;
import cn.mimenix.android.lib_common.utils.UserUtil;
import cn.mimenix.android.lib_custom.CircleImageView;
import cn.mimenix.android.lib_custom.dialog.CProgressDialogUtils;
import cn.mimenix.android.module_main.R;
import cn.mimenix.android.module_main.ui.activitys.MainActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/mainModule/myselfFragment")
public class MyselfFragment extends BaseFragment {

    @BindView(R.id.reLyout_title_back)
    ImageView reLyoutTitleBack;
    @BindView(R.id.reLyout_title_add)
    ImageView reLyoutTitleAdd;
    @BindView(R.id.reLyout_title_name)
    TextView reLyoutTitleName;
    @BindView(R.id.img_myself_user)
    CircleImageView imgMyselfUser;
    @BindView(R.id.tv_myself_user_name)
    TextView tvMyselfUserName;
    @BindView(R.id.tv_myself_user_account)
    TextView tvMyselfUserAccount;
    @BindView(R.id.layout_myself_user_info)
    RelativeLayout layoutMyselfUserInfo;
    @BindView(R.id.img_myself_exam)
    ImageView imgMyselfExam;
    @BindView(R.id.layout_myself_exam)
    RelativeLayout layoutMyselfExam;
    @BindView(R.id.fillStatusBarView)
    View fillStatusBarView;
    @BindView(R.id.tv_setting_about)
    TextView tvSettingAbout;



    @Override
    protected void initViews() {

        // 设置沉浸式顶栏
        StatusbarUtils.setStatusbar(mContext, fillStatusBarView, ContextCompat.getColor(mContext, android.R.color.white));


        // The back and add icons of the shared title bar are hidden on this screen.
        reLyoutTitleAdd.setVisibility(View.GONE);
        reLyoutTitleBack.setVisibility(View.GONE);
        reLyoutTitleName.setText("个人中心");

        // Shows the installed version name prefixed with "v".
        tvSettingAbout.setText("v" + AppUtil.getVersionName(getActivity()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.framgent_myself;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Calling lazyLoad on every resume rereads the stored user each time the fragment comes
        // back to the foreground.
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        // When login is needed nothing is filled in, and the views keep their layout defaults.
        if (!UserUtil.isNeedLogin()) {
            User user = UserUtil.getUser();
            tvMyselfUserName.setText(user.getName() + "");
            tvMyselfUserAccount.setText(AppUtil.hiddenPhoneFour(user.getUserPhone()));
            // The avatar loads only when a path is stored, from the download prefix plus that
            // path.
            if (!TextUtils.isEmpty(user.getHeadImgUrl())) {
                GlideUtil.loadImageView(mContext, UserUtil.getDownloadUrl() + user.getHeadImgUrl(), imgMyselfUser);
            }
        }
    }



    @OnClick({R.id.layout_myself_user_info, R.id.layout_myself_exam,R.id.layout_setting_modify_password,R.id.layout_setting_about, R.id.layout_setting_login_check_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_myself_user_info:
                ARouter.getInstance()
                        .build("/centerModule/userInfo")
                        .navigation();
                break;

            case R.id.layout_setting_modify_password:
                // Uses the activity-and-request-code form of navigation with request code 1.
                ARouter.getInstance()
                        .build("/centerModule/forgetPwd")
                        .navigation(getActivity(), 1);
                break;

            case R.id.layout_setting_about:
                checkUpdateApp();
                break;

            case R.id.layout_myself_exam:
                ARouter.getInstance()
                        .build("/centerModule/examList")
                        .navigation();
                break;

            case R.id.layout_setting_login_check_out:
                // Logout sets the application's switch-login flag and clears the stored user
                // before handing over to MainActivity.outLogin.
                BaseApplication.getIns().isSwitchLogin = true;
                UserUtil.clearUser();
                ((MainActivity) getActivity()).outLogin();
                break;
        }
    }

    //app检查更新
    private void checkUpdateApp() {
        // Builds the update manager with an error handler that only prints, its own HTTP helper
        // and a themed dialog, then starts the check.
        new UpdateAppManager
                .Builder()
                .setActivity(getActivity())
                .setUpdateUrl(Constant.PLATFORM_URL + "/LearningPlatform/version/checkVersion?type=1")
                .handleException(e -> {
                    e.printStackTrace();
                })
                .setHttpManager(new UpdateAppHttpUtil())
                .setTopPic(R.mipmap.top_3)
                .setThemeColor(ContextCompat.getColor(getActivity(), R.color.updateTextColor))
                .build()
                .checkNewApp(new UpdateCallback() {

                    /**
                     * 解析json,自定义协议
                     *
                     * @param json 服务器返回的json
                     * @return UpdateAppBean
                     */
                    @Override
                    protected UpdateAppBean parseJson(String json) {

                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        try {
                            // Fields come from the nested data object with optString, so a missing
                            // field becomes an empty string. A malformed reply or a missing data
                            // object throws at this line, before any setter runs, so an empty bean
                            // is returned.
                            JSONObject jsonObject = new JSONObject(json).getJSONObject("data");
                            String newVersion = jsonObject.optString("new_version");
                            String constraint = jsonObject.optString("constraint");
                            updateAppBean
                                    //是否更新
                                    .setUpdate(jsonObject.optString("update"))
                                    //新版本号
                                    .setNewVersion(newVersion)
                                    //下载地址
                                    .setApkFileUrl(jsonObject.optString("apk_file_url"))
                                    //更新内容
                                    .setUpdateLog(jsonObject.optString("update_log"))
                                    //大小
                                    .setTargetSize(jsonObject.optString("target_size"))
                                    //是否强制更新
                                    .setConstraint("1".equals(constraint));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return updateAppBean;

                    }

                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // Reached only when the manager finds a newer version in the parsed bean.
                        updateAppManager.showDialogFragment();
                    }

                    @Override
                    public void onBefore() {

                        // The progress dialog opens before the request; onAfter closes it.
                        CProgressDialogUtils.showProgressDialog(getActivity());

                    }

                    @Override
                    public void onAfter() {
                        CProgressDialogUtils.cancelProgressDialog(getActivity());
                    }

                    //没有新版本
                    @Override
                    public void noNewApp(String error) {
                        Toast.makeText(getActivity(), "没有新版本", Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
