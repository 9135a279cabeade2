/*
 * Shows a paged list of StudyResult records fetched through querryAttendance for the user id from
 * UserUtil, with pull-to-refresh and load-more. initDatas requests the page held in page and
 * appends the results to studyResults, which is the adapter's backing list. The refresh listener
 * clears that list and resets page to 1 before calling initDatas, while load-more increments page
 * first. initViews must have created studyResults and the adapter before initEvents attaches
 * listeners or any response arrives, since both are dereferenced without null checks.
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

@Route(path = "/centerModule/message")
public class MessageActivity extends BaseActivty {

    @BindView(R2.id.iv_toolbar_back)
    ImageView ivToolbarBack;
    @BindView(R2.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.rv_message)
    RecyclerView rvMessage;
    @BindView(R2.id.srl_message)
    SwipeRefreshLayout srlMessage;

    private List<StudyResult> studyResults;
    /**
     * The 1-based page that initDatas requests; the page > 1 guards stop a failure from taking it
     * below 1.
     */
    private int page = 1;
    private BaseQuickAdapter<StudyResult, BaseViewHolder> adapter;

    @Override
    protected void initDatas() {
        RetrofitHttp.newInstance().getApiService().querryAttendance(UserUtil.getUserId(), page)
                .compose(RetrofitHttp.ioMain())
                .subscribe(new Observer<Response<BaseResult<StudyResultData>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<BaseResult<StudyResultData>> result) {
                        // Only exactly 200 is treated as success. Other codes read errorBody,
                        // because the body is null for unsuccessful responses.
                        if (result.code() == 200){
                            studyResults.addAll(result.body().getData().getList());
                            adapter.notifyDataSetChanged();
                            // On the last page the adapter shows its end footer. Unlike the exam
                            // list, page is not stepped back here and no empty view is set, so an
                            // empty first page just shows no rows.
                            if (result.body().getData().isHasNextPage()){
                                adapter.loadMoreComplete();
                            }else {
                                adapter.loadMoreEnd();
                            }
                        }else {
                            try {
                                // loadMoreFail lets the user retry from the footer, and stepping
                                // page back makes that retry request the same page.
                                adapter.loadMoreFail();
                                if (page > 1) {
                                    page--;
                                }
                                showToast(ParsingUtil.parsingErrorMessage(result.errorBody().string()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not follow onError in RxJava, so the refresh spinner is
                        // stopped here as well.
                        e.printStackTrace();
                        adapter.loadMoreFail();
                        if (page > 1) {
                            page--;
                        }
                        srlMessage.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        // Stops the spinner after both a 200 and a non-200 response, because each
                        // of those reaches onNext and then completes.
                        srlMessage.setRefreshing(false);
                    }
                });
    }

    @Override
    protected void initEvents() {
        srlMessage.setOnRefreshListener(()->{
            // The list is cleared before page is reset and data is fetched, so the refreshed first
            // page replaces the old rows instead of being appended.
            studyResults.clear();
            adapter.notifyDataSetChanged();
            page = 1;
            initDatas();
        });
        // Load-more raises the page; a failed request steps it back, so a failed page is retried
        // rather than skipped.
        adapter.setOnLoadMoreListener(()->{
            page++;
            initDatas();
        },rvMessage);
        ivToolbarBack.setOnClickListener(v-> finish());
    }

    @Override
    protected void initViews() {
        tvToolbarTitle.setText("通知");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        fitsSystemWindows();
        isStatuBlack(true);

        // 设置适配器
        studyResults = new ArrayList<>();
        rvMessage.setLayoutManager(new LinearLayoutManager(this));
        // Takes studyResults as its backing list, which is why initDatas can add to that list and
        // then just call notifyDataSetChanged.
        adapter = new BaseQuickAdapter<StudyResult, BaseViewHolder>(R.layout.message_item,studyResults) {
            @Override
            protected void convert(BaseViewHolder helper, StudyResult item) {
            }
        };
        rvMessage.setAdapter(adapter);
        // 开启上拉加载更多
        adapter.setEnableLoadMore(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message;
    }
}
