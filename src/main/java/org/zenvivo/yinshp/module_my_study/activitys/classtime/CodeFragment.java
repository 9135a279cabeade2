/*
 * Lists the current lesson's archive files and downloads them one at a time. Each onResume starts
 * a refresh. The refresh queries the lesson's knowledge entries with the activity's timesId,
 * splits each entry's semicolon-separated code paths and names, and shows them as rows. Each row's
 * button text shows whether its file already exists in the download folder. Tapping a button
 * starts a DownloadHelper download, and the DownloadListener callbacks write progress, success or
 * failure onto the button of the row stored in positionIndex. isDownload allows only one download
 * at a time, and a pending query is cancelled when the fragment is hidden.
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
 * @describe 压缩文件
 */

public class CodeFragment extends BaseLazyFragment implements DownloadListener {

    @BindView(R2.id.rv_compression)
    RecyclerView rvCompression;
    @BindView(R2.id.srl_compression)
    SmartRefreshLayout srlCompression;
    private ApiService apiService;
    private BaseQuickAdapter<Compression, BaseViewHolder> compressionAdapter;
    private Disposable disposable;
    /**
     * Adapter position of the row whose file is downloading, or -1 before the first tap. All three
     * download callbacks use it to find that row's button.
     */
    private int positionIndex = -1;
    /**
     * Set to true when a download starts, and back to false in onFinishDownload, in onFail, or
     * when the path is empty. While it is true, every tap is refused with a toast.
     */
    private boolean isDownload = false;
    /**
     * Built with this fragment as its listener, so progress and result callbacks arrive here. It
     * is disposed in onDestroyView, not when the fragment is hidden.
     */
    private DownloadHelper mDownloadHelper = new DownloadHelper(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout;
    }

    @Override
    protected void initEvents() {
        // compressionAdapter is created in initViews, so it must exist before this listener is
        // attached.
        compressionAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.btn_item_compression_download) {
                if (isDownload) {
                    toast("正在下载文件中，请稍后再试");
                    return;
                }
                if (view instanceof Button) {
                    Button button = (Button) view;
                    // The button text doubles as the row's state. Only "下载" (not yet downloaded)
                    // and "失败" (last attempt failed) start a download; any other text, such as
                    // "已下载", counts as already downloaded.
                    if (!button.getText().toString().equals("下载") && !button.getText().toString().equals("失败")) {
                        toast("文件已下载！");
                    } else {
                        // The flag is raised before the path is checked, so the empty-path branch
                        // below must lower it again.
                        isDownload = true;
                        positionIndex = position;
                        Compression compression = (Compression) adapter.getData().get(position);
                        String path = compression.getPath();
                        if (TextUtils.isEmpty(path)) {
                            isDownload = false;
                            toast("下载地址为空，请刷新重试..");
                            return;
                        }
                        // The URL is the download base plus the item path. The saved file name is
                        // the last segment of the path: for "a/b/demo.zip", lastIndexOf gives 3
                        // and the name is "demo.zip". With no "/", the -1 + 1 keeps the whole
                        // path.
                        mDownloadHelper.downloadFile(UserUtil.getDownloadUrl() + path, Constant.REDEFINE_FILE_DOWNLOAD_PATH, path.substring(path.lastIndexOf("/") + 1));
                    }
                }
            }
        });
        // A pull or autoRefresh both lead here. queryData reloads the whole list; there is no
        // paging.
        srlCompression.setOnRefreshListener(refreshLayout -> {
            queryData();
        });
    }

    @Override
    protected void initViews() {
        apiService = RetrofitHttp.newInstance().getApiService();
        compressionAdapter = new BaseQuickAdapter<Compression, BaseViewHolder>(R.layout.compression_item) {
            @Override
            protected void convert(BaseViewHolder helper, Compression item) {
                helper.setText(R.id.tv_item_compression_name, item.getName());
                helper.addOnClickListener(R.id.btn_item_compression_download);
                // Takes the path from its last "/" onward, or the whole path if it has none, and
                // checks for that file under the download folder. The text set below is what the
                // click handler later reads as the row's state.
                int index = item.getPath().lastIndexOf("/");
                String path = item.getPath();
                if (index != -1) {
                    path = path.substring(index);
                }
                boolean exitsCompression = FileUtils.isFile(Constant.REDEFINE_FILE_DOWNLOAD_PATH + File.separator + path);
                // 当前是否已经下载
                if (exitsCompression) {
                    helper.setText(R.id.btn_item_compression_download, "已下载");
                } else {
                    helper.setText(R.id.btn_item_compression_download, "下载");
                }
            }
        };
        rvCompression.setLayoutManager(new LinearLayoutManager(getContext()));

        rvCompression.setAdapter(compressionAdapter);
        // Attaching the adapter to the list lets setEmptyView inflate its layout from a resource
        // id.
        compressionAdapter.bindToRecyclerView(rvCompression);
        compressionAdapter.setEmptyView(R.layout.layout_status_layout_manager_empty);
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
            // A delay of 0 starts the refresh at once, and its listener calls queryData. So the
            // list reloads on every resume. The null check covers a fragment whose view is gone.
            srlCompression.autoRefresh(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDownloadHelper.dispose();
    }

    private void queryData() {
        // getActivity() is null once the fragment is detached. Past this check, the cast assumes
        // the fragment is hosted by ClassDetailActivity.
        if (getActivity() == null) {
            toast("停留页面过久，请重新加载页面");
            return;
        }
        apiService
                .classTimeInfo(UserUtil.getUserId(), ((ClassDetailActivity) getActivity()).timesId)
                .compose(RetrofitHttp.ioMain())
                .subscribe(new Observer<Response<BaseResultList<Knowledge>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so invisible() can cancel the request while it is still running.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Response<BaseResultList<Knowledge>> listResponse) {
                        // Only HTTP 200 counts as success; every other code goes to the error-body
                        // branch. The FTP prefix is saved even when the data list is null.
                        if (listResponse.code() == 200) {
                            // 保存前缀
                            SPreferencesUtils.newInstance().putString("ftp_download_key", listResponse.body().getFtpPrefix());
                            if (listResponse.body().getData() != null) {

                                List<Compression> compressions = new ArrayList<>();
                                List<String> codePaths = new ArrayList<>();
                                List<String> codeNames = new ArrayList<>();
                                // Paths and names from every knowledge entry are added to two
                                // shared lists. Entries with no knowledge bean add nothing.
                                for (Knowledge knowledge : listResponse.body().getData()) {

                                    Knowledge.KnowledgeBean knowledgeBean = knowledge.getKnowledge();
                                    if (knowledgeBean == null) {
                                        continue;
                                    }
                                    // 分解压缩文件路径
                                    if (!TextUtils.isEmpty(knowledgeBean.getCodePaths())) {
                                        // Paths and names are split on ";" and paired by index.
                                        codePaths.addAll(Arrays.asList(knowledgeBean.getCodePaths().split(";")));
                                    }
                                    // 分解压缩文件名字
                                    if (!TextUtils.isEmpty(knowledgeBean.getCodeNames())) {
                                        codeNames.addAll(Arrays.asList(knowledgeBean.getCodeNames().split(";")));
                                    }
                                    // Each lesson's names are kept level with its own paths.
                                    StudyUtil.levelNames(codePaths, codeNames);
                                }
                                // Each row takes the name at the same index as its path, so
                                // codeNames must have at least as many entries as codePaths.
                                for (int i = 0; i < codePaths.size(); i++) {
                                    // 课程时间为固定值
                                    compressions.add(new Compression(codeNames.get(i), codePaths.get(i), "2018-11-11"));
                                }
                                // Replaces the whole list. When the response data is null, the
                                // previous rows stay.
                                compressionAdapter.setNewData(compressions);
                            }
                        } else {
                            try {
                                // Any non-200 response is shown as the message parsed from its
                                // error body. If reading the body fails, nothing is shown.
                                toast(ParsingUtil.parsingErrorMessage(listResponse.errorBody().string()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        toast("网络连接失败，请重试！");
                        if (srlCompression != null) {
                            srlCompression.finishRefresh();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The view may already be destroyed when the request completes, hence the
                        // null check. onError finishes the refresh as well.
                        if (srlCompression != null) {
                            srlCompression.finishRefresh();
                        }
                    }
                });
    }

    @Override
    protected void invisible() {
        super.invisible();
        // Cancels a query still running when the page is hidden, so a late result is not delivered
        // to it. Downloads keep running.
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
        // Returns null if the row is off screen; the row shows its state when it is bound again.
        Button button = (Button) compressionAdapter.getViewByPosition(rvCompression, positionIndex, R.id.btn_item_compression_download);
        if (button != null) {
            // For example, progress 37 shows "37%". isDownload is still true then, so a tap is
            // refused before this text is checked.
            button.setText(progress + "%");
        }
    }

    @Override
    public void onFinishDownload(File file) {
        // The flag is cleared before the button lookup, so a new download can start even when the
        // finished row is off screen.
        isDownload = false;
        Button button = (Button) compressionAdapter.getViewByPosition(rvCompression, positionIndex, R.id.btn_item_compression_download);
        if (button != null) {
            button.setText("已下载");
        }
    }

    @Override
    public void onFail(Throwable errorInfo) {
        isDownload = false;
        Button button = (Button) compressionAdapter.getViewByPosition(rvCompression, positionIndex, R.id.btn_item_compression_download);
        if (button != null) {
            // "失败" is one of the two texts the click handler accepts, so the row can be tapped
            // again to retry.
            button.setText("失败");
        }
    }
}
