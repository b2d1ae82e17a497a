/*
 * Checks how NetworkBoundRepository turns a Retrofit call into APiState values. Each test wraps a
 * lambda as fetchFromRemote in an anonymous repository, collects the whole flow with runBlocking,
 * and asserts on the list of states. The cases are a body whose message is Invalid-Login, an
 * ordinary body, an HTTP error response and a thrown exception.
 */
package com.torrelin.user.balrampay

import com.google.gson.JsonObject
import com.torrelin.user.balrampay.repository.APiState
import com.torrelin.user.balrampay.repository.NetworkBoundRepository
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response

/** The rules every Retrofit call rests on. */
class RepositoryTest : AppTest() {
    /**
     * Blocks the test thread until the flow completes and returns every state it emitted, in
     * order.
     */
    private fun states(call: () -> Response<JsonObject>) = runBlocking {
        object : NetworkBoundRepository<JsonObject>() {
            override suspend fun fetchFromRemote() = call()
        }.asFlow().toList()
    }

    @Test
    fun invalidLoginEndsTheFlowAndOtherBodiesSucceed() {
        val invalid = JsonObject().apply { addProperty("message", "Invalid-Login") }
        // Only one state is expected for Invalid-Login, while the ordinary body below yields at
        // least two.
        assertEquals(1, states { Response.success(invalid) }.size)
        val fine = JsonObject().apply { addProperty("message", "ok") }
        assertEquals(APiState.Success(fine), states { Response.success(fine) }[1])
    }

    @Test
    fun failedResponseCarriesItsMessage() {
        // Response.error rejects a successful raw response, so a 401 is built by hand; its message
        // is what the Error state must carry.
        val raw = okhttp3.Response.Builder().code(401).message("Unauthorized").protocol(Protocol.HTTP_1_1)
            .request(Request.Builder().url("http://localhost/").build()).build()
        val body = ResponseBody.create(MediaType.parse("application/json"), "{}")
        val result = states { Response.error(body, raw) }
        assertTrue(result[0] is APiState.Loading)
        assertEquals(APiState.Error<JsonObject>("Unauthorized"), result[1])
    }

    @Test
    fun thrownCallGivesTheFixedNetworkError() {
        // The exception's own text must not reach the state; a fixed message is expected instead.
        val result = states { throw java.io.IOException("down") }
        assertEquals(APiState.Error<JsonObject>("Network error! Can't get latest data, Please login again"), result[1])
    }
}
