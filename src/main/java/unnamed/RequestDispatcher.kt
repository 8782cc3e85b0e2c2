package unnamed

interface RequestDispatcher {
    /**
     * Starts the request that the JSON message describes and returns at once; the callback gets its result.
     */
    fun dispatch(message: String, callback: (CallResult) -> Unit): CallResult
}
