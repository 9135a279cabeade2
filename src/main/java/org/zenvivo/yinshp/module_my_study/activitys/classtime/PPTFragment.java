/*
 * Shows the PPT files of a class time as a list of names, with a PDF preview of the chosen one.
 * queryData fetches the class time, collects each lesson's ';'-separated PPT paths into pptPaths
 * and its names into list rows, then previews the first file. previewPdf builds a
 * RemotePDFViewPager for the stored download prefix plus the path, and that pager reports progress
 * and success through the DownloadFile.Listener callbacks. onSuccess attaches the pager and a page
 * listener. pptPaths and selectPosition are shared by list clicks, previewPdf and that listener,
 * which moves to the next PPT when the user swipes on past the last page.
 */
package org.zenvivo.yinshp.module_my_study.activitys.classtime;

import android.annotation.SuppressLint;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.mimenix.android.lib_common.base.BaseLazyFragment;
import cn.mimenix.android.lib_common.bean.BaseResultList;
import cn.mimenix.android.lib_common.bean.Knowledge;
import cn.mimenix.android.lib_common.http.retrofit.ApiService;
import cn.mimenix.android.lib_common.http.retrofit.RetrofitHttp;
import cn.mimenix.android.lib_common.utils.ParsingUtil;
import cn.mimenix.android.lib_common.utils.SPreferencesUtils;
import cn.mimenix.android.lib_common.utils.UserUtil;
import cn.mimenix.android.lib_custom.progress.NumberProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.zenvivo.yinshp.module_my_study.R;
import org.zenvivo.yinshp.module_my_study.R2;
import org.zenvivo.yinshp.module_my_study.util.PDFInfo;
import org.zenvivo.yinshp.module_my_study.util.StudyUtil;

import retrofit2.Response;

/**
 * PPT
 */

public class PPTFragment extends BaseLazyFragment implements DownloadFile.Listener {

    @BindView(R2.id.pdf_viewpager)
    PDFViewPager pdfViewpager;
    @BindView(R2.id.npb_progress_bar)
    NumberProgressBar npbProgressBar;
    @BindView(R2.id.tv_pdf_page_number)
    TextView tvPdfPageNumber;
    @BindView(R2.id.rv_ppt)
    RecyclerView rvPpt;
    @BindView(R2.id.srl_ppt)
    SmartRefreshLayout srlPpt;
    @BindView(R2.id.ll_pdf_layout)
    LinearLayout llPdfLayout;
    @BindView(R2.id.group_ppt)
    Group groupPpt;

    /**
     * Rows hold only names; row i matches pptPaths entry i, which previewPdf opens.
     */
    private BaseQuickAdapter<PDFInfo, BaseViewHolder> pdfAdapter;
    private ApiService apiService;
    private Disposable disposable;
    /**
     * A field because previewPdf and the page listener look up paths by selectPosition; it is
     * cleared and refilled on each successful fetch.
     */
    private List<String> pptPaths = new ArrayList<>();
    /**
     * Replaced by every previewPdf call; onSuccess sets the adapter on whichever pager this field
     * holds at that moment.
     */
    private RemotePDFViewPager remotePDFViewPager;
    private PDFPagerAdapter pdfPagerAdapter;
    /**
     * Index of the highlighted row, -1 before the first load. Each change deselects the old row
     * and notifies it, so convert recolors both rows.
     */
    private int selectPosition = -1;
    /**
     * Two-step flag for moving to the next PPT. isLast is set when the last page is selected, and
     * isStartLast when the scroll then comes to rest there. The next scroll movement with
     * isStartLast set loads the following file.
     */
    private boolean isLast = false, isStartLast = false;

    @Override
    protected void initViews() {
        apiService = RetrofitHttp.newInstance().getApiService();
        pdfAdapter = new BaseQuickAdapter<PDFInfo, BaseViewHolder>(R.layout.recycle_item_pdf) {
            @SuppressLint("ResourceType")
            @Override
            protected void convert(BaseViewHolder helper, PDFInfo item) {
                helper.setText(R.id.tv_pdf_item_name, item.getPdfName());

                // The selected row gets the primary color and every other row the plain text
                // color, so the isSelect flag alone decides the highlight.
                if (item.isSelect()){
                    helper.setTextColor(R.id.tv_pdf_item_name, ContextCompat.getColor(mContext, R.color.colorPrimary));
                } else {
                    helper.setTextColor(R.id.tv_pdf_item_name, ContextCompat.getColor(mContext, R.color.colorNewsTime));
                }

            }
        };
        rvPpt.setLayoutManager(new LinearLayoutManager(getContext()));
        rvPpt.setAdapter(pdfAdapter);
        // All names arrive in a single request, so load-more is off on both the adapter and the
        // refresh layout.
        pdfAdapter.setEnableLoadMore(false);
        srlPpt.setEnableLoadMore(false);
        pdfAdapter.bindToRecyclerView(rvPpt);
        pdfAdapter.setEmptyView(R.layout.layout_status_layout_manager_empty);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (srlPpt != null) {
            // Starts a refresh at once, which calls queryData through the refresh listener, so the
            // list reloads on every resume.
            srlPpt.autoRefresh(0);
        }
    }

    /**
     * 获取PPT
     */
    private void queryData() {
        if (getActivity() == null){
            toast("停留页面过久，请重新加载页面");
            return;
        }
        // Needs a ClassDetailActivity host; its timesId selects the class time.
        apiService.classTimeInfo(UserUtil.getUserId(), ((ClassDetailActivity) getActivity()).timesId)
                .compose(RetrofitHttp.ioMain())
                .subscribe(new Observer<Response<BaseResultList<Knowledge>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Response<BaseResultList<Knowledge>> response) {
                        if (response.code() == 200){
                            // 获取ftp的下载地址链接存入本地
                            SPreferencesUtils.newInstance().putString("ftp_download_key",
                                    response.body().getFtpPrefix());
                            // pptPaths is a field and would otherwise still hold the previous
                            // refresh's paths; the names list is new on each call.
                            pptPaths.clear();
                            final List<PDFInfo> pdfInfos = new ArrayList<>();
                            List<String> pptNames = new ArrayList<>();
                            // A lesson with paths "a.pdf;b.pdf" adds two paths, and after its
                            // names are split it adds two rows; lessons without a knowledge bean
                            // are skipped.
                            for (Knowledge k : response.body().getData()) {
                                Knowledge.KnowledgeBean knowledgeBean = k.getKnowledge();
                                if (knowledgeBean == null) {
                                    continue;
                                }
                                if (!TextUtils.isEmpty(knowledgeBean.getPptPaths())){
                                    pptPaths.addAll(Arrays.asList(knowledgeBean.getPptPaths().split(";")));
                                }
                                if (!TextUtils.isEmpty(knowledgeBean.getPptNames())) {
                                    pptNames.addAll(Arrays.asList(knowledgeBean.getPptNames().split(";")));
                                }
                                // Each lesson's names are kept level with its own paths.
                                StudyUtil.levelNames(pptPaths, pptNames);
                            }
                            for (String name : pptNames) {
                                pdfInfos.add(new PDFInfo(name));
                            }
                            // With at least one path, the group is shown and row 0 is highlighted
                            // and previewed. selectPosition is set to 0 so the next click
                            // deselects that row. With no paths, the group is hidden.
                            if (pptPaths.size() > 0) {
                                groupPpt.setVisibility(View.VISIBLE);
                                pdfInfos.get(0).setSelect(true);
                                pdfAdapter.setNewData(pdfInfos);

                                previewPdf(0); // 默认预览第一个PDF
                                selectPosition = 0;
                            } else {
                                groupPpt.setVisibility(View.GONE);
                            }
                        } else {
                            try {
                                String errorBody = response.errorBody().string();
                                toast(ParsingUtil.parsingErrorMessage(errorBody));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        toast("网络连接失败，请重试！");
                        if (srlPpt != null){
                            srlPpt.finishRefresh();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (srlPpt != null){
                            srlPpt.finishRefresh();
                        }
                    }
                });
    }

    @Override
    protected void invisible() {
        super.invisible();
        // Cancels a pending class-time request when the fragment turns invisible, so its callbacks
        // stop.
        if (disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        pdfAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Clears the old highlight first; -1 means no row has been highlighted yet.
            if (selectPosition != -1) {
                pdfAdapter.getItem(selectPosition).setSelect(false);
                pdfAdapter.notifyItemChanged(selectPosition);
            }
            selectPosition = position;
            pdfAdapter.getItem(selectPosition).setSelect(true);
            pdfAdapter.notifyItemChanged(selectPosition);

            // Each click downloads and shows the file again, even when it is the row already on
            // screen.
            previewPdf(position);
        });
        srlPpt.setOnRefreshListener(refreshLayout -> queryData());
    }

    /**
     * PDF预览
     * @param position 文件索引
     */
    private void previewPdf(int position){
        // The URL is the stored prefix plus the path at this index, and this fragment is passed as
        // the listener for the new pager's download.
        remotePDFViewPager =
                new RemotePDFViewPager(getContext(),
                        SPreferencesUtils.newInstance().getString("ftp_download_key", "") + pptPaths.get(position), this);
        remotePDFViewPager.setId(R.id.pdf_viewpager);
        // Until onSuccess, the PDF area and page count are hidden and the progress bar is shown;
        // each view is null-checked in case it is not bound.
        if (llPdfLayout != null) {
            llPdfLayout.setVisibility(View.INVISIBLE);
        }
        if (npbProgressBar != null) {
            npbProgressBar.setVisibility(View.VISIBLE);
        }
        if (tvPdfPageNumber != null) {
            tvPdfPageNumber.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ppt;
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        if (npbProgressBar != null) {
            npbProgressBar.setVisibility(View.INVISIBLE);
        }
        if (llPdfLayout != null) {
            llPdfLayout.setVisibility(View.VISIBLE);
        }
        if (tvPdfPageNumber != null) {
            tvPdfPageNumber.setVisibility(View.VISIBLE);
        }

        // The adapter builds its pages from the file named by the last part of the URL.
        pdfPagerAdapter = new PDFPagerAdapter(getContext(), FileUtil.extractFileNameFromURL(url));
        remotePDFViewPager.setAdapter(pdfPagerAdapter);
        if (llPdfLayout != null) {
            // Removes the previous pager before adding the new one, so only the latest PDF is in
            // the layout.
            llPdfLayout.removeAllViewsInLayout();
            llPdfLayout.addView(remotePDFViewPager,
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        if (tvPdfPageNumber != null) {
            // Starts at page 1 of the total, e.g. "1/12" for a twelve-page file.
            tvPdfPageNumber.setText(1+"/"+pdfPagerAdapter.getCount());
        }

        // 设置监听
        remotePDFViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Trace for a 5-page PDF: selecting page index 4 sets isLast, and when that swipe
                // settles, isStartLast is set. The next drag fires this method. If another PPT
                // follows, it moves the highlight down one row and previews that file; otherwise
                // it shows a toast. Both flags are reset either way, so one drag moves at most one
                // file.
                if (isStartLast) { //已滑动过最后一个了
                    if (selectPosition + 1 < pptPaths.size()) {
                        pdfAdapter.getItem(selectPosition).setSelect(false);
                        pdfAdapter.notifyItemChanged(selectPosition);
                        selectPosition++;
                        pdfAdapter.getItem(selectPosition).setSelect(true);
                        pdfAdapter.notifyItemChanged(selectPosition);

                        isStartLast = false; //加载了新的PDF
                        isLast = false;

                        previewPdf(selectPosition);
                    } else {
                        toast("已经是最后一个PPT！");
                        isStartLast = false;
                        isLast = false;
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Landing on any page but the last clears both flags, so swiping back cancels a
                // pending move to the next file.
                if (position == pdfPagerAdapter.getCount() - 1) { //如果已经滑到最后一页
                    isLast = true; //如果再次滑动 加载下一份pdf数据
                } else {
                    isStartLast = false; //已经划过最后一个了 则标志就置不能加载下一个pdf
                    isLast = false;
                }

                // Shows the 1-based page, e.g. position 2 of 12 reads "3/12".
                tvPdfPageNumber.setText((position+1)+"/"+pdfPagerAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE && isLast) { //滑动已停止 && 是在最后一页
                    isStartLast = true;  //第一次滑到最后一页 则标志就置为已划过最后一页
                }
            }
        });
    }

    @Override
    public void onFailure(Exception e) {
        // Only a toast: the progress bar stays visible and the PDF area hidden until a later
        // preview succeeds.
        toast("加载错误！");
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
        if (npbProgressBar != null) {
            // Each update carries both progress and total, so the bar's maximum follows the
            // reported total.
            npbProgressBar.setProgress(progress);
            npbProgressBar.setMax(total);
        }
    }
}
