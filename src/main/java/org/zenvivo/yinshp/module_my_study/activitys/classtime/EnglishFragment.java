/*
 * Shows the current lesson's words in a two-column grid and reads a tapped word aloud with
 * TextToSpeech. Each onResume starts a refresh that queries the words for the activity's timesId
 * and replaces the list on a 200 response. Hiding the fragment cancels a pending query. The speech
 * engine is created in initViews, set to English once onInit reports success, stopped in onStop
 * and shut down in onDestroyView.
 */
package org.zenvivo.yinshp.module_my_study.activitys.classtime;

import android.speech.tts.TextToSpeech;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import cn.mimenix.android.lib_common.base.BaseLazyFragment;
import cn.mimenix.android.lib_common.bean.BaseObjectData;
import cn.mimenix.android.lib_common.bean.BaseResult;
import cn.mimenix.android.lib_common.bean.EnglishInfo;
import cn.mimenix.android.lib_common.http.retrofit.RetrofitHttp;
import cn.mimenix.android.lib_common.utils.ParsingUtil;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.Locale;

import org.zenvivo.yinshp.module_my_study.R;
import org.zenvivo.yinshp.module_my_study.R2;
import org.zenvivo.yinshp.module_my_study.adapters.EnglishAdapter;

import retrofit2.Response;

/**
 * @describe 英文内容
 */

public class EnglishFragment extends BaseLazyFragment implements TextToSpeech.OnInitListener {

    @BindView(R2.id.rv_compression)
    RecyclerView rvCompression;
    @BindView(R2.id.srl_compression)
    SmartRefreshLayout srlCompression;
    private TextToSpeech textToSpeech;
    private EnglishAdapter englishAdapter;
    private Disposable disposable;

    @Override
    protected void initViews() {
        // The engine starts up asynchronously and reports back in onInit. Pitch and rate set here
        // apply to all later speech; a pitch of 0.5 is lower than the normal 1.0.
        textToSpeech = new TextToSpeech(getContext(), this);
        // 设置语音播放音调
        textToSpeech.setPitch(0.5f);
        // 设置语音播放速度
        textToSpeech.setSpeechRate(1.5f);//1.5倍速朗读
        englishAdapter = new EnglishAdapter();
        rvCompression.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvCompression.setAdapter(englishAdapter);
        srlCompression.setEnableLoadMore(false);
        englishAdapter.bindToRecyclerView(rvCompression);
        englishAdapter.setEmptyView(R.layout.layout_status_layout_manager_empty);
    }

    @Override
    public void onStop() {
        super.onStop();
        // No null check: this relies on initViews having created the engine.
        textToSpeech.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After shutdown this engine instance cannot speak any more.
        textToSpeech.shutdown();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (srlCompression != null) {
            srlCompression.autoRefresh(0);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        srlCompression.setOnRefreshListener(refreshLayout -> {
            queryData();
        });
        englishAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (textToSpeech != null) {
                // QUEUE_FLUSH already drops queued speech. Stopping first also cuts off a word
                // that is currently being spoken.
                if (textToSpeech.isSpeaking()) {
                    textToSpeech.stop();
                }
                // If the engine has not finished starting, speak returns an error and nothing is
                // heard.
                textToSpeech.speak(englishAdapter.getData().get(position).getWordName(), TextToSpeech.QUEUE_FLUSH, null);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_layout;
    }

    private void queryData() {
        if (getActivity() == null) {
            toast("停留页面过久，请重新加载页面");
            return;
        }
        RetrofitHttp
                .newInstance()
                .getApiService()
                .queryEnglishInfo(((ClassDetailActivity) getActivity()).timesId)
                .compose(RetrofitHttp.ioMain())
                .subscribe(new Observer<Response<BaseResult<BaseObjectData<EnglishInfo>>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Response<BaseResult<BaseObjectData<EnglishInfo>>> result) {
                        if (result.code() == 200) {
                            // The list is replaced only when both the data and its list are
                            // non-null; otherwise the current words stay.
                            if (result.body().getData() != null && result.body().getData().getList() != null) {
                                englishAdapter.setNewData(result.body().getData().getList());
                            }
                        } else {
                            try {
                                toast(ParsingUtil.parsingErrorMessage(result.errorBody().string()));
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
                        if (srlCompression != null) {
                            srlCompression.finishRefresh();
                        }
                    }
                });
    }

    @Override
    protected void invisible() {
        super.invisible();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onInit(int status) {
        // On a failed start no language is set and no message is shown.
        if (status == TextToSpeech.SUCCESS) {
            // 设置发音语言
            int result = textToSpeech.setLanguage(Locale.ENGLISH);
            //判断语音是否支持
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                // This only warns. Later taps still try to speak.
                Toast.makeText(getContext(), "数据丢失或不支持", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
