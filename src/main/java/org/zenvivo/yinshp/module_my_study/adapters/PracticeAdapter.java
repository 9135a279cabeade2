/*
 * Drives a practice-exam ViewPager in which each page shows one question, with its options in a
 * nested RecyclerView. Pages come from a ring of five pre-inflated views, and initData refills a
 * view each time it is instantiated. Option taps go through selectItem, which keeps each
 * question's chosen option indexes in optionAnswerMap and flips each option's isSelect flag.
 * Pressing the answer button grades the question once, raises correctCount if it is right, sets
 * its showAnswer flag and hands the map and count to OnSelectAnswerListener. After that, row
 * binding goes to alreadyRedio or alreadyMultiple to colour the right and wrong options.
 */
package org.zenvivo.yinshp.module_my_study.adapters;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

import org.zenvivo.yinshp.module_my_study.R;

public class PracticeAdapter extends PagerAdapter {

    /**
     * Size of the view pool: page n uses view n % 5, so position 7 reuses view 2, and every
     * position with the same remainder shares one view.
     */
    private static final int VIEW_SIZE = 5;

    private List<Exam.PaperBean> paperBeanList;

    private List<View> mViews;

    private Context mContext;

    /**
     * 富含答案,key:题的位置,value:答案
     * <p>
     * 多选题答案为1,2,3。以`,`分割拼接
     * <p>
     * 单选题不需要拼接
     */
    private Map<Integer, String> optionAnswerMap;

    /**
     * Option adapter of the page most recently filled by initData; each fill replaces it.
     */
    private BaseQuickAdapter<Exam.PaperBean.OptionBean, BaseViewHolder> examTitleAdaper;

    /**
     * 回调接口
     */
    private OnSelectAnswerListener selectAnswerListener;

    /**
     * 返回正确的数量
     */
    private int correctCount = 0;

    /**
     * All five page views are inflated up front with no parent, so the pager container can add and
     * remove them freely. The question list is held as passed in.
     */
    public PracticeAdapter(List<Exam.PaperBean> paperBeanList, Context context) {
        this.paperBeanList = paperBeanList;
        this.mContext = context;

        mViews = new ArrayList<>();
        optionAnswerMap = new ConcurrentHashMap<>();
        for (int i = 0; i < VIEW_SIZE; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.viewpager_item_practice_view, null);
            mViews.add(view);
        }
    }

    public void setSelectAnswerListener(OnSelectAnswerListener answerListener) {
        this.selectAnswerListener = answerListener;
    }

    @Override
    public int getCount() {
        // One page per question; an empty list gives an empty pager.
        return paperBeanList.size();
    }

    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Adds the pooled view for this position and refills it. The view itself is returned as
        // the page key, which isViewFromObject relies on.
        View itemView = mViews.get(position % VIEW_SIZE);
        container.addView(itemView);
        initData(itemView, position);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the pooled view by the same modulo index used in instantiateItem, rather than by
        // the object argument.
        container.removeView(mViews.get(position % VIEW_SIZE));
    }

    /**
     * 填充数据
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void initData(View itemView, int position) {
        TextView titleView = itemView.findViewById(R.id.tv_multiple_choice_view_title);
        TextView tvYouAnswer = itemView.findViewById(R.id.tv_multiple_choice_view_you_answer);
        TextView tvTeacherSaid = itemView.findViewById(R.id.tv_multiple_choice_view_teacher_said);
        TextView tvNetFriendSaid = itemView.findViewById(R.id.tv_multiple_choice_view_net_friend_said);
        ImageView ivPicture = itemView.findViewById(R.id.iv_multiple_choice_view);
        Button explore = itemView.findViewById(R.id.btn_exam_answer_parsing);
        RecyclerView examRecyclerView = itemView.findViewById(R.id.rv_multiple_choice_view_option);

        Exam.PaperBean paperBean = paperBeanList.get(position);

        // Type 2 is treated as multiple choice throughout this adapter; every other type follows
        // the single-choice path.
        if (paperBean.getType() == 2) {
            titleView.setText("（多选题）" + paperBeanList.get(position).getName());
        } else {
            titleView.setText("（单选题）" + paperBeanList.get(position).getName());
        }

        // Images load from UserUtil.getDownloadUrl() plus the stored path. With no path the image
        // view is hidden, so a reused pooled view does not keep an earlier question's picture.
        if (TextUtils.isEmpty(paperBean.getNameImg())) {
            ivPicture.setVisibility(View.GONE);
        } else {
            ivPicture.setVisibility(View.VISIBLE);
            GlideUtil.loadImageView(mContext, UserUtil.getDownloadUrl() + paperBean.getNameImg(), ivPicture);
        }

        // Both explanation views are filled here, but the option rows hide them again until the
        // question has been answered.
        if (TextUtils.isEmpty(paperBean.getExplainSimple())) {
            tvNetFriendSaid.setVisibility(View.GONE);
        } else {
            tvNetFriendSaid.setVisibility(View.VISIBLE);
            tvNetFriendSaid.setText(mContext.getString(R.string.text_net_frien_said) + paperBean.getExplainSimple());
        }

        if (TextUtils.isEmpty(paperBean.getExplainDetaile())) {
            tvTeacherSaid.setVisibility(View.GONE);
        } else {
            tvTeacherSaid.setVisibility(View.VISIBLE);
            tvTeacherSaid.setText(mContext.getString(R.string.text_teacher_said) + paperBean.getExplainDetaile());
        }

        //题具体的选项
        examRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A new option adapter is built on every fill. Its rows use the paperBean and position
        // captured by this call, so each page's rows work on their own question.
        examTitleAdaper = new BaseQuickAdapter<Exam.PaperBean.OptionBean, BaseViewHolder>
                (R.layout.recyclt_item_practice_option, paperBeanList.get(position).getOptionBeanList()) {

            @Override
            protected void convert(BaseViewHolder helper, Exam.PaperBean.OptionBean item) {

                // The option letter comes from AppUtil.getOptions of the row's adapter position,
                // so options are labelled by index. Taps on the letter and on the image go to the
                // child-click listener below.
                helper.setText(R.id.tv_multiple_choice_view_item_content, item.getOptionContent())
                        .setText(R.id.tv_multiple_choice_view_item_options, AppUtil.getOptions(helper.getAdapterPosition()))
                        .addOnClickListener(R.id.tv_multiple_choice_view_item_options)
                        .addOnClickListener(R.id.iv_multiple_choice_view_item_content);

                ImageView imageView = helper.getView(R.id.iv_multiple_choice_view_item_content);
                if (TextUtils.isEmpty(item.getOptionImg())) {
                    imageView.setVisibility(View.GONE);
                } else {
                    imageView.setVisibility(View.VISIBLE);
                    GlideUtil.loadImageView(mContext, UserUtil.getDownloadUrl() + item.getOptionImg(), imageView);
                }

                // Every row bind also resets the page's answer and explanation views, so their
                // visibility follows showAnswer whichever row is bound last.
                if (paperBean.isShowAnswer()) {
                    tvYouAnswer.setVisibility(View.VISIBLE);
                    tvNetFriendSaid.setVisibility(TextUtils.isEmpty(paperBean.getExplainSimple()) ? View.GONE : View.VISIBLE);
                    tvTeacherSaid.setVisibility(TextUtils.isEmpty(paperBean.getExplainDetaile()) ? View.GONE : View.VISIBLE);
                    if (paperBean.getType() == 2) {
                        alreadyMultiple(helper, position, paperBean, tvYouAnswer);
                    } else {
                        alreadyRedio(helper, position, paperBean, tvYouAnswer);
                    }
                } else {
                    tvYouAnswer.setVisibility(View.GONE);
                    tvNetFriendSaid.setVisibility(View.GONE);
                    tvTeacherSaid.setVisibility(View.GONE);
                    // Unanswered multiple choice uses the square selector background and single
                    // choice uses the round one. The row's selected state mirrors the option's
                    // isSelect flag.
                    if (paperBeanList.get(position).getType() == 2) {
                        helper.setBackgroundRes(R.id.tv_multiple_choice_view_item_options, R.drawable.select_exam_optoin_square_corner);
                    } else {
                        helper.setBackgroundRes(R.id.tv_multiple_choice_view_item_options, R.drawable.select_exam_option_round_corner);
                    }
                    helper.getView(R.id.ll_multiple_choice_view).setSelected(item.isSelect());
                }

                // Every row bind replaces the grading button's listener. All rows capture the same
                // position and question, so whichever listener is set last behaves the same.
                explore.setOnClickListener(v -> {
                    // Grading runs only once per question. showAnswer is set afterwards, so a
                    // later press only shows the already-answered toast and correctCount is not
                    // raised twice.
                    if (!paperBean.isShowAnswer()) {
                        // A missing entry counts as no answer and shows a prompt instead of
                        // grading. So does an empty string, which is left after deselecting the
                        // only chosen option.
                        if (!TextUtils.isEmpty(optionAnswerMap.get(position))) {
                            if (paperBean.getType() == 2) {
                                //先判断答题的数量，如果数量不一致则全错
                                String[] key = paperBean.getKey().split(",");
                                String[] answers = optionAnswerMap.get(position).split(",");

                                boolean isCorre = false;

                                // Multiple choice is right only when the counts match and every
                                // key entry equals some chosen index converted by
                                // AppUtil.getOptions. Each matched key entry is overwritten with
                                // "1", and the second loop checks that no entry is left unmatched.
                                // With a two-entry key and three chosen options the lengths
                                // differ, so the question is marked wrong without any comparison.
                                if (key.length == answers.length) {
                                    //被选中的正确答案标记为"1"
                                    for (int i = 0; i < key.length; i++) {
                                        for (int j = 0; j < answers.length; j++) {
                                            if (key[i].equals(AppUtil.getOptions(Integer.parseInt(answers[j])))) {
                                                key[i] = "1";
                                                break;
                                            }
                                        }
                                    }
                                    isCorre = true;
                                    for (int i = 0; i < key.length; i++) {
                                        if (!key[i].equals("1")) {
                                            isCorre = false;
                                        }
                                    }

                                    if (isCorre) {
                                        correctCount++;
                                    }
                                }
                            } else {
                                // Single choice stores one index, which is converted with
                                // AppUtil.getOptions and compared with the whole key.
                                if (paperBean.getKey().equals(AppUtil.getOptions(Integer.parseInt(optionAnswerMap.get(position))))) {
                                    correctCount++;
                                }
                            }
                            //给当前的数据一个标记,显示答案
                            paperBean.setShowAnswer(true);
                            notifyDataSetChanged();
                            if (selectAnswerListener != null) {
                                selectAnswerListener.onMapAnswer(optionAnswerMap, correctCount);
                            }
                        } else {
                            Toast.makeText(mContext, "请选择答案！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, "已答题！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };
        // Row taps and option-letter taps both go to selectItem, and only while the question is
        // unanswered, so the choices lock once it has been graded.
        examTitleAdaper.setOnItemClickListener((adapter, view, optionPosition) -> {
            if (!paperBean.isShowAnswer()) {
                selectItem(position, paperBean, adapter, optionPosition);
            }
        });

        examTitleAdaper.setOnItemChildClickListener((adapter, view, optionPosition) -> {
            // Tapping an option image opens it full screen; a tap on the photo closes the dialog.
            // Tapping the option letter chooses it, as a row tap does.
            if (view.getId() == R.id.iv_multiple_choice_view_item_content) {

                Exam.PaperBean.OptionBean optionBean = (Exam.PaperBean.OptionBean) adapter.getData().get(optionPosition);
                Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

                PhotoView photoView = getImageView(optionBean.getOptionImg());
                dialog.setContentView(photoView);
                dialog.show();

                photoView.setOnPhotoTapListener((tapped, x, y) -> dialog.dismiss());

            } else if (view.getId() == R.id.tv_multiple_choice_view_item_options) {
                if (!paperBean.isShowAnswer()) {
                    selectItem(position, paperBean, adapter, optionPosition);
                }
            }
        });

        examRecyclerView.setAdapter(examTitleAdaper);
    }

    /**
     * Builds a PhotoView that fills its parent and loads the image from the download URL plus the
     * given path; it has no parent until the dialog sets it as content.
     */
    private PhotoView getImageView(String stUrl) {
        PhotoView photoView = new PhotoView(mContext);
        photoView.setLayoutParams(new ActionBar.LayoutParams
                (ActionBar.LayoutParams.MATCH_PARENT,
                        ActionBar.LayoutParams.MATCH_PARENT));
        GlideUtil.loadImageView(mContext, UserUtil.getDownloadUrl() + stUrl, photoView);
        return photoView;
    }

    /**
     * 每个点的选中处理
     *
     * @param position 题的位置
     * @param paperBean 该题的只题目数据
     * @param adapter adpter
     * @param optionPosition 子参数列表的位置
     */
    private void selectItem(int position, Exam.PaperBean paperBean, BaseQuickAdapter adapter, int optionPosition) {
        //把对应的答案存到缓存之中，判断提交为正确逻辑
        if (((Exam.PaperBean.OptionBean) adapter.getData().get(optionPosition)).isSelect()) {
            //如果之前的答案为选择，则不处理
            if (paperBean.getType() == 2) {
                //如果之前的答案为选择，则从多选答案之中删除
                String oldQuestion = optionAnswerMap.get(position);
                // Multiple-choice answers are kept as option indexes joined by commas. Tapping an
                // index already in the string removes it; otherwise it is appended. For example,
                // "0,2" plus a tap on 1 gives "0,2,1". A tap on 2 instead wraps the string as
                // ",0,2,", replaces ",2," with "," and trims the ends, giving "0".
                if (TextUtils.isEmpty(oldQuestion)) {
                    //如果之前的答案为空，则接着添加
                    optionAnswerMap.put(position, optionPosition + "");
                } else {
                    if (oldQuestion.contains(optionPosition + "")) {//替换原来的
                        if (oldQuestion.contains(",")) {
                            oldQuestion = ("," + oldQuestion + ",").replace("," + optionPosition + ",", ",");
                            oldQuestion = oldQuestion.substring(1, oldQuestion.length() - 1);
                        } else {
                            // With a single stored index and no comma, removing it leaves an empty
                            // string, which grading later treats as no answer.
                            oldQuestion = oldQuestion.replace(optionPosition + "", "");
                        }
                    } else {
                        oldQuestion = oldQuestion + "," + optionPosition;
                    }
                    optionAnswerMap.put(position, oldQuestion);
                }
            } else {
                // Tapping the option already chosen on a single-choice question changes nothing;
                // the early return also skips the toggle below.
                return;
            }
        } else {
            //如果之前的答案没被选择
            if (paperBean.getType() == 2) {
                // An unselected option on a multiple-choice question gets the same add-or-remove
                // edit of the stored string as above.
                String oldQue = optionAnswerMap.get(position);

                if (TextUtils.isEmpty(oldQue)) {
                    //如果之前的答案为空，则接着添加
                    optionAnswerMap.put(position, optionPosition + "");
                } else {
                    if (oldQue.contains(optionPosition + "")) {//替换原来的
                        if (oldQue.contains(",")) {
                            oldQue = ("," + oldQue + ",").replace("," + optionPosition + ",", ",");
                            oldQue = oldQue.substring(1, oldQue.length() - 1);
                        } else {
                            oldQue = oldQue.replace(optionPosition + "", "");
                        }
                    } else {
                        oldQue = oldQue + "," + optionPosition;
                    }
                    optionAnswerMap.put(position, oldQue);
                }
            } else {
                //如果为单选，则直接替换原来的答案
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i) instanceof Exam.PaperBean.OptionBean) {
                        ((Exam.PaperBean.OptionBean) adapter.getData().get(i)).setSelect(false);
                    }
                }
                optionAnswerMap.put(position, optionPosition + "");
            }
        }
        ((Exam.PaperBean.OptionBean) adapter.getData().get(optionPosition)).setSelect(!((Exam.PaperBean.OptionBean) adapter.getData().get(optionPosition)).isSelect());
        adapter.notifyDataSetChanged();
    }

    /**
     * 如果已经答题,则给当前的填充答案
     *
     * @param helper     helper
     * @param position   position
     * @param item       当前整个item的数据
     * @param tvYouAnswer 显示答案的TexvView
     */
    private void alreadyRedio(BaseViewHolder helper, int position, Exam.PaperBean item, TextView tvYouAnswer) {

        // With no stored answer, the empty-answer text is shown; otherwise the stored index is
        // shown as its option letter.
        if (optionAnswerMap.get(position) == null) {
            tvYouAnswer.setText("你的答案：空");
        } else {
            tvYouAnswer.setText("你的答案：" + AppUtil.getOptions(Integer.parseInt(optionAnswerMap.get(position))));
        }

        int contentColor;
        int optionColor;
        int drawable;

        // The row whose letter equals the key gets the correct-answer style. If the user chose a
        // different option, that chosen row gets the wrong-answer style, and every other row gets
        // the plain style. For example, if the key equals AppUtil.getOptions(1) and the stored
        // answer is 3, row 1 is marked correct, row 3 wrong and the rest plain.
        if (item.getKey().equals(AppUtil.getOptions(helper.getAdapterPosition()))) {
            //匹配为正确答案
            contentColor = ContextCompat.getColor(mContext, R.color.answerColor);
            optionColor = ContextCompat.getColor(mContext, android.R.color.white);
            drawable = R.drawable.shape_exam_option_answer_round_corner;
        } else if (optionAnswerMap.get(position) != null) {
            if (!item.getKey().equals(AppUtil.getOptions(Integer.parseInt(optionAnswerMap.get(position))))) {
                if (helper.getAdapterPosition() == Integer.parseInt(optionAnswerMap.get(position))) {
                    contentColor = ContextCompat.getColor(mContext, R.color.colorPrimary);
                    optionColor = ContextCompat.getColor(mContext, android.R.color.white);
                    drawable = R.drawable.shape_exam_option_answer_round_corner_un;
                } else {
                    contentColor = ContextCompat.getColor(mContext, android.R.color.black);
                    optionColor = ContextCompat.getColor(mContext, R.color.colorMyselfText);
                    drawable = R.drawable.shape_exam_option_round_corner_un;
                }
            } else {
                contentColor = ContextCompat.getColor(mContext, android.R.color.black);
                optionColor = ContextCompat.getColor(mContext, R.color.colorMyselfText);
                drawable = R.drawable.shape_exam_option_round_corner_un;
            }
        } else {
            contentColor = ContextCompat.getColor(mContext, android.R.color.black);
            optionColor = ContextCompat.getColor(mContext, R.color.colorMyselfText);
            drawable = R.drawable.shape_exam_option_round_corner_un;
        }

        helper.setTextColor(R.id.tv_multiple_choice_view_item_content, contentColor)
                .setTextColor(R.id.tv_multiple_choice_view_item_options, optionColor)
                .setBackgroundRes(R.id.tv_multiple_choice_view_item_options, drawable);
    }

    /**
     * 如果为多选并且答题
     *
     * @param helper    helper
     * @param position   position
     * @param item       item当前数据
     * @param tvYouAnswer 显示答案
     */
    private void alreadyMultiple(BaseViewHolder helper, int position, Exam.PaperBean item, TextView tvYouAnswer) {

        int contentColor = 0;
        int optionColor = 0;
        int drawable = 0;

        // Key entries are option letters, turned into indexes with AppUtil.getOptionIndex for
        // comparison; the stored answers are already indexes.
        String[] keys = item.getKey().split(",");
        String[] answers = optionAnswerMap.get(position).split(",");

        // A row in the key gets the correct style first, even if the user also chose it. A
        // contentColor of zero marks that no style has been picked yet.
        for (String key : keys) {
            if (AppUtil.getOptionIndex(key) == helper.getAdapterPosition()) {
                //匹配为正确答案
                contentColor = ContextCompat.getColor(mContext, R.color.answerColor);
                optionColor = ContextCompat.getColor(mContext, android.R.color.white);
                drawable = R.drawable.shape_exam_option_answer_square_corner;
                break;
            }
        }

        if (contentColor == 0) {
            // A chosen row that is not in the key gets the wrong-answer style. A row that is
            // neither in the key nor chosen falls through to the plain style.
            for (String answer : answers) {
                if (Integer.parseInt(answer) == helper.getAdapterPosition()) {
                    contentColor = ContextCompat.getColor(mContext, R.color.colorPrimary);
                    optionColor = ContextCompat.getColor(mContext, android.R.color.white);
                    drawable = R.drawable.shape_exam_option_answer_square_corner_un;
                    break;
                }
            }

            if (contentColor == 0) {
                contentColor = ContextCompat.getColor(mContext, android.R.color.black);
                optionColor = ContextCompat.getColor(mContext, R.color.colorMyselfText);
                drawable = R.drawable.shape_exam_option_square_corner_un;
            }
        }

        if (optionAnswerMap.get(position) == null) {
            tvYouAnswer.setText("你的答案：空");
        } else {
            // The displayed answer joins the option letter of each stored index with no separator,
            // in the order the options were tapped.
            String youAnswer = "";
            for (int i = 0; i < answers.length; i++) {
                youAnswer += AppUtil.getOptions(Integer.parseInt(answers[i]));
            }
            tvYouAnswer.setText("你的答案：" + youAnswer);
        }

        helper.setTextColor(R.id.tv_multiple_choice_view_item_content, contentColor)
                .setTextColor(R.id.tv_multiple_choice_view_item_options, optionColor)
                .setBackgroundRes(R.id.tv_multiple_choice_view_item_options, drawable);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so an identity comparison matches a page
        // to its key.
        return view == object;
    }

    /**
     * 答案收集的接口
     */
    public interface OnSelectAnswerListener {
        /**
         * Receives the adapter's own answer map, keyed by question position, together with the
         * running count of questions graded correct.
         */
        void onMapAnswer(Map<Integer, String> optionAnswerMap, int correctCount);
    }
}
