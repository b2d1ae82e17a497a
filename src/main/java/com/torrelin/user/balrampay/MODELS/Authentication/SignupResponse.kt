/*
 * Describes the JSON signup reply for Gson: a "server" array of entries, each with a status and an
 * optional "MESSAGE".
 */
package com.torrelin.user.balrampay.MODELS.Authentication

import com.google.gson.annotations.SerializedName

data class SignupResponse(
    @SerializedName("server")
    var server:List<SignupData>
)
{
    data class SignupData(
        @SerializedName("RESPONSESTATUS")
        var RESPONSESTATUS:String,
        @SerializedName("MESSAGE")
        var MESSAGE:String? = null
    )
}
