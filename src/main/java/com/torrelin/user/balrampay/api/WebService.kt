package com.torrelin.user.balrampay.api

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

/**
 * Retrofit endpoints. Every call is a suspending POST that returns the raw Response, so callers
 * must check success and the body themselves.
 */
interface WebService {
    /**
     * Form-encoded, so each Field is sent as a name=value pair in the request body.
     */
    @FormUrlEncoded
    @POST("web-services/mobile-url-go-new/validate-login-new")
    suspend fun hitLoginApi(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("android_id") android_id: String,
        @Field("newapp") newapp: String
    ): Response<LoginResponse>

    /**
     * Second login step. It sends the one-time code together with the otp_key the caller passes
     * in.
     */
    @FormUrlEncoded
    @POST("web-services/mobile-url-go-new/validate-login-otp")
    suspend fun hitLoginOtpApi(
        @Field("username") username: String,
        @Field("otp_key") otp_key: String,
        @Field("otp") otp: String
    ): Response<LoginResponse>

    /**
     * There is no FormUrlEncoded here because this call has no fields. Retrofit rejects
     * FormUrlEncoded without at least one Field.
     */
    @POST("web-services/mobile-url-go-new/signup_states")
    suspend fun getStates(): Response<StatesResponse>

    @POST("web-services/mobile-url-go-new/designation-signup")
    suspend fun getUserTypes(): Response<UserTypesResponse>

    /**
     * stateid selects which state's districts are returned.
     */
    @FormUrlEncoded
    @POST("web-services/mobile-url-go-new/signup_districts")
    suspend fun getDistricts(
            @Field("stateid") stateid: String
    ): Response<DistrictsResponse>

    @POST("web-services/mobile-url-go-new/signup_gender")
    suspend fun getGender(): Response<GenderResponse>

    /**
     * Every signup field is a String, so numeric ids from the pickers must be turned into text
     * before this call.
     */
    @FormUrlEncoded
    @POST("web-services/mobile-url-go-new/signup")
    suspend fun hitSignupApi(
        @Field("name") name: String,
        @Field("mobile") mobile: String,
        @Field("dsgn") dsgn: String,
        @Field("stateid") stateid: String,
        @Field("distid") distid: String,
        @Field("gender") gender: String
    ): Response<SignupResponse>

    @FormUrlEncoded
    @POST("web-services/mobile-url-go-new/reset-password")
    suspend fun hitResetPassword(
        @Field("mobile") mobile: String
    ): Response<CommonResponse>

    @FormUrlEncoded
    @POST("web-services/mobile-url-go-new/profile")
    suspend fun getProfile(
        @Field("username") username: String
    ): Response<ProfileResponse>

    @FormUrlEncoded
    @POST("web-services/mobile-url-go-new/create-ticket")
    suspend fun hitCreateTicket(
        @Field("username") username: String,
        @Field("trans_no") trans_no: String,
        @Field("msg") msg: String
    ): Response<CommonResponse>

    /**
     * The top and bottom banner calls share BannersResponse, so both endpoints must keep that
     * shape.
     */
    @FormUrlEncoded
    @POST("web-services/mobile-url-go-new/banners")
    suspend fun getTopBanners(
        @Field("username") username: String
    ): Response<BannersResponse>

    @FormUrlEncoded
    @POST("web-services/mobile-url-go-new/recharge-info")
    suspend fun getRechargeInfo(
        @Field("username") username: String
    ): Response<RechargeInfoResponse>

    /**
     * The amount, the isstv flag and the mpin all travel as strings in the form body.
     */
    @FormUrlEncoded
    @POST("web-services/mobile-url-go-new/do-recharge")
    suspend fun hitRecharge(
        @Field("username") username: String,
        @Field("operator") operator: String,
        @Field("number") number: String,
        @Field("amount") amount: String,
        @Field("isstv") isstv: String,
        @Field("mpin") mpin: String
    ): Response<RechargeResponse>

    @FormUrlEncoded
    @POST("web-services/mobile-url-go-new/news-list")
    suspend fun getLatestNews(
        @Field("username") username: String
    ): Response<NewsResponse>

    @FormUrlEncoded
    @POST("web-services/mobile-url-go-new/banners_bottom")
    suspend fun getBottomBanners(
        @Field("username") username: String
    ): Response<BannersResponse>

    /**
     * The password is sent with the transfer request itself.
     */
    @FormUrlEncoded
    @POST("web-services/mobile-url-go-new/stock-transfer")
    suspend fun hitStockTransfer(
        @Field("username") username: String,
        @Field("to_mobile") to_mobile: String,
        @Field("stock") stock: String,
        @Field("password") password: String,
    ): Response<CommonResponse>

    /**
     * This reuses NewsResponse like getLatestNews, so both endpoints must return the same
     * structure.
     */
    @FormUrlEncoded
    @POST("web-services/mobile-url-go-new/app-notifications")
    suspend fun getAppNotifications(
        @Field("username") username: String
    ): Response<NewsResponse>
}
