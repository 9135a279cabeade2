/*
 * Shows the signed-in user's attendance records in a paged list with pull-to-refresh and
 * scroll-to-load-more. initViews sets up the toolbar and an adapter over the studyResults list.
 * initDatas requests the page number held in page and appends the returned rows. initEvents wires
 * two triggers: refresh clears the list and resets page to 1, and load-more raises page before
 * requesting. The list and the page counter are the state these methods share.
 */
package org.zenvivo.yinshp.module_my_center.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.mimenix.android.lib_common.base.BaseActivty;
import cn.mimenix.android.lib_common.bean.BaseResult;
import cn.mimenix.android.lib_common.bean.StudyResult;
import cn.mimenix.android.lib_common.bean.StudyResultData;
import cn.mimenix.android.lib_common.http.retrofit.RetrofitHttp;
import cn.mimenix.android.lib_common.utils.DateUtil;
import cn.mimenix.android.lib_common.utils.ParsingUtil;
import cn.mimenix.android.lib_common.utils.UserUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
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

/**
 * 考勤页面
 */
@Route(path = "/centerModule/attendance")
public class AttendanceActivity extends BaseActivty {
    @BindView(R2.id.iv_toolbar_back)
    ImageView ivToolbarBack;
    @BindView(R2.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.rv_attendance)
    RecyclerView rvAttendance;
    @BindView(R2.id.srl_attendance)
    SwipeRefreshLayout srlAttendance;
    //考勤列表数据
    private BaseQuickAdapter<StudyResult, BaseViewHolder> adapter;
    /**
     * Holds every row loaded so far across pages; the adapter is handed this same list, so addAll
     * and clear on it followed by a notify change what is shown.
     */
    private List<StudyResult> studyResults;
    //当前页码
    private int page=1;
    @Override
    protected int  getLayoutResId() {
        return R.layout.activity_attendance;
    }

    @Override
    protected void initViews() {
        tvToolbarTitle.setText("考勤");
        setSupportActionBar(toolbar);
        // The title is shown by tvToolbarTitle, so the action bar's own title is hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        isStatuBlack(true);//设置状态栏文字为黑色
        fitsSystemWindows();
        studyResults=new ArrayList<>();
        rvAttendance.setLayoutManager(new LinearLayoutManager(this));
        // initDatas and initEvents both use adapter and studyResults, which are only created here.
        adapter=new BaseQuickAdapter<StudyResult, BaseViewHolder>(R.layout.attendance_item,studyResults) {
            @Override
            protected void convert(BaseViewHolder helper, StudyResult item) {
                helper.setText(R.id.tv_item_attendance_course_name,"课程名称："+item.getClassId())
                        .setText(R.id.tv_item_attendance_student_name,"学生姓名："+item.getUserId())
                        .setText(R.id.tv_item_attendance_date,"考勤日期："+DateUtil.getMillon(item.getCreateTime()))
                        .setText(R.id.tv_item_attendance_teacher_name,"老师姓名："+"未知") ;
            }
        };
        rvAttendance.setAdapter(adapter);
        adapter.setEnableLoadMore(true);//开启加载更多
    }

    @Override
    protected void initDatas() {
       super.initDatas();
        // Asks for the current user's records at the current page; whichever trigger called this
        // has already set page.
        RetrofitHttp.newInstance().getApiService().querryAttendance(UserUtil.getUserId(),page)
                .compose(RetrofitHttp.ioMain())
                .subscribe(new Observer<Response<BaseResult<StudyResultData>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(Response<BaseResult<StudyResultData>> response) {
                        // Only HTTP 200 counts as success; any other code, including another 2xx,
                        // takes the failure branch.
                        if(response.code()==200){
                            // Rows are appended, not replaced, so pages pile up; refresh must
                            // clear the list first.
                            studyResults.addAll(response.body().getData().getList());
                            adapter.notifyDataSetChanged();
                            // hasNextPage decides whether load-more stays armed (loadMoreComplete)
                            // or shows the end of the list (loadMoreEnd).
                            if(response.body().getData().isHasNextPage()){//还有下一页
                                adapter.loadMoreComplete();
                            }else{
                                adapter.loadMoreEnd();
                            }
                        }else{
                            try {
                                adapter.loadMoreFail();//调用加载失败
                                // The page steps back, so a retry asks for the failed page again.
                                if (page > 1) {
                                    page--;
                                }
                                // Reading the error body can throw IOException; loadMoreFail and
                                // the page step-back run before it, so they still take effect.
                                showToast(ParsingUtil.parsingErrorMessage(response.errorBody().string()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On a network or parse error, load-more fails and the page steps back, so
                        // scrolling again retries the failed page.
                        adapter.loadMoreFail();
                        if (page > 1) {
                            page--;
                        }
                        srlAttendance.setRefreshing(false);//停止刷新
                    }
                    @Override
                    public void onComplete() {
                        // The spinner is stopped on both terminal paths, onError and onComplete.
                        srlAttendance.setRefreshing(false);//停止刷新
                    }
                });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        //刷新事件
        srlAttendance.setOnRefreshListener(()->{
            // The old rows are cleared and page is reset before the request, so page 1 replaces
            // the list instead of being added after the earlier pages.
            studyResults.clear();
            adapter.notifyDataSetChanged();
            page=1;
            initDatas();
        });
        //加载更多的事件
        adapter.setOnLoadMoreListener(()->{
            // page is raised before the request so initDatas reads the new value; from page 2, a
            // load-more asks for page 3.
            page+=1;
            initDatas();
        },rvAttendance);
        //返回按钮的事件
        ivToolbarBack.setOnClickListener((view)->{
           finish();
        });
    }
}
