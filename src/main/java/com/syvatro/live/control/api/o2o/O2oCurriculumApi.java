package com.syvatro.live.control.api.o2o;

import com.syvatro.live.control.demand.zboo.KeyNoteEntity;
import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.domain.afterclass.AfterClassEntity;
import com.syvatro.live.domain.curriculum.mine.CourseDetailListParams;
import com.syvatro.live.domain.curriculum.mine.CourseParams;
import com.syvatro.live.domain.curriculum.mine.CourseTimeDetailParams;
import com.syvatro.live.domain.curriculum.mine.CourseTimeParams;
import com.syvatro.live.domain.curriculum.zboodetail.TopicAndHomeworkData;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooCurriculum;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooLeopardList;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooLessonDetailList;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooNoDoNumData;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooPlaybackList;
import com.syvatro.live.domain.curriculum.zboodetail.ZbooVideoPlayEntity;
import com.syvatro.live.domain.zboolive.ktt.InclassEntity;
import com.syvatro.live.domain.zboolive.ktt.ZbooLiveKttTime;
import com.syvatro.live.params.CalendarCourseEntity;
import com.syvatro.live.params.ClassEvaluationEntity;
import com.syvatro.live.params.ClassEvaluationRequestParams;
import com.syvatro.live.params.ExplainsEntity;
import com.syvatro.live.params.JobIdEntity;
import com.syvatro.live.params.KeciDetail;
import com.syvatro.live.params.LearningMaterialEntity;
import com.syvatro.live.params.NoteEntity;
import com.syvatro.live.params.PdfJobIdRequestParams;
import com.syvatro.live.params.ScheduleEntity;
import com.syvatro.live.params.XiaoCloudEntity;
import com.syvatro.live.params.zboolive.ktt.ZbooKttAnswerCommitParams;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 描述：一对一课程模块
 */
public interface O2oCurriculumApi {

    /**
     * 获取我的课表
     * @param startTime  开始时间
     * @param endTime   结束时间
     */
    @GET("eagle/api/v1.0/lesson/oto/schedule")
    Observable<ScheduleEntity> getSchedule(@Query("start_time") long startTime,
                                           @Query("end_time") long endTime);

    /**
     * 按时间段获取课表
     * @param startTime  开始时间
     * @param endTime   结束时间
     */
    @GET("eagle/api/v2.0/lesson/list/by_time")
    Observable<CalendarCourseEntity> getCourseByTime(@Query("start_time") long startTime,
                                                     @Query("end_time") long endTime);

    /**
     *重点练习
     * @param jobId  上课id
     */
    @GET("eagle/api/v2.0/keynote/list")
    Observable<List<NoteEntity>> getNote(@Query("lesson_id") long jobId);

    /**
     *重点讲解
     */
    @GET("eagle/api/v2.0/question/detail")
    Observable<List<ExplainsEntity>> getNote(@Query("id") long[] id);

    /**
     * 直播课程资料
     */
    @GET("eagle/api/v2.0/learn/material/list")
    Observable<LearningMaterialEntity> getMaterialList();

    /** 获取小云朵数据
     */
    @GET("eagle/api/v2.0/offline/lesson/list")
    Observable<XiaoCloudEntity> getXiaoCloud(@Query("start") int start, @Query("length") int length);

    /**
     * 挑战习题
     */
    @GET("eagle/api/v2.0/lesson/question/afterclass")
    Observable<AfterClassEntity> getZbooKhlxInfo(@Query("lesson_id") String lessonId);

    /**
     * 在线答题
     * @param queryType  查询类型
     * @param lessonId   课程ID
     */
    @GET("eagle/api/v2.0/lesson/question/inclass")
    Observable<InclassEntity> getZbooLiveKttInfo(@Query("query_type") int queryType, @Query("lesson_id") String lessonId);

    /**
     * 提交答案
     */
    @Headers("Content-Type: application/json")
    @POST("eagle/api/v1.0/lesson/question/submit")
    Observable<EmptyEntity> zbooKttSubmit(@Body ZbooKttAnswerCommitParams answer);

    /**
     * 获取在线答题用时
     */
    @GET("eagle/api/v1.0/lesson/question/inclass/time")
    Observable<ZbooLiveKttTime> getZbooLiveKttTime(@Query("lesson_id") String lessonId);

    /**
     * 获取课程重点列表
     *
     * @param lessonId 课程id
     */
    @GET("eagle/api/v2.0/keynote/list")
    Observable<ArrayList<KeyNoteEntity>> getKeyNote(@Query("lesson_id") String lessonId);


    /**
     * 获取一堂课的详细信息
     */
    @GET
    Observable<KeciDetail> getKeciDetail(@Url String url);

    /**
     * 直播课录播 播放信息
     */
    @GET("eagle/api/v2.0/lesson/playback")
    Observable<ZbooVideoPlayEntity> getZbooPlayback(@Query("lesson_id") int lessonId);

    /**
     * 录播课列表
     */
    @GET("eagle/api/v1.0/lesson/playback/list/with/url")
    Observable<ZbooPlaybackList> getZbooPlaybackList(@Query("curriculum_id") String curriculumId,
                                                     @Query("start") int start, @Query("length") int length);


    /**
     * 获取课程详情
     */
    @GET("eagle/api/v2.0/lesson/leopard/curriculum/detail")
    Observable<ZbooCurriculum> getZBooCurriculum(@Query("curriculum_id") String curriculum_id);

    /**
     * 获取课程详情列表
     */
    @GET("eagle/api/v1.0/lesson/leopard/curriculum/detail/list")
    Observable<ZbooLessonDetailList> getZBooLessonList(@Query("curriculum_id") String curriculum_id,
                                                       @Query("is_finish") boolean is_finish,
                                                       @Query("start") int start, @Query("length") int length);


    /**
     * 获取待作答数量
     */
    @GET("eagle/api/v2.0/lesson/leopard/lesson/question/unfinished")
    Observable<ZbooNoDoNumData> getZBooNoDoNumData(@Query("curriculum_id") String curriculum_id);

    /**
     * 获取答疑和作业
     */
    @GET("eagle/api/v2.0/lesson/leopard/lesson/question/list")
    Observable<TopicAndHomeworkData> getZbooTopicAndHomewok(@Query("lesson_id") String lesson_id);

    /**
     * 评价列表
     */
    @GET("eagle/api/v2.0/lesson/evaluation/leopard/list")
    Observable<ZbooLeopardList> getZbooLeopardList(@Query("curriculum_id") String curriculum_id,
                                                   @Query("start") int start, @Query("length") int length);

    /**
     * 获取我的课程列表
     */
    @GET("eagle/api/v2.0/course/list")
    Observable<List<CourseParams>> getCourseList();

    /**
     * 获取我的课程详情列表
     */
    @GET("eagle/api/v2.0/course")
    Observable<List<CourseDetailListParams>> getCourseDetailList(@Query("course_id") String course_id);

    /**
     * 获取教学评价问题列表
     */
    @GET("eagle/api/v2.1/feedback/question")
    Observable<List<ClassEvaluationEntity>> getFeedbackQuestion();

    /**
     * 提交教学评价结果
     */
    @Headers("Content-Type: application/json")
    @POST("eagle/api/v2.1/feedback/question")
    Observable<EmptyEntity> commitClassEvaluation(@Body ClassEvaluationRequestParams paramsList);

    /**
     * 下载PDF生成Id
     */
    @Headers("Content-Type: application/json")
    @POST("eagle/api/v2.0/keynote/export/pdf")
    Observable<JobIdEntity> getPdfJobId(@Body PdfJobIdRequestParams paramsList);

    /**
     * 获取我的课程课次
     */
    @GET("eagle/api/v2.0/lesson/personal/list")
    Observable<CourseTimeParams> getMyCourseTime(@Query("start")int start, @Query("length")int length);

    /**
     * 获取我的课程课次详情
     */
    @GET("eagle/api/v1.0/lesson/personal/detail/list")
    Observable<CourseTimeDetailParams> getMyCourseTimeDetail(@Query("order_goods_id") int order_goods_id);
}
