/*
 * Checks how safeApiCall turns a block's outcome into an ApiResult: returned values, null
 * included, become ApiSuccess, thrown exceptions become ApiError, and map changes only successes.
 */
package app.error

import app.network.safeApiCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import java.net.ConnectException
import java.net.UnknownHostException

class SafeApiCallTest {

    /**
     * Runs the block through safeApiCall on the IO dispatcher and blocks until its result is
     * ready.
     */
    private fun call(block: () -> Any?): ApiResult<Any?> = runBlocking { safeApiCall(Dispatchers.IO) { block() } }

    @Test
    fun valuesBecomeSuccessesAndFailuresCarryTheirCode() {
        assertEquals(ApiSuccess("bag"), call { "bag" })
        assertEquals(ApiSuccess(null), call { null })

        val notFound = Response.error<Any>(404, """{"error":"no bag"}""".toResponseBody())
        // An HTTP failure keeps its status code and carries the raw error body as the message.
        assertEquals(ApiError(404, """{"error":"no bag"}"""), call { throw HttpException(notFound) })
        assertEquals(ApiError(100, "no host"), call { throw UnknownHostException("no host") })
        assertEquals(ApiError(101, "refused"), call { throw ConnectException("refused") })
        // Any other exception gets code 0, with its message after a fixed prefix.
        assertEquals(ApiError(0, "Something went wrong boom"), call { throw IllegalStateException("boom") })
    }

    @Test
    fun mapChangesOnlySuccesses() {
        assertEquals(ApiSuccess(3), ApiSuccess("bag").map { it.length })
        val error: ApiResult<String> = ApiError(500, "down")
        assertEquals(error, error.map { it.length })
    }
}
