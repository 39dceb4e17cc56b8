/*
 * Declares the app's server endpoints as a Retrofit interface, and Retrofit builds the
 * implementation at run time. Through the Retrofit from RetrofitManager, each request gets the
 * QueryParamInterceptor parameters added to its URL, and each reply is parsed by fastjson into the
 * declared RequestResult type. Every method returns an RxJava Observable that sends its request
 * when subscribed, and sends it again on each new subscription. A reply whose status is not
 * SUCCESS still arrives as a normal value. Passing it through ResultTransformers.resultTransformer
 * turns such a reply into a DriveError.
 */
package com.bridaren.drive.network;

import com.bridaren.drive.domain.ClassDetailDomain;
import com.bridaren.drive.domain.MainInfoDomain;
import com.bridaren.drive.domain.MyInvitationDomain;
import com.bridaren.drive.domain.MyInviteRewardDetailWraperDomain;
import com.bridaren.drive.domain.MyRewardDomain;
import com.bridaren.drive.domain.MyWithDrawerDetailWraperDomain;
import com.bridaren.drive.domain.OrderDetailDomain;
import com.bridaren.drive.domain.OrderItemDomain;
import com.bridaren.drive.domain.PayOrderNoDomain;
import com.bridaren.drive.domain.SchoolDetailDomain;
import com.bridaren.drive.domain.UserInfoDomain;
import com.bridaren.drive.domain.VersionDomain;
import com.bridaren.drive.domain.WXPayInfoDomain;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Each path starts with "/", so Retrofit resolves it against the host root of the base URL and
 * drops any path the base URL carries; a non-2xx HTTP status makes the Observable fail with an
 * HttpException instead of emitting a RequestResult.
 */
public interface DriveApi {

    @GET("/system/mainInfo")
    Observable<RequestResult<MainInfoDomain>> getMainInfo();


    @GET("/system/vertion?")
    Observable<RequestResult<VersionDomain>> getVersion();

    @FormUrlEncoded
    @POST("/login?")
    Observable<RequestResult<UserInfoDomain>> login(
            @Field(value = "mobile", encoded = false) String mobile,
            @Field(value = "password", encoded = false) String password,
            @Field(value = "checkSum", encoded = false) String checkSum
    );

    @FormUrlEncoded
    @POST("/user/register?")
    Observable<RequestResult<UserInfoDomain>> register(
            @Field(value = "name", encoded = false) String name,
            @Field(value = "mobile", encoded = false) String mobile,
            @Field(value = "password", encoded = false) String password,
            @Field(value = "checkSum", encoded = false) String checkSum
    );

    @GET("/sms/send?")
    Observable<RequestResult<Object>> sendSms(
            @Query("mobile") String mobile,
            @Query("checkSum") String checkSum,
            @Query("smsType") String smsType
    );

    @GET("/sms/vertify?")
    Observable<RequestResult<Object>> verifySms(
            @Query("mobile") String mobile,
            @Query("vertifyCode") String verifyCode
    );

    @GET("/school/detail?")
    Observable<RequestResult<SchoolDetailDomain>> getSchoolDetail(@Query("schoolId") String schoolId);

    @GET("/school/classtype/detail?")
    Observable<RequestResult<ClassDetailDomain>> getClassTypeDetail(@Query("classTypeId") String classTypeId);


    @FormUrlEncoded
    @POST("/user/modifyPswd?")
    Observable<RequestResult<UserInfoDomain>> modifyPassword(
            @Field(value = "mobile", encoded = false) String mobile,
            @Field(value = "password", encoded = false) String password,
            @Field(value = "checkSum", encoded = false) String checkSum
    );


    /**
     * All ten applicant fields travel as query parameters of a GET; the int fields idType and
     * certificateType are always sent, while a null String such as invitationCode or orderNo is
     * left out.
     */
    @GET("/jiapei/apply?")
    Observable<RequestResult<PayOrderNoDomain>> applyForCourse(
            @Query("classTypeId") String classTypeId,
            @Query("name") String name,
            @Query("mobile") String mobile,
            @Query("idType") int idType,
            @Query("certificateType") int certificateType,
            @Query("certificateNo") String certificateNo,
            @Query("address") String address,
            @Query("startDate") String startDate,
            @Query("invitationCode") String invitationCode,
            @Query("orderNo") String orderNo
    );

    @FormUrlEncoded
    @POST("/pay/weixin/unifiedorder?")
    Observable<RequestResult<WXPayInfoDomain>> createWeixinOrder(@Field(value = "orderNo", encoded = false) String orderNo);

    /**
     * Unlike the weixin endpoint above, rsltData is declared as a plain String here, so the data
     * field of the reply is read as text.
     */
    @FormUrlEncoded
    @POST("/pay/ali/orderStr?")
    Observable<RequestResult<String>> createAliOrder(@Field(value = "orderNo", encoded = false) String orderNo);

    /**
     * The full generic type RequestResult<List<OrderItemDomain>> reaches
     * JsonResponseBodyConverter, so fastjson builds each list element as an OrderItemDomain.
     */
    @GET("/order/list?")
    Observable<RequestResult<List<OrderItemDomain>>> getOrderList();

    @GET("/school/classtype/list?")
    Observable<RequestResult<List<ClassDetailDomain>>> getClassTypeList(@Query("schoolId") String schoolId);

    @GET("/order/detail?")
    Observable<RequestResult<OrderDetailDomain>> getOrderDetail(@Query("orderNo") String orderNo);

    @GET("/invitation/myInvitation?")
    Observable<RequestResult<MyInvitationDomain>> getMyInvitation();

    @GET("/reward/myReward?")
    Observable<RequestResult<MyRewardDomain>> getMyReward();

    /**
     * pageNo and pageSize go into the query exactly as passed, with no range check on this side.
     */
    @GET("/reward/list?")
    Observable<RequestResult<MyInviteRewardDetailWraperDomain>> getInviteRewardList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * money is sent as a String, so its number format is left to the caller.
     */
    @FormUrlEncoded
    @POST("/withdrawal/apply?")
    Observable<RequestResult<WXPayInfoDomain>> applyWithdrawal(
            @Field(value = "custName", encoded = false) String custName,
            @Field(value = "custCardNo", encoded = false) String custCardNo,
            @Field(value = "custBankName", encoded = false) String custBankName,
            @Field(value = "custBankCardNo", encoded = false) String custBankCardNo,
            @Field(value = "money", encoded = false) String money,
            @Field(value = "checkSum", encoded = false) String checkSum
    );

    @GET("/withdrawal/list?")
    Observable<RequestResult<MyWithDrawerDetailWraperDomain>> getWithdrawalList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("/common/feedback/save?")
    Observable<RequestResult<Object>> submitFeedback(
            @Field(value = "mobile", encoded = false) String mobile,
            @Field(value = "contents", encoded = false) String contents
    );

    @GET("/block/byCode?")
    Observable<RequestResult<GetBlockResult>> getBlockByCode(@Query("code") String code);


}
