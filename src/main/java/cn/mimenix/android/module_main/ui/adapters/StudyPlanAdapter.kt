/*
 * Binds a flat list that mixes three row kinds into a study plan: schedule headers, class-time
 * rows and knowledge rows. The constructor links each item type number to a layout, and convert
 * picks the binding branch from the item's itemType. Each branch casts the item to its own bean,
 * so an item's itemType must match its bean class. Knowledge rows also register click targets; the
 * host reacts to them through the base adapter's child-click callback.
 */
package cn.mimenix.android.module_main.ui.adapters

import android.support.constraint.Group
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.mimenix.android.lib_common.bean.ClassTimeInfo
import cn.mimenix.android.lib_common.bean.Knowledge
import cn.mimenix.android.lib_common.bean.Schedule
import cn.mimenix.android.lib_common.utils.DateUtil
import cn.mimenix.android.module_main.R

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

class StudyPlanAdapter(data: List<MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * Type numbers 1, 2 and 3 must be the values that Schedule, ClassTimeInfo and Knowledge report
     * as itemType. Otherwise convert casts to the wrong class and throws ClassCastException.
     */
    init {
        addItemType(1, R.layout.recycle_item_study_plan)
        addItemType(2, R.layout.recycle_item_class_time)
        addItemType(3, R.layout.recycle_item_knowledge)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            1 -> {
                val schedule = item as Schedule
                helper.setText(R.id.tvItemStudyPlanName, schedule.name)
                val icon = helper.getView<ImageView>(R.id.ivItemStudyPlanArrow)
                // The arrow turns to 90 degrees when the schedule is expanded and back to 0 when
                // it is collapsed. Because the rotation is animated, a rebound row swings to its
                // state instead of jumping to it.
                if (schedule.isExpanded) {
                    icon.animate().rotation(90f)
                } else {
                    icon.animate().rotation(0f)
                }
            }
            2 -> {
                val info = item as ClassTimeInfo
                // A null or empty name shows a fixed placeholder label instead of a blank line.
                if (TextUtils.isEmpty(info.name)) {
                    helper.setText(R.id.tvItemClassTimeName, "课次未定")
                } else {
                    helper.setText(R.id.tvItemClassTimeName, info.name)
                }
                helper.setText(R.id.tvItemClassTimeDate, DateUtil.getDay(info.studyDate))
                val icon = helper.getView<ImageView>(R.id.ivItemClassTimePlay)
                // When knowledgeList is null, no image is set here, so the icon keeps whatever the
                // layout or an earlier binding gave it.
                if (info.knowledgeList != null) {
                    // A class on or before systemData always gets the play icon. A later class is
                    // locked only when DateUtil.getDatePoorDay(systemData, studyDate) returns 3 or
                    // more. A result of 2 still shows play.
                    if (info.studyDate > info.systemData) {
                        if (DateUtil.getDatePoorDay(info.systemData, info.studyDate) >= 3) {
                            icon.setImageResource(R.drawable.ic_lock)
                        } else {
                            icon.setImageResource(R.drawable.ic_player)
                        }
                    } else {
                        icon.setImageResource(R.drawable.ic_player)
                    }
                }
            }
            3 -> {
                val knowledge = item as Knowledge

                // 知识点
                val knowledgeTitle: TextView = helper.getView(R.id.tvItemKnowledgeName)
                // A null or empty name hides the title with GONE, so it takes no space in the row.
                if (TextUtils.isEmpty(knowledge.knowledgeName)) {
                    knowledgeTitle.visibility = View.GONE
                } else {
                    knowledgeTitle.visibility = View.VISIBLE
                    knowledgeTitle.text = knowledge.knowledgeName
                }

                val tvPractice: TextView = helper.getView(R.id.tvItemKnowledgePractice)
                val groupKnowledge: Group = helper.getView(R.id.groupKnowledge)
                val groupTest: Group = helper.getView(R.id.groupTest)

                // isShow controls both groups. When it is false, the practice, report and exam
                // parts are all hidden, whatever their data.
                if (knowledge.isShow) {
                    groupKnowledge.visibility = View.VISIBLE
                    // 练习
                    // 存在练习，并且提交了分数
                    if (knowledge.practiceSubmitCount > 0) {
                        tvPractice.visibility = View.VISIBLE
                        // 分数大于95以上全部绿色
                        if (knowledge.practiceScore > 95) {
                            helper.setImageResource(
                                R.id.ivItemKnowledgePractice,
                                R.drawable.ic_practice_green
                            )
                        } else {
                            helper.setImageResource(
                                R.id.ivItemKnowledgePractice,
                                R.drawable.ic_practice_red
                            )
                        }
                        tvPractice.text = knowledge.practiceScore.toString()
                    } else {
                        tvPractice.text = "暂未练习"
                        helper.setImageResource(
                            R.id.ivItemKnowledgePractice,
                            R.drawable.ic_practice_red
                        )
                    }
                    // 学习报告
                    val hasAssessment =
                        if (knowledge.parentAssessment != null) true else knowledge.selfAssessment != null
                    if (hasAssessment) {
                        helper.setImageResource(
                            R.id.ivItemKnowledgeReport,
                            R.drawable.ic_study_report
                        ).setText(R.id.tvItemKnowledgeReport, "已填写")
                    } else {
                        helper.setImageResource(
                            R.id.ivItemKnowledgeReport,
                            R.drawable.ic_study_report_un
                        ).setText(R.id.tvItemKnowledgeReport, "未填写")
                    }

                    // 考试
                    if (knowledge.isHasExam) {
                        groupTest.visibility = View.VISIBLE
                    } else {
                        groupTest.visibility = View.GONE
                    }
                } else {
                    groupKnowledge.visibility = View.GONE
                    groupTest.visibility = View.GONE
                }

                // These click targets are registered on every knowledge row, including rows whose
                // groups are hidden.
                helper.addOnClickListener(R.id.ivItemKnowledgeReport)
                    .addOnClickListener(R.id.ivItemKnowledgePractice)
                    .addOnClickListener(R.id.llItemKnowledgeTest)
            }
        }
    }
}
