/*
 * Login screen that posts the entered account and password with the device model, system version
 * and device number, and on a 200 reply fetches the user's profile before finishing. Text watchers
 * on both fields enable the login button while both hold text. The click handler disables the
 * button until a request fails or the screen finishes. The two requests run in sequence: login's
 * onNext starts queryUserInfo with the returned user id, and the loading dialog shown by the first
 * stays open until the second completes or errors. On success the user, download prefix and
 * keep-password choice go to UserUtil, and the screen returns result code 4 to its caller.
 */
package cn.mimenix.android.module_main.ui.activitys;

import android.annotation.SuppressLint;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mimenix.android.lib_common.base.BaseActivty;
import cn.mimenix.android.lib_common.bean.BaseResult;
import cn.mimenix.android.lib_common.bean.Login;
import cn.mimenix.android.lib_common.bean.User;
import cn.mimenix.android.lib_common.http.retrofit.RetrofitHttp;
import cn.mimenix.android.lib_common.http.retrofit.nonet.NoNetWorkException;
import cn.mimenix.android.lib_common.utils.ParsingUtil;
import cn.mimenix.android.lib_common.utils.SystemUtil;
import cn.mimenix.android.lib_common.utils.TimeUtils;
import cn.mimenix.android.lib_common.utils.UserUtil;
import cn.mimenix.android.module_main.R;
import cn.mimenix.android.module_main.R2;
import cn.mimenix.common.dialog.LoadingDialog;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Response;

/**
 * 登录
 */
@Route(path = "/mainModule/login")
public class LoginActivity extends BaseActivty {
    @BindView(R2.id.reLyout_title_name)
    TextView reLyoutTitleName;
    @BindView(R2.id.reLyout_title_add)
    ImageView reLyoutTitleAdd;
    @BindView(R2.id.et_phone)
    EditText etPhone;
    @BindView(R2.id.input_phone)
    TextInputLayout inputPhone;
    @BindView(R2.id.et_password)
    EditText etPassword;
    @BindView(R2.id.input_password)
    TextInputLayout inputPassword;
    @BindView(R2.id.check_auto_password)
    CheckBox checkAutoPassword;
    @BindView(R2.id.btn_login)
    Button btnLogin;

    /**
     * Shared by login and queryUserInfo: shown when the login request subscribes, and closed on
     * login failure or when the profile request errors or completes.
     */
    private LoadingDialog loadingDialog;
    /**
     * Both disposables are kept so onDestroy can cancel whichever request is still running; each
     * stays null until its request subscribes.
     */
    private Disposable loginDisposable = null;
    private Disposable infoDisposable = null;

    @Override
    protected void initDatas() {
        // The saved account is always prefilled; the password and checkbox are filled only when
        // the saved keep flag is true, which queryUserInfo writes after a successful profile
        // reply.
        etPhone.setText(UserUtil.getAccount());
        if (UserUtil.isKeep()) {
            etPassword.setText(UserUtil.getPassword());
            checkAutoPassword.setChecked(true);
            // With a remembered password both fields are usually filled, so the button starts
            // enabled instead of waiting for a text change.
            btnLogin.setEnabled(true);
        }
    }

    @Override
    protected void initEvents() {
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both watchers test both fields, so editing either one re-evaluates the pair: for
                // example, clearing the phone while a password is present disables the button.
                if (!TextUtils.isEmpty(etPassword.getText()) && !TextUtils.isEmpty(etPhone.getText())) {
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Mirrors the password watcher so the button state follows whichever field changed last.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(etPassword.getText()) && !TextUtils.isEmpty(etPhone.getText())) {
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initViews() {
        reLyoutTitleAdd.setVisibility(View.GONE);
        reLyoutTitleName.setText("登录");
        isStatuBlack(true);
        fitsSystemWindows();
        // Created once per screen and reused by both requests of a login attempt.
        loadingDialog = new LoadingDialog(this, "登录中...");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @OnClick({R2.id.reLyout_title_back, R2.id.btn_login})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.reLyout_title_back) {
            finish();
        } else if (id == R.id.btn_login) {
            // Disabled before validation so repeated taps cannot start a second login while one is
            // pending; each failure path below turns it back on.
            btnLogin.setEnabled(false);
            if (TextUtils.isEmpty(etPassword.getText()) || TextUtils.isEmpty(etPhone.getText())) {
                showToast("请输入账号或密码！");
                btnLogin.setEnabled(true);
            } else {
                login();
            }
        }
    }

    @SuppressLint("MissingPermission")
    private void login() {
        // Form sent to login with six entries, all trimmed user input or device values; type is
        // sent as the fixed string shown.
        Map<String, String> map = new ConcurrentHashMap<>(6);
        map.put("account", etPhone.getText().toString().trim());
        map.put("password", etPassword.getText().toString().trim());
        map.put("type", "3");
        //系统型号
        map.put("model_number", SystemUtil.getSystemModel());
        //系统版本
        map.put("version_num", SystemUtil.getSystemVersion());
        //设备编号
        map.put("imei", SystemUtil.getIMEI(getApplication()));
        // A non-200 HTTP status arrives in onNext as a Response rather than in onError; onError
        // covers failures such as NoNetWorkException.
        RetrofitHttp.newInstance().getApiService().login(map).compose(RetrofitHttp.ioMain()).subscribe(new Observer<Response<BaseResult<Login>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored before the dialog is shown so onDestroy can cancel the request if the
                // screen closes mid-login.
                loginDisposable = d;
                loadingDialog.show();
            }

            @Override
            public void onNext(Response<BaseResult<Login>> responseBodyResponse) {
                // Only status 200 counts as success; then the account from the reply is saved and
                // the dialog stays open for the profile request.
                if (responseBodyResponse.code() == 200) {
                    //保存用户信息
                    UserUtil.setAccount(responseBodyResponse.body().getData().getAccount());
                    queryUserInfo(responseBodyResponse.body().getData().getUserId());
                } else {
                    try {
                        loadingDialog.close();
                        btnLogin.setEnabled(true);
                        // errorBody().string() reads the server's error text, which ParsingUtil
                        // turns into the toast message; reading it can throw IOException, caught
                        // below.
                        showToast(ParsingUtil.parsingErrorMessage(responseBodyResponse.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only a missing network gets a message; other errors just close the dialog and
                // re-enable the button.
                if (e instanceof NoNetWorkException) {
                    Toast.makeText(LoginActivity.this, "网络连接失败，请重试！", Toast.LENGTH_SHORT).show();
                }
                loadingDialog.close();
                btnLogin.setEnabled(true);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * 查询用户信息
     */
    private void queryUserInfo(int userId) {
        RetrofitHttp.newInstance().getApiService().userInfo(userId).compose(RetrofitHttp.ioMain()).subscribe(new Observer<Response<BaseResult<User>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                infoDisposable = d;
            }

            @Override
            public void onNext(Response<BaseResult<User>> baseResultResponse) {
                // On success the profile is stamped with today's date from TimeUtils and stored
                // together with the download prefix, and the keep flag follows the checkbox at
                // this moment.
                if (baseResultResponse.code() == 200) {
                    User user = baseResultResponse.body().getData();
                    user.setLoginDate(TimeUtils.yearMonthDay());
                    UserUtil.setUser(user);
                    UserUtil.setDownloadUrl(baseResultResponse.body().getFtpPrefix());
                    UserUtil.setIsKeep(checkAutoPassword.isChecked());
                    // The password is written only when the box is checked; initDatas reads it
                    // back only if the keep flag is true.
                    if (checkAutoPassword.isChecked()) {
                        UserUtil.setPassword(etPassword.getText().toString().trim());
                    }
                    showToast("登录成功");
                    // Result code 4 is what MainActivity checks, together with request code 3, to
                    // move its pager to the tab the user picked.
                    setResult(4);
                    finish();
                } else {
                    try {
                        btnLogin.setEnabled(true);
                        showToast(ParsingUtil.parsingErrorMessage(baseResultResponse.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.close();
                btnLogin.setEnabled(true);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                // Closes the dialog opened in login's onSubscribe, which the login observer leaves
                // open on success.
                loadingDialog.close();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing both stops either callback from touching views or calling finish after the
        // activity is gone.
        if (infoDisposable != null && !infoDisposable.isDisposed()) {
            infoDisposable.dispose();
        }
        if (loginDisposable != null && !loginDisposable.isDisposed()) {
            loginDisposable.dispose();
        }
    }
}
