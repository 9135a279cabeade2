/*
 * Lists the task files attached to a class time's knowledge entries and lets the user download
 * them one at a time. A refresh, started on each resume or by pull-to-refresh, calls queryData.
 * queryData fetches the class time, splits each entry's ';'-separated paths and names, and hands
 * the pairs to the list adapter. Tapping a row's button starts a DownloadHelper download and
 * records the row in positionIndex. The helper reports back through the DownloadListener
 * callbacks, which relabel that row's button and clear isDownload, while the adapter's bind step
 * marks a row as downloaded by checking the download folder for its file.
 */
package org.zenvivo.yinshp.module_my_study.activitys.classtime;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;

import cn.mimenix.android.lib_common.base.BaseLazyFragment;
import cn.mimenix.android.lib_common.bean.BaseResultList;
import cn.mimenix.android.lib_common.bean.Compression;
import cn.mimenix.android.lib_common.bean.Knowledge;
import cn.mimenix.android.lib_common.constant.Constant;
import cn.mimenix.android.lib_common.http.retrofit.ApiService;
import cn.mimenix.android.lib_common.http.retrofit.RetrofitHttp;
import cn.mimenix.android.lib_common.http.retrofit.download.DownloadHelper;
import cn.mimenix.android.lib_common.http.retrofit.download.DownloadListener;
import cn.mimenix.android.lib_common.utils.FileUtils;
import cn.mimenix.android.lib_common.utils.ParsingUtil;
import cn.mimenix.android.lib_common.utils.SPreferencesUtils;
import cn.mimenix.android.lib_common.utils.UserUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.zenvivo.yinshp.module_my_study.R;
import org.zenvivo.yinshp.module_my_study.R2;
import org.zenvivo.yinshp.module_my_study.util.StudyUtil;

import retrofit2.Response;

/**
 * 作业 Or 资源列表
 */

public class HomeWorkFragment extends BaseLazyFragment implements DownloadListener {

    @BindView(R2.id.rv_compression)
    RecyclerView rvCompression;
    @BindView(R2.id.srl_compression)
    SmartRefreshLayout srlCompression;

    /**
     * Its rows are replaced by each successful fetch through setNewData, and the download
     * callbacks find a row's button through it by positionIndex.
     */
    private BaseQuickAdapter<Compression, BaseViewHolder> compressionAdapter;
    private ApiService apiService;
    private Disposable disposable;
    /**
     * Built with this fragment as its listener, so start, progress, finish and failure arrive in
     * the callbacks at the end of this class.
     */
    private DownloadHelper mDownloadHelper = new DownloadHelper(this);
    /**
     * Set just before a download starts and cleared in onFinishDownload and onFail. While it is
     * true, any download tap only shows a toast, so one download runs at a time.
     */
    private boolean isDownload = false; // 判断是否在下载文件
    /**
     * Adapter position of the row whose download was started last, -1 until the first tap. The
     * callbacks read it to find the button to relabel.
     */
    private int positionIndex = -1; //需要更新的区分

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout;
    }

    @Override
    protected void initEvents() {
        // convert registers only the download button as a clickable child, and the id check here
        // picks out that button.
        compressionAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.btn_item_compression_download){
                if (isDownload) {
                    toast("正在下载文件中，请稍后再试");
                    return;
                }

                if (view instanceof Button){
                    Button downloadBtn = (Button)view;
                    // The label doubles as the row's state. Only "下载" (not on disk) and "失败" (last
                    // try failed) start a download; any other label, such as "已下载", leads to the
                    // already-downloaded toast.
                    if (downloadBtn.getText().toString().equals("下载")
                            || downloadBtn.getText().toString().equals("失败")) {
                        positionIndex = position;
                        final String path = compressionAdapter.getData().get(position).getPath();
                        if (TextUtils.isEmpty(path)){
                            toast("下载地址为空，请刷新重试..");
                            return;
                        }
                        isDownload = true;
                        // The URL is the user's download base plus the relative path, and the
                        // saved name is the part after the last '/'. For example,
                        // "docs/week1/a.pdf" is saved as "a.pdf". A path with no '/' is used
                        // whole, since lastIndexOf gives -1 and the substring then starts at 0.
                        mDownloadHelper.downloadFile(UserUtil.getDownloadUrl() + path,
                                Constant.REDEFINE_FILE_DOWNLOAD_PATH, path.substring(path.lastIndexOf("/") + 1));
                    } else {
                        toast("文件已下载！");
                    }
                }

            }
        });
        // Pull-to-refresh and the autoRefresh in onResume both end up here, so every reload goes
        // through queryData.
        srlCompression.setOnRefreshListener(refreshLayout -> queryData());
    }

    @Override
    protected void initViews() {
        apiService = RetrofitHttp.newInstance().getApiService();
        compressionAdapter = new BaseQuickAdapter<Compression, BaseViewHolder>(R.layout.compression_item) {
            @Override
            protected void convert(BaseViewHolder helper, Compression item) {
                helper.setText(R.id.tv_item_compression_name, item.getName());
                helper.addOnClickListener(R.id.btn_item_compression_download);
                // 判断文件是否已经下载
                int startIndex = item.getPath().lastIndexOf("/");
                String path = item.getPath();
                if (startIndex != -1) {
                    path = path.substring(startIndex);
                }
                if (FileUtils.isFile(Constant.REDEFINE_FILE_DOWNLOAD_PATH + File.separator + path)) {
                    helper.setText(R.id.btn_item_compression_download, "已下载");
                } else {
                    helper.setText(R.id.btn_item_compression_download, "下载");
                }
            }
        };
        rvCompression.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCompression.setAdapter(compressionAdapter);
        compressionAdapter.bindToRecyclerView(rvCompression);
        compressionAdapter.setEmptyView(R.layout.layout_status_layout_manager_empty);
        // Load-more is off; only a refresh reloads the list.
        srlCompression.setEnableLoadMore(false);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (srlCompression != null) {
            // autoRefresh(0) starts a refresh with no delay, which fires the refresh listener and
            // reloads the list on every resume. The null check covers a resume before the view
            // field is bound.
            srlCompression.autoRefresh(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDownloadHelper.dispose();
    }

    /**
     * @return the ";"-separated paths of the files this tab lists: the homework's task files
     */
    protected String filePaths(Knowledge.KnowledgeBean kb) {
        return kb.getTaskPaths();
    }

    /**
     * Names are paired with filePaths by position: the i-th name labels the i-th path. queryData
     * reads both through these protected methods, so an overriding subclass changes which files of
     * an entry are listed.
     */
    protected String fileNames(Knowledge.KnowledgeBean kb) {
        return kb.getTaskNames();
    }

    /**
     * 获取资源
     */
    private void queryData() {
        if (getActivity() == null) {
            toast("停留页面过久，请重新加载页面");
            return;
        }
        // The host activity must be a ClassDetailActivity, and its timesId picks the class time to
        // load.
        apiService.classTimeInfo(UserUtil.getUserId(), ((ClassDetailActivity) getActivity()).timesId)
                .compose(RetrofitHttp.ioMain())
                .subscribe(new Observer<Response<BaseResultList<Knowledge>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Response<BaseResultList<Knowledge>> response) {
                        // Only a 200 reply reads body(). Any other code shows the server's parsed
                        // error text instead, and the list keeps its old rows.
                        if (response.code() == 200) {
                            // 获取ftp的下载地址链接存入本地
                            SPreferencesUtils.newInstance().putString("ftp_download_key",
                                    response.body().getFtpPrefix());

                            // A null data list leaves the old rows in place, and onComplete still
                            // stops the spinner.
                            if (response.body().getData() == null) //无资源则返回
                                return;

                            List<Compression> compressionList = new ArrayList<>();
                            List<String> paths = new ArrayList<>();
                            List<String> names = new ArrayList<>();

                            final List<Knowledge> knowledges = response.body().getData();
                            for (Knowledge k : knowledges) {
                                Knowledge.KnowledgeBean kb = k.getKnowledge();
                                if (kb == null) {
                                    continue;
                                }
                                // Each entry's string is split on ';', so "a.pdf;b.pdf" adds two
                                // paths. Entries with a null knowledge bean, or with empty
                                // strings, add nothing.
                                if (!TextUtils.isEmpty(filePaths(kb))){
                                    paths.addAll(Arrays.asList(filePaths(kb).split(";")));
                                }
                                if (!TextUtils.isEmpty(fileNames(kb))){
                                    names.addAll(Arrays.asList(fileNames(kb).split(";")));
                                }
                                // Each entry's names are kept level with its own paths.
                                StudyUtil.levelNames(paths, names);
                            }

                            // Pairs the i-th name with the i-th path, so names.get(i) needs names
                            // to hold at least as many entries as paths.
                            for (int i = 0; i < paths.size(); i++){
                                compressionList.add(new Compression(names.get(i), paths.get(i), "2018-11-11"));
                            }

                            // setNewData replaces all rows, so a refresh does not stack a second
                            // copy of the files.
                            compressionAdapter.setNewData(compressionList);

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
                        srlCompression.finishRefresh();
                    }

                    @Override
                    public void onComplete() {
                        // The refresh spinner is stopped here, and in onError when the request
                        // fails.
                        srlCompression.finishRefresh();
                    }
                });
    }

    @Override
    protected void invisible() {
        super.invisible();
        // Cancels a class-time request still in flight when the fragment turns invisible.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onStartDownload() {
        toast("开始下载");
    }

    @Override
    public void onProgress(int progress) {
        Button downloadBtn = (Button) compressionAdapter.getViewByPosition(rvCompression, positionIndex,
                R.id.btn_item_compression_download);
        // Shows the progress as a percentage on the button of the row at positionIndex, e.g.
        // "45%". A row off screen has no button; it shows its state when it is bound again.
        if (downloadBtn != null) {
            downloadBtn.setText(progress + "%");
        }
    }

    @Override
    public void onFinishDownload(File file) {
        // Cleared before the button lookup, so the next tap can start a download even when this
        // row is off screen and has no button to relabel.
        isDownload = false;

        Button downloadBtn = (Button) compressionAdapter.getViewByPosition(rvCompression, positionIndex,
                R.id.btn_item_compression_download);
        if (downloadBtn != null) {
            downloadBtn.setText("已下载");
        }
    }

    @Override
    public void onFail(Throwable throwable) {
        // The "失败" label lets a later tap on this row start the download again, through the label
        // check in initEvents.
        isDownload = false;
        Button downloadBtn = (Button) compressionAdapter.getViewByPosition(rvCompression, positionIndex,
                R.id.btn_item_compression_download);
        if (downloadBtn != null) {
            downloadBtn.setText("失败");
        }
    }


}
