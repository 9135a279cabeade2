/*
 * Shows the logged-in user's big homework projects for one chosen schedule. lazyLoad fetches the
 * schedules, lists their names in the spinner and queries the homework of the selected schedule;
 * choosing another schedule or pulling to refresh clears the list and queries again. bigHomeWorks
 * is the list handed to the adapter, and schedules keeps the spinner's order, so a spinner index
 * picks a schedule. Each row's preview and share buttons fetch share data for that project, then
 * open the web page screen or a share popup. initViews must run before initEvents and lazyLoad,
 * which use the apiService and adapter it creates.
 */
package cn.mimenix.android.module_main.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.mimenix.android.lib_common.base.BaseFragment;
import cn.mimenix.android.lib_common.bean.BaseResult;
import cn.mimenix.android.lib_common.bean.BaseResultList;
import cn.mimenix.android.lib_common.bean.BigHomeWork;
import cn.mimenix.android.lib_common.bean.Schedule;
import cn.mimenix.android.lib_common.bean.Score;
import cn.mimenix.android.lib_common.bean.Share;
import cn.mimenix.android.lib_common.http.retrofit.ApiService;
import cn.mimenix.android.lib_common.http.retrofit.RetrofitHttp;
import cn.mimenix.android.lib_common.utils.ParsingUtil;
import cn.mimenix.android.lib_common.utils.UserUtil;
import cn.mimenix.android.lib_custom.spinner.NiceSpinner;
import cn.mimenix.android.module_main.R;
import cn.mimenix.android.module_main.R2;
import cn.mimenix.android.redefine_student.WechatShareTest;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 主页的大作业
 */
@Route(path = "/mainModule/bigHomeWorkFragment")
public class BigHomeWorkFragment extends BaseFragment {

    /**
     * The list, its pull-to-refresh wrapper and the schedule picker, all from the fragment layout.
     */
    @BindView(R2.id.rv_big_homework)
    RecyclerView rvBigHomework;
    @BindView(R2.id.srl_big_homework)
    SwipeRefreshLayout srlBigHomework;
    @BindView(R2.id.ns_big_homework)
    NiceSpinner nsBigHomework;

    /**
     * Created in initViews and used for all three requests: schedules, homework and share data.
     */
    private ApiService apiService;
    private BaseQuickAdapter<BigHomeWork, BaseViewHolder> bigHomeWorkAdapter;
    /**
     * Inflated once in initViews, and handed to the adapter only after a query returns no
     * homework.
     */
    private View emptyView;
    private ImageView ivEmptyImg;
    private TextView tvEmptyTip;
    private TextView tvEmptyLoad;

    /**
     * Handed to the adapter's constructor in initViews. The code edits this list and then calls
     * notifyDataSetChanged, and the child click handler reads rows from it by adapter position.
     */
    private List<BigHomeWork> bigHomeWorks = new ArrayList<>();
    /**
     * Filled in the same order as the spinner entries, so spinner position i is schedules.get(i).
     */
    private List<Schedule> schedules = new ArrayList<>();
    /**
     * Subscription of the latest homework request, kept so that a newer request or the view's
     * destruction can cancel it.
     */
    private Disposable homeWorkDisposable;

    @Override
    protected void initEvents() {

        // Refresh empties the list first and reloads the schedule currently selected; the
        // request's onComplete or onError stops the indicator.
        srlBigHomework.setOnRefreshListener(() -> {
            bigHomeWorks.clear();
            bigHomeWorkAdapter.notifyDataSetChanged();
            //没有课程时无可刷新的数据
            if (schedules.isEmpty()) {
                srlBigHomework.setRefreshing(false);
                return;
            }
            querryBigHomeWork(schedules.get(nsBigHomework.getSelectedIndex()).getScheduleId());
        });

        nsBigHomework.addOnItemClickListener((parent, view, position, id) -> {
            // Cleared before the request; querryBigHomeWork drops a request still running, so a
            // quick second selection does not append two results into one list.
            bigHomeWorks.clear();
            bigHomeWorkAdapter.notifyDataSetChanged();
            // The clicked position indexes schedules directly, which relies on the spinner entries
            // having been built from that list in order.
            querryBigHomeWork(schedules.get(position).getScheduleId());
        });

        // position is the row index into bigHomeWorks, and each click makes a new share request
        // for that row's project.
        bigHomeWorkAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            BigHomeWork bigHomeWork = bigHomeWorks.get(position);
            apiService.projectShare(UserUtil.getUserId(), bigHomeWork.getDetailsId(), bigHomeWork.getFkProjectId())
                    .compose(RetrofitHttp.ioMain())
                    .subscribe(new Observer<Response<BaseResult<Share>>>() {
                        @Override
                        public void onNext(Response<BaseResult<Share>> response) {
                            // Responses are split by HTTP code: 200 uses the share data, 404 shows
                            // a fixed message, and any other code shows the message parsed from
                            // the error body.
                            if (response.code() == 200) {
                                // A 200 without share data leaves both buttons without an action.
                                Share share = response.body().getData();
                                if (share == null) {
                                    return;
                                }
                                int viewId = view.getId();
                                // Preview opens the web page screen in mode 3, which shows the
                                // share title and loads preUrl as given.
                                if (viewId == R.id.tv_item_big_homework_preview) {
                                    ARouter.getInstance().build("/mainModule/survey")
                                            .withInt("survey_type", 3)
                                            .withString("new_title", share.getTitle())
                                            .withString("share_url", share.getPreUrl())
                                            .navigation();
                                } else if (viewId == R.id.tv_item_big_homework_share) {
                                    // Sharing opens a popup anchored to this row's share button,
                                    // using the share's description, image, title and url.
                                    WechatShareTest.showPopWindow(share.getDescription(), share.getImg(), share.getTitle(), share.getUrl(), mContext, bigHomeWorkAdapter.getViewByPosition(rvBigHomework, position, R.id.tv_item_big_homework_share));
                                }
                            } else if (response.code() == 404) {
                                showToast("系统404！");
                            } else {
                                // Reading the error body can throw IOException, which is only
                                // printed.
                                try {
                                    showToast(ParsingUtil.parsingErrorMessage(response.errorBody().string()));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed share request is only logged, and the user sees nothing.
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                    });
        });

    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Both lists are emptied before reloading, so a repeated lazy load does not append to old
        // entries. The adapter is notified at once so that no stale rows stay on screen.
        bigHomeWorks.clear();
        bigHomeWorkAdapter.notifyDataSetChanged();
        schedules.clear();
        apiService.querrySchedule(UserUtil.getUserId())
                .compose(RetrofitHttp.ioMain())
                .subscribe(new Observer<Response<BaseResultList<Schedule>>>() {
                    @Override
                    public void onNext(Response<BaseResultList<Schedule>> response) {
                        if (response.code() == 200) {
                            // The response data is appended to the list that was cleared just
                            // before the request.
                            schedules.addAll(response.body().getData());
                            //填充Spinner数据
                            List<String> stringList = new ArrayList<>();
                            for (Schedule schedule : schedules) {
                                stringList.add(schedule.getName());
                            }
                            // The spinner always shows the schedules just loaded; with none no
                            // homework request is made.
                            nsBigHomework.attachDataSource(stringList);
                            if (schedules.size() > 0) {
                                //获取选中Schedule的大作业
                                querryBigHomeWork(schedules.get(nsBigHomework.getSelectedIndex()).getScheduleId());
                            }
                        } else if (response.code() == 404) {
                            showToast("系统404！");
                        } else {
                            try {
                                showToast(ParsingUtil.parsingErrorMessage(response.errorBody().string()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other requests, a failed schedule load asks the user to
                        // retry, and the homework list stays empty.
                        e.printStackTrace();
                        showToast("网络连接失败，请重试！");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Results are appended, so callers must clear bigHomeWorks first, as every caller here does.
     * A request still running for an earlier schedule is dropped.
     */
    private void querryBigHomeWork(int scheduleId) {
        // Disposing the earlier subscription stops its onNext from appending into the list the
        // caller has just cleared. Its onComplete is not called either, so only the new request
        // stops the refresh indicator.
        if (homeWorkDisposable != null) {
            homeWorkDisposable.dispose();
        }
        apiService.querryBigHomeWork(UserUtil.getUserId(), scheduleId)
                .compose(RetrofitHttp.ioMain())
                .subscribe(new Observer<Response<BaseResult<Score>>>() {
                    @Override
                    public void onNext(Response<BaseResult<Score>> response) {
                        // A 200 response without data adds nothing and leads to the empty view;
                        // with data, the project score details become the rows.
                        if (response.code() == 200) {
                            Score score = response.body().getData();
                            if (score != null) {
                                bigHomeWorks.addAll(score.getProjectScoreDetails());
                            }
                            bigHomeWorkAdapter.notifyDataSetChanged();
                            if (bigHomeWorks.size() == 0) {
                                // The empty view is attached only when a result is empty; once
                                // attached, the adapter shows it whenever the list has no rows.
                                bigHomeWorkAdapter.setEmptyView(emptyView);
                            }
                        } else {
                            try {
                                showToast(ParsingUtil.parsingErrorMessage(response.errorBody().string()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Both the error path and the completion path stop the refresh indicator,
                        // so it ends however the request finishes.
                        srlBigHomework.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        srlBigHomework.setRefreshing(false);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored as soon as the request starts, so a call made before the response
                        // arrives can cancel it.
                        homeWorkDisposable = d;
                    }
                });
    }

    @Override
    protected void initViews() {
        apiService = RetrofitHttp.newInstance().getApiService();
        //初始化RecycleView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvBigHomework.setLayoutManager(linearLayoutManager);
        //初始化Adapter
        bigHomeWorkAdapter = new BaseQuickAdapter<BigHomeWork, BaseViewHolder>(R.layout.recycle_item_big_homework, bigHomeWorks) {
            @Override
            protected void convert(BaseViewHolder holder, BigHomeWork item) {
                holder.setText(R.id.tv_item_big_homework_name, "作品名称：" + item.getDetailsTitle())
                        .setText(R.id.tv_item_big_homework_introduction, "作品简介：" + item.getDetailsSynopsis())
                        .addOnClickListener(R.id.tv_item_big_homework_preview)
                        .addOnClickListener(R.id.tv_item_big_homework_share);
            }
        };
        rvBigHomework.setAdapter(bigHomeWorkAdapter);
        bigHomeWorkAdapter.disableLoadMoreIfNotFullPage(rvBigHomework);
        //空布局
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_status_layout_manager_empty, null);
        ivEmptyImg = emptyView.findViewById(R.id.iv_status_empty_img);
        ivEmptyImg.setImageResource(R.drawable.ic_home_work);
        tvEmptyTip = emptyView.findViewById(R.id.tv_status_empty_content);
        tvEmptyLoad = emptyView.findViewById(R.id.bt_status_empty_click);
        // The reload button is hidden, so the empty view offers no action and pulling to refresh
        // is the way to retry.
        tvEmptyLoad.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_big_homework;
    }

    @Override
    protected void onDetoryViewAndThing() {
        // Cancels a homework request that is still running, so its callbacks no longer touch this
        // fragment's views.
        if (homeWorkDisposable != null) {
            homeWorkDisposable.dispose();
        }
    }
}
