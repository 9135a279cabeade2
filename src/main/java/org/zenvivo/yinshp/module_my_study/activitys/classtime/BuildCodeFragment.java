/*
 * Shows a paged list of code history for the class time of its host ClassDetailActivity. A
 * pull-to-refresh or a resume goes back to page 1 and replaces the list. The adapter's load-more
 * callback asks for the next page and appends it. Each response's has-next flag decides whether
 * more can load. The current request is kept so it can be disposed when the fragment goes
 * invisible.
 */
package org.zenvivo.yinshp.module_my_study.activitys.classtime;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;

import butterknife.BindView;
import cn.mimenix.android.lib_common.base.BaseLazyFragment;
import cn.mimenix.android.lib_common.bean.BaseObjectData;
import cn.mimenix.android.lib_common.bean.BaseResult;
import cn.mimenix.android.lib_common.bean.CodeHistorys;
import cn.mimenix.android.lib_common.http.retrofit.RetrofitHttp;
import cn.mimenix.android.lib_common.utils.ParsingUtil;
import cn.mimenix.android.lib_common.utils.UserUtil;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import org.zenvivo.yinshp.module_my_study.R;
import org.zenvivo.yinshp.module_my_study.R2;
import org.zenvivo.yinshp.module_my_study.adapters.BuildAdapter;
import retrofit2.Response;

/**
 * @describe 在线编码的历史记录，按页加载
 */
public class BuildCodeFragment extends BaseLazyFragment {
    @BindView(R2.id.rv_compression)
    RecyclerView rvCompression;
    @BindView(R2.id.srl_compression)
    SmartRefreshLayout srlCompression;

    private BuildAdapter buildAdapter;
    private Disposable disposable;
    /**
     * A one-based page number shared by refresh, load-more and the response handler, which reads
     * it to choose between replacing and appending.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout;
    }

    @Override
    protected void initViews() {
        buildAdapter = new BuildAdapter();
        rvCompression.setLayoutManager(new LinearLayoutManager(getContext()));
        buildAdapter.bindToRecyclerView(rvCompression);
        buildAdapter.setEmptyView(R.layout.layout_status_layout_manager_empty);
        srlCompression.setEnableLoadMore(false);
    }

    @Override
    protected void initEvents() {
        srlCompression.setOnRefreshListener(refreshLayout -> {
            page = 1;
            queryData();
        });
        buildAdapter.setOnLoadMoreListener(() -> {
            // The page is advanced before the request, so with page 1 loaded this asks for page 2.
            page++;
            queryData();
        }, rvCompression);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers views that are not bound yet. autoRefresh(0) starts a refresh at
        // once, which fires the listener above and reloads page 1.
        if (srlCompression != null) {
            srlCompression.autoRefresh(0);
        }
    }

    private void queryData() {
        // The host activity is needed for timesId, so a detached fragment shows a message and
        // skips the request.
        if (getActivity() == null) {
            toast("停留页面过久，请重新加载页面");
            return;
        }
        // The cast requires the host to be ClassDetailActivity, whose timesId picks the class
        // time.
        RetrofitHttp.newInstance().getApiService()
                .queryCodeHistorys(UserUtil.getUserId(), ((ClassDetailActivity) getActivity()).timesId, page)
                .compose(RetrofitHttp.ioMain())
                .subscribe(new Observer<Response<BaseResult<BaseObjectData<CodeHistorys>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so invisible can cancel the request; only the latest request is
                        // held.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Response<BaseResult<BaseObjectData<CodeHistorys>>> response) {
                        if (response.code() == 200) {
                            BaseObjectData<CodeHistorys> data = response.body().getData();
                            // Page 1 replaces the list and any later page appends, so page 3 adds
                            // its rows after those of pages 1 and 2.
                            if (page == 1) {
                                buildAdapter.setNewData(data.getList());
                            } else {
                                buildAdapter.addData(data.getList());
                            }
                            // The has-next flag chooses between letting the adapter ask for
                            // another page and ending the paging.
                            if (data.isHasNextPage()) {
                                buildAdapter.loadMoreComplete();
                            } else {
                                buildAdapter.loadMoreEnd();
                            }
                        } else {
                            // A non-200 status marks the load-more as failed and then shows the
                            // parsed error text.
                            buildAdapter.loadMoreFail();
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
                        buildAdapter.loadMoreFail();
                    }

                    @Override
                    public void onComplete() {
                        // The refresh indicator stops when the stream completes, for both refresh
                        // and load-more requests.
                        if (srlCompression != null) {
                            srlCompression.finishRefresh();
                        }
                    }
                });
    }

    @Override
    protected void invisible() {
        super.invisible();
        // Going invisible drops the pending request, so its callbacks no longer update the list.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
