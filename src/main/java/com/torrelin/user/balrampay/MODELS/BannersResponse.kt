/*
 * Gson maps a JSON "server" array; each entry carries a status string and a list of banner image
 * entries.
 */
package com.torrelin.user.balrampay.MODELS

import com.google.gson.annotations.SerializedName

data class BannersResponse(
    @SerializedName("server")
    var server: List<BannersData>
) {
    data class BannersData(
        @SerializedName("RESPONSESTATUS")
        var RESPONSESTATUS: String,
        @SerializedName("data")
        var data: MutableList<BannersDataItems>
    ) {
        /**
         * "img" stays null when the key is missing.
         */
        data class BannersDataItems(
            @SerializedName("img")
            var img: String? = null
        )
    }
}
