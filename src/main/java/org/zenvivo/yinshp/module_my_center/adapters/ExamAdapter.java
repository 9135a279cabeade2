/*
 * Drives a ViewPager exam with one page per question, plus a trailing answer-sheet page while the
 * exam is not ended. Question pages bind their options into a RecyclerView, and taps go through
 * selectItem. selectItem records the picked option indices per question in optionAnswerMap and
 * flips each option's select flag. The answer sheet is a five-column grid of question numbers that
 * reports taps to OnSelectAnswerListener. Once isEndExam or isSubmit is set, pages compare the
 * ";"-split questionKey and userKey strings to colour the key option, the user's pick and the
 * rest, and the sheet marks questions right or wrong and shows the score.
 */
package org.zenvivo.yinshp.module_my_center.adapters;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mimenix.android.lib_common.bean.Exam;
import cn.mimenix.android.lib_common.glide.GlideUtil;
import cn.mimenix.android.lib_common.utils.AppUtil;
import cn.mimenix.android.lib_common.utils.UserUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.zenvivo.yinshp.module_my_center.R;

/**
 * <pre>
 *     desc   : 考试-->适配器
 * </pre>
 */

public class ExamAdapter extends PagerAdapter {
    /**
     * Size of the pool of reusable question views; pages whose positions differ by a multiple of 5
     * share one view object.
     */
    private static final int VIEW_SIZE = 5;
    private List<Exam.PaperBean> paperBeanList;
    private BaseQuickAdapter<Exam.PaperBean.OptionBean, BaseViewHolder> examTitleAdaper;
    private BaseQuickAdapter<Exam.PaperBean, BaseViewHolder> answerAdaper;
    private List<View> mViews;
    private View answerView;
    private View lastView;
    private Context mContext;
    /**
     * Answers picked in this session: question index mapped to the chosen option indices as a
     * comma-joined string, e.g. 3 to "0,2". The answer sheet reads it to mark answered questions,
     * and getPassAnswer hands it out.
     */
    private Map<Integer, String> optionAnswerMap;
    private boolean isEndExam;
    private OnSelectAnswerListener answerListener;
    /**
     * Per-question answers from setUserKey, indexed by question position; an entry of "Z" is shown
     * as an empty answer.
     */
    private String[] userKey;
    /**
     * Per-question keys from setQuestionKey, compared with option labels from AppUtil.getOptions;
     * multi-choice entries are ","-separated.
     */
    private String[] questionKey;
    private boolean isSubmit;
    /**
     * Raw key string; the answer sheet only evaluates multi-choice questions when this is
     * non-empty.
     */
    private String questionKeyStr = "";
    /**
     * Score text for the answer sheet after submission; an empty value is shown as 0.
     */
    private String score = "";

    public boolean isSubmit() {
        return isSubmit;
    }

    public void setSubmit(boolean submit) {
        isSubmit = submit;
    }

    /**
     * Inflates the five pooled question views up front with no parent, so that instantiateItem can
     * attach them to the pager itself.
     */
    public ExamAdapter(List<Exam.PaperBean> paperBeanList, Context mContext) {
        this.paperBeanList = paperBeanList;
        this.mContext = mContext;
        mViews = new ArrayList<>();
        optionAnswerMap = new ConcurrentHashMap<>();
        for (int i = 0; i < VIEW_SIZE; i++) {
            View baseView = LayoutInflater.from(mContext).inflate(R.layout.exam_view, null);
            mViews.add(baseView);
        }
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setEndExam(boolean endExam) {
        isEndExam = endExam;
    }

    public boolean isEndExam() {
        return isEndExam;
    }

    /**
     * Splits on ";" into one entry per question, e.g. "A;B,C;Z" gives ["A", "B,C", "Z"]. Call it
     * before pages bind in ended or submitted state, because binding indexes this array by
     * question position.
     */
    public void setUserKey(String key) {
        userKey = key.split(";");
    }

    /**
     * Keeps the raw string for the sheet's multi-choice check and splits it the same way as
     * setUserKey; it is needed before review or submitted binding for the same reason.
     */
    public void setQuestionKey(String key) {
        questionKeyStr = key;
        questionKey = key.split(";");
    }

    /**
     * Passes the live answer map itself to onMapAnswer; does nothing when no listener is set.
     */
    public void getPassAnswer() {
        if (answerListener != null) {
            answerListener.onMapAnswer(optionAnswerMap);
        }
    }

    /**
     * Callbacks for answer-sheet taps, single-choice picks and the answer map handed out by
     * getPassAnswer.
     */
    public interface OnSelectAnswerListener {
        /**
         * 回答题目的监听
         *
         * @param position 所在位置
         */
        void onAnswerClick(int position);

        /**
         * 点击选项
         *
         * @param position 点击选项所在的item
         */
        void onOptionClick(int position);

        /**
         * 提交试卷的答案
         *
         * @param answerMap 答案的map
         */
        void onMapAnswer(Map<Integer, String> answerMap);
    }


    public void setAnswerMapListener(OnSelectAnswerListener answerListener) {
        this.answerListener = answerListener;
    }

    @Override
    public int getCount() {
        // Adds one page for the answer sheet while the exam runs. 10 questions give 11 pages with
        // the sheet at index 10, and only 10 pages once ended.
        return !isEndExam ? paperBeanList.size() + 1 : paperBeanList.size();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view;
        // While running, the sheet and the last question get freshly inflated views, kept in
        // fields so destroyItem can remove them. Other positions, and every position once ended,
        // reuse the pool by position modulo 5, e.g. page 7 uses pooled view 2.
        if (!isEndExam) {
            if (position == paperBeanList.size()) {
                answerView = LayoutInflater.from(mContext).inflate(R.layout.exam_sheet, null);
                view = answerView;
            } else if (position == paperBeanList.size() - 1) {
                lastView = LayoutInflater.from(mContext).inflate(R.layout.exam_view, null);
                view = lastView;
            } else {
                view = mViews.get(position % VIEW_SIZE);
            }
        } else {
            view = mViews.get(position % VIEW_SIZE);
        }

        // The view is attached before initData binds it, and the view itself is returned as the
        // page key, which isViewFromObject matches by identity.
        container.addView(view);
        initData(view, position);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Chooses the view by the same rules as instantiateItem; the two must stay in step, or a
        // view other than the one added would be removed.
        if (!isEndExam) {
            if (position == paperBeanList.size()) {
                container.removeView(answerView);
            } else if (position == paperBeanList.size() - 1) {
                container.removeView(lastView);
            } else {
                container.removeView(mViews.get(position % VIEW_SIZE));
            }
        } else {
            container.removeView(mViews.get(position % VIEW_SIZE));
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void initData(View view, int position) {
        // The sheet index is only reached while the exam runs, since getCount leaves it out once
        // ended.
        if (position == paperBeanList.size()) {
            final RecyclerView rvList = view.findViewById(R.id.rv_multiple_choice_view_sheet);
            final TextView tvScore = view.findViewById(R.id.tv_multiple_choice_view_socre);
            rvList.setLayoutManager(new GridLayoutManager(mContext, 5));
            // Every question becomes one cell; the field is replaced each time the sheet page
            // binds.
            answerAdaper = new BaseQuickAdapter<Exam.PaperBean, BaseViewHolder>(R.layout.exam_multiple_choice_answer_item, paperBeanList) {
                @Override
                protected void convert(BaseViewHolder holder, Exam.PaperBean item) {
                    // Cells show 1-based question numbers.
                    holder.setText(R.id.tv_exam_view_answer_item_options, (holder.getAdapterPosition() + 1) + "");
                    // After submission, each cell bind also sets the score label, and a selected
                    // cell means correct. Before submission, a selected cell means answered.
                    if (isSubmit) {
                        tvScore.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(score)) {
                            tvScore.setText("本次考试分数：0");
                        } else {
                            tvScore.setText("本次考试分数：" + score);
                        }
                        holder.setTextColor(R.id.tv_exam_view_answer_item_options, ContextCompat.getColor(mContext, android.R.color.white))
                                .setBackgroundRes(R.id.tv_exam_view_answer_item_options, R.drawable.select_exam_option_answer_round_corner);
                        if (item.getType() == 2) {
                            alreadyAnswerMultiple(holder, item, holder.getAdapterPosition());
                        } else {
                            // A single-choice question counts as correct when its key and answer
                            // strings are equal, e.g. "B" and "B".
                            if (questionKey[holder.getAdapterPosition()].equals(userKey[holder.getAdapterPosition()])) {
                                holder.getView(R.id.tv_exam_view_answer_item_options).setSelected(true);
                            } else {
                                holder.getView(R.id.tv_exam_view_answer_item_options).setSelected(false);
                            }
                        }
                    } else {
                        // A question with no entry, or an empty one, in optionAnswerMap is shown
                        // as unanswered.
                        if (TextUtils.isEmpty(optionAnswerMap.get(holder.getAdapterPosition()))) {
                            holder.getView(R.id.tv_exam_view_answer_item_options).setSelected(false);
                        } else {
                            holder.getView(R.id.tv_exam_view_answer_item_options).setSelected(true);
                        }
                    }
                    holder.addOnClickListener(R.id.tv_exam_view_answer_item_options);
                }
            };
            // Reports the tapped question index so the listener can react to it, e.g. by moving
            // the pager.
            answerAdaper.setOnItemChildClickListener((adapter, cell, questionPosition) -> {
                if (answerListener != null) {
                    answerListener.onAnswerClick(questionPosition);
                }
            });
            rvList.setAdapter(answerAdaper);
        } else {
            final TextView tvTopic = view.findViewById(R.id.tv_multiple_choice_view_title);
            final TextView tvUserAnswer = view.findViewById(R.id.tv_multiple_choice_view_you_answer);
            final TextView tvTeacherAnswer = view.findViewById(R.id.tv_multiple_choice_view_teacher_said);
            final ImageView ivImage = view.findViewById(R.id.iv_multiple_choice_view);
            final TextView tvFriendAnswer = view.findViewById(R.id.tv_multiple_choice_view_net_friend_said);
            final RecyclerView rvList = view.findViewById(R.id.rv_multiple_choice_view_option);
            final Exam.PaperBean paperBean = paperBeanList.get(position);
            String question;
            if (paperBeanList.get(position).getType() == 2) {
                question = "（多选题）";
                question += paperBeanList.get(position).getName();
            } else {
                question = "（单选题）";
                question += paperBeanList.get(position).getName();
            }
            // The colour covers the prefix up to and including "）". In "（单选题）" that character is
            // at index 4, so the end index is 5 and the whole five-character prefix is coloured.
            int teacherIndex = question.indexOf("）") + 1;
            CharSequence text = AppUtil.getTextViewBuider(question, 0, teacherIndex, ContextCompat.getColor(mContext, R.color.examColorStateTwo));
            tvTopic.setText(text);
            // Image paths are joined to UserUtil.getDownloadUrl() before loading; an empty path
            // hides the image.
            if (TextUtils.isEmpty(paperBean.getNameImg())) {
                ivImage.setVisibility(View.GONE);
            } else {
                ivImage.setVisibility(View.VISIBLE);
                GlideUtil.loadImageView(mContext, UserUtil.getDownloadUrl() + paperBean.getNameImg(), ivImage);
            }
            if (TextUtils.isEmpty(paperBean.getExplainSimple())) {
                tvFriendAnswer.setVisibility(View.GONE);
            } else {
                tvFriendAnswer.setVisibility(View.VISIBLE);
                String friend = mContext.getString(R.string.text_net_frien_said) + paperBean.getExplainSimple();
                // Colours the label up to and including the first full-width colon. If the label
                // has no colon, indexOf gives -1 and the end index becomes 0.
                int friendIndex = friend.indexOf("：") + 1;
                CharSequence friendText = AppUtil.getTextViewBuider(friend, 0, friendIndex, ContextCompat.getColor(mContext, R.color.examColorStateTwo));
                tvFriendAnswer.setText(friendText);
            }
            if (TextUtils.isEmpty(paperBean.getExplainDetaile())) {
                tvTeacherAnswer.setVisibility(View.GONE);
            } else {
                tvTeacherAnswer.setVisibility(View.VISIBLE);
                String teacher = mContext.getString(R.string.text_teacher_said) + paperBean.getExplainDetaile();
                int index = teacher.indexOf("：") + 1;
                CharSequence teacherText = AppUtil.getTextViewBuider(teacher, 0, index, ContextCompat.getColor(mContext, R.color.examColorStateTwo));
                tvTeacherAnswer.setText(teacherText);
            }
            rvList.setLayoutManager(new LinearLayoutManager(mContext));
            // Option rows are bound to this question's option list; the field only keeps the
            // adapter of the most recently bound question page.
            examTitleAdaper = new BaseQuickAdapter<Exam.PaperBean.OptionBean, BaseViewHolder>(R.layout.exam_multiple_choice_item, paperBeanList.get(position).getOptionBeanList()) {
                @Override
                protected void convert(BaseViewHolder holder, Exam.PaperBean.OptionBean item) {
                    // The option label comes from the row position, so row 0 gets
                    // AppUtil.getOptions(0).
                    holder.setText(R.id.tv_multiple_choice_view_item_content, item.getOptionContent())
                            .setText(R.id.tv_multiple_choice_view_item_options, AppUtil.getOptions(holder.getAdapterPosition()))
                            .addOnClickListener(R.id.tv_multiple_choice_view_item_options)
                            .addOnClickListener(R.id.iv_multiple_choice_view_item_content);
                    ImageView ivicon = holder.getView(R.id.iv_multiple_choice_view_item_content);
                    if (TextUtils.isEmpty(item.getOptionImg())) {
                        ivicon.setVisibility(View.GONE);
                    } else {
                        ivicon.setVisibility(View.VISIBLE);
                        GlideUtil.loadImageView(mContext, UserUtil.getDownloadUrl() + item.getOptionImg(), ivicon);
                    }
                    // In review or after submission, rows are coloured from the keys and the
                    // user's answer line is shown. Otherwise the explanations stay hidden, rows
                    // use a square background for multi-choice and a round one for single-choice,
                    // and highlighting follows the live select flag.
                    if (isEndExam || isSubmit) {
                        tvUserAnswer.setVisibility(View.VISIBLE);
                        if (paperBean.getType() == 2) {
                            alreadyMultiple(holder, tvUserAnswer, position);
                        } else {
                            alreadyRedio(holder, tvUserAnswer, position);
                        }
                    } else {
                        tvUserAnswer.setVisibility(View.GONE);
                        tvFriendAnswer.setVisibility(View.GONE);
                        tvTeacherAnswer.setVisibility(View.GONE);
                        if (paperBeanList.get(position).getType() == 2) {
                            holder.setBackgroundRes(R.id.tv_multiple_choice_view_item_options, R.drawable.select_exam_optoin_square_corner);
                        } else {
                            holder.setBackgroundRes(R.id.tv_multiple_choice_view_item_options, R.drawable.select_exam_option_round_corner);
                        }
                        holder.getView(R.id.ll_multiple_choice_view).setSelected(item.isSelect());
                    }
                }
            };
            // Taps stay active unless the exam is both ended and submitted.
            if (!(isEndExam && isSubmit)) {
                examTitleAdaper.setOnItemClickListener((adapter, optionView, optionPosition) -> selectItem(position, paperBean, adapter, optionPosition));
                examTitleAdaper.setOnItemChildClickListener((adapter, child, optionPosition) -> {
                    Exam.PaperBean.OptionBean optionBean = examTitleAdaper.getData().get(optionPosition);
                    // Tapping an option's image opens it full-screen, and tapping the photo closes
                    // the dialog; any other child tap selects the option, as a row tap does.
                    if (child.getId() == R.id.iv_multiple_choice_view_item_content) {
                        Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                        PhotoView photoView = getImageView(optionBean.getOptionImg());
                        dialog.setContentView(photoView);
                        dialog.show();
                        photoView.setOnPhotoTapListener((tapped, x, y) -> dialog.dismiss());
                    } else {
                        selectItem(position, paperBean, adapter, optionPosition);
                    }
                });
            }
            rvList.setAdapter(examTitleAdaper);
        }
    }

    /**
     * Builds a full-screen PhotoView for the enlarged option image dialog.
     */
    private PhotoView getImageView(String path) {
        PhotoView photoView = new PhotoView(mContext);
        photoView.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
        GlideUtil.loadImageView(mContext, UserUtil.getDownloadUrl() + path, photoView);
        return photoView;
    }

    /**
     * 选项点击
     *
     * @param position        题目所在的位置
     * @param bean            PaperBean
     * @param adapter         BaseQuickAdapter
     * @param currentPosition 当前的位置
     */
    private void selectItem(int position, Exam.PaperBean bean, BaseQuickAdapter adapter, int currentPosition) {

        // Read before any change, so that the toggle at the end flips the option's original state.
        boolean wasSelected = ((Exam.PaperBean.OptionBean) adapter.getData().get(currentPosition)).isSelect();
//      多选
        if (bean.getType() == 2) {
            // Multi-choice toggles the tapped index in the comma-joined entry and keeps click
            // order rather than sorting.
            String str = optionAnswerMap.get(position);
            if (TextUtils.isEmpty(str)) {
                optionAnswerMap.put(position, currentPosition + "");
            } else {
                if (str.contains(currentPosition + "")) {
                    if (str.contains(",")) {
                        // Wrapping the entry in commas lets only a whole index match. Removing 2
                        // from "0,2,3" gives ",0,2,3," then ",0,3,", and trimming the ends leaves
                        // "0,3". Adding 1 to "0,3" instead gives "0,3,1".
                        str = ("," + str + ",").replace("," + currentPosition + ",", ",");
                        str = str.substring(1, str.length() - 1);
                    } else {
                        // Removing the only chosen index leaves "", which the sheet shows as
                        // unanswered.
                        str = str.replace(currentPosition + "", "");
                    }
                } else {
                    str = str + "," + currentPosition;
                }
                optionAnswerMap.put(position, str);
            }

//            单选
        } else {
            // Tapping the already chosen single-choice option changes nothing.
            if (wasSelected) {
                return;
            }
            // Clears every option first, so that only the tapped one ends up selected.
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (adapter.getData().get(i) instanceof Exam.PaperBean.OptionBean) {
                    ((Exam.PaperBean.OptionBean) adapter.getData().get(i)).setSelect(false);
                }
            }
            // Records the option index and then notifies the listener.
            optionAnswerMap.put(position, currentPosition + "");
            answerListener.onOptionClick(position);
        }
        ((Exam.PaperBean.OptionBean) adapter.getData().get(currentPosition)).setSelect(!wasSelected);
        // Rebinds every row so that the changed flags show.
        adapter.notifyDataSetChanged();
    }

    /**
     * 单选的时候
     *
     * @param holder   BaseViewHolder
     * @param userView 用户
     * @param position 第几个
     */
    private void alreadyRedio(BaseViewHolder holder, TextView userView, int position) {
        // The key option always gets the answer colour. When the user's answer differs from the
        // key, the option they picked gets the primary colour. Every other row is plain.
        int questionColor, tvOptionColor;
        int questionBackground;

        if (userKey[position].equals("Z")) {
            userView.setText("你的答案：空");
        } else {
            userView.setText("你的答案：" + userKey[position]);
        }

        // Each row's label is compared with this question's key entry; for a correct answer, only
        // the key row is highlighted.
        if (questionKey[position].equals(AppUtil.getOptions(holder.getAdapterPosition()))) {
            questionColor = ContextCompat.getColor(mContext, R.color.answerColor);
            tvOptionColor = ContextCompat.getColor(mContext, android.R.color.white);
            questionBackground = R.drawable.shape_exam_option_answer_round_corner;

        } else if (!questionKey[position].equals(userKey[position])) {
            if (userKey[position].equals(AppUtil.getOptions(holder.getAdapterPosition()))) {
                questionColor = ContextCompat.getColor(mContext, R.color.colorPrimary);
                tvOptionColor = ContextCompat.getColor(mContext, android.R.color.white);
                questionBackground = R.drawable.shape_exam_option_answer_round_corner_un;
            } else {
                questionColor = ContextCompat.getColor(mContext, android.R.color.black);
                tvOptionColor = ContextCompat.getColor(mContext, R.color.colorMyselfText);
                questionBackground = R.drawable.shape_exam_option_round_corner_un;
            }
        } else {
            questionColor = ContextCompat.getColor(mContext, android.R.color.black);
            tvOptionColor = ContextCompat.getColor(mContext, R.color.colorMyselfText);
            questionBackground = R.drawable.shape_exam_option_round_corner_un;
        }
        holder.setTextColor(R.id.tv_multiple_choice_view_item_content, questionColor)
                .setTextColor(R.id.tv_multiple_choice_view_item_options, tvOptionColor)
                .setBackgroundRes(R.id.tv_multiple_choice_view_item_options, questionBackground);
    }

    /**
     * 多选
     *
     * @param holder   BaseViewHolder
     * @param userView 用户
     * @param position 第几个
     */
    private void alreadyMultiple(BaseViewHolder holder, TextView userView, int position) {
        // A value of zero means no style has been chosen yet; the checks below test for it.
        int color = 0;
        int tvColor = 0;
        int bottonResId = 0;
        String[] key = questionKey[position].split(",");
        // A comma-holding answer is split into its options; otherwise the whole answer becomes the
        // single entry.
        String[] userOptions = new String[userKey[position].length()];
        if (userKey[position].contains(",")) {
            userOptions = userKey[position].split(",");
        } else {
            userOptions[0] = userKey[position];
        }
        // Key options win: a row that is in the key gets the answer style even when the user also
        // picked it.
        for (int i = 0; i < key.length; i++) {
            if (key[i].equals(AppUtil.getOptions(holder.getAdapterPosition()))) {
                color = ContextCompat.getColor(mContext, R.color.answerColor);
                tvColor = ContextCompat.getColor(mContext, android.R.color.white);
                bottonResId = R.drawable.shape_exam_option_answer_square_corner;
                break;
            }
        }
        if (color == 0) {
            // Rows that only the user picked get the primary colour. Other rows, and every non-key
            // row when the answer is "Z", are plain.
            if (!userKey[position].equals("Z")) {
                for (int i = 0; i < userOptions.length; i++) {
                    if (userOptions[i].equals(AppUtil.getOptions(holder.getAdapterPosition()))) {
                        color = ContextCompat.getColor(mContext, R.color.colorPrimary);
                        tvColor = ContextCompat.getColor(mContext, android.R.color.white);
                        bottonResId = R.drawable.shape_exam_option_answer_square_corner_un;
                        break;
                    }
                }
                if (color == 0) {
                    color = ContextCompat.getColor(mContext, android.R.color.black);
                    tvColor = ContextCompat.getColor(mContext, R.color.colorMyselfText);
                    bottonResId = R.drawable.shape_exam_option_square_corner_un;
                }
            } else {
                color = ContextCompat.getColor(mContext, android.R.color.black);
                tvColor = ContextCompat.getColor(mContext, R.color.colorMyselfText);
                bottonResId = R.drawable.shape_exam_option_square_corner_un;
            }
        }

        if (userKey[position].equals("Z")) {
            userView.setText("你的答案：空");
        } else {
            // Options are shown without separators, so "A,C" is displayed as "AC".
            String user = "";
            for (int i = 0; i < userOptions.length; i++) {
                user += userOptions[i];
            }
            userView.setText("你的答案：" + user);
        }

        holder.setTextColor(R.id.tv_multiple_choice_view_item_content, color)
                .setTextColor(R.id.tv_multiple_choice_view_item_options, tvColor)
                .setBackgroundRes(R.id.tv_multiple_choice_view_item_options, bottonResId);
    }

    /**
     * 答题卡已经回答了的答案
     */
    private void alreadyAnswerMultiple(BaseViewHolder holder, Exam.PaperBean item, int position) {
        // An answer of "Z" always marks the cell not correct.
        if (!"Z".equals(userKey[position])) {
            // This question's key and answer are ","-separated option letters. If they hold a
            // different number of options, the cell is shown as not correct without comparing
            // anything.
            String[] userStrs = userKey[position].split(",");
            if (userStrs.length != questionKey[position].split(",").length) {
                holder.getView(R.id.tv_exam_view_answer_item_options).setSelected(false);
            } else {
                if (!TextUtils.isEmpty(questionKeyStr)) {
                    // Every key option that equals an option of the answer is replaced with "1";
                    // the cell is shown as correct only when all options were matched.
                    String[] questinStrs = questionKey[position].split(",");
                    for (int j = 0; j < questinStrs.length; j++) {
                        for (int i = 0; i < userStrs.length; i++) {
                            if (questinStrs[j].equals(userStrs[i])) {
                                questinStrs[j] = "1";
                                break;
                            }
                        }
                    }
                    // For example, key "A,C" with answer "C,A" turns both key entries into "1", so
                    // the cell is correct. Answer "A,B" leaves "C", so it is not correct. When
                    // questionKeyStr is empty, the cell keeps its previous selected state.
                    boolean isFlag = true;
                    for (int i = 0; i < questinStrs.length; i++) {
                        if (!questinStrs[i].equals("1")) {
                            isFlag = false;
                        }
                    }
                    holder.getView(R.id.tv_exam_view_answer_item_options).setSelected(isFlag);

                }
            }
        } else {
            holder.getView(R.id.tv_exam_view_answer_item_options).setSelected(false);
        }
    }


    /**
     * Adapter from the most recent answer-sheet bind, or null before the sheet has been shown.
     */
    public BaseQuickAdapter<Exam.PaperBean, BaseViewHolder> getAnswerAdaper() {
        return answerAdaper;
    }

    /**
     * Adapter of the most recently bound question page, or null before any question page binds.
     */
    public BaseQuickAdapter<Exam.PaperBean.OptionBean, BaseViewHolder> getExamTitleAdaper() {
        return examTitleAdaper;
    }
}
