package com.torrelin.user.balrampay.MODELS.Reports

import com.google.gson.annotations.SerializedName

data class RechargeInfoResponse(
        @SerializedName("server")
        var server:List<LoginData>
){
    /**
     * Gson sets these fields by reflection, so a missing key leaves them null despite their
     * non-null types.
     */
    data class LoginData(
            @SerializedName("RESPONSESTATUS")
            var RESPONSESTATUS:String,

            @SerializedName("data")
            var data:List<RechargeInfoDataItems>
    ){
        /**
         * Absent keys stay null; counts and amounts arrive as text.
         */
        data class RechargeInfoDataItems(
                @SerializedName("SuccessHits")
                var SuccessHits:String?=null,

                @SerializedName("SuccessAmt")
                var SuccessAmt:String?=null,

                @SerializedName("FailureHits")
                var FailureHits:String?=null,

                @SerializedName("FailureAmt")
                var FailureAmt:String?=null,

                @SerializedName("ReceivedHits")
                var ReceivedHits:String?=null,

                @SerializedName("ReceivedAmt")
                var ReceivedAmt:String?=null

        )
    }
}
