/*
 * Describes the JSON login reply that Gson reads: a "server" array whose entries hold a status, a
 * message, an optional user key and a "data" array of user detail records.
 */
package com.torrelin.user.balrampay.MODELS.Authentication

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("server")
    var server:List<LoginData>
)
{
    /**
     * The status, message and data fields are declared non-null, but Gson fills fields by
     * reflection, so a reply without those keys can still leave them null.
     */
    data class LoginData(
        @SerializedName("RESPONSESTATUS")
        var RESPONSESTATUS:String,
        @SerializedName("message")
        var message:String,
        @SerializedName("user_key")
        var user_key:String? = null,
        @SerializedName("data")
        var data:List<LoginDataItems>
    )
    {
        /**
         * Every field here is nullable, so any key missing from a record reads as null.
         */
        data class LoginDataItems(
            @SerializedName("UName")
            var UName:String? = null,
            @SerializedName("UMobile")
            var UMobile:String? = null,
            @SerializedName("UType")
            var UType:String? = null,
            @SerializedName("UBalStock")
            var UBalStock:String? = null,
            @SerializedName("UUsername")
            var UUsername:String? = null,
            @SerializedName("UDMRStock")
            var UDMRStock:String? = null,
            @SerializedName("OTP")
            var OTP:String? = null
        )
    }

}
