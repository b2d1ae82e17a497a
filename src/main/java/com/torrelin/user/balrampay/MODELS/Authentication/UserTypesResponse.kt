/*
 * Gson maps a JSON body into these nested data classes: a "server" list whose entries each carry a
 * "RESPONSESTATUS" string and a list of items holding an optional "designation".
 */
package com.torrelin.user.balrampay.MODELS.Authentication

import com.google.gson.annotations.SerializedName

data class UserTypesResponse(

    @SerializedName("server")
    var server : MutableList<UserTypesData>


){

    data class UserTypesData(

        @SerializedName("RESPONSESTATUS")
        var RESPONSESTATUS :String,

        @SerializedName("data")
        var data : MutableList<UserTypesDataItems>


    ){

        data class UserTypesDataItems(

            @SerializedName("designation")
            var designation : String? =null



        )

    }


}
