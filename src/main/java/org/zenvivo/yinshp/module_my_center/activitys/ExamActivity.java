/*
 * Shows one exam paper in a ViewPager, one question per page plus an answer-card page after the
 * last question, and moves the user through answering, submitting and reviewing. initViews reads
 * the exam id, name and end time from the intent and creates the list, answer map and dialog that
 * initEvents and the rest rely on. initDatas loads the paper, builds the adapter and, from the
 * server state and clock, either starts the countdown or switches the adapter to a read-only ended
 * view. The top and next buttons act on their current label text, which initOption, initAnswerView
 * and submitAnswerSuccess rewrite as the screen changes mode.
 */
package org.zenvivo.yinshp.module_my_center.activitys;

import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.mimenix.android.lib_common.base.BaseActivty;
import cn.mimenix.android.lib_common.bean.BaseResult;
import cn.mimenix.android.lib_common.bean.Exam;
import cn.mimenix.android.lib_common.bean.ExamResult;
import cn.mimenix.android.lib_common.http.retrofit.RetrofitHttp;
import cn.mimenix.android.lib_common.utils.AppUtil;
import cn.mimenix.android.lib_common.utils.ParsingUtil;
import cn.mimenix.android.lib_common.utils.TimeUtil;
import cn.mimenix.android.lib_common.utils.UserUtil;
import cn.mimenix.android.lib_custom.dialog.RxDialogSureCancel;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.zenvivo.yinshp.module_my_center.R;
import org.zenvivo.yinshp.module_my_center.R2;
import org.zenvivo.yinshp.module_my_center.adapters.ExamAdapter;

import retrofit2.Response;

@Route(path = "/centerModule/exam")
public class ExamActivity extends BaseActivty implements ExamAdapter.OnSelectAnswerListener {
    @BindView(R2.id.tv_practice_title)
    TextView tvPracticeTitle;
    @BindView(R2.id.tv_practice_timing)
    TextView tvPracticeTiming;
    @BindView(R2.id.tv_practice_top)
    TextView tvPracticeTop;
    @BindView(R2.id.tv_practice_count)
    TextView tvPracticeCount;
    @BindView(R2.id.tv_practice_next)
    TextView tvPracticeNext;
    @BindView(R2.id.vp_practice)
    ViewPager vpPractice;
    @BindView(R2.id.iv_practice_answer)
    ImageView ivPracticeAnswer;
    private int examId;
    private String examName;
    private CountDownTimer mCountDownTimer;
    /**
     * Questions in page order; the same list object is handed to ExamAdapter, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<Exam.PaperBean> examBeanList;
    /**
     * Selected answers by question index, as last reported by the adapter through onMapAnswer;
     * values are option indexes, several joined by commas, which clickTop turns into the
     * submission string.
     */
    private Map<Integer, String> optionStuAnswerMap;
    /**
     * Index of the current page; equal to the question count while the answer card is showing.
     */
    private int vpIndex;
    /**
     * Set only when the exam is still open at load time, and sent with the submission.
     */
    private int paperId;
    private ExamAdapter examAdapter;
    /**
     * Submission string built by clickTop: one entry per question, each ending with ';'.
     */
    private String answerStr = "";
    /**
     * End time from the intent, compared with the server clock; the -1 default is never later than
     * a non-negative server time, so a missing extra makes the exam count as ended.
     */
    private long examEndTime = -1;
    private RxDialogSureCancel dialogSureCancel;
    private long totalTime;
    /**
     * Holds the most recent request's subscription; submitting replaces the load subscription, and
     * onDetoryViewAndThing disposes whichever is current.
     */
    private Disposable disposable;

    @Override
    protected void initDatas() {
        super.initDatas();
        // Loads the exam for the current user; every 200 response first builds the pages through
        // initExamData, then the state value chooses between a running exam and a read-only ended
        // view.
        RetrofitHttp.newInstance().getApiService().examInfo(UserUtil.getUserId(), examId, true).compose(RetrofitHttp.ioMain()).subscribe(new Observer<Response<BaseResult<Exam>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
                showProgressHud("正在加载试卷...");
            }

            @Override
            public void onNext(Response<BaseResult<Exam>> response) {
                // Only HTTP 200 counts as success; any other code shows the message parsed from
                // the error body.
                if (response.code() == 200) {
                    initExamData(response.body().getData().getPaper());
                    if (response.body().getData().getState() == 0) {// 没有提交过答案
                        // The end time is compared with the server's clock rather than the
                        // device's. Example: end 1000000 and server time 940000 give a 60000 ms
                        // countdown.
                        if (examEndTime > response.body().getCurrentTime()) {
                            // 未结束
                            paperId = response.body().getData().getPaperId();
                            if (examEndTime > response.body().getCurrentTime()) {
                                long time = examEndTime - response.body().getCurrentTime();
                                startDownTime(time);
                            }
                        } else {
                            // Time is over with nothing submitted, so every question gets the
                            // placeholder 'Z'; three questions give 'Z;Z;Z;', which initStuAnswer
                            // turns into '-1' for each.
                            String stuAnswer = "";
                            for (int i = 0; i < examBeanList.size(); i++) {
                                stuAnswer += "Z;";
                            }

                            initStuAnswer(stuAnswer);// 初始化所有学生答案
                            ivPracticeAnswer.setVisibility(View.INVISIBLE);
                            examAdapter.setQuestionKey(response.body().getData().getQuestionKeys());
                            examAdapter.setUserKey(stuAnswer);
                            // Marking the adapter ended makes initOption keep the answer-card icon
                            // hidden and lets back leave without the confirmation dialog.
                            examAdapter.setEndExam(true);
                            examAdapter.notifyDataSetChanged();
                        }
                    } else if (response.body().getData().getState() == 1) {// 考试已结束已经提交答案
                        initStuAnswer(response.body().getData().getUserKeys());// 初始化所有学生答案
                        ivPracticeAnswer.setVisibility(View.INVISIBLE);
                        examAdapter.setQuestionKey(response.body().getData().getQuestionKeys());
                        examAdapter.setUserKey(response.body().getData().getUserKeys());
                        examAdapter.setEndExam(true);
                        examAdapter.notifyDataSetChanged();
                    }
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
                dismissProgressHud();
                showToast("网络连接失败，请重试！");
            }

            @Override
            public void onComplete() {
                dismissProgressHud();
            }
        });
    }

    /**
     * Converts a server answer string into per-question stored answers: entries split on ';',
     * multi-choice entries on ','; each letter goes through AppUtil.getOptionIndex and 'Z' becomes
     * '-1'. Example: 'A,C;Z' for three questions gives getOptionIndex of A and C joined by a
     * comma, then '-1', and '-1' again for the missing third entry.
     */
    private void initStuAnswer(String userKeys) {
        String[] key = userKeys.split(";");
        List<Exam.PaperBean> examList = new ArrayList<>();
        for (int i = 0; i < examBeanList.size(); i++) {
            Exam.PaperBean paperBean = examBeanList.get(i);
            String keyStr;
            // String.split drops trailing empty entries, so the array can be shorter than the
            // question list; an out-of-range index falls back to 'Z'.
            try {
                keyStr = key[i];
            } catch (Exception e) {
                e.printStackTrace();
                keyStr = "Z";
            }

            if (keyStr.contains(",")) {
                String[] strings = keyStr.split(",");
                String answer = "";
                for (int j = 0; j < strings.length; j++) {
                    answer += AppUtil.getOptionIndex(strings[j]) + ",";
                }
                // Drops the trailing comma the loop leaves.
                paperBean.setStuAnswer(answer.substring(0, answer.length() - 1));
            } else {
                if (keyStr.equals("Z")) {
                    paperBean.setStuAnswer("-1");
                } else {
                    paperBean.setStuAnswer(AppUtil.getOptionIndex(keyStr) + "");
                }
            }
            examList.add(paperBean);
        }
        // Refills the shared list in place so the adapter, which holds the same list, sees the
        // answers.
        examBeanList.clear();
        examBeanList.addAll(examList);
    }

    /**
     * 开始倒计时
     *
     * @param time 倒计时时长
     */
    private void startDownTime(long time) {
        // -1 means no duration; the only caller passes a positive remaining time.
        if (time != -1) {
            // Example: 60000 ms becomes 60500, so the first tick, slightly under 60500, still
            // shows 60 seconds after integer division instead of 59.
            totalTime = time + 500; // 在原本时间的基础上加0.5秒
            mCountDownTimer = new CountDownTimer(totalTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division shows whole remaining seconds.
                    tvPracticeTiming.setText(TimeUtil.transformationFormat(millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                }
            };
            mCountDownTimer.start(); //开始执行
        }
    }

    /**
     * Builds each question's options from the non-empty fields A to F in that order, so empty C
     * and D leave four entries from A, B, E and F; then creates the adapter over the shared list
     * and resets the counter to the first question. examAdapter stays null until this runs, which
     * is why onBackPressed checks for null.
     */
    private void initExamData(List<Exam.PaperBean> paperBeans) {
        examBeanList.clear();
        for (int i = 0; i < paperBeans.size(); i++) {
            List<Exam.PaperBean.OptionBean> optionBeans = new ArrayList<>();
            Exam.PaperBean paperBean = paperBeans.get(i);
            if (!TextUtils.isEmpty(paperBean.getOptionA())) {
                optionBeans.add(new Exam.PaperBean.OptionBean(paperBean.getOptionA(), ""));
            }
            if (!TextUtils.isEmpty(paperBean.getOptionB())) {
                optionBeans.add(new Exam.PaperBean.OptionBean(paperBean.getOptionB(), ""));
            }
            if (!TextUtils.isEmpty(paperBean.getOptionC())) {
                optionBeans.add(new Exam.PaperBean.OptionBean(paperBean.getOptionC(), ""));
            }
            if (!TextUtils.isEmpty(paperBean.getOptionD())) {
                optionBeans.add(new Exam.PaperBean.OptionBean(paperBean.getOptionD(), ""));
            }
            if (!TextUtils.isEmpty(paperBean.getOptionE())) {
                optionBeans.add(new Exam.PaperBean.OptionBean(paperBean.getOptionE(), ""));
            }
            if (!TextUtils.isEmpty(paperBean.getOptionF())) {
                optionBeans.add(new Exam.PaperBean.OptionBean(paperBean.getOptionF(), ""));
            }
            paperBean.setOptionBeanList(optionBeans);
        }

        examBeanList.addAll(paperBeans);
        examAdapter = new ExamAdapter(examBeanList, this);
        examAdapter.setAnswerMapListener(this);
        vpPractice.setAdapter(examAdapter);
        tvPracticeCount.setText("1/" + examBeanList.size());
    }

    @Override
    protected void initEvents() {
        // A page equal to the question count is the answer card; any other page refreshes the
        // bottom bar for that question.
        vpPractice.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == examBeanList.size()) {
                    examAdapter.getPassAnswer();
                    initAnswerView();
                } else {
                    initOption(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Cancel only closes the dialog; confirm closes it and leaves the exam without submitting.
        dialogSureCancel.setCancelListener(view -> dialogSureCancel.cancel());

        dialogSureCancel.setSureListener(view -> {
            dialogSureCancel.cancel();
            finish();
        });
    }

    @Override
    protected void initViews() {
        isStatuBlack(true);
        fitsSystemWindows();

        // Created here because initEvents attaches its listeners and onBackPressed shows it.
        dialogSureCancel = new RxDialogSureCancel(this);

        dialogSureCancel.getTitleView().setText("考试");

        if (getIntent() != null) {
            // Each extra falls back to -1 when absent.
            examId = getIntent().getIntExtra("exam_id", -1);
            examName = getIntent().getStringExtra("exam_name");
            examEndTime = getIntent().getLongExtra("exam_end_time", -1);
        }
        tvPracticeTitle.setText(examName + "");

        examBeanList = new ArrayList<>();
        optionStuAnswerMap = new ConcurrentHashMap<>();
        vpPractice.setOffscreenPageLimit(1); // 默认
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_exam;
    }

    @Override
    protected void onDetoryViewAndThing() {
        // Stops the countdown and disposes the current request so neither calls back into views
        // after the screen is torn down.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @OnClick({R2.id.iv_practice_back, R2.id.tv_practice_top, R2.id.tv_practice_next, R2.id.iv_practice_answer})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_practice_back) {
            onBackPressed();
        } else if (id == R.id.tv_practice_top) {
            clickTop();
        } else if (id == R.id.tv_practice_next) {
            clickNext();
        } else if (id == R.id.iv_practice_answer) {
            // Jumps to the answer-card page; onPageSelected then redraws the bottom bar for it if
            // the page changed.
            vpIndex = examBeanList.size();
            vpPractice.setCurrentItem(vpIndex);
        }
    }

    private void clickNext() {
        // The label decides the action: after submission it reads 'answer explanation' and returns
        // to the first question, otherwise it advances one page.
        String next = tvPracticeNext.getText().toString().trim();
        if ("答案解析".equals(next)) {
            // 展示每个问题的正确答案
            initOption(0);
        } else if ("下一题".equals(next)) {
            vpIndex++;
            // While the exam runs, the page after the last question is the answer card; once
            // ended, advancing past the last question is undone with a toast. Example with 5
            // questions at index 4: running goes to the card at 5, ended stays at 4.
            if (!examAdapter.isEndExam() && vpIndex == examBeanList.size()) {
                // 进入答题卡页
                vpPractice.setCurrentItem(vpIndex);
                initAnswerView();
            } else if (vpIndex < examBeanList.size()) {
                vpPractice.setCurrentItem(vpIndex);
            } else {
                vpIndex--;
                showToast("已是最后一题！");
            }
        }
    }

    private void clickTop() {
        // The same button means previous, submit or close depending on its current label.
        String top = tvPracticeTop.getText().toString().trim();
        if (top.equals("上一题")) {
            if (vpIndex > 0) {
                vpIndex--;
                vpPractice.setCurrentItem(vpIndex);
            }

            // On the first page the label becomes 'none', which matches no branch, so further
            // clicks do nothing.
            if (vpIndex == 0) {
                tvPracticeTop.setText("无");
            } else {
                tvPracticeTop.setText("上一题");
            }

        } else if (top.equals("交卷")) {
            // Builds the submission by question index from optionStuAnswerMap, turning each stored
            // index back through AppUtil.getOptions; unanswered questions get 'Z;'. Example for
            // entries '0,2', '1' and nothing: getOptions(0) + ',' + getOptions(2) + ';' +
            // getOptions(1) + ';Z;'.
            answerStr = "";
            for (int i = 0; i < examBeanList.size(); i++) {
                if (!TextUtils.isEmpty(optionStuAnswerMap.get(i))) {
                    if (optionStuAnswerMap.get(i).contains(",")) {
                        String[] split = optionStuAnswerMap.get(i).split(",");
                        String answer = "";
                        for (int j = 0; j < split.length; j++) {
                            answer += AppUtil.getOptions(Integer.parseInt(split[j])) + ",";
                        }
                        answer = answer.substring(0, answer.length() - 1); // 去除最后一个逗号
                        answerStr += answer + ";";//   即A,B,C...
                    } else {
                        answerStr += AppUtil.getOptions(Integer.parseInt(optionStuAnswerMap.get(i))) + ";";// 单独一个选项 即A B C ...
                    }
                } else {
                    answerStr += "Z;";// 答案占位
                }
            }

            // Every question adds at least 'Z;', so this only triggers when the paper has no
            // questions.
            if (TextUtils.isEmpty(answerStr)) {
                showToast("请选择答案后提交!");
                return;
            }

            submitAnswer();
        } else if (top.equals("关闭")) {
            finish();
        }
    }

    private void submitAnswer() {
        // Sends answerStr with the paperId stored at load; on HTTP 200 it shows the server
        // message, passes the score to the adapter and switches to review mode with the returned
        // answer keys.
        RetrofitHttp.newInstance().getApiService().submitAnswer(UserUtil.getUserId(), paperId, answerStr)
                .compose(RetrofitHttp.ioMain()).subscribe(new Observer<Response<BaseResult<ExamResult>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Replaces the load subscription so teardown disposes this request.
                disposable = d;
                showProgressHud("提交答案中...");
            }

            @Override
            public void onNext(Response<BaseResult<ExamResult>> response) {
                if (response.code() == 200) {
                    showToast(response.body().getMessage());
                    examAdapter.setScore(response.body().getData().getScore());
                    submitAnswerSuccess(response.body().getData().getUserKeys(), response.body().getData().getQuestionKeys());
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
                dismissProgressHud();
                showToast("网络连接失败，请重试！");
            }

            @Override
            public void onComplete() {
                dismissProgressHud();
            }
        });
    }

    /**
     * 提交答案成功
     */
    private void submitAnswerSuccess(String userKeys, String queKeys) {
        // Turns the bottom bar into review mode: the top button closes and the next button offers
        // the answer explanation.
        tvPracticeTop.setText("关闭");
        tvPracticeNext.setVisibility(View.VISIBLE);
        tvPracticeNext.setText("答案解析");
        tvPracticeNext.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        tvPracticeNext.setBackgroundColor(ContextCompat.getColor(this, R.color.answerColor));
        // The submitted flag is what initAnswerView and onBackPressed check afterwards.
        examAdapter.setSubmit(true);
        examAdapter.setUserKey(userKeys);
        examAdapter.setQuestionKey(queKeys);
        examAdapter.getExamTitleAdaper().notifyDataSetChanged();
        examAdapter.getAnswerAdaper().notifyDataSetChanged();
    }

    @Override
    public void onMapAnswer(Map<Integer, String> mapAnswer) {
        // Replaces the whole map rather than merging, so each report from the adapter is taken as
        // the full answer set.
        optionStuAnswerMap.clear();
        optionStuAnswerMap.putAll(mapAnswer);
    }

    @Override
    public void onOptionClick(int position) {
        // Advances one page from vpIndex, not from the position argument.
        vpIndex++;
        vpPractice.setCurrentItem(vpIndex);
    }

    @Override
    public void onAnswerClick(int position) {
        // A tap on the answer card jumps to that question and resets the bottom bar.
        initOption(position);
    }

    /**
     * 初始化底部选项按钮
     *
     * @param position 当前position
     */
    private void initOption(int position) {
        if (!examAdapter.isEndExam()) {// 未结束考试则显示,否则不显示
            ivPracticeAnswer.setVisibility(View.VISIBLE);
        } else {
            ivPracticeAnswer.setVisibility(View.INVISIBLE);
        }
        tvPracticeCount.setVisibility(View.VISIBLE);
        tvPracticeNext.setVisibility(View.VISIBLE);
        tvPracticeNext.setTextColor(ContextCompat.getColor(this, android.R.color.black));
        tvPracticeNext.setBackgroundColor(ContextCompat.getColor(this, R.color.line_color));

        // Example: position 2 of 10 shows '3/10'; setting vpIndex here keeps later next and
        // previous clicks in step with the page.
        tvPracticeCount.setText((position + 1) + "/" + examBeanList.size());
        vpPractice.setCurrentItem(position);
        vpIndex = position;
        tvPracticeNext.setText("下一题");
        if (position == 0) {
            tvPracticeTop.setText("无");
        } else {
            tvPracticeTop.setText("上一题");
        }
    }

    /**
     * 初始化答题卡页面
     */
    private void initAnswerView() {
        if (examAdapter.isSubmit()) { // 已经提交过答案，则显示为答案解析
            tvPracticeTop.setText("关闭");
            tvPracticeNext.setText("答案解析");
            tvPracticeNext.setTextColor(ContextCompat.getColor(this, android.R.color.white));
            tvPracticeNext.setBackgroundColor(ContextCompat.getColor(this, R.color.answerColor));
        } else {
            tvPracticeTop.setText("交卷");
            tvPracticeNext.setVisibility(View.GONE);
        }

        // The card page hides the counter and answer icon; initOption shows them again on leaving.
        ivPracticeAnswer.setVisibility(View.INVISIBLE);
        tvPracticeCount.setVisibility(View.GONE);
        examAdapter.getAnswerAdaper().notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Before the paper loads, or once submitted or ended, back leaves directly; during a
        // running exam it asks for confirmation, whose confirm button finishes the activity.
        if (examAdapter != null) {
            if (!examAdapter.isSubmit() && !examAdapter.isEndExam()) {
                dialogSureCancel.setContent("答案未提交，确定结束考试么？结束不计入分数！");
                dialogSureCancel.show();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
