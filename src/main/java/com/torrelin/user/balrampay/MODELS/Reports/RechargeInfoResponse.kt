/*
 * Describes the JSON shape Gson reads into: a server array whose entries each carry a
 * RESPONSESTATUS string and a data array of hit and amount counters. @SerializedName ties each
 * JSON key to its property, so for example the key SuccessAmt fills successAmt.
 */
package com.torrelin.user.balrampay.MODELS.Reports

import com.google.gson.annotations.SerializedName

data class RechargeInfoResponse(
        @SerializedName("server")
        var server:List<RechargeInfoData>
){
    data class RechargeInfoData(
            @SerializedName("RESPONSESTATUS")
            var RESPONSESTATUS:String,

            @SerializedName("data")
            var data:List<RechargeInfoDataItems>
    ){
        /**
         * Every counter is a nullable String defaulting to null, so callers must handle null and
         * parse numbers themselves.
         */
        data class RechargeInfoDataItems(
                @SerializedName("SuccessHits")
                var successHits:String?=null,

                @SerializedName("SuccessAmt")
                var successAmt:String?=null,

                @SerializedName("FailureHits")
                var failureHits:String?=null,

                @SerializedName("FailureAmt")
                var failureAmt:String?=null,

                @SerializedName("ReceivedHits")
                var receivedHits:String?=null,

                @SerializedName("ReceivedAmt")
                var receivedAmt:String?=null

        )
    }
}
