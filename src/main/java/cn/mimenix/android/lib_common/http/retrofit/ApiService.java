/*
 * Declares the learning platform's HTTP endpoints for Retrofit, which builds the implementation in
 * RetrofitHttp and resolves each relative path against its base URL. Most calls POST form-encoded
 * fields and return an Observable of a Retrofit Response wrapping BaseResult or BaseResultList, so
 * callers can check the HTTP status before reading the envelope. upload is multipart instead, and
 * querryYoukuInfo is a GET to a caller-supplied absolute URL that returns the bare body type.
 * Field keys mix user_id and userId styles; each key is part of the server contract, so renaming
 * one changes what the server receives.
 */
package cn.mimenix.android.lib_common.http.retrofit;

import cn.mimenix.android.lib_common.bean.BaseObjectData;
import cn.mimenix.android.lib_common.bean.BaseResult;
import cn.mimenix.android.lib_common.bean.BaseResultList;
import cn.mimenix.android.lib_common.bean.ClassInfo;
import cn.mimenix.android.lib_common.bean.ClassTimeInfo;
import cn.mimenix.android.lib_common.bean.ClassTimeKnowledge;
import cn.mimenix.android.lib_common.bean.CodeHistorys;
import cn.mimenix.android.lib_common.bean.EnglishInfo;
import cn.mimenix.android.lib_common.bean.Exam;
import cn.mimenix.android.lib_common.bean.ExamList;
import cn.mimenix.android.lib_common.bean.ExamResult;
import cn.mimenix.android.lib_common.bean.HomeData;
import cn.mimenix.android.lib_common.bean.Knowledge;
import cn.mimenix.android.lib_common.bean.Login;
import cn.mimenix.android.lib_common.bean.New;
import cn.mimenix.android.lib_common.bean.Schedule;
import cn.mimenix.android.lib_common.bean.Score;
import cn.mimenix.android.lib_common.bean.Share;
import cn.mimenix.android.lib_common.bean.StudyResult;
import cn.mimenix.android.lib_common.bean.StudyResultData;
import cn.mimenix.android.lib_common.bean.StudySchedule;
import cn.mimenix.android.lib_common.bean.UpdateInfo;
import cn.mimenix.android.lib_common.bean.User;
import cn.mimenix.android.lib_common.bean.YouKuInfo;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Describe: 网络接口
 */
public interface ApiService {
    /**
     * 登录
     *
     * @param requestBody 登录参数
     */
    @FormUrlEncoded
    @POST("stu/user/login")
    Observable<Response<BaseResult<Login>>> login(@FieldMap Map<String, String> requestBody);

    /**
     * 上传文件
     *
     * @param part       字符类型文本
     * @param fileSource 单个文件
     */
    @Multipart
    @POST("system/uploadFile")
    Observable<Response<BaseResultList<UpdateInfo>>> upload(@Part("description") RequestBody part,
                                                            @Part MultipartBody.Part fileSource);

    /**
     * 班级信息
     *
     * @param userId
     * @return
     */
    @POST("stu/class/getClass")
    @FormUrlEncoded
    Observable<Response<BaseResult<ClassInfo>>> queryClass(@Field("user_id") int userId);


    /**
     * 查询班级下面的课程
     *
     * @param userId
     * @param classId
     * @return
     */
    @POST("stu/schedule/getScheduleMapByClassId")
    @FormUrlEncoded
    Observable<Response<BaseResultList<Schedule>>> queryStudy(@Field("user_id") int userId, @Field("class_id") int classId);

    /**
     * 查询课程下的课时
     * @param userId
     * @param scheduledId 课程ID
     * @return
     */
    @POST("stu/schedule/getSchedulesByIdPC")
    @FormUrlEncoded
    Observable<Response<BaseResultList<ClassTimeInfo>>> queryClassTime(@Field("user_id") int userId, @Field("schedule_id") int scheduledId, @Field("t") boolean t);


    /**
     * 课时详情
     *
     * @param timesId
     * @return
     */
    @POST("stu/schedule/getScheduleDetailsByTimesId")
    @FormUrlEncoded
    Observable<Response<BaseResultList<Knowledge>>> classTimeInfo(@Field("user_id") int userId, @Field("times_id") int timesId);


    /**
     * 查询优酷视频信息
     *
     * @param url
     * @return
     */
    @GET
    Observable<YouKuInfo> querryYoukuInfo(@Url String url);

    /**
     * 查询考试试卷
     *
     * @param userId
     * @return
     */
    @POST("stu/exam/getPaperByExamId")
    @FormUrlEncoded
    Observable<Response<BaseResult<Exam>>> examInfo(@Field("user_id") int userId, @Field("exam_id") int exam_id, @Field("getAnswer") boolean getAnswer);

    /**
     * 查询练习
     *
     * @return
     */
    @POST("stu/study/getPracticeByTimesId/app")
    @FormUrlEncoded
    Observable<Response<BaseResultList<Exam.PaperBean>>> practiceInfo(@Field("userId") int userId, @Field("timesId") int timesId, @Field("type") int type);


    /**
     * 查询课时预览
     *
     * @param userId
     * @param timesId
     * @return
     */
    @POST("stu/schedule/getTimesInfoByTimesId")
    @FormUrlEncoded
    Observable<Response<BaseResult<ClassTimeKnowledge>>> queryClassTimeKnowledge(@Field("userId") int userId, @Field("timesId") int timesId);


    /**
     * 学习报告
     *
     * @param userId
     * @param resultId
     * @return
     */
    @POST("stu/study/getSelfStudyResultById")
    @FormUrlEncoded
    Observable<Response<BaseResult<StudyResult>>> queryReport(@Field("user_id") int userId, @Field("result_id") int resultId);


    /**
     * querrySchedule
     *
     * @param studentId 学生ID
     * @return
     */
    @POST("stu/schedule/getScheduleBySelf")
    @FormUrlEncoded
    Observable<Response<BaseResultList<Schedule>>> querrySchedule(@Field("user_id") int studentId);

    /**
     * 用户信息
     *
     * @return
     */
    @POST("stu/user/getSelfInfo")
    @FormUrlEncoded
    Observable<Response<BaseResult<User>>> userInfo(@Field("user_id") int userId);

    /**
     * 修改密码
     *
     * @return
     */
    @POST("stu/user/updateSelfInfo")
    @FormUrlEncoded
    Observable<Response<BaseResult>> updateSelfInfo(@FieldMap Map<String, String> requestBody);

    /**
     * The user id and both passwords go as form fields under the keys oldPassword and newPassword.
     * The raw BaseResult type means the reply carries no typed payload.
     */
    @POST("stu/user/updatePassword")
    @FormUrlEncoded
    Observable<Response<BaseResult>> updatePassword(@Field("user_id") int userId, @Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);


    /**
     * 查询大题作业
     *
     * @param userId
     * @param schedule_id
     * @return
     */
    @POST("stu/project/getProjects")
    @FormUrlEncoded
    Observable<Response<BaseResult<Score>>> querryBigHomeWork(@Field("user_id") int userId, @Field("schedule_id") int schedule_id);


    /**
     * 提交练习
     *
     * @return
     */
    @POST("stu/study/submitPractice/app")
    @FormUrlEncoded
    Observable<Response<BaseResult>> submitPractice(@FieldMap Map<String, String> requestBody);


    @POST("stu/share/addProjectShare")
    @FormUrlEncoded
    Observable<Response<BaseResult<Share>>> projectShare(@Query("user_id") int userId, @Field("details_id") int details_id, @Field("project_id") int project_id);


    /**
     * 查询考勤
     *
     * @param userId
     * @param page
     * @return
     */
    @POST("stu/study/getAttendance")
    @FormUrlEncoded
    Observable<Response<BaseResult<StudyResultData>>> querryAttendance(@Field("user_id") int userId, @Field("page") int page);


    /**
     * 自主学习记录
     *
     * @param userId
     * @param page
     * @return
     */
    @POST("stu/study/getSelfStudyResult")
    @FormUrlEncoded
    Observable<Response<BaseResult<StudyResultData>>> studyResult(@Field("user_id") int userId, @Field("page") int page);

    /**
     * 提交学习评价
     *
     * @param userId
     * @param times_id
     * @param assessment
     * @return
     */
    @POST("stu/study/updateAssessment")
    @FormUrlEncoded
    Observable<Response<BaseResult>> updateReport(@Field("user_id") int userId, @Field("times_id") int times_id, @Field("assessment") String assessment);


    /**
     * 历史代码
     *
     * @param userId
     * @param page
     * @return
     */
    @POST("code/getCodeHistorys")
    @FormUrlEncoded
    Observable<Response<BaseResult<BaseObjectData<CodeHistorys>>>> queryCodeHistorys(@Field("userId") int userId, @Field("timesId") int timesId, @Field("page") int page);

    /**
     * 单词记录
     *
     * @param timesId
     * @return
     */
    @POST("word/getWordsBytimesId")
    @FormUrlEncoded
    Observable<Response<BaseResult<BaseObjectData<EnglishInfo>>>> queryEnglishInfo(@Field("timesId") int timesId);


    /**
     * 自主练习
     *
     * @param timesId
     * @return
     */
    @POST("stu/study/getStudyScheduleByTimesId")
    @FormUrlEncoded
    Observable<Response<BaseResult<StudySchedule>>> queryPracticeInfo(@Field("user_id") int userId, @Field("times_id") int timesId);


    /**
     * 上传自主学习开始时间和结束时间
     *
     * @return
     */
    @POST("stu/study/afterVideoPlay")
    @FormUrlEncoded
    Observable<Response<BaseResult>> submitVideoRecord(@Field("user_id") int userId,
                                                       @Field("timesId") int timesId,
                                                       @Field("startTime") String stratTime,
                                                       @Field("endTime") String endTime);

    /**
     * 提交整卷的答案
     *
     * @param userId
     * @return
     */
    @POST("stu/exam/submitPaperKeys")
    @FormUrlEncoded
    Observable<Response<BaseResult<ExamResult>>> submitAnswer(@Field("user_id") int userId,
                                                              @Field("paper_id") int paperId,
                                                              @Field("user_keys") String user_keys);

    /**
     * 试卷列表
     *
     * @return
     */
    @POST("stu/exam/getSelfExam")
    @FormUrlEncoded
    Observable<Response<BaseResult<ExamList>>> examList(@Field("user_id") int userId, @Field("page") int page);

    /**
     * 查询首页
     *
     * @return
     */
    @POST("system/getIndexContent")
    @FormUrlEncoded
    Observable<Response<BaseResult<HomeData>>> getHomeData(@Field("user_id") String userId);


    /**
     * 分享学习结果
     *
     * @return
     */
    @POST("stu/share/addResultShare")
    @FormUrlEncoded
    Observable<Response<BaseResult<Share>>> resultShare(@Field("user_id") int userId, @Field("result_id") int result_id);


    /**
     * 最新新闻
     *
     * @return
     */
    @POST("news/getPublishNews")
    @FormUrlEncoded
    Observable<Response<BaseResult<BaseObjectData<New>>>> querryNew(@Field("user_id") String userId, @Field("page") int page);

}
