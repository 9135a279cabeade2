/*
 * Shows a class's study plan as a three-level expandable list: schedules, their class times, and
 * the knowledge points under each class time. A refresh loads the schedules, then loads the class
 * times of the first schedule. dealWithData hangs those class times under the selected schedule
 * and expands it in StudyPlanAdapter. Clicking a collapsed schedule loads its class times the
 * first time; clicking a class time can first fetch details for its first knowledge point.
 * selectPosition, isFristData and the shared lists tie the request callbacks to the click
 * handlers.
 */
package cn.mimenix.android.module_main.ui.activitys

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.support.design.widget.AppBarLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver

import cn.mimenix.android.lib_common.base.BaseActivty
import cn.mimenix.android.lib_common.bean.BaseResult
import cn.mimenix.android.lib_common.bean.BaseResultList
import cn.mimenix.android.lib_common.bean.ClassTimeInfo
import cn.mimenix.android.lib_common.bean.ClassTimeKnowledge
import cn.mimenix.android.lib_common.bean.Knowledge
import cn.mimenix.android.lib_common.bean.Schedule
import cn.mimenix.android.lib_common.http.retrofit.ApiService
import cn.mimenix.android.lib_common.http.retrofit.RetrofitHttp
import cn.mimenix.android.lib_common.listener.AppBarStateChangeListener
import cn.mimenix.android.lib_common.utils.AppUtil
import cn.mimenix.android.lib_common.utils.DateUtil
import cn.mimenix.android.lib_common.utils.ParsingUtil
import cn.mimenix.android.lib_common.utils.StatusbarUtils
import cn.mimenix.android.lib_common.utils.UserUtil
import cn.mimenix.android.lib_custom.status.StatusBarCompat
import cn.mimenix.android.module_main.R
import cn.mimenix.android.module_main.toast
import cn.mimenix.android.module_main.ui.adapters.StudyPlanAdapter
import cn.mimenix.common.dialog.LoadingDialog

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.entity.MultiItemEntity

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_study.*

import retrofit2.Response

class StudyPlanActivity : BaseActivty() {
    /**
     * Schedules from the latest queryStudy; cleared at the start of each request.
     */
    private val studyList = ArrayList<Schedule>()
    /**
     * Class times of the schedule being loaded; rebuilt on each queryClassTime and read by
     * dealWithData.
     */
    private val classTimeList = ArrayList<ClassTimeInfo>()
    /**
     * Backing list given to StudyPlanAdapter; dealWithData puts the schedules into it after a
     * refresh has emptied it.
     */
    private val dataList = ArrayList<MultiItemEntity>()
    private var classId = -1
    private lateinit var teacherName: String
    private lateinit var className: String
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this, "玩命加载中...")
    }
    private val studyPlanAdapter: StudyPlanAdapter by lazy {
        StudyPlanAdapter(dataList)
    }
    /**
     * Index of the open schedule, used both with studyList and as an adapter position; -1 means no
     * schedule is open.
     */
    private var selectPosition = 0
    /**
     * True after a refresh, so the next dealWithData puts the schedules into dataList, refreshes
     * the whole list and expands position 0.
     */
    private var isFristData = true
    private var studyDisposable: Disposable? = null
    private var classTimeDisposable: Disposable? = null
    private var knowledgeDisposable: Disposable? = null

    private val apiService: ApiService by lazy {
        RetrofitHttp.newInstance().apiService
    }

    override fun getLayoutResId(): Int = R.layout.activity_study

    /**
     * Reads the three extras that start() puts into the intent, then fills the header and sets up
     * the list.
     */
    override fun initViews() {
        intent?.let {
            if (intent.hasExtra("class_id") && intent.hasExtra("teacher_name")
                    &&intent.hasExtra("class_name")) {
                classId = it.getIntExtra("class_id", -1)
                teacherName = it.getStringExtra("teacher_name")
                className = it.getStringExtra("class_name")
            } else {
                showToast("系统异常！")
            }
        }
        tvStudyTeacherName.text = teacherName
        tvStudyName.text = className
        StatusbarUtils.StatusBarLightMode(this)
        initToolbar()

        rvStudy.layoutManager = LinearLayoutManager(this)
        rvStudy.adapter = studyPlanAdapter
        // Only pull-to-refresh is used; there is no paging.
        srlStudy.setEnableLoadMore(false)
    }

    override fun initEvents() {
        super.initEvents()
        // When fully expanded, the toolbar is hidden and uses the white back icon; when collapsed
        // or in between, it is shown with the black icon.
        appbar.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                if (state === State.EXPANDED) {
                    //展开状态
                    toolbar.visibility = View.INVISIBLE
                    toolbar.setNavigationIcon(R.drawable.ic_icon_back_white)
                } else {
                    //折叠或中间状态
                    toolbar.visibility = View.VISIBLE
                    toolbar.setNavigationIcon(R.drawable.ic_icon_back_black)
                }
            }
        })

        // A schedule click toggles it and closes any other open schedule. A class time click
        // expands it, possibly after loading details. A knowledge click opens its class time
        // detail.
        studyPlanAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            if (item is Schedule) {
                if (item.isExpanded) {
                    studyPlanAdapter.collapse(position)
                    // Nothing is open any more, so the next schedule click has nothing to collapse
                    // first.
                    selectPosition = -1
                } else {
                    // Only one schedule stays open; the previous one is collapsed before the new
                    // one is handled.
                    if (selectPosition != -1) {
                        studyPlanAdapter.collapse(selectPosition)
                    }
                    // The index comes from studyList, not from the adapter position that was
                    // clicked; dealWithData later indexes dataList with it.
                    selectPosition = studyList.indexOf(item)
                    val subItems = item.subItems
                    // Children already loaded for this schedule are reused; otherwise
                    // queryClassTime fetches them, and dealWithData expands the schedule.
                    if (subItems != null) {
                        studyPlanAdapter.expand(selectPosition)
                    } else {
                        queryClassTime(item.scheduleId)
                    }
                }
            } else if (item is ClassTimeInfo) {
                if (item.isExpanded) {
                    studyPlanAdapter.collapse(position)
                } else {
                    val subItems = item.subItems
                    if (subItems != null) {
                        // The day difference between the server time stored in systemData and the
                        // study date decides whether details are needed. For example, a result of
                        // 2 takes the loading path when the details are not yet shown, while 5
                        // expands directly.
                        val diffDate = DateUtil.getDatePoorDay(item.systemData, item.studyDate)
                        if (diffDate <= 3) {
                            // subItems[0] exists for every class time that dealWithData shows,
                            // because it adds a placeholder Knowledge when no knowledge point
                            // qualifies.
                            val knowledge = subItems[0]
                            //知识点详情未加载时先请求
                            if (!knowledge.isShow) {
                                queryKnowledgeInfo(item, position)
                                return@setOnItemClickListener
                            }
                        }
                        studyPlanAdapter.expand(position)
                    }
                }
            } else if (item is Knowledge) {
                // classTimeName was copied from the parent class time in dealWithData.
                ARouter.getInstance().build("/studyModule/classTimeDetail")
                        .withInt("class_times_id", item.fkTimesId)
                        .withString("class_times_name", item.classTimeName).navigation()
            }
        }
        studyPlanAdapter.setOnItemChildClickListener { adapter, view, position ->
            val multiItemEntity = studyPlanAdapter.getItem(position)
            if (multiItemEntity is Knowledge) {
                when(view.id){
                    R.id.llItemKnowledgeTest -> {
                        ARouter.getInstance().build("/centerModule/examList").navigation()
                    }
                    R.id.ivItemKnowledgePractice -> {
                        // isHasPractice is filled by queryKnowledgeInfo; until then it keeps its
                        // default.
                        if (!multiItemEntity.isHasPractice) {
                            toast("暂无练习！")
                            return@setOnItemChildClickListener
                        }
                        ARouter.getInstance().build("/studyModule/practice")
                                .withInt("exam_id", multiItemEntity.fkTimesId)
                                .withString("exam_name", multiItemEntity.classTimeName).navigation()
                    }
                    R.id.ivItemKnowledgeReport -> {
                        // resultId also comes from queryKnowledgeInfo, out of the response's
                        // result block.
                        ARouter.getInstance().build("/studyModule/report")
                                .withInt("report_id", multiItemEntity.resultId)
                                .withInt("class_times_id", multiItemEntity.fkTimesId).navigation()
                    }
                }
            }
        }

        srlStudy.setOnRefreshListener {
            // Resetting isFristData and emptying dataList makes the reload rebuild the list from
            // the top.
            isFristData = true
            dataList.clear()
            studyPlanAdapter.notifyDataSetChanged()
            queryStudy()
        }
    }

    private fun initToolbar() {
        collapsingToolbar.title = "课程计划"
        collapsingToolbar.expandedTitleGravity = Gravity.TOP
        collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(this, android.R.color.black))
        tvStudyYear.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                //设置标题间隔
                collapsingToolbar.expandedTitleMarginTop = AppUtil.dip2px(this@StudyPlanActivity, 82f)
            }
        })
        Glide.with(this).load(R.drawable.study_bg).into(ivStudyBg)//加载大图

        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        StatusBarCompat.setStatusBarColorForCollapsingToolbar(this, appbar, collapsingToolbar, toolbar,
                ContextCompat.getColor(this, android.R.color.white))
    }

    override fun initDatas() {
        super.initDatas()
        // Starts the first load through the refresh listener, so it follows the same path as a
        // manual pull.
        srlStudy.autoRefresh(0)
    }

    /**
     * Loads the schedules for the current user and classId. On success it asks for the class times
     * of the first schedule. The spinner stops when this request completes or fails, which can be
     * before the class times arrive. If no schedules come back, dealWithData never runs and the
     * list stays empty.
     */
    @SuppressLint("CheckResult")
    fun queryStudy() {
        studyList.clear()
        apiService.queryStudy(UserUtil.getUserId(), classId)
                .compose(RetrofitHttp.ioMain())
                .subscribe({ response: Response<BaseResultList<Schedule>> ->
                    if (response.code() == 200) {
                        val items = response.body().data
                        if (items != null) {
                            studyList.addAll(items)
                            if (studyList.isNotEmpty()) {
                                selectPosition = 0
                                // Matches the first-load expand(0) in dealWithData.
                                queryClassTime(studyList[0].scheduleId)
                            }
                        }
                    } else {
                        showToast(ParsingUtil.parsingErrorMessage(response.errorBody().string()))
                    }
                }, {
                    it.printStackTrace()
                    srlStudy?.finishRefresh()
                    showToast("网络连接失败，请重试！")
                },{
                    // Ends the refresh spinner; an error ends it above. The view reference may be
                    // null once the activity's views are gone.
                    srlStudy?.finishRefresh()
                },{
                    studyDisposable = it
                })
    }

    /**
     * Loads the class times of one schedule while the loading dialog is up, then passes them to
     * dealWithData. The schedule they belong to is the one at selectPosition, so selectPosition
     * must be set before this call.
     */
    @SuppressLint("CheckResult")
    fun queryClassTime(scheduleId: Int) {
        classTimeList.clear()
        apiService.queryClassTime(UserUtil.getUserId(), scheduleId, true)
                .compose(RetrofitHttp.ioMain())
                .subscribe({ response: Response<BaseResultList<ClassTimeInfo>> ->
                    if (response.code() == 200) {
                        response.body()?.data?.let {
                            for (item in it) {
                                // Each class time keeps the response's currentTime as systemData;
                                // the item click compares it with studyDate.
                                item.systemData = response.body()!!.currentTime
                                classTimeList.add(item)
                            }
                            dealWithData()
                        }
                    } else {
                        showToast(ParsingUtil.parsingErrorMessage(response.errorBody().string()))
                    }
                }, {
                    it.printStackTrace()
                    loadingDialog.close()
                    showToast("网络连接失败，请重试！")
                },{
                    loadingDialog.close()
                },{
                    classTimeDisposable = it
                    // The dialog shows on subscribe and closes on completion or on an error.
                    loadingDialog.show()
                })
    }

    /**
     * Fetches details for a class time's first knowledge point, writes them into that Knowledge,
     * then expands the class time at position. The expansion happens even when the body or data is
     * null, as long as the code is 200.
     */
    @SuppressLint("CheckResult")
    private fun queryKnowledgeInfo(item: ClassTimeInfo, position: Int) {
        apiService.queryClassTimeKnowledge(UserUtil.getUserId(), item.timesId)
                .compose(RetrofitHttp.ioMain())
                .subscribe({ response: Response<BaseResult<ClassTimeKnowledge>> ->
                    if (response.code() == 200) {
                        response.body()?.data?.let {
                            // Marking it shown makes the next expansion of this class time skip
                            // the request.
                            item.subItems[0].isShow = true
                            it.result?.let {
                                item.subItems[0].resultId = it.resultId
                                item.subItems[0].selfAssessment = it.selfAssessment
                                item.subItems[0].parentAssessment = it.parentAssessment
                            }
                            item.subItems[0].hasExam = it.isHasExam
                            it.studySchedule?.let {
                                item.subItems[0].practiceScore = it.practiceScore
                                item.subItems[0].practiceSubmitCount = it.practiceSubmitCount
                            }

                            item.subItems[0].isHasPractice = it.isHasPractice
                        }
                        studyPlanAdapter.expand(position)
                        // After expansion the first knowledge row sits right after its class time,
                        // so position + 1 is redrawn with the new fields.
                        studyPlanAdapter.notifyItemChanged(position + 1)
                    } else {
                        showToast(ParsingUtil.parsingErrorMessage(response.errorBody().string()))
                    }
                }, {
                    it.printStackTrace()
                    loadingDialog.close()
                    showToast("网络连接失败，请重试！")
                },{
                    loadingDialog.close()
                },{
                    knowledgeDisposable = it
                    loadingDialog.show()
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending requests are dropped when the activity is destroyed, so their callbacks do not
        // touch the views afterward.
        if (studyDisposable != null && !studyDisposable!!.isDisposed ) {
            studyDisposable?.dispose()
        }
        if (classTimeDisposable != null && !classTimeDisposable!!.isDisposed) {
            classTimeDisposable?.dispose()
        }
        if (knowledgeDisposable != null && !knowledgeDisposable!!.isDisposed) {
            knowledgeDisposable?.dispose()
        }
    }

    /**
     * Builds the children of the selected schedule from classTimeList. Only knowledge points with
     * state 1 are kept, each tagged with its class time's name. For example, states [1, 0, 1] give
     * two children, and all 0 gives one empty placeholder. A class time whose knowledgeList is
     * null is left out. An empty classTimeList leaves the schedule's children untouched.
     */
    private fun dealWithData() {
        if (isFristData) {
            dataList.addAll(studyList)
        }
        val currentClassTime = ArrayList<ClassTimeInfo>()
        if (classTimeList.isNotEmpty()) {
            for (item in classTimeList) {
                item.knowledgeList?.let {
                    val knowledgeList = ArrayList<Knowledge>()
                    for (knowledge in it) {
                        //只保留 state 为 1 的知识点
                        if (knowledge.state == 1) {
                            knowledge.classTimeName = item.name
                            //知识点
                            knowledgeList.add(knowledge)
                        }
                    }

                    // The placeholder keeps subItems[0] present for the class-time click and for
                    // queryKnowledgeInfo.
                    if (knowledgeList.isEmpty()) {
                        knowledgeList.add(Knowledge())
                    }
                    item.subItems = knowledgeList
                    currentClassTime.add(item)
                }
            }

            (dataList[selectPosition] as Schedule).subItems = currentClassTime
        }

        // The first load redraws everything, because the schedules were just added. Later loads
        // only redraw and expand the selected schedule.
        if (isFristData) {
            isFristData = false
            studyPlanAdapter.notifyDataSetChanged()
            //默认展开第一个
            studyPlanAdapter.expand(0)
        } else {
            studyPlanAdapter.notifyItemChanged(selectPosition)
            studyPlanAdapter.expand(selectPosition)
        }
    }

    companion object {
        /**
         * Puts the three extras that initViews requires.
         */
        fun start(context: Context, classId: Int, teacherName: String, className: String) {
            val intent = Intent(context, StudyPlanActivity::class.java)
            intent.putExtra("class_id", classId)
            intent.putExtra("teacher_name", teacherName)
            intent.putExtra("class_name", className)
            context.startActivity(intent)
        }
    }
}
