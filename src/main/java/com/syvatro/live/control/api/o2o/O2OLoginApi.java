package com.syvatro.live.control.api.o2o;

import com.syvatro.live.domain.EmptyEntity;
import com.syvatro.live.domain.user.AvatarReturn;
import com.syvatro.live.domain.user.O2oUser;
import com.syvatro.live.domain.user.OssReturn;
import com.syvatro.live.domain.user.Student;
import com.syvatro.live.domain.user.Token;
import com.syvatro.live.params.CaptchaLoginParams;
import com.syvatro.live.params.HomePageNewParamsList;
import com.syvatro.live.params.TeacherInfo;
import com.syvatro.live.params.auth.GradeInfoList;
import com.syvatro.live.params.auth.LoginUserParams;
import com.syvatro.live.params.auth.ModifyStudentParams;
import com.syvatro.live.params.auth.O2OPhoneValidParam;
import com.syvatro.live.params.auth.PhoneParam;
import com.syvatro.live.params.auth.ResetPassword;
import com.syvatro.live.params.auth.SetPassword;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 说明:  o2o登录相关的接口
 */
public interface O2OLoginApi {
    /**
     * 获取location
     */
    @GET("/eagle/api/v3.0/location")
    Observable<String> getLocation();

    /**
     * 校验手机号是否在o2o或者线上
     *
     * @param phone
     * @return
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/eagle/api/v3.0/user/exist")
    Observable<O2OPhoneValidParam> getO2OLineInfo(@Body PhoneParam phone);

    /**
     * sdk登录后的token交换
     *
     * @return
     */
    @GET("/eagle/api/v1.5/auth/login")
    Observable<Token> getLoginO2oToken(@Query("access_code") String access_code);

    /**
     * o2o用户登录
     *
     * @return
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/eagle/api/v2.0/auth/login")
    Observable<O2oUser> o2oLogin(@Header("phone") String phone, @Body LoginUserParams user);

    /**
     * 设置密码
     *
     * @param authorisation
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @PUT("/eagle/api/v3.0/user/set/password")
    Observable<EmptyEntity> setPassword(@Header("authorization") String authorisation, @Body SetPassword setPassword);

    /**
     * captcha 登录
     *
     * @param phone
     * @param captcha
     * @return
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/eagle/api/v3.0/auth/captcha/login")
    Observable<O2oUser> captchaLogin(@Header("phone") String phone, @Body CaptchaLoginParams captcha);

    /**
     * 重置密码
     *
     * @param resetPassword
     * @return
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @PUT("/eagle/api/v3.0/user/reset/password")
    Observable<EmptyEntity> resetPassword(@Body ResetPassword resetPassword);

    /**
     * 获取老师列表
     * @return
     */
    @GET("/eagle/api/v2.0/user/teachers/list")
    Observable<TeacherInfo> getTeacherInfo();

    /**
     * 获取短信验证码
     *
     * @param phone
     * @return
     */
    @GET("/eagle/api/v3.0/user/send/captcha")
    Observable<EmptyEntity> sendCaptcha(@Query("phone") String phone);

    /**
     * 检查短信验证码
     *
     * @param phone
     * @param captcha
     * @return
     */
    @GET("/eagle/api/v3.0/user/check/captcha")
    Observable<EmptyEntity> checkCaptcha(@Query("phone") String phone, @Query("captcha") String captcha);


    /**
     * 获取首页的数据
     */
    @GET("/eagle/api/v3.0/mission/list")
    Observable<HomePageNewParamsList> getMainPageList();

    /**
     * 获取年级列表
     */
    @GET("/eagle/api/v3.0/grade")
    Observable<GradeInfoList> getGrade();

    /**
     * 获取用户信息
     */
    @GET("/eagle/api/v3.0/user/info")
    Observable<Student> getUserInfo();

    /**
     * 修改用户信息
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/eagle/api/v3.0/user/info/edit/h5")
    Observable<EmptyEntity> updateUserInfo(@Body ModifyStudentParams phone);

    /**
     * 获取图片上传key
     *
     * @param type
     * @param keyPath
     * @param suffix
     * @return
     */
    @FormUrlEncoded
    @POST("/eagle/api/v1.5/storage/resource/upload/key")
    Observable<OssReturn> getKey(@Field("type") String type,
                                 @Field("key_path") String keyPath,
                                 @Field("suffix") String suffix);
    /**
     * 上传图片
     */
    @Multipart
    @POST
    Observable<AvatarReturn> updateImage(@Url String url, @Part List<MultipartBody.Part> params);
}
