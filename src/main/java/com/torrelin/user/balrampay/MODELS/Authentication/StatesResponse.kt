/*
 * Describes the JSON states reply for Gson: a "server" array whose entries carry a status, an
 * optional message and a "data" list of state records.
 */
package com.torrelin.user.balrampay.MODELS.Authentication

import com.google.gson.annotations.SerializedName

data class StatesResponse(
    @SerializedName("server")
    var server:List<StatesData>
)
{
    data class StatesData(
        @SerializedName("RESPONSESTATUS")
        var RESPONSESTATUS:String,
        @SerializedName("MESSAGE")
        var MESSAGE:String? = null,
        @SerializedName("data")
        var data:List<StatesDataItems>
    )
    {
        /**
         * Both ID and NAME are read as nullable strings.
         */
        data class StatesDataItems(
            @SerializedName("ID")
            var ID:String? = null,
            @SerializedName("NAME")
            var NAME:String? = null
        )
    }
}
