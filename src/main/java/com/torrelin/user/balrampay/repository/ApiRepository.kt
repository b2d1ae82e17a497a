/*
 * Wraps each WebService call in an anonymous NetworkBoundRepository whose fetchFromRemote forwards
 * the method's arguments unchanged, then returns that object's asFlow stream. Every method follows
 * the same path: the caller collects a cold flow, which emits Loading, runs the request and emits
 * Success or Error as NetworkBoundRepository decides. flowOn(Dispatchers.IO) runs the request and
 * JSON handling on the IO dispatcher, while values still reach the collector in its own context.
 * No state is shared between calls, and each collection sends a fresh request.
 */
package com.torrelin.user.balrampay.repository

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
import com.torrelin.user.balrampay.api.WebService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

/**
 * Holds only the injected WebService, so nothing is cached and every method builds a new flow per
 * call.
 */
class ApiRepository constructor(private val apiService: WebService){

    /**
     * Sends username, password, android_id and newapp exactly as given, with no validation or
     * trimming first.
     */
    fun hitLoginApi(username: String, password: String, android_id: String, newapp:String) : Flow<APiState<LoginResponse>>{
        return object : NetworkBoundRepository<LoginResponse>() {
            override suspend fun fetchFromRemote() = apiService.hitLoginApi(username, password, android_id, newapp)
        }.asFlow().flowOn(Dispatchers.IO)
    }

    /**
     * Returns LoginResponse like hitLoginApi. A body whose message is Invalid-Login ends the flow
     * after Loading with no further state, so collectors must not wait for a final Success or
     * Error.
     */
    fun hitLoginOtpApi(username: String, otp_key: String, otp: String) : Flow<APiState<LoginResponse>>{
        return object : NetworkBoundRepository<LoginResponse>() {
            override suspend fun fetchFromRemote() = apiService.hitLoginOtpApi(username, otp_key, otp)
        }.asFlow().flowOn(Dispatchers.IO)
    }

    /**
     * Only the mobile number is sent, and the CommonResponse body becomes Success without any
     * check of a status field inside it.
     */
    fun hitResetPassword(mobile: String) : Flow<APiState<CommonResponse>>{
        return object : NetworkBoundRepository<CommonResponse>() {
            override suspend fun fetchFromRemote() = apiService.hitResetPassword(mobile)
        }.asFlow().flowOn(Dispatchers.IO)
    }

    fun getProfile(username: String) : Flow<APiState<ProfileResponse>>{
        return object : NetworkBoundRepository<ProfileResponse>() {
            override suspend fun fetchFromRemote() = apiService.getProfile(username)
        }.asFlow().flowOn(Dispatchers.IO)
    }

    /**
     * Latest news and app notifications both yield NewsResponse, so one collector type can handle
     * either stream.
     */
    fun getLatestNews(username: String) : Flow<APiState<NewsResponse>>{
        return object : NetworkBoundRepository<NewsResponse>() {
            override suspend fun fetchFromRemote() = apiService.getLatestNews(username)
        }.asFlow().flowOn(Dispatchers.IO)
    }

    fun getRechargeInfo(username: String) : Flow<APiState<RechargeInfoResponse>>{
        return object : NetworkBoundRepository<RechargeInfoResponse>() {
            override suspend fun fetchFromRemote() = apiService.getRechargeInfo(username)
        }.asFlow().flowOn(Dispatchers.IO)
    }

    /**
     * Top and bottom banners differ only in the WebService call, and both produce BannersResponse.
     */
    fun getTopBanners(username: String) : Flow<APiState<BannersResponse>>{
        return object : NetworkBoundRepository<BannersResponse>() {
            override suspend fun fetchFromRemote() = apiService.getTopBanners(username)
        }.asFlow().flowOn(Dispatchers.IO)
    }

    fun getBottomBanners(username: String) : Flow<APiState<BannersResponse>>{
        return object : NetworkBoundRepository<BannersResponse>() {
            override suspend fun fetchFromRemote() = apiService.getBottomBanners(username)
        }.asFlow().flowOn(Dispatchers.IO)
    }

    fun getAppNotifications(username: String) : Flow<APiState<NewsResponse>>{
        return object : NetworkBoundRepository<NewsResponse>() {
            override suspend fun fetchFromRemote() = apiService.getAppNotifications(username, )
        }.asFlow().flowOn(Dispatchers.IO)
    }

    /**
     * getUserTypes, getStates and getGender take no arguments, so every collection repeats the
     * same request.
     */
    fun getUserTypes() : Flow<APiState<UserTypesResponse>>{
        return object : NetworkBoundRepository<UserTypesResponse>() {
            override suspend fun fetchFromRemote() = apiService.getUserTypes()
        }.asFlow().flowOn(Dispatchers.IO)
    }

    fun getStates() : Flow<APiState<StatesResponse>>{
        return object : NetworkBoundRepository<StatesResponse>() {
            override suspend fun fetchFromRemote() = apiService.getStates()
        }.asFlow().flowOn(Dispatchers.IO)
    }

    fun getGender() : Flow<APiState<GenderResponse>>{
        return object : NetworkBoundRepository<GenderResponse>() {
            override suspend fun fetchFromRemote() = apiService.getGender()
        }.asFlow().flowOn(Dispatchers.IO)
    }

    /**
     * stateid is forwarded as a String, so an empty or unknown id still sends a request, and the
     * reply alone decides Success or Error.
     */
    fun getDistricts(stateid: String) : Flow<APiState<DistrictsResponse>>{
        return object : NetworkBoundRepository<DistrictsResponse>() {
            override suspend fun fetchFromRemote() = apiService.getDistricts(stateid)
        }.asFlow().flowOn(Dispatchers.IO)
    }

    /**
     * The six signup fields go out in the order received; since all are Strings, swapped arguments
     * such as stateid and distid are not caught at compile time.
     */
    fun hitSignupApi(name: String, mobile: String, dsgn: String, stateid: String, distid: String, gender: String) : Flow<APiState<SignupResponse>>{
        return object : NetworkBoundRepository<SignupResponse>() {
            override suspend fun fetchFromRemote() = apiService.hitSignupApi(name,
                mobile,
                dsgn,
                stateid,
                distid,
                gender)
        }.asFlow().flowOn(Dispatchers.IO)
    }

    /**
     * stock travels as a String, so format and range checks must happen before this call. A
     * non-2xx reply becomes Error carrying the HTTP reason phrase.
     */
    fun hitStockTransfer(username: String, to_mobile: String, stock: String, password: String) : Flow<APiState<CommonResponse>>{
        return object : NetworkBoundRepository<CommonResponse>() {
            override suspend fun fetchFromRemote() = apiService.hitStockTransfer(username, to_mobile, stock, password)
        }.asFlow().flowOn(Dispatchers.IO)
    }

    fun hitCreateTicket(username: String, trans_no: String, msg: String) : Flow<APiState<CommonResponse>>{
        return object : NetworkBoundRepository<CommonResponse>() {
            override suspend fun fetchFromRemote() = apiService.hitCreateTicket(username, trans_no, msg)
        }.asFlow().flowOn(Dispatchers.IO)
    }

    /**
     * mpin is sent along with the recharge fields. Any thrown exception, including a timeout,
     * becomes Error with the fixed network-error text.
     */
    fun hitRecharge(username: String, operator: String, number: String, amount: String, isstv: String, mpin: String) : Flow<APiState<RechargeResponse>>{
        return object : NetworkBoundRepository<RechargeResponse>() {
            override suspend fun fetchFromRemote() = apiService.hitRecharge(username, operator, number, amount, isstv, mpin)
        }.asFlow().flowOn(Dispatchers.IO)
    }


}
