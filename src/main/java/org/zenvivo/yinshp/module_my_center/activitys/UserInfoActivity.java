/*
 * Profile screen that shows the cached user's avatar, name, gender, birthday with its star sign,
 * and phone, and lets each be edited. The name, gender, birthday and phone edits all take the same
 * path: the new value goes into the on-screen text, into the cached User through UserUtil.setUser,
 * and into a key-value map that submit() sends to updateSelfInfo. The avatar takes a longer route:
 * the picker returns a cropped image to onActivityResult, which uploads it, and only the server's
 * returned path is cached and submitted. apiService and mDatePickerDialog are created in
 * initViews, and the later click and result handlers depend on them.
 */
package org.zenvivo.yinshp.module_my_center.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mimenix.android.lib_common.base.BaseActivty;
import cn.mimenix.android.lib_common.bean.BaseResult;
import cn.mimenix.android.lib_common.bean.BaseResultList;
import cn.mimenix.android.lib_common.bean.UpdateInfo;
import cn.mimenix.android.lib_common.bean.User;
import cn.mimenix.android.lib_common.glide.GlideUtil;
import cn.mimenix.android.lib_common.http.retrofit.ApiService;
import cn.mimenix.android.lib_common.http.retrofit.RetrofitHttp;
import cn.mimenix.android.lib_common.utils.CheckUtil;
import cn.mimenix.android.lib_common.utils.ConstellationUtil;
import cn.mimenix.android.lib_common.utils.DateUtil;
import cn.mimenix.android.lib_common.utils.ParsingUtil;
import cn.mimenix.android.lib_common.utils.UserUtil;
import cn.mimenix.android.lib_custom.CircleImageView;
import cn.mimenix.android.lib_custom.dialog.RxDialogEditSureCancel;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.zenvivo.yinshp.module_my_center.R;
import org.zenvivo.yinshp.module_my_center.R2;

import retrofit2.Response;

/**
 *  @说明 个人信息
 */
@Route(path = "/centerModule/userInfo")
public class UserInfoActivity extends BaseActivty {
    @BindView(R2.id.reLyout_title_back)
    ImageView reLyoutTitleBack;
    @BindView(R2.id.reLyout_title_name)
    TextView reLyoutTitleName;
    @BindView(R2.id.reLyout_title_add)
    ImageView reLyoutTitleAdd;
    @BindView(R2.id.img_user_info)
    CircleImageView imgUserInfo;
    @BindView(R2.id.tv_user_info_name)
    TextView tvUserInfoName;
    @BindView(R2.id.layout_user_info_name)
    RelativeLayout layoutUserInfoName;
    @BindView(R2.id.tv_user_info_gender)
    TextView tvUserInfoGender;
    @BindView(R2.id.layout_user_info_gender)
    RelativeLayout layoutUserInfoGender;
    @BindView(R2.id.tv_user_info_birthday)
    TextView tvUserInfoBirthday;
    @BindView(R2.id.layout_user_info_birthday)
    RelativeLayout layoutUserInfoBirthday;
    @BindView(R2.id.tv_user_info_phone)
    TextView tvUserInfoPhone;
    @BindView(R2.id.layout_user_info_phone)
    RelativeLayout layoutUserInfoPhone;
    @BindView(R2.id.tv_user_info_constellation)
    TextView tvUserInfoConstellation;
    @BindView(R2.id.layout_user_info)
    RelativeLayout layoutUserInfo;

    /**
     * Built in initViews with today's date preselected; the birthday click calls show() on it, so
     * that click depends on initViews having run.
     */
    private DatePickerDialog mDatePickerDialog;
    /**
     * Used only to read today's year, month and day as the picker's starting date.
     */
    private Calendar mCalendar;
    /**
     * Runs when a date is picked. It builds the birthday string and updates the birthday and
     * star-sign text. It then stores the date as a timestamp in the cached user and submits it.
     */
    private DatePickerDialog.OnDateSetListener mOnDateSetListener=(view, year, monthOfYear, dayOfMonth) -> {
        try {
            mDatePickerDialog.dismiss();
            // The picker reports months from 0, so one is added; e.g. choosing March gives 2,
            // which becomes 3 in both the text and the star-sign lookup.
            monthOfYear=monthOfYear+1;
            // The month is not padded, while the day goes through DateUtil.formatDay; e.g. year
            // 1990, month 3 and day 5 give "1990-3-" followed by formatDay's text for 5.
            String date=year+"-"+monthOfYear+"-"+DateUtil.formatDay(dayOfMonth);
            tvUserInfoBirthday.setText(date);
            tvUserInfoConstellation.setText(ConstellationUtil.getConstellation(monthOfYear,dayOfMonth));

            //上传服务器
            Map<String,String> map=new ConcurrentHashMap<>();
            map.put("user_id",""+ UserUtil.getUserId());
            map.put("birthday",""+date);

            //更新用户本地缓存信息
            User user=UserUtil.getUser();
            // If dateToStamp throws ParseException, the cache is not updated and submit is
            // skipped, although the two text views were already changed above.
            user.setBirth(DateUtil.dateToStamp(date));
            UserUtil.setUser(user);
            submit(map);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    };

    /**
     * Created in initViews; both submit() and the avatar upload call through it, so they rely on
     * that having run first.
     */
    private ApiService apiService;

    @OnClick({R2.id.layout_user_info, R2.id.layout_user_info_name, R2.id.layout_user_info_gender, R2.id.layout_user_info_birthday, R2.id.layout_user_info_phone})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.layout_user_info) {
            // Opens the gallery or camera chooser anchored to the avatar row; the chosen image
            // comes back through onActivityResult.
            showPopWindow(this,layoutUserInfo);
        } else if (id == R.id.layout_user_info_name) {
            final RxDialogEditSureCancel rxDialogEditSureCancel_name = new RxDialogEditSureCancel(this);
            rxDialogEditSureCancel_name.setTitle("修改姓名");
            rxDialogEditSureCancel_name.getSureView().setOnClickListener(v -> {
                // An empty name shows a toast and leaves the dialog open; nothing is cached or
                // submitted.
                if (TextUtils.isEmpty(rxDialogEditSureCancel_name.getEditText().getText().toString())) {
                    showToast("请输入姓名！");
                    return;
                }
                String name = rxDialogEditSureCancel_name.getEditText().getText().toString();
                tvUserInfoName.setText(name);

                //更新用户本地信息
                User user=UserUtil.getUser();
                user.setName(name);
                UserUtil.setUser(user);

                //上传服务器
                Map<String,String> map=new ConcurrentHashMap<>();
                map.put("user_id",""+UserUtil.getUserId());
                map.put("username",name);

                submit(map);
                rxDialogEditSureCancel_name.getEditText().setText("");
                rxDialogEditSureCancel_name.dismiss();
            });
            rxDialogEditSureCancel_name.getCancelView().setOnClickListener(v -> {
                rxDialogEditSureCancel_name.dismiss();
            });
            rxDialogEditSureCancel_name.show();
        } else if (id == R.id.layout_user_info_gender) {
            // 下标即性别值：0 保密，1 男，2 女
            String[] items = new String[]{"保密", "男", "女"};
            AlertDialog.Builder builder_gender = new AlertDialog.Builder(this);
            // The cached sex value picks the checked item, and choosing any item applies at once
            // with no confirm step: its index is shown, cached and sent as the sex field.
            builder_gender.setSingleChoiceItems(items, UserUtil.getUser().getSex(), (dialog, which) -> {
                tvUserInfoGender.setText(items[which]);

                //更新用户本地信息
                User user=UserUtil.getUser();
                user.setSex(which);
                UserUtil.setUser(user);

                //上传服务器
                dialog.dismiss();
                Map<String,String> map=new ConcurrentHashMap<>();
                map.put("user_id",""+UserUtil.getUserId());
                map.put("sex",""+which);
                submit(map);
            });
            builder_gender.show();
        } else if (id == R.id.layout_user_info_birthday) {
            // Reuses the dialog built in initViews; the chosen date is handled by
            // mOnDateSetListener.
            mDatePickerDialog.show();
        } else if (id == R.id.layout_user_info_phone) {
            final RxDialogEditSureCancel rxDialogEditSureCancel = new RxDialogEditSureCancel(this);
            rxDialogEditSureCancel.setTitle("修改手机号码");
            rxDialogEditSureCancel.getSureView().setOnClickListener(v -> {
                String phone=rxDialogEditSureCancel.getEditText().getText().toString();
                // A number rejected by CheckUtil.isChinaPhoneLegal shows a toast and leaves the
                // dialog open; the view, the cache and the server are untouched.
                if(!CheckUtil.isChinaPhoneLegal(phone)){
                    showToast("请输入手机号码！");
                    return;
                }
                tvUserInfoPhone.setText(phone);

                //更新用户本地信息
                User user=UserUtil.getUser();
                // The edited number is stored as userPhone, which initDatas shows.
                user.setUserPhone(phone);
                UserUtil.setUser(user);

                //上传服务器
                Map<String,String> map=new ConcurrentHashMap<>();
                map.put("user_id",""+UserUtil.getUserId());
                // The server receives the number under the key user_phone.
                map.put("user_phone",phone);
                submit(map);
                rxDialogEditSureCancel.getEditText().setText("");
                rxDialogEditSureCancel.dismiss();
            });
            rxDialogEditSureCancel.getCancelView().setOnClickListener(v -> {
                rxDialogEditSureCancel.dismiss();
            });
            rxDialogEditSureCancel.show();
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_info;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initViews() {
        fitsSystemWindows();
        isStatuBlack(true);
        // apiService is obtained here, before any handler that calls submit() or upload can run.
        apiService= RetrofitHttp.newInstance().getApiService();
        reLyoutTitleAdd.setVisibility(View.GONE);
        reLyoutTitleName.setText("个人信息");

        // The avatar is loaded only when the cached user has a head image path, which is appended
        // to the download base URL; otherwise the layout's own image stays.
        if (!TextUtils.isEmpty(UserUtil.getUser().getHeadImgUrl())) {
            GlideUtil.loadImageView(this, UserUtil.getDownloadUrl() + UserUtil.getUser().getHeadImgUrl(), imgUserInfo);
        }

        mCalendar = Calendar.getInstance();
        // mCalendar's MONTH is already 0-based, which is the form DatePickerDialog expects, so no
        // adjustment is made here.
        mDatePickerDialog = new DatePickerDialog(this, mOnDateSetListener, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // A sex value outside 0 to 2 matches no case and keeps this default.
        String gender="保密";
        switch (UserUtil.getUser().getSex()){
            case 0://保密
                gender="保密";
                break;
            case 1://男
                gender= "男";
                break;
            case 2://女
                gender = "女";
                break;
        }
        tvUserInfoGender.setText(gender);



            String dateOfBirth="未知";
            String constellationName="未知";
            // A birth value of 0 is treated as unset, which leaves both the birthday and the star
            // sign showing 未知.
            if(UserUtil.getUser().getBirth()!=0){
                dateOfBirth=DateUtil.getDay(UserUtil.getUser().getBirth());
                //星座
                String[] constellation=dateOfBirth.split("-");
                constellationName=ConstellationUtil.getConstellation(Integer.parseInt(constellation[1]),Integer.parseInt(constellation[2]));
            }

        tvUserInfoName.setText(UserUtil.getUser().getName());
        tvUserInfoPhone.setText(UserUtil.getUser().getUserPhone());
        tvUserInfoBirthday.setText(dateOfBirth);
        tvUserInfoConstellation.setText(constellationName);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The back icon is wired here by hand because it is not in this activity's @OnClick list.
        reLyoutTitleBack.setOnClickListener(view -> {
            finish();
        });
    }

    /**
     *  @说明 //相机或者相册
     */
    public void showPopWindow(Context context, View view) {
        //设置contentView
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_camero_show, null);
        // A full-width popup shown at the bottom of the screen; it is focusable and has a
        // background drawable set, so tapping outside it or pressing back can dismiss it.
        final PopupWindow mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopWindow.setAnimationStyle(R.style.share_popWindow_anim_style);
        mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        TextView tv_file = contentView.findViewById(R.id.tv_file);
        TextView tv_camera = contentView.findViewById(R.id.tv_camera);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);

        tv_file.setOnClickListener(v -> {
            // The isShowing check means a tap after dismissal does nothing, so the picker is
            // launched at most once per popup.
            if (mPopWindow.isShowing()) {
                mPopWindow.dismiss();

                //相册选择
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles   用法：R.style.picture.white.style
                        .imageSpanCount(3)// 每行显示个数 int
                        .isCamera(false)// 是否显示拍照按钮 true or false
                        .enableCrop(true)// 是否裁剪 true or false
                        .freeStyleCropEnabled(true)
                        .circleDimmedLayer(true)
                        .rotateEnabled(false)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
            }
        });
        tv_camera.setOnClickListener(v -> {
            if (mPopWindow.isShowing()) {
                mPopWindow.dismiss();

                //拍照
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .enableCrop(true)// 是否裁剪 true or false
                        .rotateEnabled(false)
                        .freeStyleCropEnabled(true)
                        .circleDimmedLayer(true)
                        .showCropGrid(false)
                        .showCropFrame(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

            }
        });
        tv_cancel.setOnClickListener(v -> {
            if (mPopWindow.isShowing()) {
                mPopWindow.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful CHOOSE_REQUEST is handled; a cancellation or any other request code
        // falls through with no action.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() > 0) {
                    // Only the first item is used; an uncropped item is rejected with a toast,
                    // because the upload reads the crop path.
                    LocalMedia media = selectList.get(0);
                    if (media.isCut()) {
                        //图片本地路径
                        File file = new File(media.getCutPath());
                        //上传服务器
                        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                        // The file is sent as the form field tempMFile under its local file name,
                        // with a text description part alongside.
                        MultipartBody.Part body = MultipartBody.Part.createFormData("tempMFile", file.getName(), requestFile);

                        //描述参数 body
                        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "头像图片");

                        // The upload runs on the IO scheduler and its response is handled on the
                        // Android main thread, where views and toasts can be touched.
                        apiService.upload(description, body)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<Response<BaseResultList<UpdateInfo>>>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Response<BaseResultList<UpdateInfo>> updateInfoBaseResultListResponse) {
                                        // On HTTP 200 the first returned item's path becomes the
                                        // new avatar. An empty data list shows the upload-failed
                                        // toast, and an empty path is skipped without a message.
                                        if (updateInfoBaseResultListResponse.code() == 200) {
                                            if (updateInfoBaseResultListResponse.body().getData() != null && updateInfoBaseResultListResponse.body().getData().size() > 0) {
                                                showToast(updateInfoBaseResultListResponse.body().getMessage());
                                                String headPath=updateInfoBaseResultListResponse.body().getData().get(0).getPath();

                                                if (!TextUtils.isEmpty(headPath)) {
                                                    //显示图片
                                                    GlideUtil.loadImageView(UserInfoActivity.this, UserUtil.getDownloadUrl() + headPath, imgUserInfo);

                                                    //上传服务器
                                                    Map<String,String> map=new ConcurrentHashMap<>();
                                                    map.put("user_id",""+UserUtil.getUserId());
                                                    map.put("head_img_url",headPath);

                                                    User user=UserUtil.getUser();
                                                    user.setHeadImgUrl(headPath);
                                                    UserUtil.setUser(user);

                                                    submit(map);
                                                }
                                            }else {
                                                showToast("上传失败！");
                                            }
                                        } else if (updateInfoBaseResultListResponse.code() == 404) {
                                            showToast("系统404！");
                                        } else {
                                            try {
                                                showToast(ParsingUtil.parsingErrorMessage(updateInfoBaseResultListResponse.errorBody().string()));
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Network and parsing failures are only logged, and the
                                        // user sees no message.
                                        e.printStackTrace();
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    } else {
                        showToast("图片异常！请重试");
                    }
                }
            }
        }
    }

    /**
     *  @说明 //提交个人信息
     */
    private void submit(Map<String,String> map){
        // Callers have already updated the text and the cached user before this runs, so a failed
        // request leaves the cache out of step with the server. A 200 response toasts the server's
        // message, a 404 a fixed text, and other codes the parsed error body.
        apiService.updateSelfInfo(map)
                .compose(RetrofitHttp.ioMain())
                .subscribe(new Observer<Response<BaseResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<BaseResult> baseResultResponse) {

                        if (baseResultResponse.code() == 200) {
                            showToast(baseResultResponse.body().getMessage());
                        } else if (baseResultResponse.code() == 404) {
                            showToast("系统404！");
                        } else {
                            try {
                                showToast(ParsingUtil.parsingErrorMessage(baseResultResponse.errorBody().string()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures here are only logged, and nothing is rolled back.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDetoryViewAndThing() {
        // Besides the base teardown, this clears the picture selector's cache directory when the
        // screen is torn down.
        super.onDetoryViewAndThing();

        //清除缓存
        PictureFileUtils.deleteCacheDirFile(this);
    }
}
