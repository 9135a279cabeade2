/*
 * Changes the password of the user id from UserUtil. A button tap validates three text fields and
 * then sends the old and new passwords through updatePassword. On HTTP 200 it returns result code
 * 1, clears the stored user, sets BaseApplication's isSwitchLogin flag and closes the screen. Any
 * other outcome only shows a toast and keeps the screen open. A progress HUD covers the request
 * from subscription until onNext or onError.
 */
package org.zenvivo.yinshp.module_my_center.activitys;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.mimenix.android.lib_common.base.BaseActivty;
import cn.mimenix.android.lib_common.base.BaseApplication;
import cn.mimenix.android.lib_common.bean.BaseResult;
import cn.mimenix.android.lib_common.http.retrofit.RetrofitHttp;
import cn.mimenix.android.lib_common.utils.ParsingUtil;
import cn.mimenix.android.lib_common.utils.UserUtil;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import org.zenvivo.yinshp.module_my_center.R;
import org.zenvivo.yinshp.module_my_center.R2;

import retrofit2.Response;

@Route(path = "/centerModule/forgetPwd")
public class ForgetPassWordActivity extends BaseActivty {

    @BindView(R2.id.iv_toolbar_back)
    ImageView ivToolbarBack;
    @BindView(R2.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.et_pwd)
    EditText etPwd;
    @BindView(R2.id.et_new_pwd)
    EditText etNewPwd;
    @BindView(R2.id.et_new_pwd_to)
    EditText etNewPwdTo;
    @BindView(R2.id.btn_forget_pwd)
    Button btnForgetPwd;

    @Override
    protected void initViews() {
        tvToolbarTitle.setText("修改密码");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        isStatuBlack(true);
        fitsSystemWindows();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        ivToolbarBack.setOnClickListener(view-> finish());

        btnForgetPwd.setOnClickListener(v->{
            String pwd = etPwd.getText().toString().trim();
            String newPwd = etNewPwd.getText().toString().trim();
            String newPwdTo = etNewPwdTo.getText().toString().trim();

            // The values are trimmed first, so a field holding only spaces counts as empty and
            // gets the empty-password toast.
            if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(newPwdTo)){
                // The comparison is done after trimming and is case-sensitive. For example, "abc"
                // and "abc " match, while "abc" and "ABC" do not.
                if (newPwd.equals(newPwdTo)){
                    // Each tap starts its own request. The HUD shown in onSubscribe is the only
                    // thing covering the screen while a request is in flight.
                    RetrofitHttp.newInstance().getApiService().updatePassword(UserUtil.getUserId(),pwd,newPwd)
                            .compose(RetrofitHttp.ioMain())
                            .subscribe(new Observer<Response<BaseResult>>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    showProgressHud("修改中...");
                                }

                                @Override
                                public void onNext(Response<BaseResult> result) {
                                    dismissProgressHud();
                                    // Only exactly 200 is taken as success. The user data is
                                    // cleared only in this branch, so a failed change leaves the
                                    // stored user in place.
                                    if (result.code() == 200){
                                        showToast("修改成功！");
                                        // Result code 1 reports the successful change to an
                                        // activity that started this one for a result.
                                        setResult(1);
                                        //清除用户数据
                                        UserUtil.clearUser();
                                        BaseApplication.getIns().isSwitchLogin = true;
                                        finish();
                                    }else {
                                        try {
                                            // Non-200 responses carry their message in errorBody,
                                            // which ParsingUtil turns into the toast text.
                                            showToast(ParsingUtil.parsingErrorMessage(result.errorBody().string()));
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    dismissProgressHud();
                                    showToast("网络连接失败，请重试！");
                                }

                                @Override
                                public void onComplete() {}
                            });
                }else {
                    showToast("两次新密码输入不一致！");
                }

            }else {
                showToast("密码不能为空！");
            }
        });

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_forget_pass_word;
    }
}
