/*
 * Curriculum queries: a filtered list, the options to filter it by, and a v3 list of
 * SelectCurriculumData.
 */
package com.syvatro.live.control.api.xiao;

import com.syvatro.live.control.curriculum.select.SelectCurriculumData;
import com.syvatro.live.domain.curriculum.mine.MyCurriculumList;
import com.syvatro.live.domain.curriculum.mine.SelectionList;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CurriculumApi {

    /**
     * grade, subject and genre act as optional filters: Retrofit leaves out any query parameter
     * whose argument is null.
     */
    @GET("tequila/curriculum")
    Observable<MyCurriculumList> getMyCurriculumList(@Query("grade") String grade,
                                                     @Query("subject") String subject,
                                                     @Query("genre") String genre);

    @GET("tequila/curriculum/v3/options")
    Observable<SelectionList> getMyCurriculumSelections();

    /**
     * The student's curricula with the addresses of their order and coupon pages.
     */
    @GET("tequila/curriculum/v3/list")
    Observable<ArrayList<SelectCurriculumData>> getCurriculumList();
}
