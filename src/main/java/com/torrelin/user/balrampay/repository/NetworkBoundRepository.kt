/*
 * Turns one Retrofit call into a stream of states. Subclasses supply fetchFromRemote, and asFlow
 * emits Loading, invokes it, then emits Success with the body or Error with a message. Before it
 * is passed on, the body is re-serialised with Gson to check whether it is a JSON object or an
 * array.
 */
package com.torrelin.user.balrampay.repository

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import retrofit2.Response

abstract class NetworkBoundRepository<T> {

    val TAG = "NetworkBoundRepository"

    private fun logoutUser(){
    }

    fun asFlow(): Flow<APiState<T>> = flow {
        emit(APiState.loading<T>())
        try {
            val apiResponse = fetchFromRemote()
            Log.e("Network Exception ", "" + apiResponse)
            val responseBody = apiResponse.body()
            if (apiResponse.isSuccessful && responseBody != null) {
                val responseStr = Gson().toJson(responseBody)
                // A body that serialises to a primitive, such as a plain string, matches neither
                // branch below, so only Loading is emitted.
                val jsonValue = JSONTokener(responseStr).nextValue()
                if (jsonValue is JSONObject) {
                    val json = Gson().fromJson(responseStr, JsonObject::class.java)
                    // An "Invalid-Login" message ends the flow without emitting a result
                    if (json.has("message") && json.get("message") != null) {
                        if (json.get("message").asString.equals("Invalid-Login", ignoreCase = true)) {
                            logoutUser()
                            return@flow
                        }
                    }
                    Log.e(TAG, "" + responseBody)
                    emit(APiState.success<T>(responseBody))
                }else if (jsonValue is JSONArray){
                    Log.e(TAG, "" + responseBody)
                    emit(APiState.success<T>(responseBody))
                }
            }else {
                apiResponse.message().equals("Unauthorized")
                emit(APiState.error<T>(apiResponse.message()))
            }
        }catch (e: Exception){
            Log.e("Network Exception ", "" + e.message)
            emit(APiState.error<T>("Network error! Can't get latest data, Please login again"))
            e.printStackTrace()
        }
    }

    /**
     * Fetches [Response] from the remote end point.
     * @return [Response]<[T]>
     */
    protected abstract suspend fun fetchFromRemote(): Response<T>
}
