/*
 * Holds one Retrofit instance for a base URL and hands out proxies for each service interface,
 * creating each lazily and caching it. A getter creates its proxy on first use and returns the
 * same one afterwards. reset rebuilds the Retrofit for a new base URL and clears every cache, so
 * the next getter call binds to the new URL. All getters and reset are synchronized on the
 * instance, so no proxy is created while a switch is half done. The builder must already carry the
 * converter and call adapter the interfaces need, such as one for RxJava Observables.
 */
package com.syvatro.live.control.api.service;

import com.syvatro.live.control.api.xiao.AuthApi;
import com.syvatro.live.control.api.xiao.BO2OApi;
import com.syvatro.live.control.api.xiao.CurriculumApi;
import com.syvatro.live.control.api.xiao.DynamicApi;
import com.syvatro.live.control.api.xiao.OssApi;
import com.syvatro.live.control.api.xiao.TimuApi;
import com.syvatro.live.control.api.xiao.WrongTitleTimuApi;
import com.syvatro.live.control.api.xiao.WrongtitleApi;
import com.syvatro.live.control.api.xiao.XPetApi;
import com.syvatro.live.control.api.xiao.ZbooCurriculumApi;

import retrofit2.Retrofit;

public class XiaoHttpService {
    /**
     * Path templates relative to the base URL, filled with String.format; each has two %s slots,
     * e.g. STUDENT_URL_AVATAR with 7 and 100 gives tequila/student/7/avatar?time=100.
     */
    public static final String TEACHER_URL_AVATAR = "tea_api/xfw/t/v1/sys/get/teacherAvatar/%s?time=%s";
    public static final String STUDENT_URL_AVATAR = "tequila/student/%s/avatar?time=%s";
    /**
     * The %d templates need an integer argument: String.format(URL_DELETE_WT_TIMU, 42) gives
     * vodka/wrongQuestion/delete/42, while a String argument throws
     * IllegalFormatConversionException.
     */
    public static final String URL_DELETE_WT_TIMU = "vodka/wrongQuestion/delete/%d";
    public static final String URL_WT_TIMU_SET_REVISED = "vodka/wrongQuestion/revised/%d";

    private AuthApi mAuthApi;
    private CurriculumApi mCurriculumApi;
    private DynamicApi mDynamicApi;
    private OssApi mOssApi;
    private TimuApi mTimuApi;
    private WrongtitleApi mWrongtitleApi;
    private BO2OApi mBO2OApi;
    private XPetApi mXPetApi;
    private ZbooCurriculumApi mZbooCurriculumApi;
    private WrongTitleTimuApi wrongTitleTimuApi;

    /**
     * Current Retrofit instance; reset replaces it, and every cached proxy above was created from
     * it.
     */
    private Retrofit retrofit;
    private Retrofit.Builder retrofitBuilder;

    /**
     * Retrofit's baseUrl throws IllegalArgumentException unless the URL's path ends in a slash;
     * the builder also remembers this URL.
     */
    public XiaoHttpService(Retrofit.Builder retrofitBuilder, String baseUrl) {
        this.retrofitBuilder = retrofitBuilder;
        this.retrofit = retrofitBuilder
                .baseUrl(baseUrl)
                .build();
    }

    /**
     * The null check and the assignment run under the instance lock, so two threads cannot create
     * two proxies; every getter below follows the same pattern.
     */
    public synchronized AuthApi getAuthApi() {
        if (mAuthApi == null) {
            mAuthApi = retrofit.create(AuthApi.class);
        }
        return mAuthApi;
    }

    public synchronized BO2OApi getBO2OApi() {
        if (mBO2OApi == null) {
            mBO2OApi = retrofit.create(BO2OApi.class);
        }
        return mBO2OApi;
    }

    public synchronized CurriculumApi getCurriculumApi() {
        if (mCurriculumApi == null) {
            mCurriculumApi = retrofit.create(CurriculumApi.class);
        }
        return mCurriculumApi;
    }

    public synchronized DynamicApi getDynamicApi() {
        if (mDynamicApi == null) {
            mDynamicApi = retrofit.create(DynamicApi.class);
        }
        return mDynamicApi;
    }

    public synchronized OssApi getOssApi() {
        if (mOssApi == null) {
            mOssApi = retrofit.create(OssApi.class);
        }
        return mOssApi;
    }

    public synchronized TimuApi getTimuApi() {
        if (mTimuApi == null) {
            mTimuApi = retrofit.create(TimuApi.class);
        }
        return mTimuApi;
    }

    public synchronized WrongTitleTimuApi getWrongTitleTimuApi() {
        if (wrongTitleTimuApi == null) {
            wrongTitleTimuApi = retrofit.create(WrongTitleTimuApi.class);
        }
        return wrongTitleTimuApi;
    }

    public synchronized WrongtitleApi getWrongtitleApi() {
        if (mWrongtitleApi == null) {
            mWrongtitleApi = retrofit.create(WrongtitleApi.class);
        }
        return mWrongtitleApi;
    }

    public synchronized XPetApi getXPetApi() {
        if(mXPetApi == null) {
            mXPetApi = retrofit.create(XPetApi.class);
        }
        return mXPetApi;
    }

    public synchronized ZbooCurriculumApi getZbooCurriculumApi() {
        if(mZbooCurriculumApi == null) {
            mZbooCurriculumApi = retrofit.create(ZbooCurriculumApi.class);
        }
        return mZbooCurriculumApi;
    }

    /**
     * Proxies handed out before this call keep the old base URL; only getter calls made afterwards
     * see the new one. Reusing the builder carries its converters and adapters over.
     */
    public synchronized void reset(String baseUrl) {
        retrofit = retrofitBuilder.baseUrl(baseUrl).build();
        mAuthApi = null;
        mOssApi = null;
        mDynamicApi = null;
        mCurriculumApi = null;
        mWrongtitleApi = null;
        mBO2OApi = null;
        mXPetApi = null;
        mZbooCurriculumApi = null;
        mTimuApi = null;
        wrongTitleTimuApi = null;
    }
}
