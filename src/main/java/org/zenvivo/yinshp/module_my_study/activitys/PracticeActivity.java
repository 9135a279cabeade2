/*
 * Runs a practice session for one class time. The intent extras give its id and name. initDatas
 * loads the questions, builds each question's option list and hands them to a pager adapter. The
 * adapter reports answers back through onMapAnswer. The previous and next buttons and the page
 * listener keep the position counter in step. submit turns the latest answer map into a letter
 * string and posts it with the correct count and the start and end times. The submit button stays
 * disabled while the post runs.
 */
package org.zenvivo.yinshp.module_my_study.activitys;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import butterknife.BindView;
import cn.mimenix.android.lib_common.base.BaseActivty;
import cn.mimenix.android.lib_common.bean.BaseResult;
import cn.mimenix.android.lib_common.bean.BaseResultList;
import cn.mimenix.android.lib_common.bean.Exam;
import cn.mimenix.android.lib_common.http.retrofit.RetrofitHttp;
import cn.mimenix.android.lib_common.utils.AppUtil;
import cn.mimenix.android.lib_common.utils.ParsingUtil;
import cn.mimenix.android.lib_common.utils.UserUtil;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import org.zenvivo.yinshp.module_my_study.R;
import org.zenvivo.yinshp.module_my_study.R2;
import org.zenvivo.yinshp.module_my_study.adapters.PracticeAdapter;
import retrofit2.Response;

/**
 * 课次练习：按题作答、查看答案解析，最后提交成绩
 */
@Route(path = "/studyModule/practice")
public class PracticeActivity extends BaseActivty implements PracticeAdapter.OnSelectAnswerListener {
    @BindView(R2.id.iv_practice_back)
    ImageView ivPracticeBack;
    @BindView(R2.id.tv_practice_title)
    TextView tvPracticeTitle;
    @BindView(R2.id.tv_practice_count)
    TextView tvPracticeCount;
    @BindView(R2.id.vp_practice)
    ViewPager vpPractice;
    @BindView(R2.id.tv_practice_top)
    TextView tvPracticeTop;
    @BindView(R2.id.tv_practice_next)
    TextView tvPracticeNext;
    @BindView(R2.id.btn_practice_submit)
    Button btnPracticeSubmit;

    /**
     * Questions in pager order; each one's index here is its key in answerMap.
     */
    private final List<Exam.PaperBean> paperBeans = new ArrayList<>();
    /**
     * Replaced by the adapter on each report. Its values are option indexes joined by ",", for
     * example "1,2".
     */
    private Map<Integer, String> answerMap = new ConcurrentHashMap<>();
    /**
     * Counted by the adapter, not here, and sent exactly as it was reported.
     */
    private int correctCount;
    private int timesId = -1;
    /**
     * Set when the activity object is created, so the elapsed time includes loading the questions.
     */
    private final long startTime = System.currentTimeMillis();

    /**
     * These two extra keys must match the ones initViews reads; a missing id is read back as -1.
     */
    public static void start(Context context, int timesId, String classTimeName) {
        Intent intent = new Intent(context, PracticeActivity.class);
        intent.putExtra("exam_id", timesId);
        intent.putExtra("exam_name", classTimeName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_practice;
    }

    @Override
    protected void initViews() {
        isStatuBlack(true);
        timesId = getIntent().getIntExtra("exam_id", -1);
        tvPracticeTitle.setText(getIntent().getStringExtra("exam_name"));
    }

    @Override
    protected void initDatas() {
        RetrofitHttp.newInstance().getApiService().practiceInfo(UserUtil.getUserId(), timesId, 1)
                .compose(RetrofitHttp.ioMain())
                .subscribe(new Observer<Response<BaseResultList<Exam.PaperBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<BaseResultList<Exam.PaperBean>> response) {
                        // Only a 200 status reads the body. Any other status shows the parsed
                        // error text and leaves the pager without an adapter.
                        if (response.code() == 200) {
                            if (response.body().getData() != null) {
                                for (Exam.PaperBean paperBean : response.body().getData()) {
                                    List<Exam.PaperBean.OptionBean> optionBeans = new ArrayList<>();
                                    // Options A to F are collected in order and empty ones are
                                    // skipped. A question with only A, B and D filled gets three
                                    // options, and D ends up at position 2.
                                    for (String option : new String[]{paperBean.getOptionA(), paperBean.getOptionB(), paperBean.getOptionC(),
                                            paperBean.getOptionD(), paperBean.getOptionE(), paperBean.getOptionF()}) {
                                        if (!TextUtils.isEmpty(option)) {
                                            optionBeans.add(new Exam.PaperBean.OptionBean(option, ""));
                                        }
                                    }
                                    paperBean.setOptionBeanList(optionBeans);
                                    paperBeans.add(paperBean);
                                }
                            }
                            // The adapter is set even when the data is null, and the counter then
                            // reads 0/0.
                            PracticeAdapter practiceAdapter = new PracticeAdapter(paperBeans, mContext);
                            practiceAdapter.setSelectAnswerListener(PracticeActivity.this);
                            vpPractice.setAdapter(practiceAdapter);
                            showCount(0);
                        } else {
                            try {
                                showToast(ParsingUtil.parsingErrorMessage(response.errorBody().string()));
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
                });
    }

    @Override
    protected void initEvents() {
        ivPracticeBack.setOnClickListener(v -> finish());
        // ViewPager clamps the index, so these buttons do nothing at the first and last pages.
        tvPracticeTop.setOnClickListener(v -> vpPractice.setCurrentItem(vpPractice.getCurrentItem() - 1));
        tvPracticeNext.setOnClickListener(v -> vpPractice.setCurrentItem(vpPractice.getCurrentItem() + 1));
        vpPractice.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires for both button and swipe changes, so the counter follows either one.
                showCount(position);
            }
        });
        btnPracticeSubmit.setOnClickListener(v -> submit());
    }

    private void showCount(int position) {
        // Shows a one-based position, so page index 2 of 5 reads 3/5.
        tvPracticeCount.setText(paperBeans.isEmpty() ? "0/0" : (position + 1) + "/" + paperBeans.size());
    }

    @Override
    public void onMapAnswer(Map<Integer, String> optionAnswerMap, int correctCount) {
        // Each call replaces both values, and only the latest pair is sent by submit.
        this.answerMap = optionAnswerMap;
        this.correctCount = correctCount;
    }

    /**
     * Sends the answers as letters, ";" between questions and "," between the options of one
     * ("A;B,C;Z", "Z" for a question left open or not checked), with the number answered right.
     */
    private void submit() {
        // An empty map means the adapter has not reported any answer yet, so nothing is sent.
        if (paperBeans.isEmpty() || answerMap.isEmpty()) {
            showToast("请先答题！");
            return;
        }
        StringBuilder answers = new StringBuilder();
        for (int i = 0; i < paperBeans.size(); i++) {
            String answer = answerMap.get(i);
            StringBuilder letters = new StringBuilder();
            // With three questions, entries only for 0 and 2, and both checked, the result is
            // their two letter groups with Z in the middle, in the form X;Z;Y.
            if (TextUtils.isEmpty(answer) || !paperBeans.get(i).isShowAnswer()) {
                letters.append("Z");
            } else {
                // A comma goes before every letter except the first, so "0,2" gives two letters
                // joined by one comma.
                for (String index : answer.split(",")) {
                    letters.append(letters.length() > 0 ? "," : "").append(AppUtil.getOptions(Integer.parseInt(index)));
                }
            }
            // The same rule applies one level up: ";" goes before every question's group except
            // the first.
            answers.append(i > 0 ? ";" : "").append(letters);
        }
        // Every value is sent as a string, and both times are epoch milliseconds.
        Map<String, String> map = new ConcurrentHashMap<>();
        map.put("userId", UserUtil.getUserId() + "");
        map.put("timesId", timesId + "");
        map.put("answers", answers.toString());
        map.put("correctCount", correctCount + "");
        map.put("totalCount", paperBeans.size() + "");
        map.put("startTime", startTime + "");
        map.put("endTime", System.currentTimeMillis() + "");
        // Disabling the button first stops a second tap from posting the same answers while this
        // request runs.
        btnPracticeSubmit.setEnabled(false);
        RetrofitHttp.newInstance().getApiService().submitPractice(map)
                .compose(RetrofitHttp.ioMain())
                .subscribe(new Observer<Response<BaseResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<BaseResult> response) {
                        // On success the activity closes. On any other status or an error, the
                        // button is enabled again so the user can retry.
                        if (response.code() == 200) {
                            showToast("提交成功，答对" + correctCount + "题");
                            finish();
                        } else {
                            btnPracticeSubmit.setEnabled(true);
                            try {
                                showToast(ParsingUtil.parsingErrorMessage(response.errorBody().string()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        btnPracticeSubmit.setEnabled(true);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
