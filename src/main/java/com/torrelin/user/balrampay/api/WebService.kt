/*
 * Declares the Retrofit endpoints for login with OTP, signup lookups and registration, password
 * reset, profile, banners, news, notifications, recharge, tickets and stock transfer. Each suspend
 * method returns Response of a model, so HTTP error statuses arrive as unsuccessful responses to
 * check, while network failures still throw. Every call carrying data sends form fields to an
 * ApiInfo path.
 */
package com.torrelin.user.balrampay.api

import com.torrelin.user.balrampay.ApiTools.ApiInfo
import com.torrelin.user.balrampay.MODELS.Authentication.DistrictsResponse
import com.torrelin.user.balrampay.MODELS.Authentication.GenderResponse
import com.torrelin.user.balrampay.MODELS.Authentication.LoginResponse
import com.torrelin.user.balrampay.MODELS.Authentication.SignupResponse
import com.torrelin.user.balrampay.MODELS.Authentication.StatesResponse
import com.torrelin.user.balrampay.MODELS.Authentication.UserTypesResponse
import com.torrelin.user.balrampay.MODELS.BannersResponse
import com.torrelin.user.balrampay.MODELS.CommonResponse
import com.torrelin.user.balrampay.MODELS.NewsResponse
import com.torrelin.user.balrampay.MODELS.ProfileResponse
import com.torrelin.user.balrampay.MODELS.RechargeResponse
import com.torrelin.user.balrampay.MODELS.Reports.RechargeInfoResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface WebService {
    /**
     * Form encoding is required for the Field parameters; Retrofit rejects Field without it when
     * the method is first used.
     */
    @FormUrlEncoded
    @POST(ApiInfo.VALIDATE_LOGIN_NEW)
    suspend fun hitLoginApi(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("android_id") android_id: String,
        @Field("newapp") newapp: String
    ): Response<LoginResponse>

    /**
     * Second login step: submits the OTP with its otp_key and parses the reply with the same
     * LoginResponse model as the password login.
     */
    @FormUrlEncoded
    @POST(ApiInfo.VALIDATE_LOGIN_OTP)
    suspend fun hitLoginOtpApi(
        @Field("username") username: String,
        @Field("otp_key") otp_key: String,
        @Field("otp") otp: String
    ): Response<LoginResponse>

    /**
     * Takes no fields, so it posts an empty body and needs no form encoding; getUserTypes and
     * getGender follow the same pattern.
     */
    @POST(ApiInfo.SIGNUP_STATES)
    suspend fun getStates(): Response<StatesResponse>

    @POST(ApiInfo.DESIGNATION_SIGNUP)
    suspend fun getUserTypes(): Response<UserTypesResponse>

    @FormUrlEncoded
    @POST(ApiInfo.SIGNUP_DISTRICTS)
    suspend fun getDistricts(
            @Field("stateid") stateid: String
    ): Response<DistrictsResponse>

    @POST(ApiInfo.SIGNUP_GENDER)
    suspend fun getGender(): Response<GenderResponse>

    /**
     * Signup fields dsgn, stateid, distid and gender are typed as strings, so numeric ids must be
     * converted by the caller.
     */
    @FormUrlEncoded
    @POST(ApiInfo.SIGNUP)
    suspend fun hitSignupApi(
        @Field("name") name: String,
        @Field("mobile") mobile: String,
        @Field("dsgn") dsgn: String,
        @Field("stateid") stateid: String,
        @Field("distid") distid: String,
        @Field("gender") gender: String
    ): Response<SignupResponse>

    @FormUrlEncoded
    @POST(ApiInfo.RESET_PASSWORD)
    suspend fun hitResetPassword(
        @Field("mobile") mobile: String
    ): Response<CommonResponse>

    @FormUrlEncoded
    @POST(ApiInfo.PROFILE)
    suspend fun getProfile(
        @Field("username") username: String
    ): Response<ProfileResponse>

    @FormUrlEncoded
    @POST(ApiInfo.CREATE_TICKET)
    suspend fun hitCreateTicket(
        @Field("username") username: String,
        @Field("trans_no") trans_no: String,
        @Field("msg") msg: String
    ): Response<CommonResponse>

    /**
     * Top and bottom banners hit different paths but parse into the same BannersResponse model.
     */
    @FormUrlEncoded
    @POST(ApiInfo.BANNERS)
    suspend fun getTopBanners(
        @Field("username") username: String
    ): Response<BannersResponse>

    @FormUrlEncoded
    @POST(ApiInfo.RECHARGE_INFO)
    suspend fun getRechargeInfo(
        @Field("username") username: String
    ): Response<RechargeInfoResponse>

    /**
     * All recharge values, including amount, isstv and mpin, go out as plain form strings; no
     * formatting or validation happens here.
     */
    @FormUrlEncoded
    @POST(ApiInfo.DO_RECHARGE)
    suspend fun hitRecharge(
        @Field("username") username: String,
        @Field("operator") operator: String,
        @Field("number") number: String,
        @Field("amount") amount: String,
        @Field("isstv") isstv: String,
        @Field("mpin") mpin: String
    ): Response<RechargeResponse>

    @FormUrlEncoded
    @POST(ApiInfo.NEWS_LIST)
    suspend fun getLatestNews(
        @Field("username") username: String
    ): Response<NewsResponse>

    @FormUrlEncoded
    @POST(ApiInfo.BANNERS_BOTTOM)
    suspend fun getBottomBanners(
        @Field("username") username: String
    ): Response<BannersResponse>

    /**
     * Moves stock to the account behind to_mobile, confirmed by the sender's password; the reply
     * is only a CommonResponse.
     */
    @FormUrlEncoded
    @POST(ApiInfo.STOCK_TRANSFER)
    suspend fun hitStockTransfer(
        @Field("username") username: String,
        @Field("to_mobile") to_mobile: String,
        @Field("stock") stock: String,
        @Field("password") password: String,
    ): Response<CommonResponse>

    /**
     * Notifications reuse NewsResponse, the same model as getLatestNews.
     */
    @FormUrlEncoded
    @POST(ApiInfo.APP_NOTIFICATIONS)
    suspend fun getAppNotifications(
        @Field("username") username: String
    ): Response<NewsResponse>
}
