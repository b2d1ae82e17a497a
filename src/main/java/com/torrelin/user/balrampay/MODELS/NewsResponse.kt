/*
 * Gson maps a JSON "server" array whose entries carry a status and up to two text lists.
 */
package com.torrelin.user.balrampay.MODELS

import com.google.gson.annotations.SerializedName

data class NewsResponse(
    @SerializedName("server")
    var server: List<NewsData>
) {
    /**
     * Gson keys are case-sensitive, so "data" and "DATA" fill separate lists, and either stays
     * null when absent.
     */
    data class NewsData(
        @SerializedName("RESPONSESTATUS")
        var RESPONSESTATUS: String,
        @SerializedName("data")
        var data: List<NewsDataItems>? = null,
        @SerializedName("DATA")
        var DATA: List<AppNewsDataItems>? = null
    ) {
        data class NewsDataItems(
            @SerializedName("news_text")
            var news_text: String? = null,
        )

        data class AppNewsDataItems(
            @SerializedName("MSG")
            var MSG: String? = null,
        )
    }
}
