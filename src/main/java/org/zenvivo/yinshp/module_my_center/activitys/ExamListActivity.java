/*
 * Shows the exam entries for the user id from UserUtil as a paged list with pull-to-refresh, and
 * opens the exam screen when a started entry is tapped. getData fetches the page held in page and
 * appends it to listBeanList, the list the adapter displays. It also stores the server time from
 * each successful response in currentTime, which both the row binder and the click handler compare
 * with each entry's start and end times. onResume, the refresh listener and the empty view's
 * button reset page to 1 and clear the list before fetching, while load-more only advances page.
 * initViews must run before initEvents, because the listeners are attached to the adapter and
 * views that initViews creates.
 */
package org.zenvivo.yinshp.module_my_center.activitys;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.mimenix.android.lib_common.base.BaseActivty;
import cn.mimenix.android.lib_common.bean.BaseResult;
import cn.mimenix.android.lib_common.bean.ExamList;
import cn.mimenix.android.lib_common.http.retrofit.RetrofitHttp;
import cn.mimenix.android.lib_common.utils.DateUtil;
import cn.mimenix.android.lib_common.utils.ParsingUtil;
import cn.mimenix.android.lib_common.utils.UserUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.zenvivo.yinshp.module_my_center.R;
import org.zenvivo.yinshp.module_my_center.R2;

import retrofit2.Response;

@Route(path = "/centerModule/examList")
public class ExamListActivity extends BaseActivty {

    @BindView(R2.id.iv_toolbar_back)
    ImageView ivToolbarBack;
    @BindView(R2.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.rv_exam)
    RecyclerView rvExam;
    @BindView(R2.id.srl_exam)
    SwipeRefreshLayout srlExam;

    /**
     * Built in initViews over listBeanList itself, so any change to that list must be followed by
     * notifyDataSetChanged for the rows to update.
     */
    private BaseQuickAdapter<ExamList.ListBean, BaseViewHolder> listAdapter;
    private List<ExamList.ListBean> listBeanList;

    private View emptyView;
    private ImageView ivImg;
    private TextView tvTip;
    private TextView tvLoad;
    /**
     * The 1-based page that the next getData call requests; the page > 1 guards keep it from
     * dropping below 1.
     */
    private int page = 1;
    /**
     * Server time from the last successful response. It stays -1 until one arrives, so meanwhile
     * every entry with a non-negative start time renders as not started and cannot be opened.
     */
    private long currentTime = -1;
    /**
     * Holds only the most recent subscription, because each getData call overwrites it; that is
     * the one disposed at teardown.
     */
    private Disposable disposable;

    @Override
    protected void initEvents() {
        super.initEvents();
        listAdapter.setOnItemClickListener((adapter, view, position) -> {
            ExamList.ListBean listBean = (ExamList.ListBean) adapter.getData().get(position);
            // The start check is strict. At currentTime equal to startTime the row already shows
            // "in progress", but a tap still gives the not-started toast. The end time is not
            // checked here; it is passed on to the exam screen as exam_end_time.
            if (currentTime > listBean.getStartTime()) {
                ARouter.getInstance()
                        .build("/centerModule/exam")
                        .withInt("exam_id", listBean.getExamId())
                        .withString("exam_name", listBean.getExamName())
                        .withLong("exam_end_time", listBean.getEndTime())
                        .navigation();
            } else {
                showToast("考试还未开始！");
            }

        });

        //加载更多
        listAdapter.setOnLoadMoreListener(() -> {
            // The page counter is raised before the request is made. A failed request steps it
            // back, so the next load-more asks for the same page again.
            page++;
            getData();
        }, rvExam);

        //刷新界面
        srlExam.setOnRefreshListener(() -> {
            page = 1;
            // The list is cleared before fetching so that page 1 replaces the old rows instead of
            // being appended after them.
            listBeanList.clear();
            listAdapter.notifyDataSetChanged();
            // Load-more is switched off during a pull-to-refresh so a scroll cannot ask for page 2
            // while page 1 is being refetched; it is switched on again when the request ends.
            listAdapter.setEnableLoadMore(false);
            getData();
        });
        ivToolbarBack.setOnClickListener(view -> finish());
        // The empty view's button does the same reset as pull-to-refresh but leaves load-more
        // enabled; the button is hidden in initViews.
        tvLoad.setOnClickListener(v->{
            page = 1;
            listBeanList.clear();
            listAdapter.notifyDataSetChanged();
            getData();
        });
    }

    @Override
    protected void initViews() {
        // The spinner and progress HUD are turned on here and are only cleared in onComplete or
        // onError of getData.
        srlExam.setRefreshing(true);
        isStatuBlack(true);
        fitsSystemWindows();
        page = 1;
        tvToolbarTitle.setText(R.string.exam_text);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Created before the adapter because the adapter takes this exact list as its backing
        // data.
        listBeanList = new ArrayList<>();

        // Inflated without a parent and kept aside; it is attached to the adapter only when a
        // response reports no next page and the list is still empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_status_layout_manager_empty, null);
        ivImg = emptyView.findViewById(R.id.iv_status_empty_img);
        tvTip = emptyView.findViewById(R.id.tv_status_empty_content);
        tvLoad = emptyView.findViewById(R.id.bt_status_empty_click);

        ivImg.setImageResource(R.drawable.ic_no_test);
        tvTip.setText("暂无考试");
        tvLoad.setVisibility(View.GONE);

        listAdapter = new BaseQuickAdapter<ExamList.ListBean, BaseViewHolder>(R.layout.exam_item, listBeanList) {
            @Override
            protected void convert(BaseViewHolder helper, ExamList.ListBean item) {
                helper.setText(R.id.tv_item_exam_list_name, item.getExamName())
                        .setText(R.id.tv_item_exam_list_start_time, DateUtil.getMillon(item.getStartTime()))
                        .setText(R.id.tv_item_exam_list_end_time, DateUtil.getMillon(item.getEndTime()));
                int color;
                String state,score;
                // Worked example with currentTime 100: start 150 gives not started; start 50 and
                // end 200 gives in progress; start 50 and end 80 gives ended. Equality falls into
                // the later state.
                if (currentTime < item.getStartTime()){//未开始
                    color = ContextCompat.getColor(ExamListActivity.this, R.color.examColorStateTwo);
                    state = "未开始";
                    score = "--";
                } else if (currentTime < item.getEndTime()){//进行中
                    color = ContextCompat.getColor(ExamListActivity.this, R.color.colorPrimary);
                    state = "进行中";

                    // While an exam is running, the score is shown only when examScore exists, its
                    // state is 1 and its score is non-null; every other case shows "--".
                    if (item.getExamScore() != null){
                        if (item.getExamScore().getState() == 1){
                            if (item.getExamScore().getScore() == null){
                                score = "--";
                            }else {
                                score = item.getExamScore().getScore()+"";
                            }
                        }else {
                            score = "--";
                        }
                    }else {
                        score = "--";
                    }
                } else {//已结束
                    color = ContextCompat.getColor(ExamListActivity.this, R.color.examColorStateOne);
                    state = "已结束";

                    // Once an exam has ended, examScore's state is not consulted. A non-null score
                    // is shown whatever the state is.
                    if (item.getExamScore() != null){
                        if (item.getExamScore().getScore() == null){
                            score = "--";
                        }else {
                            score = item.getExamScore().getScore()+"";
                        }
                    }else {
                        score = "--";
                    }
                }
                helper.setTextColor(R.id.tv_item_exam_list_state, color)
                        .setText(R.id.tv_item_exam_list_state, state)
                        .setText(R.id.tv_item_exam_list_score, "分数："+score);
            }
        };
        rvExam.setLayoutManager(new LinearLayoutManager(this));
        rvExam.setAdapter(listAdapter);
        listAdapter.setEnableLoadMore(true);
        showProgressHud("正在加载考试列表...");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_exam_list;
    }

    @Override
    protected void onDetoryViewAndThing() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Every return to the foreground reloads from page 1. getData is otherwise called only from
     * the listeners, so the first list load of this screen comes from here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        page = 1;
        listBeanList.clear();
        listAdapter.notifyDataSetChanged();
        getData();
    }

    private void getData(){
        RetrofitHttp.newInstance().getApiService().examList(UserUtil.getUserId(),page)
                .compose(RetrofitHttp.ioMain())
                .subscribe(new Observer<Response<BaseResult<ExamList>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Response<BaseResult<ExamList>> examListResponse) {
                        // Only exactly 200 counts as success. Any other code reads errorBody,
                        // because Retrofit leaves body() null for unsuccessful responses.
                        if (examListResponse.code() == 200){
                            listBeanList.addAll(examListResponse.body().getData().getList());
                            listAdapter.notifyDataSetChanged();
                            currentTime = examListResponse.body().getCurrentTime();

                            // loadMoreComplete re-arms the adapter so that scrolling to the bottom
                            // can trigger the next page.
                            if (examListResponse.body().getData().isHasNextPage()){
                                listAdapter.loadMoreComplete();
                            }else {
                                // When the server reports no next page, an empty list shows
                                // emptyView; otherwise the adapter shows its end-of-list footer.
                                if (listBeanList.size() == 0){
                                    listAdapter.setEmptyView(emptyView);
                                }else {
                                    page--;
                                    listAdapter.loadMoreEnd();
                                }
                            }
                        }else {
                            try {
                                listAdapter.loadMoreFail();
                                if (page > 1) {
                                    page--;
                                }
                                showToast(ParsingUtil.parsingErrorMessage(examListResponse.errorBody().string()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The indicators are cleared here as well because RxJava does not call
                        // onComplete after onError. Without this, a failed request would leave the
                        // spinner and HUD on.
                        listAdapter.loadMoreFail();
                        if (page > 1) {
                            page--;
                        }
                        srlExam.setRefreshing(false);
                        listAdapter.setEnableLoadMore(true);
                        dismissProgressHud();
                    }

                    @Override
                    public void onComplete() {
                        // This also re-enables load-more, which the refresh listener turned off
                        // for the duration of the request.
                        srlExam.setRefreshing(false);
                        listAdapter.setEnableLoadMore(true);
                        dismissProgressHud();
                    }
                });
    }
}
