/*
 * Shows a paged, pull-to-refresh list of the current user's study results, fetched by page number
 * from the API service and filtered by user type before display. initViews creates the adapter
 * over studyResults, a list that the adapter and the network callbacks share. initEvents attaches
 * handlers to that adapter, so it must run after initViews. lazyLoad, refresh and onResume reload
 * from page 1 by clearing the list, while load-more appends. Row buttons open a report screen, a
 * full-screen zoomable image, or a share popup built from a separate share request.
 */
package cn.mimenix.android.module_main.ui.fragment;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.mimenix.android.lib_common.base.BaseFragment;
import cn.mimenix.android.lib_common.bean.BaseResult;
import cn.mimenix.android.lib_common.bean.Share;
import cn.mimenix.android.lib_common.bean.StudyResult;
import cn.mimenix.android.lib_common.bean.StudyResultData;
import cn.mimenix.android.lib_common.glide.GlideUtil;
import cn.mimenix.android.lib_common.http.retrofit.RetrofitHttp;
import cn.mimenix.android.lib_common.utils.DateUtil;
import cn.mimenix.android.lib_common.utils.ParsingUtil;
import cn.mimenix.android.lib_common.utils.UserUtil;
import cn.mimenix.android.module_main.R;
import cn.mimenix.android.module_main.R2;
import cn.mimenix.android.module_main.util.MainUtils;
import cn.mimenix.android.redefine_student.WechatShareTest;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.photoview.PhotoView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

@Route(path = "/mainModule/fruitStudyFragment")
public class FruitStudyFragment extends BaseFragment {

    @BindView(R2.id.recyclerview_fruit)
    RecyclerView recyclerviewFruit;
    @BindView(R2.id.srl_fruit)
    SwipeRefreshLayout srlFruit;

    /**
     * Backing list handed to the adapter. It is changed in place and then followed by
     * notifyDataSetChanged, so the adapter always sees the current rows.
     */
    private List<StudyResult> studyResults = new ArrayList<>();
    private BaseQuickAdapter<StudyResult, BaseViewHolder> studyAdapter;
    private View emptyView;
    private ImageView ivEmptyImg;
    private TextView tvEmptyTip, tvEmptyLoad;
    /**
     * One-based number of the page to request next. It rises before a load-more request and steps
     * back when that request fails.
     */
    private int page = 1;
    /**
     * Stays true until a query reaches onComplete. Until then onResume does not reload, and a
     * first query that ends in onError leaves it true.
     */
    private boolean isFristLoad = true;

    @Override
    protected void initEvents() {
        // Example: page 1 is shown and the list is scrolled to its end, so page becomes 2 and that
        // page is requested. If it fails, page returns to 1.
        studyAdapter.setOnLoadMoreListener(() -> {
            page++;
            querryStudyResult();
        }, recyclerviewFruit);
        // The page is reset and the list emptied before the request, so the fresh page 1 replaces
        // the old rows instead of being appended after them.
        srlFruit.setOnRefreshListener(() -> {
            page = 1;
            studyResults.clear();
            studyAdapter.notifyDataSetChanged();
            // Load-more is turned off during a refresh so a page-2 request cannot run alongside
            // the page-1 reload; it is turned on again when the request ends.
            studyAdapter.setEnableLoadMore(false);
            querryStudyResult();
        });
        studyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int viewId = view.getId();
            // position indexes the adapter's data, which is studyResults, so the row clicked and
            // the result used always match.
            StudyResult studyResult = (StudyResult) adapter.getData().get(position);
            // Opens the report route for this result, passing its result id and class-times id.
            if (viewId == R.id.tv_fruit_study_item_modify) {
                ARouter.getInstance()
                        .build("/studyModule/report")
                        .withInt("report_id", studyResult.getResultId())
                        .withInt("class_times_id", studyResult.getFkTimesId())
                        .navigation();
            } else if (viewId == R.id.iv_item_fruit_study_img) {
                // The image opens in a full-screen dialog, and a single tap on the photo closes
                // it.
                Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                PhotoView imageView = getImageView(studyResult.getResultImg());
                dialog.setContentView(imageView);
                dialog.show();
                imageView.setOnPhotoTapListener((photoView, x, y) -> {
                    dialog.dismiss();
                });
            } else if (viewId == R.id.tv_fruit_study_item_share) {
                // Requests share data for this result for the current user. On 200 it opens the
                // share popup anchored at this row's share button.
                RetrofitHttp.newInstance().getApiService()
                        .resultShare(UserUtil.getUserId(), studyResult.getResultId())
                        .compose(RetrofitHttp.ioMain())
                        .subscribe(new Observer<Response<BaseResult<Share>>>() {
                                       @Override
                                       public void onSubscribe(Disposable d) {

                                       }

                                       @Override
                                       public void onNext(Response<BaseResult<Share>> baseResultResponse) {
                                           if (baseResultResponse.code() == 200) {
                                               Share share = baseResultResponse.body().getData();
                                               WechatShareTest.showPopWindow(share.getDescription(),share.getImg(),share.getTitle(),share.getUrl(),mContext,studyAdapter.getViewByPosition(recyclerviewFruit, position, R.id.tv_fruit_study_item_share));

                                           } else if (baseResultResponse.code() == 404) {
                                               showToast("系统404！");
                                           } else {
                                               // Any other status shows the raw error body text as
                                               // a toast. Transport errors are only printed.
                                               try {
                                                   String error = baseResultResponse.errorBody().string();
                                                   showToast(error);
                                               } catch (IOException e) {
                                                   e.printStackTrace();
                                               }
                                           }
                                       }

                                       @Override
                                       public void onError(Throwable e) {
                                           e.printStackTrace();
                                       }

                                       @Override
                                       public void onComplete() {

                                       }
                                   }
                        );
            }
        });
    }

    /**
     * Builds a PhotoView sized to fill its parent, with the image loaded from the download base
     * URL plus the result's relative path.
     */
    private PhotoView getImageView(String url) {
        PhotoView imageView = new PhotoView(mContext);
        imageView.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        GlideUtil.loadImageView(this, UserUtil.getDownloadUrl() + url, imageView);
        return imageView;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        studyResults.clear();
        studyAdapter.notifyDataSetChanged();
        querryStudyResult();
    }

    private void querryStudyResult() {
        RetrofitHttp.newInstance().getApiService().studyResult(UserUtil.getUserId(), page)
                .compose(RetrofitHttp.ioMain())
                .subscribe(new Observer<Response<BaseResult<StudyResultData>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<BaseResult<StudyResultData>> baseResultResponse) {
                        if (baseResultResponse.code() == 200) {
                            StudyResultData data = baseResultResponse.body().getData();
                            List<StudyResult> addList = new ArrayList<>();
                            // Type 2 users keep results that have an image or a parent assessment,
                            // and other users keep those with a self or teacher assessment. A page
                            // can therefore add fewer rows than the server sent, even none, while
                            // hasNextPage is still true.
                            for (StudyResult result : data.getList()) {
                                if (UserUtil.getUser().getType() == 2) {
                                    if (!TextUtils.isEmpty(result.getResultImg()) || !TextUtils.isEmpty(result.getParentAssessment())) {
                                        addList.add(result);
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(result.getSelfAssessment()) || !TextUtils.isEmpty(result.getTeacherAssessment())) {
                                        addList.add(result);
                                    }
                                }
                            }
                            studyResults.addAll(addList);
                            studyAdapter.notifyDataSetChanged();
                            // More pages let load-more fire again. After the last page the footer
                            // ends, and the empty view is set only if nothing at all was kept.
                            // Example: page 1 returns 10 results, all filtered out, with no next
                            // page, so the empty view shows.
                            if (data.isHasNextPage()) {
                                studyAdapter.loadMoreComplete();
                            } else {
                                if (studyResults.size() == 0) {
                                    studyAdapter.setEmptyView(emptyView);
                                }
                                studyAdapter.loadMoreEnd();
                            }
                        } else {
                            try {
                                // A non-200 reply stops load-more as failed, and the page steps
                                // back so a retry asks for it again. The refresh spinner is not
                                // cleared here and waits for onComplete.
                                studyAdapter.loadMoreFail();
                                if (page > 1) {
                                    page--;
                                }
                                String error = ParsingUtil.parsingErrorMessage(baseResultResponse.errorBody().string());
                                showToast(error);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        studyAdapter.loadMoreFail();
                        if (page > 1) {
                            page--;
                        }
                        srlFruit.setRefreshing(false);
                        studyAdapter.setEnableLoadMore(true);
                    }

                    @Override
                    public void onComplete() {
                        isFristLoad = false;
                        srlFruit.setRefreshing(false);
                        studyAdapter.setEnableLoadMore(true);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fruit_study;
    }

    @Override
    protected void initViews() {
        // The spinner shows from the start until the first query ends.
        srlFruit.setRefreshing(true);
        recyclerviewFruit.setLayoutManager(new LinearLayoutManager(mContext));
        studyAdapter = new BaseQuickAdapter<StudyResult, BaseViewHolder>(R.layout.recycle_item_fruit_study, studyResults) {
            @Override
            protected void convert(BaseViewHolder helper, StudyResult item) {
                // Dashes in the day string are shown as dots, and the weekday is worked out from
                // the same day string. Each row registers its three buttons for the child-click
                // handler in initEvents.
                helper.setText(R.id.tv_item_fruit_study_course_name, "课程名称：" + item.getCreateUserName())
                        .setText(R.id.tv_fruit_study_item_date, DateUtil.getDay(item.getCreateTime()).replace("-", "."))
                        .setText(R.id.tv_fruit_study_item_week, MainUtils.getWeek(DateUtil.getDay(item.getCreateTime())))
                        .addOnClickListener(R.id.tv_fruit_study_item_modify)
                        .addOnClickListener(R.id.tv_fruit_study_item_share)
                        .addOnClickListener(R.id.iv_item_fruit_study_img);
                // Rows are recycled, so each branch sets the visibility of the views it uses
                // explicitly. An empty assessment shows a placeholder instead of blank text. For
                // type 2, the image, share button and divider appear only when the result has an
                // image.
                if (UserUtil.getUser().getType() == 2) {
                    helper.setText(R.id.tv_fruit_study_teacher_evaluation, MainUtils.firstLineIndentation(TextUtils.isEmpty(item.getParentAssessment()) ? "无" : item.getParentAssessment()))
                            .setText(R.id.tv_fruit_study_teacher_evaluation_title, "爸爸妈妈说：")
                            .setText(R.id.tv_fruit_study_item_modify, "评价");
                    helper.getView(R.id.tv_item_fruit_study_conclusion).setVisibility(View.GONE);
                    helper.getView(R.id.tv_item_fruit_study_conclusion_title).setVisibility(View.GONE);
                    helper.getView(R.id.iv_item_fruit_study_img).setVisibility(View.VISIBLE);
                    ImageView imageView = helper.getView(R.id.iv_item_fruit_study_img);
                    if (!TextUtils.isEmpty(item.getResultImg())) {
                        Glide.with(mContext).load(GlideUtil.buildGlideUrl(UserUtil.getDownloadUrl() + item.getResultImg())).into(imageView);
                        imageView.setVisibility(View.VISIBLE);
                        helper.getView(R.id.tv_fruit_study_item_share).setVisibility(View.VISIBLE);
                        helper.getView(R.id.view_fruit_study_item_divider).setVisibility(View.VISIBLE);
                    } else {
                        imageView.setVisibility(View.GONE);
                        helper.getView(R.id.tv_fruit_study_item_share).setVisibility(View.GONE);
                        helper.getView(R.id.view_fruit_study_item_divider).setVisibility(View.GONE);
                    }
                } else {
                    helper.setText(R.id.tv_item_fruit_study_conclusion, MainUtils.firstLineIndentation(TextUtils.isEmpty(item.getSelfAssessment()) ? "无" : item.getSelfAssessment()))
                            .setText(R.id.tv_fruit_study_teacher_evaluation, MainUtils.firstLineIndentation(TextUtils.isEmpty(item.getTeacherAssessment()) ? "无" : item.getTeacherAssessment()))
                            .setText(R.id.tv_fruit_study_item_modify, "自评");
                    helper.getView(R.id.tv_item_fruit_study_conclusion).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_item_fruit_study_conclusion_title).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv_item_fruit_study_img).setVisibility(View.GONE);
                }
            }
        };
        recyclerviewFruit.setAdapter(studyAdapter);
        // The empty view is inflated once with no parent and reused. Its reload button stays
        // hidden, so a refresh is the only way to retry.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_status_layout_manager_empty, null);
        ivEmptyImg = emptyView.findViewById(R.id.iv_status_empty_img);
        ivEmptyImg.setImageResource(R.drawable.ic_home_work);
        tvEmptyTip = emptyView.findViewById(R.id.tv_status_empty_content);
        tvEmptyLoad = emptyView.findViewById(R.id.bt_status_empty_click);
        tvEmptyLoad.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On returning to the screen after a finished first load, the list is reloaded to pick up
        // changes, for example an edit made in the report screen.
        if (!isFristLoad) {
            // Starts again at page 1, as a refresh does.
            page = 1;
            studyResults.clear();
            lazyLoad();
        }
    }
}
