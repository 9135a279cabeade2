/*
 * Shows a home screen as a pull-to-refresh list: the header holds an image banner, a two-row
 * scrolling announcement strip and a survey entry, and a paged news list sits below it. A refresh
 * sets the page to 1 and first fetches home data, which carries the download prefix, the banner
 * pictures and the notices. Only after a 200 reply does it request the first news page, so the
 * prefix is stored before any image URL is built from it. Load-more raises the page and asks for
 * the next news page, and each failure branch steps the page back. Both request subscriptions are
 * kept so they can be disposed when the view is destroyed.
 */
package cn.mimenix.android.module_main.ui.fragment;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.mimenix.android.lib_common.base.BaseFragment;
import cn.mimenix.android.lib_common.bean.Announcement;
import cn.mimenix.android.lib_common.bean.BannerImg;
import cn.mimenix.android.lib_common.bean.BaseObjectData;
import cn.mimenix.android.lib_common.bean.BaseResult;
import cn.mimenix.android.lib_common.bean.HomeData;
import cn.mimenix.android.lib_common.bean.New;
import cn.mimenix.android.lib_common.glide.GlideUtil;
import cn.mimenix.android.lib_common.http.retrofit.ApiService;
import cn.mimenix.android.lib_common.http.retrofit.RetrofitHttp;
import cn.mimenix.android.lib_common.utils.ParsingUtil;
import cn.mimenix.android.lib_common.utils.UserUtil;
import cn.mimenix.android.lib_custom.marquee.UPMarqueeView;
import cn.mimenix.android.lib_custom.recyclerview.MyLinearLayoutManager;
import cn.mimenix.android.module_main.R;
import cn.mimenix.android.module_main.ui.adapters.NewAdapter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

@Route(path = "/mainModule/homeFragment")
public class HomeFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, XBanner.OnItemClickListener {

    @BindView(R.id.srl_home)
    SmartRefreshLayout srlHome;
    @BindView(R.id.rvHome)
    RecyclerView rvHome;


    private XBanner banner;
    private UPMarqueeView upMarqueeView;
    private RelativeLayout layoutHomeSurvey;

    /**
     * Notices from the last home-data reply, paired two per marquee page by setView; when it is
     * empty, setView fills it with two placeholder entries.
     */
    private List<Announcement> announcementList = new ArrayList<>();
    private List<BannerImg> bannerImgList = new ArrayList<>();
    /**
     * One inflated marquee page per pair of announcements, cleared and rebuilt on each setView
     * call.
     */
    private List<View> views = new ArrayList<>();
    private NewAdapter newsAdapter;

    private ApiService apiService;
    private View headerView;

    //新闻列表页码，下拉刷新时重置为1
    private int page = 1;
    //首页数据请求
    private Disposable dataDisposable;
    //新闻列表请求
    private Disposable newDisposable;

    @Override
    protected void initEvents() {

        // The page must be 1 before loadData runs, so that the reply replaces the news list
        // instead of being appended to it.
        srlHome.setOnRefreshListener(refreshLayout -> {
            page = 1;
            refreshData();
        });

        // The page is raised before the request and stepped back by loadData's failure branches.
        // For example, a failed request for page 3 leaves page at 2, so the next load-more asks
        // for page 3 again.
        newsAdapter.setOnLoadMoreListener(() -> {
            page++;
            loadData();
        }, rvHome);

        upMarqueeView.setOnItemClickListener((position, view) -> {
            showToast(position + "");
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-play runs only while the fragment is resumed; onStop stops it again, so the banner
        // does not cycle while hidden.
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }


    //自动刷新数据
    public void refresh() {
        // Fires the refresh listener set in initEvents with no delay, which resets the page and
        // calls refreshData.
        srlHome.autoRefresh(0);
    }

    @Override
    protected void initViews() {

        // refreshData returns early while apiService is null, and loadData uses it with no check,
        // so it must be set before the first refresh.
        apiService = RetrofitHttp.newInstance().getApiService();
        rvHome.setLayoutManager(new MyLinearLayoutManager(mContext));
        newsAdapter = new NewAdapter();
        newsAdapter.setOnItemClickListener(this);

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // The header is inflated against the activity's content view for its layout params but not
        // attached there; it is added to the adapter as a header, so it scrolls with the news
        // items.
        headerView = layoutInflater.inflate(R.layout.home_header,(ViewGroup) getActivity().findViewById(android.R.id.content), false);
        banner = headerView.findViewById(R.id.banner_home);
        // Each banner page loads its picture from the stored download prefix plus the item's path;
        // refreshData stores the prefix before it calls banner.setData.
        banner.loadImage((banner, item, view, position) -> {
            BannerImg bannerImg = (BannerImg) item;
            GlideUtil.loadImageView(mContext, UserUtil.getDownloadUrl() + bannerImg.getPicturePath(), (ImageView) view);
        });
        banner.setOnItemClickListener(this);

        upMarqueeView = headerView.findViewById(R.id.up_marquee_home);
        layoutHomeSurvey = headerView.findViewById(R.id.layout_home_survey);
        layoutHomeSurvey.setOnClickListener(this);
        newsAdapter.addHeaderView(headerView);

        rvHome.setAdapter(newsAdapter);
        // The empty view shows while the adapter has no news items, and load-more is disabled when
        // the first page does not fill the list.
        newsAdapter.setEmptyView(R.layout.layout_status_layout_manager_empty, rvHome);
        newsAdapter.disableLoadMoreIfNotFullPage(rvHome);

        upMarqueeView.setInterval(50000000);
        // The refresh layout's own load-more is turned off, so paging runs only through the
        // adapter's load-more listener.
        srlHome.setEnableLoadMore(false);

        srlHome.autoRefresh(0);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }


    /**
     * 设置公告栏
     */

    private void setView() {

        List<Object> bannerList = new ArrayList<>();
        for (int i = 0; i < bannerImgList.size(); i++) {
            bannerList.add(bannerImgList.get(i).getPicturePath());
        }

        // With no notices, two placeholder entries make up one full two-row page, so the strip is
        // never empty.
        if (announcementList.size() == 0) {
            announcementList.add(new Announcement("暂无公告！"));
            announcementList.add(new Announcement("暂无公告！"));
        }

        views.clear();
        // Steps by two: each page shows notice i on the first row and i+1 on the second. With 3
        // notices the pages are (0, 1) and (2), and the second row of the last page is hidden.
        for (int i = 0; i < announcementList.size(); i += 2) {

            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.up_marquee_layout, null);
            TextView tvOne = linearLayout.findViewById(R.id.tv_up_marquee_text_one);
            TextView tvTwo = linearLayout.findViewById(R.id.tv_up_marquee_text_two);
            // j and k are effectively final copies of i for the click lambdas, because the loop
            // variable keeps changing.
            int j = i;
            linearLayout.findViewById(R.id.layout_up_marquee_one).setOnClickListener(v -> showToast(announcementList.get(j).getContent()));
            tvOne.setText(announcementList.get(i).getContent());

            if (announcementList.size() > i + 1) {
                int k = i;
                linearLayout.findViewById(R.id.layout_up_marquee_two).setOnClickListener(v -> showToast(announcementList.get(k + 1).getContent()));
                tvTwo.setText(announcementList.get(i + 1).getContent());
            } else {
                linearLayout.findViewById(R.id.layout_up_marquee_two).setVisibility(View.GONE);
            }
            views.add(linearLayout);
        }

        upMarqueeView.setViews(views);
    }


    @Override
    public void onClick(View v) {

        // A logged-in user goes straight to the survey screen. Otherwise a chooser offers two
        // survey types and passes the chosen index, 0 or 1, as survey_type.
        if (!UserUtil.isNeedLogin()) {
            ARouter.getInstance().build("/mainModule/survey").navigation();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("调研表");
            builder.setItems(new String[]{"高校", "k12"}, (dialog, which) -> {
                ARouter.getInstance().build("/mainModule/survey")
                        .withInt("survey_type", which)
                        .navigation();
            });
            builder.show();
        }


    }


    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Disposing any pending request stops its callbacks from touching views after the view is
        // gone.
        if (dataDisposable != null && !dataDisposable.isDisposed()) {
            dataDisposable.dispose();
        }

        if (newDisposable != null && !newDisposable.isDisposed()) {
            newDisposable.dispose();
        }
    }

    // 新闻列表 item点击监听
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // News items open the same survey route with survey_type 2, plus the news id and title.
        New news = newsAdapter.getItem(position);

        ARouter.getInstance().build("/mainModule/survey")
                .withInt("survey_type", 2)
                .withInt("new_id", news.getNewsId())
                .withString("new_title", news.getNewsTitle())
                .navigation();

    }

    @Override
    public void onItemClick(XBanner banner, Object model, View view, int position) {

    }

    /**
     * 刷新:
     * 一,公告栏/banner请求
     * 二,刷新第一页新闻列表
     */
    private void refreshData() {
        // An empty string is sent when login is needed; otherwise the user id, as text, is sent.
        String loginStatus = "";
        if (!UserUtil.isNeedLogin()) {
            loginStatus = UserUtil.getUserId() + "";
        }

        if (apiService == null) {
            return;
        }

        apiService.getHomeData(loginStatus)
                .compose(RetrofitHttp.ioMain())
                .subscribe(new Observer<Response<BaseResult<HomeData>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onDestroyView can cancel the request.
                        dataDisposable = d;

                    }

                    @Override
                    public void onNext(Response<BaseResult<HomeData>> baseResultResponse) {
                        if (baseResultResponse.code() == 200) {
                            // The download prefix is saved before the banner data is set, because
                            // the banner's image loader reads it.
                            UserUtil.setDownloadUrl(baseResultResponse.body().getFtpPrefix());
                            List<BannerImg> app = baseResultResponse.body().getData().getPictures().getApp();
                            // The banner data is replaced only when the number of pictures differs
                            // from the current list.
                            if (app.size() != bannerImgList.size()) {
                                bannerImgList.clear();
                                bannerImgList.addAll(app);
                                banner.setData(bannerImgList, null);
                            }
                            announcementList.clear();
                            announcementList.addAll(baseResultResponse.body().getData().getNotices());
                            mSPreferencesUtils.putString("ftp_download_key", baseResultResponse.body().getFtpPrefix());
                            setView();
                            // Fetches news for the current page, which is 1 after a
                            // pull-to-refresh; loadData's completion ends the refresh indicator.
                            loadData();
                        } else if (baseResultResponse.code() == 404) {
                            // On 404 the strip is rebuilt from the notices already held, or from
                            // the placeholders, and the refresh ends without any news request.
                            setView();
                            newsAdapter.loadMoreFail();
                            srlHome.finishRefresh();
                        } else {
                            // For other codes the error body is read and parsed into a toast
                            // message; string() can throw IOException.
                            try {
                                srlHome.finishRefresh();
                                showToast(ParsingUtil.parsingErrorMessage(baseResultResponse.errorBody().string()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A network or parse failure ends the refresh indicator without requesting
                        // news.
                        srlHome.finishRefresh();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loadData() {
        String loginStatus = "";
        if (!UserUtil.isNeedLogin()) {
            loginStatus = UserUtil.getUserId() + "";
        }

        apiService.querryNew(loginStatus, page)
                .compose(RetrofitHttp.ioMain())
                .subscribe(new Observer<Response<BaseResult<BaseObjectData<New>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        newDisposable = d;
                    }

                    @Override
                    public void onNext(Response<BaseResult<BaseObjectData<New>>> baseObjectDataBaseResult) {
                        if (baseObjectDataBaseResult.code() == 200) {
                            // Page 1 replaces the adapter's list, and later pages are appended to
                            // it.
                            if (page == 1) {
                                newsAdapter.setNewData(baseObjectDataBaseResult.body().getData().getList());
                            } else {
                                newsAdapter.addData(baseObjectDataBaseResult.body().getData().getList());
                            }
                            // hasNextPage decides whether load-more stays active or shows its end
                            // state.
                            if (baseObjectDataBaseResult.body().getData().isHasNextPage()) {
                                newsAdapter.loadMoreComplete();
                            } else {
                                newsAdapter.loadMoreEnd();
                            }
                        } else if (baseObjectDataBaseResult.code() == 404) {
                            showToast("系统404!");
                            newsAdapter.loadMoreFail();
                            //加载失败的页码退回，重试时再次请求
                            if (page > 1) {
                                page--;
                            }
                        } else {
                            try {
                                // Same page rollback as in the 404 branch, so a retry asks for the
                                // page that failed.
                                newsAdapter.loadMoreFail();
                                if (page > 1) {
                                    page--;
                                }
                                showToast(ParsingUtil.parsingErrorMessage(baseObjectDataBaseResult.errorBody().string()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        newsAdapter.loadMoreFail();
                        // onComplete does not run after onError. On page 1 the refresh indicator
                        // is therefore ended here; on later pages the page is rolled back instead.
                        if (page > 1) {
                            page--;
                        } else if (srlHome != null) {
                            srlHome.finishRefresh();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // After a successful first-page load, this ends the refresh started by
                        // refreshData. Later pages rely on the adapter's load-more state instead.
                        if (page == 1 && srlHome != null) {
                            srlHome.finishRefresh();
                        }
                    }
                });
    }
}
