/*
 * Declares the account endpoints as POST calls returning Observables. Registration, password
 * recovery and account change each follow the same pattern: one call sends an SMS code to a phone,
 * and a second call checks that phone with its code. Registration then finishes with RegisterReq.
 * In the recovery flow, validForgotPasswordSms returns a SignResp, and resetPassword takes a sign
 * field together with the new password. Login and modifyPassword both return LoginResp. The
 * remaining calls read the profile, score and balance flows, withdrawal state, owned products and
 * coupons.
 */
package com.velrerel.sports.rest.api

import com.velrerel.sports.bean.req.LoginReq
import com.velrerel.sports.bean.req.ModifyPasswordReq
import com.velrerel.sports.bean.req.RegisterReq
import com.velrerel.sports.bean.resp.CouponResp
import com.velrerel.sports.bean.resp.LastWithdrawResp
import com.velrerel.sports.bean.resp.LoginResp
import com.velrerel.sports.bean.resp.ScoreResp
import com.velrerel.sports.bean.resp.SignResp
import com.velrerel.sports.bean.resp.SportsListResp
import com.velrerel.sports.bean.resp.StoreListResp
import com.velrerel.sports.bean.resp.UserProfileResp
import com.velrerel.sports.rest.BaseResponse
import com.velrerel.sports.rest.BaseResponseArray
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

/**
 * Three methods share the name updateUserInfo and the same path but have different parameter
 * lists, so Kotlin and Retrofit tell them apart by signature.
 */
interface UserService {
    /**
     * 注册, 获取注册验证码
     */
    @POST("/api/v1/user/registerSms")
    @FormUrlEncoded
    fun registerSMS(@Field("phone") phone: String): Observable<BaseResponse<Boolean>>


    /**
     * 手机号校验
     */
    @POST("/api/v1/user/validRegisterSms")
    @FormUrlEncoded
    fun validRegisterSms(
        @Field("phone") phone: String, @Field("code") code: String
    ): Observable<BaseResponse<Boolean>>

    /**
     * 通过账号查询昵称头像
     */
    @POST("/api/v1/user/getNicknameByAccount")
    @FormUrlEncoded
    fun getNicknameByAccount(@Field("phone") phone: String): Observable<BaseResponse<UserProfileResp>>

    /**
     * 注册
     */
    @POST("/api/v1/user/registerFinish")
    fun registerAccount(@Body req: RegisterReq): Observable<BaseResponse<Boolean>>

    /**
     * 登录
     */
    @POST("/api/v1/user/login")
    fun login(@Body loginReq: LoginReq): Observable<BaseResponse<LoginResp>>

    /**
     * 获取上次提现信息
     */
    @POST("/api/v1/user/getLastWithdraw")
    fun getLastWithdraw(): Observable<BaseResponse<LastWithdrawResp>>

    /**
     * 获取用户积分流水列表
     */
    @POST("/api/v1/user/getScoreFlowList")
    fun getScoreFlowList(): Observable<BaseResponseArray<ScoreResp>>

    /**
     * 获取账户余额的流水记录
     */
    @POST("/api/v1/user/getAmountFlowList")
    fun getAmountFlowList(): Observable<BaseResponseArray<ScoreResp>>

    /**
     * 获取当前用户账户提现状态
     */
    @POST("/api/v1/user/getWithdrawStatus")
    fun getWithdrawStatus(): Observable<BaseResponse<String>>

    /**
     * 忘记密码-获取验证码
     */
    @POST("/api/v1/user/forgotPasswordSms")
    @FormUrlEncoded
    fun forgotPasswordSms(@Field("phone") phone: String): Observable<BaseResponse<Boolean>>

    /**
     * 忘记密码-校验验证码
     */
    @POST("    /api/v1/user/validForgotPasswordSms")
    @FormUrlEncoded
    fun validForgotPasswordSms(@Field("phone") phone: String, @Field("code")code :String):
            Observable<BaseResponse<SignResp>>

    /**
     * 忘记密码-重置密码
     */
    @POST("/api/v1/user/resetPassword")
    @FormUrlEncoded
    fun resetPassword(@Field("sign") sign: String, @Field("password") password: String):
            Observable<BaseResponse<Boolean>>

    /**
     * 修改账号-获取验证码
     */
    @POST("/api/v1/user/modifyAccountSms")
    @FormUrlEncoded
    fun modifyAccountSms(@Field("phone") phone: String): Observable<BaseResponse<Boolean>>


    /**
     * 校验验证码
     */
    @POST("/api/v1/user/validModifyAccountSms")
    @FormUrlEncoded
    fun validModifyAccountSms(@Field("phone") phone: String, @Field("code") code: String):
            Observable<BaseResponse<Boolean>>

    /**
     * 修改密码
     */
    @POST("/api/v1/user/modifyPassword")
    fun modifyPassword(@Body req: ModifyPasswordReq):
            Observable<BaseResponse<LoginResp>>

    @Multipart
    @POST("/api/v1/user/updateUserInfo")
    fun updateUserInfo(
        @Part("updateUserReq") firstBody: RequestBody, @Part file: MultipartBody.Part
    ): Observable<BaseResponse<UserProfileResp>>

    /**
     * Sends a prebuilt body as it is; the caller's RequestBody decides the content type, such as
     * JSON or multipart.
     */
    @POST("/api/v1/user/updateUserInfo")
    fun updateUserInfo(@Body body: RequestBody): Observable<BaseResponse<UserProfileResp>>

    @Multipart
    @POST("/api/v1/user/updateUserInfo")
    fun updateUserInfo(
        @Part part: MultipartBody.Part? =null, @PartMap params:Map<String, @JvmSuppressWildcards RequestBody>
    ): Observable<BaseResponse<UserProfileResp>>

    /**
     * The method is named getUserProfile but calls the getUserInfo path. It returns the same
     * UserProfileResp that the updateUserInfo calls return.
     */
    @POST("/api/v1/user/getUserInfo")
    fun getUserProfile(): Observable<BaseResponse<UserProfileResp>>

    /**
     * 获取我的运动接口
     */
    @POST("/api/v1/user/getUserSport")
    fun getUserSport(): Observable<BaseResponseArray<SportsListResp>>

    /**
     * 提现
     */
    @POST("/api/v1/user/withdraw")
    @FormUrlEncoded
    fun withdraw(@Field("amount") amount: String): Observable<BaseResponse<Boolean>>

    /**
     * 查询当前用户商品
     * @param receiveStatus 核销状态
     */
    @POST("/api/v1/user/getUserScoreProduct")
    @FormUrlEncoded
    fun getUserScoreProduct(@Field("receiveStatus") receiveStatus:String): Observable<BaseResponseArray<StoreListResp>>

    /**
     * 查询当前用户优惠券
     * @param isUse 使用状态
     */
    @POST("/api/v1/user/getUserCoupon")
    @FormUrlEncoded
    fun getUserCoupon(@Field("isUse") isUse: String): Observable<BaseResponseArray<CouponResp>>
}
