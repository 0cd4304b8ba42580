/*
 * Home-page queries: next lesson data, a count summary and a feed list for each subject.
 */
package com.syvatro.live.control.api.xiao;

import com.syvatro.live.domain.dynamic.DynamicList;
import com.syvatro.live.domain.dynamic.homepage.LearningTaskInfo;
import com.syvatro.live.domain.dynamic.homepage.NextLessonData;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface DynamicApi {
    @GET("tequila/curriculum/nextLesson")
    Observable<NextLessonData> getHomepageNextCourseInfo();

    @GET("martini/home/v3/count")
    Observable<LearningTaskInfo> getLearningTaskInfo();

    /**
     * size and hasHandled are always sent; timestamp is a boxed Long, so a null leaves it out of
     * the query.
     */
    @GET("martini/home/v3/feedList")
    Observable<DynamicList> getSubjectMsgData(@Query("subject") String subject,
                                              @Query("size") int size,
                                              @Query("timestamp") Long timestamp,
                                              @Query("hasHandled") boolean hasHandled);
}
