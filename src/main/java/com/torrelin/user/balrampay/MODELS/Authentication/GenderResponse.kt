/*
 * Gson model for a gender reply. The "server" list has entries holding a status, an optional
 * message and a data list whose items each carry one gender value.
 */
package com.torrelin.user.balrampay.MODELS.Authentication

import com.google.gson.annotations.SerializedName

data class GenderResponse(
    @SerializedName("server")
    var server: MutableList<GenderData>
) {
    data class GenderData(
        @SerializedName("RESPONSESTATUS")
        var RESPONSESTATUS : String,
        @SerializedName("MESSAGE")
        var MESSAGE : String? = null,
        @SerializedName("data")
        var data: MutableList<GenderDataItems>
    ){
        /**
         * GENDER defaults to null, so an item without that key yields a null value.
         */
        data class GenderDataItems(
            @SerializedName("GENDER")
            var GENDER : String? = null
        )
    }
}
