/*
 * Gson maps a JSON "server" array of entries, each with a status string and an optional message.
 */
package com.torrelin.user.balrampay.MODELS

import com.google.gson.annotations.SerializedName

data class CommonResponse(
    @SerializedName("server")
    var server: List<CommonData>
) {
    data class CommonData(
        @SerializedName("RESPONSESTATUS")
        var RESPONSESTATUS: String,
        @SerializedName("MESSAGE")
        var MESSAGE: String? = null,
    )
}
