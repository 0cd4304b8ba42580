/*
 * Declares the Retrofit endpoints for accounts, login codes, tokens, students, grades and subject
 * versions, each relative to the base URL of the Retrofit that creates it unless noted. Each
 * method returns an RxJava Observable; each subscription sends a new request and emits the decoded
 * body. Several calls come in pairs, one taking an explicit x-token header and one without, so a
 * caller can name the token per call.
 */
package com.syvatro.live.control.api.xiao;

import com.syvatro.live.control.me.activity.RelationStudentResultData;
import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.domain.user.Code;
import com.syvatro.live.domain.user.GradeConfirmInfo;
import com.syvatro.live.domain.user.HasPassWord;
import com.syvatro.live.domain.user.OrderCount;
import com.syvatro.live.domain.user.ParentsServiceInfo;
import com.syvatro.live.domain.user.PhoneStatus;
import com.syvatro.live.domain.user.RelationStudent;
import com.syvatro.live.domain.user.SetSubjectVersionsParam;
import com.syvatro.live.domain.user.Student;
import com.syvatro.live.domain.user.StudentLatestCouse;
import com.syvatro.live.domain.user.StudentLatestCouseRequest;
import com.syvatro.live.domain.user.XiaoUser;
import com.syvatro.live.domain.user.Token;
import com.syvatro.live.domain.wrongtitle.SubjectVersionList;
import com.syvatro.live.params.auth.CaptchaParams;
import com.syvatro.live.params.auth.CreateStudentParams;
import com.syvatro.live.params.auth.GradeInfoList;
import com.syvatro.live.params.auth.ModifyStudentParams;
import com.syvatro.live.params.auth.NeedConfirmParams;
import com.syvatro.live.params.auth.PhoneCodeRequest;
import com.syvatro.live.params.auth.RelationStudentParams;
import com.syvatro.live.params.auth.ResetPassword;
import com.syvatro.live.params.auth.SetAddressParams;
import com.syvatro.live.params.auth.StudentParams;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface AuthApi {

    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET("tequila/user/password/status")
    Observable<HasPassWord> checkedPassword();

    /**
     * This overload sets x-token from its argument, and the one below sends no x-token of its own;
     * Retrofit skips a header whose value is null.
     */
    @GET("tequila/sso")
    Observable<Code> getLoginCode(@Header("x-token") String token);

    @GET("tequila/sso")
    Observable<Code> getLoginCode();

    @GET("vodka/version/subjectList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<SubjectVersionList> getSubjectsVersions();

    @POST("vodka/version/subjectList")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<EmptyEntity> setSubjectsVersions(@Body SetSubjectVersionsParam params);

    /**
     * Takes no arguments, so the call adds no x-token header itself.
     */
    @GET("tequila/token")
    Observable<Token> refreshToken();

    /**
     * Unlike the PUTs that answer EmptyEntity, this one's response decodes as a Token.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @PUT("tequila/user/student")
    Observable<Token> setCurrentStudent(@Header("x-token") String token, @Body StudentParams params);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @PUT("tequila/user/password")
    Observable<Token> resetPassword(@Body ResetPassword resetPassword);

    /**
     * queryRelation is always sent, as true or false; the overload below adds the x-token header.
     */
    @GET("tequila/student")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<XiaoUser> getStudentList(@Query("queryRelation") boolean showAll);

    @GET("tequila/student")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<XiaoUser> getStudentList(@Header("x-token") String token, @Query("queryRelation") boolean showAll);

    /**
     * Both phone and captcha go in the query string, and a null value drops that parameter from
     * the URL.
     */
    @GET("tequila/student/notLogin")
    Observable<ArrayList<RelationStudent>> getStudentsByNotLogin(@Query("phone") String phone ,@Query("captcha") String captcha);

    /**
     * Sends a log-in code by SMS to the phone in the body; answers the phone numbers it was sent to.
     */
    @POST("tequila/captcha")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ArrayList<String>> sendVerifyCode(@Body PhoneCodeRequest request);

    /**
     * Ids of the students bound to the phone in the body.
     */
    @POST("tequila/student/byPhone")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ArrayList<String>> getStudentsByPhone(@Body PhoneCodeRequest request);

    /**
     * The user, with its students, that the given token logs in.
     */
    @GET("tequila/user")
    Observable<XiaoUser> getUserByToken(@Header("x-token") String token);

    /**
     * Id of the curriculum the token's student studies now, as plain text.
     */
    @GET("tequila/curriculum/current")
    Observable<String> getCurriculum(@Header("x-token") String token);

    /**
     * Binds the listed students of the phone's account to the logged-in phone; repeats come back failed.
     */
    @POST("tequila/student/relation")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<RelationStudentResultData> relateStudents(@Body RelationStudentParams params);

    /**
     * Answers an EmptyEntity, so success shows only as an emitted value with no error.
     */
    @GET("tequila/ttsCaptcha")
    Observable<EmptyEntity> sendTTSCaptcha(@Query("phone") String phone);

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path part
     * of the base URL, unlike the relative paths elsewhere here.
     */
    @POST("/tequila/captcha/common")
    Observable<EmptyEntity> sendH5Captcha(@Body CaptchaParams params);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("tequila/student")
    Observable<Student> createStudent(@Header("x-token") String token, @Body CreateStudentParams params);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @PUT
    Observable<EmptyEntity> modifyStudentInfo(@Url String userUrl,@Header("x-token") String token, @Body ModifyStudentParams params);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @PUT
    Observable<EmptyEntity> modifyStudentInfo(@Url String userUrl, @Body ModifyStudentParams params);

    @GET("tequila/common/grade")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<GradeInfoList> getGradeInfoList();

    /**
     * phone and studentID are URL-encoded into path segments; Retrofit throws
     * IllegalArgumentException if either is null.
     */
    @DELETE("tequila/student/deleteRelation/{phone}/{studentID}")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<EmptyEntity> deleteStudent(@Path("phone") String phone, @Path("studentID") String studentID);

    /**
     * This method and the next take a URL built by the caller, so the path and any query string
     * come from the caller.
     */
    @GET
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<PhoneStatus> getPhoneStatus(@Url String url);

    @GET
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<OrderCount> getOrderCount(@Url String url);

    @GET("tequila/student/grade/confirm")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<GradeConfirmInfo> getGradeConfirmInfo();

    @POST("tequila/student/grade/confirm")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<EmptyEntity> gradeConfirm(@Body NeedConfirmParams params);

    /**
     * A POST used as a lookup: the request object travels as the JSON body and a list comes back.
     */
    @POST("tequila/student/curriculumInfo")
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<ArrayList<StudentLatestCouse>> getStudentLatestCourse(@Body StudentLatestCouseRequest request);

    /**
     * The target URL comes whole from the caller, and the body carries SetAddressParams as JSON.
     */
    @PUT
    @Headers("Content-Type: application/json;charset=UTF-8")
    Observable<EmptyEntity> SetAddress(@Url String url, @Body SetAddressParams params);

    /**
     * studentID travels as a query parameter; a null argument leaves it out.
     */
    @GET("tequila/student/wechat/serviceNumber/config")
    Observable<ParentsServiceInfo> getShowWhichParentsSerivcePage(@Query("studentID")String studentId);
}
