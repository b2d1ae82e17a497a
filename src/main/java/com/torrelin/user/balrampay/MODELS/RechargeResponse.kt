/*
 * Gson reads a recharge reply into a server list of entries, each with a status string plus
 * optional message and balance kept as text.
 */
package com.torrelin.user.balrampay.MODELS

import com.google.gson.annotations.SerializedName

data class RechargeResponse (
@SerializedName("server")
var server: MutableList<CommonData>
    ){
    data class CommonData(
        @SerializedName("RESPONSESTATUS")
        var rESPONSESTATUS:String,
        @SerializedName("MESSAGE")
        var mESSAGE:String?=null,
        @SerializedName("Balance")
        var balance:String?=null,
        )
}
