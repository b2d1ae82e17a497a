/*
 * Gson model for a districts reply. The top-level "server" list has entries that each carry a
 * status string, an optional message and a list of district ID/name pairs.
 */
package com.torrelin.user.balrampay.MODELS.Authentication

import com.google.gson.annotations.SerializedName

data class DistrictsResponse(
    @SerializedName("server")
    var server: MutableList<DistrictsData>
) {
    data class DistrictsData(
        @SerializedName("RESPONSESTATUS")
        var RESPONSESTATUS : String,
        @SerializedName("MESSAGE")
        var MESSAGE : String? = null,
        @SerializedName("data")
        var data: MutableList<DistrictsDataItems>
    ){
        /**
         * ID and NAME default to null, so an item missing either key leaves that property null.
         */
        data class DistrictsDataItems(
            @SerializedName("ID")
            var ID : String? = null,
            @SerializedName("NAME")
            var NAME : String? = null
        )
    }
}
