package unnamed

/**
 * A callback with three results.
 */
fun interface ResultCallback<A, B, C, R> {
    operator fun invoke(a: A, b: B, c: C): R
}
