/*
 * Declares the Retrofit endpoints that ApiManager.getApiService binds to the SERVER_IP base URL.
 * Most calls are GETs whose arguments travel as query parameters or path segments. Most replies
 * are parsed by Gson into BaseResult2, wrapping a list, an entity or Void. A few calls post form
 * fields or a multipart upload and get SubBean or SubBean_null back, and one streams a raw body
 * from any URL. Each method returns an unexecuted Call, which the caller runs with execute() or
 * enqueue().
 */
package com.cyrerel.s011.wiseljz.api;

import com.cyrerel.s011.wiseljz.entity.Ad;
import com.cyrerel.s011.wiseljz.entity.BaseResult2;
import com.cyrerel.s011.wiseljz.entity.CodeResult;
import com.cyrerel.s011.wiseljz.entity.Consult;
import com.cyrerel.s011.wiseljz.entity.DateInfo;
import com.cyrerel.s011.wiseljz.entity.Dyjieshao;
import com.cyrerel.s011.wiseljz.entity.JobInfoItem;
import com.cyrerel.s011.wiseljz.entity.MyDate;
import com.cyrerel.s011.wiseljz.entity.MyFuwu;
import com.cyrerel.s011.wiseljz.entity.MyWork;
import com.cyrerel.s011.wiseljz.entity.Node;
import com.cyrerel.s011.wiseljz.entity.Notice;
import com.cyrerel.s011.wiseljz.entity.QuestionItem;
import com.cyrerel.s011.wiseljz.entity.QuestionResult;
import com.cyrerel.s011.wiseljz.entity.SubBean;
import com.cyrerel.s011.wiseljz.entity.SubBean_null;
import com.cyrerel.s011.wiseljz.entity.User;
import com.cyrerel.s011.wiseljz.update.UpdateEntity;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * Replies map straight to UpdateEntity rather than to a BaseResult2 wrapper.
     */
    @GET("interface/do_version")
    Call<UpdateEntity> checkVersion(@Query("version_code") String versionCode,
                                    @Query("version_name") String versionName);
    @GET("interface/do_login2")
    Call<BaseResult2<User>> login(@Query("username") String username, @Query("password") String password);
    @GET("interface/do_dengji")
    Call<BaseResult2<Void>> workReg(@Query("userid") String userid, @Query("peopletype") String peopletype,
                                    @Query("worktype") String worktype, @Query("money") String money);
    @GET("interface/do_ad")
    Call<BaseResult2<List<Notice>>> getNotice();
    /**
     * Paths have no leading slash, so each is appended to the base URL. Spellings such as
     * index.php/Interface and interface are sent exactly as written.
     */
    @GET("index.php/Interface/do_haibao")
    Call<BaseResult2<List<Ad>>> getAd();
    @GET("interface/getPingXuanInfo")
    Call<BaseResult2<List<Node>>> getTopTen();
    /**
     * Each map entry becomes one query parameter. Retrofit throws IllegalArgumentException when a
     * key or value is null.
     */
    @GET("interface/do_record")
    Call<BaseResult2<Void>> date(@QueryMap Map<String, String> params);
    @GET("interface/do_recordlist")
    Call<BaseResult2<MyDate>> mydate(@Query("userid") String userid);
    @GET("interface/do_gangweiapplylist")
    Call<BaseResult2<MyWork>> myworkApply(@Query("userid") String userid);


    /**
     * Hits the same endpoint as getByApiDoVideo; only the method name differs.
     */
    @GET("interface/do_video")
    Call<BaseResult2<List<Node>>> getGuide(@Query("catid") String catid);
    /**
     * Differs from getGuide only in the case of the path and in parsing each element as Consult
     * instead of Node.
     */
    @GET("Interface/do_video")
    Call<BaseResult2<List<Consult>>> getConsult(@Query("catid") String catid);
    @GET("index.php/Interface/do_zixun")
    Call<BaseResult2<List<Node>>> getConsultServiceData(@Query("catid") String catid);
    @GET("interface/do_video")
    Call<BaseResult2<List<Node>>> getByApiDoVideo(@Query("catid") String catid);
    @GET("interface/do_fujuyuyue")
    Call<BaseResult2<DateInfo>> getFuJuYuyue(@Query("catid") String catid);
    @GET("interface/do_yuyue")
    Call<BaseResult2<DateInfo>> getYuyue(@Query("catid") String catid);
    @GET("interface/do_kangfu")
    Call<BaseResult2<List<Node>>> getPractice(@Query("catid") String catid);


    @GET("index.php/Interface/do_test")
    Call<BaseResult2<List<Node>>> getPsychoTest(@Query("catid") String catid);
    /**
     * Here catid fills a path segment instead of a query parameter, so it is URL-encoded into the
     * path.
     */
    @GET("interface/do_ques/catid/{catid}")
    Call<BaseResult2<List<QuestionItem>>> getQuestion(@Path("catid") String catid);
    /**
     * For example, catid 3, total 20 and question 5 request
     * index.php/interface/do_score/catid/3/total/20/question/5.
     */
    @GET("index.php/interface/do_score/catid/{catid}/total/{total}/question/{question}")
    Call<BaseResult2<QuestionResult>> getQuestionResult(@Path("catid") String catid, @Path("total") String total, @Path("question") String question);

    @GET("interface/do_news")
    Call<BaseResult2<List<Node>>> getNews(@Query("id") String id);


    @GET("interface/do_newspaper")
    Call<BaseResult2<List<Node>>> getNewspaper();



    @GET("interface/do_aboutus")
    Call<BaseResult2<List<Dyjieshao>>> aboutus();
    /**
     * With Call<Void> the response body is discarded, and only the status and headers reach the
     * caller.
     */
    @GET("interface/do_error/")
    Call<Void> getError(@Query("version_code") String versionCode, @Query("error_info") String error);
    @GET("interface/do_fujushenqinglist")
    Call<BaseResult2<MyFuwu>> myfujuApply(@Query("userid") String userid);
    @GET("interface/do_fujushenqing")
    Call<BaseResult2<Void>> apply(@QueryMap Map<String, String> params);
    @GET("interface/do_fujuclass")
    Call<BaseResult2<List<Node>>> getByApiFujuclass(@Query("catid") String catid);
    /**
     * Uses the same path as myfujuApply, but sends an arbitrary parameter map and ignores the data
     * payload.
     */
    @GET("interface/do_fujushenqinglist")
    Call<BaseResult2<Void>> getFujushenqing(@QueryMap Map<String, String> params);

    /**
     * Answers with CodeResult, not BaseResult2, as does setPwd below.
     */
    @GET("interface/forgetPassword")
    Call<CodeResult> getCode(@Query("cardno") String cardno);
    @GET("interface/validationRestPasswordCode")
    Call<CodeResult> setPwd(@Query("userid") String userid, @Query("code") String code, @Query("newpassword") String newpassword);
    @GET("interface/resetPassword")
    Call<BaseResult2<Void>> modifyPwd(@Query("userid") String userid, @Query("newpassword") String newpassword, @Query("keyt") String keyt);
    @GET("interface/changePassword")
    Call<BaseResult2<Void>> changePwd(@Query("userid") String userid, @Query("oldpassword") String oldpassword, @Query("newpassword") String newpassword, @Query("keyt") String keyt);

    // Streams the body of an arbitrary URL
    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);

    @GET("interface/applyJobinfo")
    Call<BaseResult2<Void>> applyJob(@QueryMap Map<String, String> params);

    @GET("interface/do_kangf")
    Call<BaseResult2<Void>> peopleMessage(@QueryMap Map<String, String> params);
    /**
     * Although this is a POST, the map entries go into the URL query string, not the request body.
     */
    @POST("interface/getJobinfo")
    Call<BaseResult2<List<JobInfoItem>>> jobInfo(@QueryMap Map<String, String> params);


    /**
     * Sends the three fields as an application/x-www-form-urlencoded body.
     */
    @POST("index.php/ActionLog/index")
    @FormUrlEncoded
    Call<SubBean> getActionLog(
            @Field("identity") String identity,
            @Field("number") String number,
            @Field("types") String types
    );

    /**
     * Every map entry becomes one form field, and a null key or value makes Retrofit throw.
     */
    @POST("index.php/ActionLog/VolunteerApply")
    @FormUrlEncoded
    Call<SubBean> getVolunteerApply(
            @FieldMap Map<String, String> params
    );



    @POST("index.php/ActionLog/DisabledApply")
    @FormUrlEncoded
    Call<SubBean> getDisabledApply(
            @FieldMap Map<String, String> params
    );


    /**
     * The description part is named in its annotation. The file part must not be, because
     * MultipartBody.Part carries its own Content-Disposition name.
     */
    @Multipart
    @POST("index.php/ActionLog/uploadadd")
    Call<SubBean_null> getUploadadd(
            @Part("description") RequestBody name,
            @Part MultipartBody.Part file
    );
}
