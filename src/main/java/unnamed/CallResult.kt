package unnamed

/**
 * A request's outcome: the HTTP status (or -1 when it did not complete), its status text and the body.
 */
data class CallResult(val code: Int, val message: String, val data: String)

/**
 * A failure as a request outcome.
 */
fun Throwable.convert(): CallResult = CallResult(-1, toString(), "")

/**
 * Takes the immediate outcome of each request that is started; the latest one is kept.
 */
object ResultHolder {
    @Volatile
    @JvmStatic
    var last: CallResult? = null
        private set

    @JvmStatic
    fun submit(result: CallResult) {
        last = result
        if (result.code < 0) DebugLog.log("request failed: ${result.message}")
    }
}
