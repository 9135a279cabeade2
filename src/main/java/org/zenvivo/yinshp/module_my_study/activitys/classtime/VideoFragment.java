package org.zenvivo.yinshp.module_my_study.activitys.classtime;

import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.mimenix.android.lib_common.constant.Constant;
import cn.mimenix.android.lib_common.base.BaseLazyFragment;
import cn.mimenix.android.lib_common.bean.BaseResult;
import cn.mimenix.android.lib_common.bean.BaseResultList;
import cn.mimenix.android.lib_common.bean.Knowledge;
import cn.mimenix.android.lib_common.bean.VideoRecord;
import cn.mimenix.android.lib_common.bean.YouKuInfo;
import cn.mimenix.android.lib_common.database.dao.MyDao;
import cn.mimenix.android.lib_common.http.retrofit.ApiService;
import cn.mimenix.android.lib_common.http.retrofit.RetrofitHttp;
import cn.mimenix.android.lib_common.utils.DateUtil;
import cn.mimenix.android.lib_common.utils.ParsingUtil;
import cn.mimenix.android.lib_common.utils.TimeUtil;
import cn.mimenix.android.lib_common.utils.UserUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youku.cloud.module.PlayerErrorInfo;
import com.youku.cloud.player.PlayerListener;
import com.youku.cloud.player.VideoDefinition;
import com.youku.cloud.player.YoukuPlayerView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.zenvivo.yinshp.module_my_study.R;

import retrofit2.Response;

public class VideoFragment extends BaseLazyFragment {
    @BindView(R.id.ypv_youku_player)
    YoukuPlayerView            ypvYoukuPlayer;
    @BindView(R.id.tvVideoName)
    TextView                   tvVideoName;
    @BindView(R.id.rv_video)
    RecyclerView               rvVideo;
    @BindView(R.id.srl_video)
    SmartRefreshLayout         srlVideo;
    private MyDao                      myYouKuDao;
    private MyDao                      myVideoRecord;
    private ApiService                 apiService;
    private List<YouKuInfo>            youKuInfoList;
    private BaseQuickAdapter<YouKuInfo, BaseViewHolder> youKuInfoAdapter;
    private Disposable disposable;
    private int vedioIndex = 0;
    private int        classTimeId = -1;
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void initViews() {
        classTimeId = ((ClassDetailActivity)getActivity()).timesId;
        apiService = RetrofitHttp.newInstance().getApiService();
        youKuInfoList = new ArrayList<>();
        try {
            myYouKuDao = new MyDao<YouKuInfo>(YouKuInfo.class);
            myVideoRecord = new MyDao<VideoRecord>(VideoRecord.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        rvVideo.setLayoutManager(new LinearLayoutManager(getContext()));
        rvVideo.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        youKuInfoAdapter = new BaseQuickAdapter<YouKuInfo, BaseViewHolder>(R.layout.recycle_item_video) {
            @Override
            protected void convert(BaseViewHolder helper, YouKuInfo item) {
                helper.setText(R.id.tv_item_video_title, item.getTitle())
                        .setText(R.id.tv_item_video_time, TimeUtil.transformationFormat((long) Double.parseDouble(item.getDuration())));
                helper.getView(R.id.tv_item_video_title).setSelected(item.isSelect());
                Glide.with(mContext).load(item.getBigThumbnail()).into((ImageView) helper.getView(R.id.iv_item_video_img));
                if (item.isVideoState()) {
                    helper.getView(R.id.tv_item_video_state).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_item_video_state).setVisibility(View.GONE);
                }
                if (item.isSelect()) {
                    tvVideoName.setText(item.getTitle());
                    vedioIndex = helper.getAdapterPosition();
                    // The player's tag holds the id it plays, so binding that row again does not
                    // start the video over.
                    if (!item.getId().equals(ypvYoukuPlayer.getTag())) {
                        ypvYoukuPlayer.setTag(item.getId());
                        ypvYoukuPlayer.playYoukuVideo(item.getId());
                    }
                }
            }
        };
        rvVideo.setAdapter(youKuInfoAdapter);
        youKuInfoAdapter.bindToRecyclerView(rvVideo);
        youKuInfoAdapter.setEmptyView(R.layout.layout_status_layout_manager_empty);

        initYouku();
        Map<String, String> param = new ConcurrentHashMap<>();
        param.put("user_id", ""+UserUtil.getUserId());
        param.put("class_id",""+classTimeId);
        List<VideoRecord> search = myVideoRecord.query(myVideoRecord.queryBuilder(param));
        if (search == null || search.size() == 0) {
            //说明是第一次播放 开始播放之后就记录视频第一次播放的时间
            VideoRecord videoRecord = new VideoRecord();
            videoRecord.setClassId(classTimeId);
            videoRecord.setStartTime(System.currentTimeMillis());
            videoRecord.setUserId(UserUtil.getUserId());
            myVideoRecord.insert(videoRecord);
        }
        srlVideo.setEnableLoadMore(false);

    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    protected void initEvents() {
        super.initEvents();

        youKuInfoAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int index = 0; index < adapter.getData().size(); index++) {
                if(adapter.getData().get(index) instanceof  YouKuInfo) {
                    ((YouKuInfo) adapter.getData().get(index)).setSelect(false);
                }
            }
            ((YouKuInfo) adapter.getData().get(position)).setSelect(true);
            youKuInfoAdapter.notifyDataSetChanged();
        });
        srlVideo.setOnRefreshListener(refreshLayout -> queryData());
    }

    /**
     * 加载优酷
     */
    private void initYouku() {
        if (getActivity() != null) {
            ypvYoukuPlayer.attachActivity(getActivity());
            ypvYoukuPlayer.setPreferVideoDefinition(VideoDefinition.VIDEO_HD);
            ypvYoukuPlayer.setPlayerListener(new MyPlayerListener());
        }

    }

    /**
     * 加载课次的视频数据
     */
    private void queryData() {
        if (getActivity() == null) {
            toast("停留页面过久，请重新加载页面");
            return;
        }
        apiService.classTimeInfo(UserUtil.getUserId(), classTimeId).compose(RetrofitHttp.ioMain())
                .subscribe(new Observer<Response<BaseResultList<Knowledge>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Response<BaseResultList<Knowledge>> response) {
                        if (response.code() == 200) {
                            List<String> videoPaths = new ArrayList<>();
                            for (Knowledge info : response.body().getData()) {
                                Knowledge.KnowledgeBean knowledgeBean = info.getKnowledge();
                                if (knowledgeBean != null) {
                                    if (!TextUtils.isEmpty(knowledgeBean.getVideoPaths())) {
                                        videoPaths.addAll(Arrays.asList(knowledgeBean.getVideoPaths().split(";")));
                                    }
                                }
                            }
                            queryVideoInfo(videoPaths);
                        } else {
                            srlVideo.finishRefresh();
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
                        srlVideo.finishRefresh();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void queryVideoInfo(List<String> videoIds) {
        if (videoIds.size() > 0) {
            Observable[] observables = new Observable[videoIds.size()];
            for (int i = 0; i < videoIds.size(); i++) {
                observables[i] = apiService.querryYoukuInfo(Constant.YOUKU_API_URL + "/videos/show.json?&client_id=YOUR_YOUKU_CLIENT_ID&video_id=" + videoIds.get(i));
            }
            // The videos are gathered apart and take the list's place when all have come, so the
            // list that the adapter and the player use is never emptied under them.
            List<YouKuInfo> videos = new ArrayList<>();

            Observable.mergeArray(observables).compose(RetrofitHttp.ioMain()).subscribe(new Observer<YouKuInfo>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                }

                @Override
                public void onNext(YouKuInfo youKuInfo) {
                    if (youKuInfo != null) {
                        videos.add(youKuInfo);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    srlVideo.finishRefresh();
                }

                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public void onComplete() {
                    if (srlVideo != null) {
                        srlVideo.finishRefresh();
                    }
                    youKuInfoList = videos;
                    Map<String, String> param = new ConcurrentHashMap<>();
                    param.put("user_id", ""+UserUtil.getUserId());
                    param.put("class_time_id",""+classTimeId);
                    for (YouKuInfo info : youKuInfoList) {
                        param.put("video_id", info.getId());
                        List<YouKuInfo> youKuInfos = myYouKuDao.query(myYouKuDao.queryBuilder(param));
                        if (youKuInfos != null && youKuInfos.size() > 0) {
                            info.setVideoState(youKuInfos.get(0).isVideoState());
                        }
                    }
                    if (youKuInfoList.size() > 0) {
                        youKuInfoList.get(0).setSelect(true);
                    }
                    youKuInfoAdapter.setNewData(youKuInfoList);
                    if (rvVideo != null) {
                        rvVideo.setAdapter(youKuInfoAdapter);
                    }

                }
            });
            if (ypvYoukuPlayer != null) {
                ypvYoukuPlayer.setVisibility(View.VISIBLE);
                tvVideoName.setVisibility(View.VISIBLE);
            }
        } else {
            if (ypvYoukuPlayer != null) {
                ypvYoukuPlayer.setVisibility(View.GONE);
                tvVideoName.setVisibility(View.GONE);
                srlVideo.finishRefresh();
            }
        }
    }

    /**
     * 播放listener
     */
    private class MyPlayerListener extends PlayerListener {

        private int maxStep = 1000;

        private int lastPosition;


        @Override
        public void OnCurrentPositionChanged(int position) {
            super.OnCurrentPositionChanged(position);
            if(position - lastPosition > maxStep){
                ypvYoukuPlayer.seekTo(lastPosition);
            } else {
                lastPosition = position;
            }

        }

        @Override
        public void onError(int code, PlayerErrorInfo playerErrorInfo) {

        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void onComplete() {
            super.onComplete();
            //保存播放数据，检测所有videoInfo 是否标记完成，完成后刷新页面显示所有视频播放完成
            Map<String, String> param = new ConcurrentHashMap<>();
            param.put("user_id", ""+UserUtil.getUserId());
            param.put("class_time_id",""+ classTimeId);
            param.put("video_id",youKuInfoList.get(vedioIndex).getId());
            List<YouKuInfo> youKuInfos = myYouKuDao.query(myYouKuDao.queryBuilder(param));
            if (youKuInfos != null && youKuInfos.size() != 0) {
                YouKuInfo youKuInfo = youKuInfos.get(0);
                youKuInfo.setVideoState(true);
                myYouKuDao.update(youKuInfo);
            } else {
                YouKuInfo youKuInfo = youKuInfoList.get(vedioIndex);
                youKuInfo.setClassTimeId(classTimeId);
                youKuInfo.setUserId(UserUtil.getUserId());
                youKuInfo.setVideoState(true);
                myYouKuDao.insert(youKuInfo);
            }
            youKuInfoAdapter.notifyDataSetChanged();
            Map<String,String> params = new ConcurrentHashMap<>();
            params.put("user_id",""+UserUtil.getUserId());
            params.put("class_time_id",""+classTimeId);
            List<YouKuInfo> recordedVideos = myYouKuDao.query(myYouKuDao.queryBuilder(params));
            if ( recordedVideos== null || recordedVideos.size() != youKuInfoList.size() ) {
                palyYouku();
                return;
            }
            int num = 0;
            for (int index = 0; index < recordedVideos.size(); index++) {
                if (recordedVideos.get(index).isVideoState()) {
                    num++;
                }
            }

            if ( num == youKuInfoList.size() ) {
                //所有视频播放完成，提交视频播放时间
                Map<String ,String> videoMap = new ConcurrentHashMap<>();
                videoMap.put("user_id",UserUtil.getUserId()+"");
                videoMap.put("class_id",classTimeId+"");
                List<VideoRecord> videoRecords = myVideoRecord.query(myVideoRecord.queryBuilder(videoMap));
                if (videoRecords != null && videoRecords.size() > 0) {
                    VideoRecord videoRecord = videoRecords.get(0);
                    RetrofitHttp.newInstance().getApiService().submitVideoRecord(UserUtil.getUserId(), classTimeId,
                            DateUtil.getMillon(videoRecord.getStartTime()), DateUtil.getMillon(System.currentTimeMillis())).compose(RetrofitHttp.ioMain())
                            .subscribe(new Observer<Response<BaseResult>>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    disposable = d;
                                }

                                @Override
                                public void onNext(Response<BaseResult> baseResult) {
                                    if (baseResult.code() == 200) {
                                        toast("本课次视频已播放完毕！");
                                    } else {
                                        toast("系统异常！");
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                }
            } else {
                //播放下一个
                palyYouku();
            }
        }
    }

    private void palyYouku() {
        vedioIndex++;
        if (vedioIndex < youKuInfoList.size()) {
            for (int index = 0; index < youKuInfoList.size(); index++) {
                youKuInfoList.get(index).setSelect(false);
            }
            youKuInfoList.get(vedioIndex).setSelect(true);
            youKuInfoAdapter.notifyDataSetChanged();
        } else {
            vedioIndex = youKuInfoList.size() - 1;
            toast("已播放完最后一个！");
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    public void onResume() {
        super.onResume();
        ypvYoukuPlayer.onResume();
        if (srlVideo != null) {
            srlVideo.autoRefresh(0);
        }
    }

    public void onBackPressed(){
        if(ypvYoukuPlayer.isFullScreen()){
            ypvYoukuPlayer.goSmallScreen();
        } else {
            getActivity().finish();
        }
    }

    @Override
    protected void invisible() {
        if (ypvYoukuPlayer != null) {
            ypvYoukuPlayer.onPause();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.invisible();
    }

    @Override
    protected void visible() {
        if (ypvYoukuPlayer != null) {
            ypvYoukuPlayer.onResume();
        }
        super.visible();
    }

    @Override
    public void onPause() {
        ypvYoukuPlayer.onPause();
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            ((ClassDetailActivity) getActivity()).isVideoLandscape(false);
            rvVideo.setVisibility(View.VISIBLE);

        }else if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            ((ClassDetailActivity) getActivity()).isVideoLandscape(true);
            rvVideo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        if(ypvYoukuPlayer != null){
            ypvYoukuPlayer.onDestroy();
        }
        super.onDestroyView();
    }
}
