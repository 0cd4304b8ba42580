/*
 * Declares Retrofit endpoints for wrong-question records. Each method builds one HTTP request
 * under the vodka paths and returns an RxJava Observable, and the caller subscribes to it to get
 * the parsed response. Option lookups narrow step by step: publish versions are keyed by subject,
 * book versions by subject and publish version, and chapters by all three IDs. Uploads and print
 * requests send JSON bodies. List queries pass their filters as query parameters, and Retrofit
 * leaves out any query whose value is null.
 */
package com.syvatro.live.control.api.xiao;

import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.domain.wrongtitle.BookVersion;
import com.syvatro.live.domain.wrongtitle.ChapterIsGraspList;
import com.syvatro.live.domain.wrongtitle.Course;
import com.syvatro.live.domain.wrongtitle.CourseList;
import com.syvatro.live.domain.wrongtitle.IsGraspList;
import com.syvatro.live.domain.wrongtitle.PublishVersionList;
import com.syvatro.live.domain.wrongtitle.UploadTitleFormCourseListParam;
import com.syvatro.live.domain.wrongtitle.UploadTitleParam;
import com.syvatro.live.domain.wrongtitle.WrongTitleSubjectInfoList;
import com.syvatro.live.domain.wrongtitle.timu.ChapterListData;

import com.syvatro.live.control.wrongtitle.revisal.ChapterPrintParams;
import com.syvatro.live.control.wrongtitle.revisal.CoursePrintParams;
import com.syvatro.live.domain.share.ShareInfo;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;


/**
 * uploadTitle and uploadTitleFromCourseList post to the same path and differ only in which body
 * class is serialized. getCourseList sends its subjectId argument under the query key type, not
 * subjectID as the other calls do. getIsGraspList reads the v3 lesson list, and its two primitive
 * booleans are always written into the query as true or false. getWrongCourseList filters by
 * subject name rather than by ID. Both print calls return a ShareInfo instead of the records
 * themselves.
 */
public interface WrongtitleApi {

    /**
    * 获取错题相关的教材版本
    */
    @GET("vodka/wrongQuestion/bookVersionList/options")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ArrayList<BookVersion>>  getBookVersions(@Query("subjectID") String subjectID,
                                                        @Query("publishVersionID") String publishVersionID);
    /**
     * 上传错题
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("vodka/wrongQuestion")
    Observable<EmptyEntity> uploadTitle(@Body UploadTitleParam params);



    /**
     * 从课程列表上传错题
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("vodka/wrongQuestion")
    Observable<EmptyEntity> uploadTitleFromCourseList(@Body UploadTitleFormCourseListParam params);



    /**
     * 获取用户已经上传的错题课程列表
     */
    @GET("vodka/wrongQuestion/lessonList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ArrayList<Course>> getCourseList(@Query("id") String studentId, @Query("type") String subjectId);

    /**
     * 获取用户已经上传的错题课程列表
     */
    @GET("vodka/wrongQuestion/v3/lessonList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<IsGraspList> getIsGraspList(@Query("id") String studentId, @Query("type") String subjectId, @Query("hasRevised") boolean hasRevised, @Query("hasMerge") boolean hasMerge);

    /**
     * 获取用户已经上传的错题章节列表
     */
    @GET("vodka/wrongQuestion/v3/knowledges/questionList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ChapterIsGraspList> getChapterIsGraspList(@Query("subjectID") String subjectId, @Query("hasRevised") boolean hasRevised, @Query("hasMerge") boolean hasMerge);


    /**
     * 根据科目获取出版版本列表
     */
    @GET("vodka/version/configuration/options")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<PublishVersionList> getSubjectVersionById(@Query("subjectID") String subjectId);

    /**
     * 获取章节列表
     */
    @GET("vodka/wrongQuestion/knowledgeList/options")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ChapterListData> getChapters(@Query("subjectID") String subjectID, @Query("publishVersionID") String publishVersionID, @Query("bookVersionID") String bookVersionID);

    /**
     * 根据科目名获取错题课程列表
     */
    @GET("vodka/wrongQuestion/curriculumList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<CourseList> getWrongCourseList(@Query("subjectName") String subjectName);

    /** 打印课次错题：生成 PDF，返回其分享链接 */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("vodka/wrongQuestion/print/curriculum")
    Observable<ShareInfo> printCourse(@Body CoursePrintParams params);

    /** 打印章节错题：生成 PDF，返回其分享链接 */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("vodka/wrongQuestion/print/knowledges")
    Observable<ShareInfo> printChapters(@Body ChapterPrintParams params);

    /**
     * 获取科目列表
     */
    @GET("vodka/wrongQuestion/v2/subjectList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<WrongTitleSubjectInfoList> getSubjectInfoList();

}
