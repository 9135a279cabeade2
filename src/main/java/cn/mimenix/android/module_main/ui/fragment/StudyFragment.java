/*
 * Shows the current user's classes in a pull-to-refresh list and reloads them from the server each
 * time the fragment becomes visible. initViews sets up the toolbar, the adapter and an empty view,
 * and initEvents wires item clicks, the refresh listener and the empty view's call button. Every
 * refresh runs loadData, which subscribes to the class query and keeps its Disposable so onPause
 * can cancel it. loadData then fills the adapter, and when the list is empty it writes the
 * consultant's details into the empty view that the call button later reads.
 */
package cn.mimenix.android.module_main.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.mimenix.android.lib_common.base.BaseFragment;
import cn.mimenix.android.lib_common.bean.BaseResult;
import cn.mimenix.android.lib_common.bean.ClassInfo;
import cn.mimenix.android.lib_common.http.retrofit.RetrofitHttp;
import cn.mimenix.android.lib_common.permission.PermissionCallBack;
import cn.mimenix.android.lib_common.permission.PermissionsUtils;
import cn.mimenix.android.lib_common.utils.CheckUtil;
import cn.mimenix.android.lib_common.utils.ParsingUtil;
import cn.mimenix.android.lib_common.utils.StatusbarUtils;
import cn.mimenix.android.lib_common.utils.UserUtil;
import cn.mimenix.android.module_main.R;
import cn.mimenix.android.module_main.R2;
import cn.mimenix.android.module_main.ui.activitys.StudyPlanActivity;
import cn.mimenix.android.module_main.ui.adapters.StudyAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

@Route(path = "/mainModule/studyFragment")
public class StudyFragment extends BaseFragment {

    @BindView(R2.id.rv_study)
    RecyclerView rvStudy;
    @BindView(R2.id.srl_study)
    SmartRefreshLayout srlStudy;
    @BindView(R2.id.iv_toolbar_back)
    ImageView ivToolbarBack;
    @BindView(R2.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.fillStatusBarView)
    View fillStatusBarView;

    private StudyAdapter studyAdapter;
    private View emptyView;
    private TextView tvCallPhone, tvConsultantName, tvConsultantPhone;
    private Disposable disposable;
    /**
     * Drawable ids cycled over the list items by position.
     */
    private Integer[] classImgIds;

    public StudyFragment() {
        classImgIds = new Integer[]{R.drawable.c1, R.drawable.c2, R.drawable.p1,R.drawable.p2};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_study;
    }

    @Override
    protected void initViews() {
        // Fills the status bar area with white through the placeholder view.
        StatusbarUtils.setStatusbar(mContext, fillStatusBarView, ContextCompat.getColor(mContext,android.R.color.white));

        tvToolbarTitle.setText("我的班级");
        ivToolbarBack.setVisibility(View.GONE);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);

        rvStudy.setLayoutManager(new LinearLayoutManager(mContext));
        studyAdapter = new StudyAdapter();
        rvStudy.setAdapter(studyAdapter);

        // Inflated without a parent. Its three text views are kept in fields because loadData
        // writes the consultant details into them and the call button reads the phone back.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_class_empty, null);
        tvCallPhone = emptyView.findViewById(R.id.tv_call_phone);
        tvConsultantName = emptyView.findViewById(R.id.tv_class_empty_name);
        tvConsultantPhone = emptyView.findViewById(R.id.tv_class_empty_phone);
        studyAdapter.setEmptyView(emptyView);
        // Load-more is turned off on both the adapter and the refresh layout, so a refresh through
        // loadData is the only way the list fills.
        studyAdapter.setEnableLoadMore(false);
        srlStudy.setEnableLoadMore(false);
    }

    @Override
    protected void initEvents() {
        studyAdapter.setOnItemClickListener((adapter, view, position) -> {
            ClassInfo.ListBean listBean = (ClassInfo.ListBean) adapter.getData().get(position);
            if (listBean != null) {
                // Opens the class plan with the class id, the teacher's name (or an empty string
                // when the class has no teacher) and the class name.
                StudyPlanActivity.Companion.start(mContext, listBean.getClassId(), listBean.getTeacher() != null ? listBean.getTeacher().getName() : "", listBean.getName());
            }
        });

        srlStudy.setOnRefreshListener(refreshLayout -> loadData());

        tvCallPhone.setOnClickListener(v -> {
            // The number comes from the empty view, which loadData fills only when the list is
            // empty and the user has a consultant. Until then it is empty and the toast below is
            // shown.
            String phone = tvConsultantPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showToast("未查询到号码！");
                return;
            }
            if (CheckUtil.isChinaPhoneLegal(phone)) {
                // ACTION_CALL dials without a confirmation step and needs the CALL_PHONE
                // permission at runtime, so it is asked for first.
                new PermissionsUtils.Build()
                        .permissions(PermissionsUtils.PERMISSION_CALL_PHONE)
                        .permissionCallBack(new PermissionCallBack() {
                            @Override
                            public void granted() {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                startActivity(intent);
                            }

                            @Override
                            public void noAgain() {
                                // Both denial paths show the same toast and place no call.
                                showToast("拒绝权限");
                            }

                            @Override
                            public void refuse() {
                                showToast("拒绝权限");
                            }
                        })
                        .build()
                        .getPermission(StudyFragment.this);
            } else {
                showToast("手机格式不对！");
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Views may not be bound yet when this is first called, hence the null check. Once they
        // are bound, becoming visible starts a refresh at once, which runs loadData through the
        // listener set in initEvents.
        if (isVisibleToUser) {
            if (srlStudy != null) {
                srlStudy.autoRefresh(0);
            }
        }
    }

    @Override
    public void onPause() {
        // A disposed request delivers neither onComplete nor onError, so the spinner would never
        // stop unless it is finished here.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            if (srlStudy != null) {
                srlStudy.finishRefresh();
            }
        }
        super.onPause();
    }

    private void loadData() {
        int userId = UserUtil.getUserId();
        // An id of -1 means there is no user to query, so the refresh is ended to stop the
        // spinner.
        if (userId == -1) {
            srlStudy.finishRefresh();
            return;
        }
        RetrofitHttp
                .newInstance()
                .getApiService()
                .queryClass(userId)
                .compose(RetrofitHttp.ioMain())
                .subscribe(new Observer<Response<BaseResult<ClassInfo>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onPause can cancel a request that is still running.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Response<BaseResult<ClassInfo>> response) {
                        // Only status 200 fills the list. Any other code shows the message
                        // ParsingUtil extracts from the error body and leaves the current items as
                        // they are.
                        if (response.code() == 200) {
                            BaseResult<ClassInfo> baseResult = response.body();
                            List<ClassInfo.ListBean> list = baseResult.getData().getList();
                            for (int i = 0; i < list.size(); i++) {
                                // Drawables cycle by position: with four ids, item index 5 gets 5
                                // % 4 = 1, the second drawable, R.drawable.c2.
                                list.get(i).setImgId(classImgIds[i % classImgIds.length]);
                            }
                            // setNewData replaces the items, so an empty reply clears the list and
                            // brings up the empty view.
                            studyAdapter.setNewData(list);
                            // Consultant details are written only when nothing came back and the
                            // stored user has a consultant. The account value becomes the number
                            // the call button dials.
                            if (studyAdapter.getData().size() == 0 && UserUtil.getUser().getConsultant() != null) {
                                tvConsultantPhone.setText(UserUtil.getUser().getConsultant().getAccount());
                                tvConsultantName.setText(UserUtil.getUser().getConsultant().getName());
                                tvCallPhone.setText("拨打电话");
                            }
                        } else {
                            try {
                                String errorBody = response.errorBody().string();
                                showToast(ParsingUtil.parsingErrorMessage(errorBody));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete never follows onError, so the refresh indicator is finished
                        // here too.
                        e.printStackTrace();
                        srlStudy.finishRefresh();
                    }

                    @Override
                    public void onComplete() {
                        // Ends the refresh after a normal finish; onError and onPause cover the
                        // other ways the stream stops.
                        srlStudy.finishRefresh();
                    }
                });
    }
}
