/*
 * Shows a learner's practice record for one class session and whether that session has practice to
 * start. Each resume triggers a refresh, and the refresh listener calls initData. initData loads
 * the record into five text views, and its onComplete then calls isPractice, which enables or
 * disables the start button and ends the refresh. Both requests take the session id from the host
 * ClassDetailActivity and store their subscription in the shared disposable field, which invisible
 * disposes.
 */
package org.zenvivo.yinshp.module_my_study.activitys.classtime;

import android.annotation.SuppressLint;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.mimenix.android.lib_common.base.BaseLazyFragment;
import cn.mimenix.android.lib_common.bean.BaseResult;
import cn.mimenix.android.lib_common.bean.BaseResultList;
import cn.mimenix.android.lib_common.bean.Exam;
import cn.mimenix.android.lib_common.bean.StudySchedule;
import cn.mimenix.android.lib_common.http.retrofit.ApiService;
import cn.mimenix.android.lib_common.http.retrofit.RetrofitHttp;
import cn.mimenix.android.lib_common.utils.ParsingUtil;
import cn.mimenix.android.lib_common.utils.TimeUtils;
import cn.mimenix.android.lib_common.utils.UserUtil;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import org.zenvivo.yinshp.module_my_study.R;
import org.zenvivo.yinshp.module_my_study.R2;
import org.zenvivo.yinshp.module_my_study.activitys.PracticeActivity;

import retrofit2.Response;

/**
 * 班级课时练习记录
 */
public class PracticeFragment extends BaseLazyFragment {

    /**
     * These views are filled by PracticeFragment_ViewBinding from the fragment_practice layout and
     * set back to null on unbind, which is why the response handlers check for null before
     * touching them.
     */
    @BindView(R2.id.tv_practice_total_time)
    TextView tvPracticeTotalTime;
    @BindView(R2.id.tv_practice_max_score)
    TextView tvPracticeMaxScore;
    @BindView(R2.id.tv_practice_number)
    TextView tvPracticeNumber;
    @BindView(R2.id.tv_practice_frist_time)
    TextView tvPracticeFristTime;
    @BindView(R2.id.tv_practice_recently_time)
    TextView tvPracticeRecentlyTime;

    @BindView(R2.id.btnStartPractice)
    Button btnStartPractice;


    @BindView(R2.id.srl_practice)
    SmartRefreshLayout srlPractice;
    /**
     * Set in initViews and used by initData; isPractice asks RetrofitHttp for its own service
     * instance instead.
     */
    private ApiService apiService;
    /**
     * Holds only the latest subscription, because each request's onSubscribe overwrites it.
     * invisible can therefore cancel the request in flight but not an earlier one.
     */
    private Disposable disposable;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_practice;
    }

    @Override
    protected void initViews() {
        apiService = RetrofitHttp.newInstance().getApiService();
        //禁用加载更多控制
        srlPractice.setEnableLoadMore(false);
    }

    @Override
    protected void lazyLoad() {
        // Only delegates; loading is driven by the auto-refresh in onResume rather than by this
        // hook.
        super.lazyLoad();
    }

    //    获取某个课时的练习记录
    private void initData() {
        // The cast requires the host to be ClassDetailActivity, whose timesId selects the session;
        // any other host makes the cast throw ClassCastException.
        apiService.queryPracticeInfo(UserUtil.getUserId(), ((ClassDetailActivity) getActivity()).timesId).compose(RetrofitHttp.ioMain()).subscribe(new Observer<Response<BaseResult<StudySchedule>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(Response<BaseResult<StudySchedule>> response) {
                // Only HTTP 200 fills the views. Any other code ends the refresh and toasts the
                // message parsed from the error body.
                if (response.code() == 200) {
                    // All bound views are cleared together on unbind, so checking this one skips
                    // the update once the views have been released.
                    if (tvPracticeRecentlyTime != null) {
                        StudySchedule data = response.body().getData();
                        tvPracticeTotalTime.setText(getString(R.string.text_practice_total_time) + data.getPracticeCumulativeHours() + "(分钟)");
                        tvPracticeMaxScore.setText(getString(R.string.text_practice_max_score) + data.getPracticeScore() + "(分)");
                        tvPracticeNumber.setText(getString(R.string.text_practice_total_number) + data.getPracticeSubmitCount());
                        String practiceFristTime;
                        // A time of 0 means no practice yet. For example, a first time of 0 shows
                        // a placeholder message instead of passing 0 to the date formatter.
                        if (data.getPracticeFirstTime() == 0) {
                            practiceFristTime = "暂未开始练习";
                        } else {
                            practiceFristTime = TimeUtils.yearMonthDayHourMinter(data.getPracticeFirstTime());
                        }
                        tvPracticeFristTime.setText(getString(R.string.text_practice_frist_time) + practiceFristTime);
                        String practiceFinalTime;
                        if (data.getPracticeFinalTime() == 0) {
                            practiceFinalTime = "最近没有练习";
                        } else {
                            practiceFinalTime = TimeUtils.yearMonthDayHourMinter(data.getPracticeFinalTime());
                        }
                        tvPracticeRecentlyTime.setText(getString(R.string.text_practice_recently_time) + practiceFinalTime);

                    }

                } else {
                    try {
                        if (srlPractice != null) {
                            srlPractice.finishRefresh();
                        }
                        toast(ParsingUtil.parsingErrorMessage(response.errorBody().string()));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                if (srlPractice != null) {
                    srlPractice.finishRefresh();
                }

            }

            // Runs after onNext whatever the status code, so the availability check follows every
            // reply. A network failure goes to onError instead and never reaches isPractice.
            @Override
            public void onComplete() {
                isPractice();
            }
        });
    }

    //    查看当前课时是否有练习
    private void isPractice() {
        if (getActivity() == null) {
            toast("停留页面过久，请重新加载页面");
            return;
        }
        RetrofitHttp.newInstance().getApiService().practiceInfo(UserUtil.getUserId(), ((ClassDetailActivity) getActivity()).timesId, 1).compose(RetrofitHttp.ioMain()).subscribe(new Observer<Response<BaseResultList<Exam.PaperBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Response<BaseResultList<Exam.PaperBean>> response) {
                if (response.code() == 200) {
                    // A null or empty paper list disables the button; one or more papers enables
                    // it.
                    if (response.body().getData() != null && response.body().getData().size() > 0) {
                        btnStartPractice.setText("开始练习");
                        btnStartPractice.setEnabled(true);
                    } else {
                        btnStartPractice.setText("暂无练习");
                        btnStartPractice.setEnabled(false);
                    }
                } else {
                    try {
                        toast(ParsingUtil.parsingErrorMessage(response.errorBody().string()));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                toast("网络连接失败，请重试！");
                if (srlPractice != null) {
                    srlPractice.finishRefresh();
                }
            }

            // On the success path the refresh started by onResume ends here, after both requests
            // have finished.
            @Override
            public void onComplete() {
                if (srlPractice != null) {
                    srlPractice.finishRefresh();
                }
            }
        });

    }


    @Override
    protected void initEvents() {
        super.initEvents();

        // Opens practice for the host's current session, passing its timesId and classTimeName.
        btnStartPractice.setOnClickListener(v -> {
            if (getContext() != null) {
                PracticeActivity.start(getContext(), ((ClassDetailActivity) getActivity()).timesId, ((ClassDetailActivity) getActivity()).classTimeName);
            }

        });


        // The refresh listener is the only caller of initData, so every reload starts here.
        srlPractice.setOnRefreshListener(refreshLayout -> {
            initData();
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        if (srlPractice != null) {
            // Starts a refresh, which fires the listener above, so each resume reloads the record
            // and the button state.
            srlPractice.autoRefresh(0);
        }
    }

    @Override
    protected void invisible() {
        super.invisible();
        // Cancels whichever request last subscribed, so its callbacks no longer run once the
        // fragment is hidden.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
