/*
 * Gson maps a JSON profile reply onto these nested classes: a server list of status entries, each
 * holding a message and a list of account records.
 */
package com.torrelin.user.balrampay.MODELS

import com.google.gson.annotations.SerializedName

data class ProfileResponse (
@SerializedName("server")
var server: MutableList<ProfileData>
    ){
    data class ProfileData(
        @SerializedName("RESPONSESTATUS")
        var RESPONSESTATUS:String,
        @SerializedName("message")
        var message :String,
        @SerializedName("data")
        var data :MutableList<ProfileDataItems>
    ){
        /**
         * Every field is nullable and defaults to null, so a key absent from the JSON leaves that
         * field null.
         */
        data class ProfileDataItems(
                @SerializedName("UName")
                var uName:String?=null,
                @SerializedName("UMobile")
                var uMobile:String?=null,
                @SerializedName("UType")
                var uType:String?=null,
                @SerializedName("UBalStock")
                var uBalStock:String?=null,
                @SerializedName("UUsername")
                var uUsername:String?=null,
                @SerializedName("UDMRStock")
                var uDMRStock:String?=null)
    }
}
